/*
 * Plain data holder for one WeChat user's profile, where each field is public and also has a
 * getter and setter.
 */
package com.evvario.qqll;

public class WXUserInfo {

    /**
     * The field is named nickname but its accessors use NickName, so code that reads fields by
     * name sees nickname.
     */
    public String nickname;
    public String getNickName() {
        return nickname;
    }
    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    /**
     * Kept as an int, so it stays 0 until it is set.
     */
    public int sex;
    public int getSex() {
        return sex;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }

    public String province;
    public String getProvince() {
        return province;
    }
    public void setProvince(String province) {
        this.province = province;
    }

    public String city;
    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }

    public String country;
    public String getCountry() {
        return country;
    }
    public void setCountry(String country) {
        this.country = country;
    }

    public String headimgurl;
    public String getHeadimgurl() {
        return headimgurl;
    }
    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String openid;
    public String getOpenid() {
        return openid;
    }
    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
