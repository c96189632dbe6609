/*
 * Each public call builds a packet with newPacket, appends its own TLVs, and hands the packet to
 * send together with a listener object. That listener brings the parsed answer back into one of
 * the package-private handlers below. The handlers narrow to two paths. handleCommon also stores
 * the pin and A2 on success. handleData gives the callback a SuccessResult or a ReqJumpTokenResp
 * and leaves stored state alone. Refusals on both paths are built by failResult, so onFail and any
 * fail processor always see the same fields. The wtlLogE-style methods only forward a result and
 * command pair to LoginManager through report, and the A2 stored by saveSession is what later
 * token and bind calls send.
 */
package jd.wjlogin_sdk.common.inland;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import jd.wjlogin_sdk.common.AccountInfo;
import jd.wjlogin_sdk.common.LoginManager;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.executor.AppLoginController;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.ReqJumpTokenResp;
import jd.wjlogin_sdk.model.SuccessResult;
import jd.wjlogin_sdk.packet.LoginInfo2;
import jd.wjlogin_sdk.packet.RequestBuilder;
import jd.wjlogin_sdk.packet.TlvPacker;
import jd.wjlogin_sdk.tlvtype.TlvBundle;
import jd.wjlogin_sdk.util.DeviceIdProvider;
import jd.wjlogin_sdk.common.AppContext;
import jd.wjlogin_sdk.util.LoginSession;
import jd.wjlogin_sdk.util.PreferenceStore;

/**
 * The domestic logins: builds each call's packet (header, the client TLVs, the call's own TLVs), sends it
 * through the login controller, and turns the answer into the callback's success or refusal. A login that
 * succeeds leaves the pin and A2 in the SDK's preferences.
 *
 * Request TLVs: 0x17 account or phone, 0x24 password (MD5 hex), 0x12 captcha sid and token, 0x19 SMS code,
 * 0x2a country code, 0x35 parameters (JSON), 0x1e a web token, 0x18 the A2 of the signed-in user.
 * Answer TLVs: 0x17 pin, 0x18 A2, 0x31 captcha sid, 0x15 a number (seconds until a new SMS code),
 * 0x7d token and 0x32 url (a jump token, or where to verify), 0x03 a message of the server's own.
 */
public final class WJLoginInland {
    /**
     * Preference key for the pin taken from answer TLV 0x17; saveSession writes it, and nothing in
     * this class reads it back.
     */
    public static final String KEY_PIN = "wj_pin";
    /**
     * Preference key for the A2 from answer TLV 0x18, read by getA2, so the last saved login
     * decides what reqJumpToken and bindAccountLogin send as TLV 0x18.
     */
    public static final String KEY_A2 = "wj_a2";

    /**
     * Command and sub-command pairs given to newPacket, one pair per public call; password login,
     * for example, sends (0x2, 0x1) and logout sends (0x5, 0x3). CMD_MOBILE and CMD_H5 are written
     * in decimal (39 is 0x27, 33 is 0x21).
     */
    static final short CMD_LOGIN = 0x2;
    static final short SUB_PASSWORD = 0x1;
    static final short SUB_SEND_MSG = 0x9;
    static final short SUB_CAPTCHA_SID = 0xc;
    static final short CMD_MOBILE = 39;
    static final short SUB_CHECK_MSG = 5;
    static final short CMD_TOKEN = 0xb;
    static final short SUB_JUMP_TOKEN = 0x7;
    static final short CMD_H5 = 33;
    static final short SUB_BACK_TO_APP = 2;
    static final short SUB_BIND = 5;
    static final short CMD_SESSION = 0x5;
    static final short SUB_LOGOUT = 0x3;

    // The calls the app makes.

    public void JDLoginWithPasswordNew(String account, String md5Password, String sid, String token, OnLoginCallback callback) {
        // The listener gets the account and packet.getInfo(), the same header info send uses, so
        // the answer is handled by the password handler. That handler reports under the header's
        // major and minor command.
        RequestBuilder packet = newPacket(CMD_LOGIN, SUB_PASSWORD);
        TlvPacker.writeTlv0x17(packet, account);
        TlvPacker.writeTlv0x24(packet, md5Password);
        // Captcha sid and token travel together in the one TLV 0x12.
        TlvPacker.writeTlv0x12(packet, sid, token);
        send(packet, new InlandLoginListener(this, account, callback, packet.getInfo()), "JDLoginWithPasswordNew");
    }

    /**
     * loginType is narrowed to a byte for TLV 0x13, so values outside -128..127 wrap; 256, for
     * example, is sent as 0.
     */
    public void getCaptchaSid(int loginType, JSONObject params, OnCommonCallback callback) {
        RequestBuilder packet = newPacket(CMD_LOGIN, SUB_CAPTCHA_SID);
        // The appId is read from the session's account info again here, besides its use in the
        // header, and is sent with the login type.
        TlvPacker.writeTlv0x13(packet, LoginSession.getAccountInfo().getAppId(), (byte) loginType);
        TlvPacker.writeTlv0x35(packet, params);
        send(packet, new InlandCommonListenerSeven(this, callback), "getCaptchaSid");
    }

    /**
     * As a data call, it answers with a SuccessResult whose intVal comes from TLV 0x15 and strVal
     * from TLV 0x31.
     */
    public void sendMsgCodeForPhoneNumLogin4JD(String phone, String countryCode, String sid, String token,
                                               OnDataCallback<SuccessResult> callback) {
        RequestBuilder packet = newPacket(CMD_LOGIN, SUB_SEND_MSG);
        TlvPacker.writeTlv0x17(packet, phone);
        TlvPacker.writeTlv0x2a(packet, countryCode);
        TlvPacker.writeTlv0x12(packet, sid, token);
        send(packet, new InlandDataListenerTwo(this, callback), "sendMsgCodeForPhoneNumLogin4JD");
    }

    public void checkMsgCodeForPhoneNumLogin4JD(String phone, String msgCode, String countryCode, OnCommonCallback callback) {
        // Uses CMD_MOBILE rather than CMD_LOGIN. Every common handler here ends in handleCommon,
        // so a successful answer that carries both 0x17 and 0x18 stores them as the signed-in pin
        // and A2.
        RequestBuilder packet = newPacket(CMD_MOBILE, SUB_CHECK_MSG);
        TlvPacker.writeTlv0x17(packet, phone);
        TlvPacker.writeTlv0x19(packet, msgCode);
        TlvPacker.writeTlv0x2a(packet, countryCode);
        send(packet, new InlandStringPairCommonHandler(this, phone, msgCode, callback), "checkMsgCodeForPhoneNumLogin4JD");
    }

    public void reqJumpToken(String param, OnDataCallback callback) {
        RequestBuilder packet = newPacket(CMD_TOKEN, SUB_JUMP_TOKEN);
        // With no saved login, getA2 gives its default empty string, and the call is still sent.
        TlvPacker.writeTlv0x18(packet, getA2());
        // A param that is not valid JSON does not stop the call. TLV 0x35 is written from null
        // instead.
        try {
            TlvPacker.writeTlv0x35(packet, new JSONObject(param));
        } catch (JSONException e) {
            TlvPacker.writeTlv0x35(packet, null);
        }
        send(packet, new InlandDataListenerSeven(this, callback), "reqJumpToken");
    }

    public void bindAccountLogin(String token, OnCommonCallback callback) {
        RequestBuilder packet = newPacket(CMD_H5, SUB_BIND);
        // Binding sends the stored A2 together with the web token in TLV 0x1e.
        TlvPacker.writeTlv0x18(packet, getA2());
        TlvPacker.writeTlv0x1e(packet, token);
        send(packet, new InlandCommonBindHandler(this, callback), "bindAccountLogin");
    }

    public void h5BackToApp(String token, OnCommonCallback callback) {
        // Unlike bindAccountLogin, this sends only the web token and no A2.
        RequestBuilder packet = newPacket(CMD_H5, SUB_BACK_TO_APP);
        TlvPacker.writeTlv0x1e(packet, token);
        send(packet, new InlandCommonResultHandler(this, callback), "h5BackToApp");
    }

    /** Tells the server the session ends; the answer is not waited for. */
    public void exitLogin(String a2) {
        // The A2 comes from the caller, not from preferences. Nothing here clears the stored pin
        // or A2, and the listener gets a null callback.
        RequestBuilder packet = newPacket(CMD_SESSION, SUB_LOGOUT);
        TlvPacker.writeTlv0x18(packet, a2);
        send(packet, new InlandEmptyListener(this, null), "exitLogin");
    }

    /**
     * Order of the packet: header info first, then the default client TLVs, then the device id as
     * TLV 0x10. Callers append their own TLVs after this returns, so every request starts with the
     * same fields.
     */
    private static RequestBuilder newPacket(short cmd, short subCmd) {
        AccountInfo account = LoginSession.getAccountInfo();
        RequestBuilder packet = new RequestBuilder();
        // The appId is passed both inside the account info and as its own argument to
        // buildRequest.
        packet.writeInfo(TlvPacker.buildRequest(cmd, subCmd, account, account.getAppId()));
        TlvPacker.writeDefaultTlvs(packet);
        TlvPacker.writeTlv0x10(packet, DeviceIdProvider.getDeviceId(AppContext.getContext()));
        return packet;
    }

    /**
     * packet.toBytes() is taken when send runs, so every TLV must already be written. callMethod
     * is just the name of the public call, passed on to the controller.
     */
    private static void send(RequestBuilder packet, ResultListener listener, String callMethod) {
        new AppLoginController(listener)
                .setBody(packet.toBytes())
                .setFromResponse(packet.getInfo())
                .setCallMethod(callMethod)
                .execute();
    }

    private static String getA2() {
        // Defaults to an empty string when no login has been saved.
        return PreferenceStore.getString(KEY_A2, "");
    }

    // The answers.

    /** Keeps the pin and A2 of a successful login. */
    public static void saveSession(TlvBundle tlvs) {
        // Both tags must be present. An answer with only one of them leaves the stored pair
        // untouched, so pin and A2 are never saved out of step.
        if (tlvs.getTag17() != null && tlvs.getTag18() != null) {
            PreferenceStore.getPreferences().edit()
                    .putString(KEY_PIN, tlvs.getTag17().getValue())
                    .putString(KEY_A2, tlvs.getTag18().getValue())
                    .apply();
        }
    }

    /** A refusal: its code, the server's message or the SDK's text for the code, and what came with it. */
    public static FailResult failResult(byte replyCode, TlvBundle tlvs) {
        // Example: reply code 0x06 with no header title yields the message from messageOf for
        // 0x06, strVal null, intVal 0 and no JumpResult.
        FailResult fail = new FailResult();
        fail.setReplyCode(replyCode);
        // A missing header and an empty title both fall back to messageOf, so the server's text is
        // used only when it is non-empty.
        String message = tlvs.getHeaderFields() != null ? tlvs.getHeaderFields().getTitle() : null;
        fail.setMessage(TextUtils.isEmpty(message) ? messageOf(replyCode) : message);
        if (tlvs.getTag31() != null) {
            fail.setStrVal(tlvs.getTag31().getValue());
        }
        if (tlvs.getTag15() != null) {
            fail.setIntVal(tlvs.getTag15().getValue());
        }
        // A JumpResult is attached only when TLV 0x7d or 0x32 came back. Either of its fields may
        // still be null, and without both tags getJumpResult stays null.
        if (tlvs.getAltString() != null || tlvs.getHost() != null) {
            JumpResult jump = new JumpResult();
            jump.setToken(tlvs.getAltString() != null ? tlvs.getAltString().getAlt() : null);
            jump.setUrl(tlvs.getHost() != null ? tlvs.getHost().getHost() : null);
            fail.setJumpResult(jump);
        }
        return fail;
    }

    /** The text shown for a reply code the server sent without a message. */
    static String messageOf(byte replyCode) {
        // Masking undoes Java's signed byte. 0xb4 arrives as -76 and becomes 180, which matches
        // case 0xb4; without the mask, codes from 0x80 up would never match.
        switch (replyCode & 0xff) {
            case 0x06:
                return "账号或密码不正确";
            case 0x07:
                return "账号不存在";
            case 0x10:
                return "请完成安全验证";
            case 0x73:
                return "短信验证码不正确";
            case 0xb4:
                return "短信验证码已过期，请重新获取";
            default:
                // Unknown codes show their unsigned decimal value; byte 0x20, for example, ends
                // the text with 32 in brackets.
                return "登录失败，请稍后再试（" + (replyCode & 0xff) + "）";
        }
    }

    private void handleCommon(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        // Returning here comes before saveSession, so a common call made without a callback never
        // stores a login.
        if (callback == null) {
            return;
        }
        // Zero is the only success. Every other byte, negative ones included, becomes a refusal.
        if (replyCode == 0) {
            saveSession(tlvs);
            callback.onSuccess();
        } else {
            callback.onFailHandleInner(failResult(replyCode, tlvs));
        }
    }

    /**
     * Unlike handleCommon, this never saves the session. The data object is built by the caller
     * before the null check, so it exists even when no one listens.
     */
    private void handleData(byte replyCode, TlvBundle tlvs, OnDataCallback callback, Object data) {
        if (callback == null) {
            return;
        }
        if (replyCode == 0) {
            callback.onSuccess(data);
        } else {
            callback.onFailHandleInner(failResult(replyCode, tlvs));
        }
    }

    /**
     * Tags that are absent leave strVal null and intVal 0, so an intVal of 0 cannot be told apart
     * from a missing 0x15.
     */
    public static SuccessResult successResult(TlvBundle tlvs) {
        SuccessResult success = new SuccessResult();
        if (tlvs.getTag15() != null) {
            success.setIntVal(tlvs.getTag15().getValue());
        }
        if (tlvs.getTag31() != null) {
            success.setStrVal(tlvs.getTag31().getValue());
        }
        return success;
    }

    /**
     * Every report goes to the LoginManager singleton with the result byte and the command pair.
     */
    private void report(byte result, short cmd, short subCmd) {
        LoginManager.getInstance().reportNewLoginResult(result, cmd, subCmd);
    }

    /** Password login answer. */
    void onHandleTlvPacket(byte replyCode, TlvBundle tlvs, String account, OnLoginCallback callback, LoginInfo2 params) {
        // The report runs before the callback check, so the answer is reported even when no
        // callback is set.
        report(replyCode, params.getMajor(), params.getMinor());
        if (callback == null) {
            return;
        }
        if (replyCode == 0) {
            saveSession(tlvs);
            callback.onSuccess();
        } else {
            callback.onFailHandleInner(failResult(replyCode, tlvs));
        }
    }

    void wtlLogE(String account, byte result, LoginInfo2 params) {
        // Reports under the header's own major and minor command, as the password answer does.
        report(result, params.getMajor(), params.getMinor());
    }

    /** Jump token answer: the token and the url it opens. */
    void onHandleTlvPacketDataSeven(byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        // The response is filled even on a refusal but reaches the callback only on success. A
        // refusal instead gets failResult built from the same TLVs.
        ReqJumpTokenResp resp = new ReqJumpTokenResp();
        resp.setToken(tlvs.getAltString() != null ? tlvs.getAltString().getAlt() : null);
        resp.setUrl(tlvs.getHost() != null ? tlvs.getHost().getHost() : null);
        handleData(replyCode, tlvs, callback, resp);
    }

    // The other answers: a common answer succeeds or is refused; a data answer carries a SuccessResult.

    void onHandleTlvPacket(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        // All of these overloads end in handleCommon. On any common call, a successful answer that
        // carries both 0x17 and 0x18 stores the pin and A2.
        handleCommon(replyCode, tlvs, callback);
    }

    void onHandleTlvPacket(byte replyCode, String startupInfo, String mda, String cpsid, TlvBundle tlvs, OnCommonCallback callback) {
        handleCommon(replyCode, tlvs, callback);
    }

    void onHandleTlvPacketCommonTwo(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        handleCommon(replyCode, tlvs, callback);
    }

    void onHandleTlvPacketCommonThree(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        handleCommon(replyCode, tlvs, callback);
    }

    void onHandleTlvPacketCommonFour(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        handleCommon(replyCode, tlvs, callback);
    }

    void onHandleTlvPacketCommonFive(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        handleCommon(replyCode, tlvs, callback);
    }

    void onHandleTlvPacketCommonSix(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        handleCommon(replyCode, tlvs, callback);
    }

    void onHandleTlvPacketCommonSeven(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        handleCommon(replyCode, tlvs, callback);
    }

    void onHandleTlvPacketCommonEight(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        handleCommon(replyCode, tlvs, callback);
    }

    void onHandleTlvPacketCommonNine(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        handleCommon(replyCode, tlvs, callback);
    }

    void handleCommonResultInner(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        handleCommon(replyCode, tlvs, callback);
    }

    void handleCommonResultBindInner(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        handleCommon(replyCode, tlvs, callback);
    }

    void handleCommonResultCancelInner(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        handleCommon(replyCode, tlvs, callback);
    }

    void handleCommonResultRetryInner(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        handleCommon(replyCode, tlvs, callback);
    }

    void handleSimpleCommonResultInner(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        handleCommon(replyCode, tlvs, callback);
    }

    void handleTypedCommonResultInner(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        handleCommon(replyCode, tlvs, callback);
    }

    void handleTwoArgCommonResultInner(byte replyCode, TlvBundle tlvs, String first, String second, OnCommonCallback callback) {
        handleCommon(replyCode, tlvs, callback);
    }

    void handleMobileLoginResultInner(byte replyCode, TlvBundle tlvs, String phone, String msgCode, OnCommonCallback callback) {
        handleCommon(replyCode, tlvs, callback);
    }

    void handleSessionResultInner(byte replyCode, TlvBundle tlvs, String first, String second, OnCommonCallback callback, LoginInfo2 session) {
        // Reports before handling, as the password answer does, using the session info's major and
        // minor command.
        report(replyCode, session.getMajor(), session.getMinor());
        handleCommon(replyCode, tlvs, callback);
    }

    void onHandleTlvPacket(byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        // Each data handler builds a SuccessResult from 0x15 and 0x31 and passes it through
        // handleData, so none of them stores a login.
        handleData(replyCode, tlvs, callback, successResult(tlvs));
    }

    void onHandleTlvPacketDataTwo(byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        handleData(replyCode, tlvs, callback, successResult(tlvs));
    }

    void onHandleTlvPacketDataThree(byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        handleData(replyCode, tlvs, callback, successResult(tlvs));
    }

    void onHandleTlvPacketDataFour(byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        handleData(replyCode, tlvs, callback, successResult(tlvs));
    }

    void onHandleTlvPacketDataFive(byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        handleData(replyCode, tlvs, callback, successResult(tlvs));
    }

    void onHandleTlvPacketDataSix(byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        handleData(replyCode, tlvs, callback, successResult(tlvs));
    }

    void onHandleTlvPacketDataSkip(byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        handleData(replyCode, tlvs, callback, successResult(tlvs));
    }

    void handleDataResultInner(byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        handleData(replyCode, tlvs, callback, successResult(tlvs));
    }

    void handleTypedDataResultInner(byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        handleData(replyCode, tlvs, callback, successResult(tlvs));
    }

    // Failed calls (no answer) are noted with their command pair.

    void wtlLogE(byte result, short cmd, short subCmd) {
        // These only report. They tell no callback; only onLoginInnerError(OnDataCallback) below
        // reaches the app.
        report(result, cmd, subCmd);
    }

    void wtlLogECommonOne(byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    void wtlLogECommonTwo(byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    void wtlLogECommonThree(byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    void wtlLogECommonFour(byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    void wtlLogECommonFive(byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    void wtlLogECommonSix(byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    void wtlLogECommonSeven(byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    void wtlLogECommonEight(byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    void wtlLogECommonNine(byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    void wtlLogECommonParams(byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    void wtlLogEDataThree(byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    void wtlLogEDataFour(byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    void wtlLogEDataFive(byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    void wtlLogEDataSix(byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    void wtlLogEDataSeven(byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    void onLoginInnerError(byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /** A data call that got no answer, with the error already told to nobody: tell the callback. */
    void onLoginInnerError(OnDataCallback callback) {
        if (callback != null) {
            // onErrorHandleInner turns the null into an ErrorResult with code -1 and
            // ERR_LOCAL_RESULT_NULL.
            callback.onErrorHandleInner(null);
        }
    }

    void sendAlarmReachV2(byte result, short cmd, short subCmd) {
        // Same path as the wtlLogE methods: the result and command pair go only to report.
        report(result, cmd, subCmd);
    }
}
