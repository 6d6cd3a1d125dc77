package com.evvario.qqll;

import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.evvario.qqll.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * The launcher activity: shows the Unity player and registers the app with WeChat.
 */
public class AppsActivity extends UnityPlayerActivity {

    /**
     * The WeChat API that the wxapi activities and WXPay use; set when this activity is created.
     */
    public static IWXAPI sApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaced on each create; it stays null until the first create.
        sApi = WXEntryActivity.initWeiXin(this, AppConst.WEIXIN_APP_ID);
    }

    @Override
    protected void onDestroy() {
        // Stops the signal listener so later readings no longer change the signal power; skipped
        // while no listener is set.
        if (MyGetGsmSignalStrength.mylistener != null) {
            getSystemService(TelephonyManager.class).listen(MyGetGsmSignalStrength.mylistener,
                    PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }
}
