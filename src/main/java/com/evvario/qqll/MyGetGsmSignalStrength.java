package com.evvario.qqll;

import android.app.Activity;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/**
 * Samples signal strength through a telephony listener and keeps only the latest level in a static
 * field.
 */
public class MyGetGsmSignalStrength {

    /**
     * Stays 0 until the first signal-strength callback arrives, so an early read cannot tell "no
     * signal" from "not measured yet".
     */
    static int level = 0;

    /** The one registered listener; a new call replaces it, and AppsActivity releases it. */
    static PhoneStateListener mylistener;

    /** * 注册监听以得到当前GSM信号强度 */
    public static void getPhoneSigal(Activity activity) {
        /*由于要得到signal strength 需要一个PhoneStateListener对象*/
        /*下面代码是声明了一个PhoneStateListener，从而实现了当信号强度改变时得到响应*/

        /*电话管理器*/
        TelephonyManager tm=(TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Stop the listener of an earlier call, so that only one stays registered.
        if (mylistener != null) {
            tm.listen(mylistener, PhoneStateListener.LISTEN_NONE);
        }
        mylistener = new PhoneStateListener() {
            /*(non-Javadoc)* 获取信号强度* @see android.telephony.PhoneStateListener#onSignalStrengthsChanged(android.telephony.SignalStrength)*/
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                super.onSignalStrengthsChanged(signalStrength);
                phoneSignalStrenth signalPower = new phoneSignalStrenth(signalStrength);
                /*获取到信号强度，并保存起来*/
                level = signalPower.getLevel();
            }
        };

        /*指定要触发listen的事件类型是信号强度的改变*/
        tm.listen(mylistener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Returns the last level the listener recorded, not a fresh reading.
     */
    public static int getSignalPower() {
        return level;
    }
}
