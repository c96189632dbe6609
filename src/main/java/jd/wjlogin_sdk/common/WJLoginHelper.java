/*
 * Building a helper sets up the SDK's shared state in a fixed order: first the application
 * context, then the login session built from the version TLV and a new AccountInfo, and last the
 * stored session keys. Each login method passes its arguments unchanged to one WJLoginInland, and
 * the answer comes back through the given callback. The pin and A2 left by a successful login are
 * read back from PreferenceStore. Logging out clears them locally first and only then contacts the
 * server.
 */
package jd.wjlogin_sdk.common;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import jd.wjlogin_sdk.common.inland.WJLoginInland;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.ClientInfo;
import jd.wjlogin_sdk.model.SuccessResult;
import jd.wjlogin_sdk.tlvtype.tlv_0x4;
import jd.wjlogin_sdk.util.ByteUtil;
import jd.wjlogin_sdk.util.DeviceIdProvider;
import jd.wjlogin_sdk.util.LoginSession;
import jd.wjlogin_sdk.util.PreferenceStore;

/**
 * The login SDK's facade: the logins the app offers (password, SMS code, web tokens) and the session
 * they leave (pin and A2). Answers come back on the main thread.
 */
public class WJLoginHelper {
    private static final String SDK_VERSION = "5.4.2";

    /**
     * Every public login method of this helper goes through this one instance.
     */
    private final WJLoginInland inland = new WJLoginInland();

    public WJLoginHelper(Context context, ClientInfo clientInfo) {
        // The application context is used when there is one, so the static AppContext does not
        // keep an Activity alive. If getApplicationContext returns null, the given context is used
        // as it is.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppContext.setContext(appContext);
        String hexVersion = ByteUtil.parseByte2HexStr(SDK_VERSION.getBytes());
        // Pads the hex form of the version with trailing zeros to twenty characters. A string
        // already twenty characters or longer is left unchanged.
        while (hexVersion.length() < 20) {
            hexVersion += "0";
        }
        // AccountInfo is built here, so the screen size, device id and app version are captured
        // once for each helper.
        LoginSession.init(new tlv_0x4(hexVersion, DeviceIdProvider.getDeviceId(appContext)),
                new AccountInfo(appContext, clientInfo));
        SessionKeyManager.loadKeys();
    }

    /** Logs in with an account and its password's MD5 (hex); sid and token are a passed captcha's. */
    public void JDLoginWithPasswordNew(String account, String md5Password, String sid, String token, OnLoginCallback callback) {
        inland.JDLoginWithPasswordNew(account, md5Password, sid, token, callback);
    }

    /**
     * Asks whether the login of this type (4 password, 3 phone) for the account in params needs a captcha:
     * onSuccess when not, else onFail with the captcha session id as the FailResult's strVal.
     */
    public void getCaptchaSid(int loginType, JSONObject params, OnCommonCallback callback) {
        inland.getCaptchaSid(loginType, params, callback);
    }

    /** Has an SMS code sent to the phone; the SuccessResult's intVal is the seconds until another may be sent. */
    public void sendMsgCodeForPhoneNumLogin4JD(String phone, String countryCode, String sid, String token,
                                               OnDataCallback<SuccessResult> callback) {
        inland.sendMsgCodeForPhoneNumLogin4JD(phone, countryCode, sid, token, callback);
    }

    /** Logs in with the phone and the SMS code sent to it. */
    public void checkMsgCodeForPhoneNumLogin4JD(String phone, String msgCode, String countryCode, OnCommonCallback callback) {
        inland.checkMsgCodeForPhoneNumLogin4JD(phone, msgCode, countryCode, callback);
    }

    /** A jump token (ReqJumpTokenResp) that signs the user in on a web page; param is JSON ("action", "to"). */
    public void reqJumpToken(String param, OnDataCallback callback) {
        inland.reqJumpToken(param, callback);
    }

    /** Binds the account a web page signed in with (its token) to the signed-in user. */
    public void bindAccountLogin(String token, OnCommonCallback callback) {
        inland.bindAccountLogin(token, callback);
    }

    /** Logs in with the token a web page hands back to the app. */
    public void h5BackToApp(String token, OnCommonCallback callback) {
        inland.h5BackToApp(token, callback);
    }

    public String getPin() {
        return PreferenceStore.getString(WJLoginInland.KEY_PIN, "");
    }

    public String getA2() {
        return PreferenceStore.getString(WJLoginInland.KEY_A2, "");
    }

    public boolean isExistsA2() {
        // Any non-empty stored A2 counts as existing.
        return !TextUtils.isEmpty(getA2());
    }

    public boolean hasLogin() {
        // Being logged in needs both a stored A2 and a stored pin that are non-empty; an A2 alone
        // is not enough.
        return isExistsA2() && !TextUtils.isEmpty(getPin());
    }

    /** Ends the session on the server and here. */
    public void exitLogin() {
        // A2 is read before the local clear, because afterwards it would be gone and the server
        // could not be told which session to end.
        String a2 = getA2();
        clearLocalOnlineState();
        // With no stored A2 the server is not contacted, but the local state has already been
        // cleared.
        if (!TextUtils.isEmpty(a2)) {
            inland.exitLogin(a2);
        }
    }

    /** Forgets the session here only. */
    public void clearLocalOnlineState() {
        // apply() writes to disk in the background, but reads through the same preferences see the
        // removal at once.
        PreferenceStore.getPreferences().edit()
                .remove(WJLoginInland.KEY_PIN)
                .remove(WJLoginInland.KEY_A2)
                .apply();
    }
}
