/*
 * Robolectric tests of the app's start-up, its signal-strength reading and its parsing of a WeChat
 * user profile. The static helpers launch and gsm are shared with the other test classes: launch
 * starts AppsActivity from the real launcher intent, and gsm builds a reading that the shadow
 * telephony manager passes to registered listeners. AppsActivity.sApi is static and outlives a
 * single test, so the start test clears it before launching.
 */
package com.evvario.qqll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.evvario.qqll.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SignalStrengthBuilder;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Starts the app from its launcher intent, as Android does. */
    static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry stops pointing at AppsActivity, so a moved or
        // renamed launcher is caught here.
        assertEquals(AppsActivity.class.getName(), intent.getComponent().getClassName());
        // setup() drives create, start, resume and visible, so onCreate has already set
        // AppsActivity.sApi when the activity is returned.
        return Robolectric.buildActivity(AppsActivity.class, intent).setup().get();
    }

    static SignalStrength gsm(int rssi) {
        // One GSM cell entry with the given RSSI in dBm; the platform turns it into the 0-4 level,
        // so -60 gives 4 and -105 gives 1, as the signal test expects.
        return SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                List.of(CellSignalStrengthGsmBuilder.newBuilder().setRssi(rssi).build())).build();
    }

    @Test
    public void startShowsUnityPlayerAndSetsWeChatApi() {
        // Cleared first because an earlier launch may have set it; without this, the last
        // assertion could pass even if this launch set nothing.
        AppsActivity.sApi = null;
        ViewGroup content = launch().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertNotNull(AppsActivity.sApi);
    }

    @Test
    public void emptyAppIdShowsToastAndStillGivesApi() {
        // initWeiXin warns by toast but still returns an API object, so callers get a non-null
        // value for an empty id.
        assertNotNull(WXEntryActivity.initWeiXin(RuntimeEnvironment.getApplication(), ""));
        assertEquals("app_id 不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signalPowerFollowsLatestReadingUntilActivityIsDestroyed() {
        ActivityController<AppsActivity> app = Robolectric.buildActivity(AppsActivity.class).setup();
        // Registers the listener on the activity's telephony manager; each setSignalStrength on
        // the shadow then reaches it before the next assertion.
        MyGetGsmSignalStrength.getPhoneSigal(app.get());
        ShadowTelephonyManager phone = shadowOf(app.get().getSystemService(TelephonyManager.class));
        phone.setSignalStrength(gsm(-60));
        assertEquals(4, MyGetGsmSignalStrength.getSignalPower());
        // Registering again before the second reading, as repeated calls from the game would; the
        // value still follows the newest reading, so -105 gives level 1.
        MyGetGsmSignalStrength.getPhoneSigal(app.get());
        phone.setSignalStrength(gsm(-105));
        assertEquals(1, MyGetGsmSignalStrength.getSignalPower());
        // destroy runs AppsActivity.onDestroy, which stops MyGetGsmSignalStrength.mylistener; the
        // later -60 reading must leave the level at 1 instead of raising it to 4.
        app.destroy();
        phone.setSignalStrength(gsm(-60));
        assertEquals(1, MyGetGsmSignalStrength.getSignalPower());
    }

    @Test
    public void gsonFillsProfileFromWeChatJson() {
        WXUserInfo user = new Gson().fromJson("{\"openid\":\"o1\",\"nickname\":\"Li\",\"sex\":2,"
                + "\"province\":\"Guangdong\",\"city\":\"Shenzhen\",\"country\":\"CN\","
                + "\"headimgurl\":\"https://img/1\"}", WXUserInfo.class);
        // Joining every field into one string checks each JSON key's mapping in one assertion; sex
        // is an int and becomes text through string concatenation.
        assertEquals("o1 Li 2 Guangdong Shenzhen CN https://img/1", String.join(" ", user.getOpenid(),
                user.getNickName(), "" + user.getSex(), user.getProvince(), user.getCity(),
                user.getCountry(), user.getHeadimgurl()));
    }
}
