// Stand-in for the WeChat app on the phone (package com.tencent.mm), for the tests and the start
// example: it shows as installed to the WeChat OpenSDK and answers the requests the SDK sends it.
package com.tencent.mm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.Field;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WeChatStandIn {

    public static final String PACKAGE = "com.tencent.mm";

    /** Whether pay requests are answered as paid; unpaid unless a test sets it. */
    public static boolean pays;

    /** Whether the user backs out of every request, which WeChat answers as cancelled. */
    public static boolean cancels;

    /** The authorization code of the latest login answer. */
    public static String lastCode;

    /** Registers WeChat's package with the signature and pay entry that the SDK checks. */
    public static void install() throws ReflectiveOperationException {
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.signatures = new Signature[] {new Signature((String) signature.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString(
                "com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PACKAGE + ".PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Answers the latest request sent to WeChat and returns the app's activity that the answer opens. */
    public static Activity answer() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Bundle req = shadowOf(app).getNextStartedActivity().getExtras();
        BaseResp resp;
        String entry = ".wxapi.WXEntryActivity";
        switch (req.getInt("_wxapi_command_type")) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp auth = new SendAuth.Resp();
                // A random code; real WeChat issues one only after the user agrees.
                auth.code = lastCode = UUID.randomUUID().toString();
                auth.state = new SendAuth.Req(req).state;
                resp = auth;
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                resp = new PayResp();
                // Unpaid is always reported as a user cancel here; real WeChat can answer with
                // other error codes.
                resp.errCode = pays ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                entry = ".wxapi.WXPayEntryActivity";
                break;
            default:
                resp = new SendMessageToWX.Resp();
        }
        if (cancels) {
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        }
        resp.transaction = req.getString("_wxapi_basereq_transaction");
        Bundle out = new Bundle();
        resp.toBundle(out);
        out.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = req.getString("_mmessage_appPackage");
        args.targetClassName = args.targetPkgName + entry;
        args.bundle = out;
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }
        }, args);
        Intent answer = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(answer.getComponent().getClassName())
                .asSubclass(Activity.class), answer).setup().get();
    }
}
