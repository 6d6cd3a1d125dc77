/*
 * Checks the three WeChat round trips (login, share and pay) against WeChatStandIn. Each test
 * makes a request, reads the request bundle that the SDK started, lets WeChatStandIn.answer reply,
 * and then checks what reached the callback. Every callback is calls::add, so calls records, in
 * order, what the app handed back.
 */
package com.evvario.qqll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.evvario.qqll.wxapi.WXEntryActivity;
import com.evvario.qqll.wxapi.WXPayEntryActivity;
import com.tencent.mm.WeChatStandIn;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    @Before
    public void start() {
        activity = AppTest.launch();
        // pays and cancels are static, so they are reset here; otherwise a value set in one test,
        // such as pays in the pay test, would change the replies in the next.
        WeChatStandIn.pays = false;
        WeChatStandIn.cancels = false;
    }

    /** The extras of the request that the SDK sent to WeChat. */
    private static Bundle request() {
        // peek leaves the intent queued, so answer can still take the same request afterwards with
        // getNextStartedActivity.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getExtras();
    }

    private void pay() {
        WXPayEntryActivity.WXPay("wxapp", "partner", "prepay1", "Sign=WXPay", "nonce",
                "1700000000", "sign", calls::add);
    }

    @Test
    public void loginHandsCodeOnOnlyWhenWeChatAuthorizes() throws Exception {
        WXEntryActivity.loginWeixin(activity, AppsActivity.sApi, calls::add);
        // Without the WeChat package, the login stops at a toast; no activity is started, so there
        // is no request to answer.
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        WeChatStandIn.install();
        WXEntryActivity.loginWeixin(activity, AppsActivity.sApi, calls::add);
        SendAuth.Req req = new SendAuth.Req(request());
        // The state sent here is the value WeChatStandIn copies back into its reply.
        assertEquals("snsapi_userinfo app_wechat", req.scope + " " + req.state);
        // answer opens WXEntryActivity with the reply; isFinishing shows that the activity closes
        // itself after handing on the code.
        assertTrue(WeChatStandIn.answer().isFinishing());
        assertEquals(List.of(WeChatStandIn.lastCode), calls);

        WeChatStandIn.cancels = true;
        WXEntryActivity.loginWeixin(activity, AppsActivity.sApi, calls::add);
        assertTrue(WeChatStandIn.answer().isFinishing());
        // A cancelled login adds nothing, so calls still holds only the first code.
        assertEquals(1, calls.size());
    }

    @Test
    public void shareGoesToChatAndCallsNoCallback() throws Exception {
        WeChatStandIn.install();
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject("https://example.com/game"));
        msg.title = "Come and play";
        WXEntryActivity.ShareWeixin(activity, AppsActivity.sApi, calls::add, msg);
        SendMessageToWX.Req req = new SendMessageToWX.Req(request());
        // The message goes to a chat (WXSceneSession), and its title arrives unchanged.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("Come and play", req.message.title);
        assertTrue(WeChatStandIn.answer().isFinishing());
        // The share reply reaches WXEntryActivity but, unlike a login reply, adds nothing to
        // calls.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void payCallsBackZeroUnlessPaid() throws Exception {
        WeChatStandIn.install();
        pay();
        PayReq req = new PayReq();
        req.fromBundle(request());
        // appId is not among the checked fields; the other five arguments must arrive unchanged in
        // their matching request fields.
        assertEquals("partner prepay1 Sign=WXPay nonce 1700000000 sign", String.join(" ",
                req.partnerId, req.prepayId, req.packageValue, req.nonceStr, req.timeStamp, req.sign));
        assertTrue(WeChatStandIn.answer().isFinishing());
        WeChatStandIn.pays = true;
        pay();
        WeChatStandIn.answer();
        // pays was false for the first reply and true for the second, so the callback received 0
        // for the cancelled payment and then 1 for the paid one.
        assertEquals(List.of("0", "1"), calls);
    }
}
