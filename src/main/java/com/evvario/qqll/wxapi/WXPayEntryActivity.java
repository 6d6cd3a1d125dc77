/*
 * Sends a WeChat payment request and reports its outcome. WXPay builds a PayReq from its
 * arguments, sends it through AppsActivity.sApi and stores the callback statically. WeChat then
 * starts this activity, whose onCreate passes the intent to onResp, which reports the result and
 * closes.
 */
package com.evvario.qqll.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.evvario.qqll.AppsActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    public static WXEntryActivity.WeChatCode mWeChatCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppsActivity.sApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

    /**
     * Each argument is dereferenced with toString, so a null argument throws before anything is
     * sent.
     */
    public static void WXPay(String appid, String partnerid, String prepayid, String strpackage,
                           String noncestr, String timestamp, String sign,final WXEntryActivity.WeChatCode wxCode) {
        PayReq payreq = new PayReq();
        payreq.appId = appid.toString();
        payreq.partnerId = partnerid.toString();
        payreq.prepayId = prepayid.toString();
        payreq.packageValue = strpackage.toString();
        payreq.nonceStr = noncestr.toString();
        payreq.timeStamp = timestamp.toString();
        payreq.sign = sign.toString();
        AppsActivity.sApi.sendReq(payreq);
        // Kept static because onResp runs on the separate instance that WeChat starts.
        mWeChatCode = wxCode;
    }

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// Only pay responses reach the callback, with "1" for ERR_OK and "0" for any other code;
		// other types just finish.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                mWeChatCode.getResponse("1");
            } else{
                mWeChatCode.getResponse("0");
            }
        }
		finish();
	}
}
