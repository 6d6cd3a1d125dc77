/*
 * Runs the app's main paths once and prints what each yields, in the order the game would use
 * them: launch, signal level, login before and after WeChat is installed, a share and a payment.
 * Each request to WeChat is followed by WeChatStandIn.answer, which delivers the reply to the
 * app's wxapi activity so that the registered callback runs and prints.
 */
package com.evvario.qqll;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.evvario.qqll.wxapi.WXEntryActivity;
import com.evvario.qqll.wxapi.WXPayEntryActivity;
import com.tencent.mm.WeChatStandIn;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android does and calls it as the Unity game's scripts would; the README's
 * start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        Activity activity = AppTest.launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("shown: " + content.getChildAt(0).getClass().getName());
        System.out.println("AppsActivity.sApi set: " + (AppsActivity.sApi != null));

        // The listener has to be registered before the reading is set; otherwise the printed level
        // is whatever was last stored.
        MyGetGsmSignalStrength.getPhoneSigal(activity);
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSignalStrength(AppTest.gsm(-95));
        System.out.println("signal level: " + MyGetGsmSignalStrength.getSignalPower());

        WXEntryActivity.WeChatCode login = code -> System.out.println("login callback received code " + code);
        // WeChat is not installed yet, so no request is sent and the login callback does not run;
        // only the toast text is printed.
        WXEntryActivity.loginWeixin(activity, AppsActivity.sApi, login);
        System.out.println("login without WeChat: " + ShadowToast.getTextOfLatestToast());

        // Needed before the second login, because the SDK checks for the installed package and its
        // signature before it sends anything.
        WeChatStandIn.install();
        WXEntryActivity.loginWeixin(activity, AppsActivity.sApi, login);
        WeChatStandIn.answer();

        List<String> shared = new ArrayList<>();
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject("https://example.com/game"));
        msg.title = "Come and play";
        // shared collects any callback values; WeChatTest expects a share to call none, so the
        // printed count is 0.
        WXEntryActivity.ShareWeixin(activity, AppsActivity.sApi, shared::add, msg);
        WeChatStandIn.answer();
        System.out.println("share answered; callbacks called: " + shared.size());

        // WXPay takes no activity. pays is false by default, so the reply counts as cancelled and
        // the callback should print 0.
        WXPayEntryActivity.WXPay(AppConst.WEIXIN_APP_ID, AppConst.WEIXIN_APP_PARTNERID, "wx_prepay_1",
                "Sign=WXPay", "5K8264ILTKCH16CQ", "1700000000", "C380BEC2BFD727A4B6845133519F3AD6",
                result -> System.out.println("pay callback received " + result));
        WeChatStandIn.answer();
    }
}
