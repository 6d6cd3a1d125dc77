/*
 * Drives WeChat login and sharing through the WeChat open SDK. initWeiXin creates and registers an
 * IWXAPI. loginWeixin or ShareWeixin then stores the caller's callback and the isLogin flag in
 * static fields and sends the request. WeChat later starts this activity, whose onCreate passes
 * the intent to AppsActivity.sApi.handleIntent, which calls onResp. Because the result reaches a
 * new instance, the callback and the flag are static so they carry across from the call that
 * started the request.
 */
package com.evvario.qqll.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvario.qqll.AppsActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信第三方登录的回调
 * 此页面必须放在app的wxapi文件夹下面，必配置，否则微信的回调不会回到这个页面，也就不会响应了，
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    /**
     * loginWeixin and ShareWeixin set this before sending, and onResp calls it when a login
     * succeeds.
     */
    public static WeChatCode mWeChatCode;
    public static final String WEIXIN_ACCESS_TOKEN_KEY = "";
    public static final String WEIXIN_OPENID_KEY = "";
    public static final String WEIXIN_REFRESH_TOKEN_KEY = "";

    // 用来区别 微信登陆 和 微信分享 的回调
    static Boolean isLogin = true;
    private Gson mGson;

    /**
     * These instance accessors read and write the static field, so a change made through any
     * instance affects all of them.
     */
    public WeChatCode getWeChatCode() {
        return mWeChatCode;
    }
    public void setWeChatCode(WeChatCode wxCode) {
        mWeChatCode = wxCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // AppsActivity.sApi must already be non-null here. handleIntent dispatches the incoming
        // intent to this handler's onReq or onResp.
        AppsActivity.sApi.handleIntent(getIntent(), this);
        mGson = new Gson();
    }

    /**
     * 微信第三方登录认证初始化
     * @param context 上下文环境
     * @param app_id 第三方应用标识
     */
    public static IWXAPI initWeiXin(Context context,String app_id){
        // An empty app_id only shows a toast; execution goes on and the API is still created and
        // registered with it.
        if (TextUtils.isEmpty(app_id)){
            Toast.makeText(context.getApplicationContext(),"app_id 不能为空",Toast.LENGTH_SHORT).show();
        }
        // 通过WXAPIFactory工厂，获取IWXAPI实例
        IWXAPI  api = WXAPIFactory.createWXAPI(context, app_id, true);

        api.registerApp(app_id);    // 注册应用，将应用的appid注册到微信

        return api;
    }

    /**
     * 微信认证登录，可以通过WXEntryActivity里的接口获取微信信息，必须配置，否则没有回调
     * @param context 上下文环境
     * @param api 微信认证信息
     */
    public static void loginWeixin(final Context context, IWXAPI api, WeChatCode wxCode){

        // With no client installed, only a toast is shown: no request is sent and neither the
        // callback nor isLogin changes.
        if (!api.isWXAppInstalled()){  // 还未安装微信客户端，弹出提示框
            Toast.makeText(context.getApplicationContext(),"您还未安装微信客户端！",Toast.LENGTH_SHORT).show();
        }else {

            // Set before sendReq so that onResp, which runs later, treats the response as a
            // SendAuth.Resp.
            isLogin = true;
            mWeChatCode = wxCode;
            SendAuth.Req req = new SendAuth.Req();  // 构造Req
            Log.i("loginWeixin","1");
            req.scope = "snsapi_userinfo";          // 用于获取用户信息的授权请求，用snsapi_userinfo该字段值
            req.state = "app_wechat";               // 授权请求携带信息，可将业务数据传给授权回调页面，之后进行逻辑处理
            Log.i("loginWeixin","2");
            // Returns before the user acts, and the authorization code arrives later through
            // onResp.
            api.sendReq(req);                       // 调用此方法才真正拉起微信，GOOD LUCK
        }
    }


    @Override
    public void onReq(BaseReq baseReq) {
        Log.i("onReq","1");
        // Every request type falls to default, so incoming requests are ignored.
        switch (baseReq.getType()){
            default:
                break;
        }

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("onResp","1");
        // Any code other than ERR_OK, such as a cancel or a denial, only logs and finishes, and
        // the callback is not called.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // After ShareWeixin the flag is false, so a successful share is not reported to
                // the callback.
                if(isLogin)
                {
                    Log.i("onResp","2");
                    // The cast depends on isLogin being true, meaning the last request was a
                    // SendAuth login.
                    SendAuth.Resp authResp = (SendAuth.Resp) baseResp;      // 因为之前是SendAuth操作，所以Resp内容为SendAuth
                    String code = authResp.code;
                    mWeChatCode.getResponse(code); // 将授权结果返回的code交给回调
                }
                break;
            default:
                break;
        }
        Log.i("onResp","ENd");
        // Runs in every branch, so the activity only receives one result and then closes.
        finish();
    }

    /**
     * 微信分享接口
     * @param context 上下文环境
     * @param api 微信认证信息
     * @param msg 分享消息体
     */
    public static void ShareWeixin(Context context, IWXAPI api, WeChatCode wxCode, WXMediaMessage msg){

        if (!api.isWXAppInstalled()){
            Toast.makeText(context.getApplicationContext(),"您还未安装微信客户端！",Toast.LENGTH_SHORT).show();
        }else {

            Log.i("ShareWeixin JAVA","1");
            mWeChatCode = wxCode;
            Log.i("ShareWeixin JAVA","2");
            isLogin = false;
            SendMessageToWX.Req req = new SendMessageToWX.Req();    // 构造SendMessageToWX请求
            req.transaction = "WebPage";
            req.message = msg;      // 所要拉起的消息，一个WXMediaMessage 的实例
            // WXSceneSession sends the message to a chat rather than to the timeline or favorites.
            req.scene = SendMessageToWX.Req.WXSceneSession; // 设定此次消息发给微信好友。朋友圈为：WXSceneTimeline，收藏为：WXSceneFavorite
            api.sendReq(req);       // 调用此方法才真正拉起微信，分享
            Log.i("ShareWeixin JAVA","3");
        }
    }

    /*
     * 登录、分享及支付结果的回调接口
     */
    public interface WeChatCode{
        /**
         * Gets the login code from WXEntryActivity, or "1" or "0" for a payment result from
         * WXPayEntryActivity.
         */
        public void getResponse(String result);
    }
}
