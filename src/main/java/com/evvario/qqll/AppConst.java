/*
 * Holds the WeChat app id, app secret and partner id as string constants shared across the app.
 */
package com.evvario.qqll;

public class AppConst {
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";   //请更改为自己的app_id
    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET"; //请更改为自己的app_secret 申请及更改地址为：http://open.weixin.qq.com/cgi-bin/index?t=home/index&lang=zh_CN
    public static final String WEIXIN_APP_PARTNERID = "YOUR_WEIXIN_PARTNER_ID";
 }
