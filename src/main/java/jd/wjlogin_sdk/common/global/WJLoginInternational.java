/*
 * Sends international login answers through the same three private helpers the other login
 * families use. common saves the session on reply code 0 and then tells a callback; data only
 * delivers a result; report logs a command pair. Two sets of methods reach these helpers: instance
 * methods named after the packet handlers, and numbered static step methods that take an owner.
 * Step 1 repeats the common logic for an OnLoginCallback, and step 12 saves the session with no
 * listener at all. Nothing is kept between calls.
 */
package jd.wjlogin_sdk.common.global;

import jd.wjlogin_sdk.common.LoginManager;
import jd.wjlogin_sdk.common.inland.WJLoginInland;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * The international (global account) logins: takes the answers of their steps from the listeners of this package.
 * A reply code 0 is success (a login's pin and A2 are kept), any other a refusal, as for the domestic logins;
 * a step that got no answer is noted with its command pair.
 */
public final class WJLoginInternational {

    private static void common(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        // The session is saved before the callback is checked, so a success still counts when
        // there is no listener.
        if (replyCode == 0) {
            WJLoginInland.saveSession(tlvs);
        }
        // A null callback ends the call here, so a refusal leaves no trace.
        if (callback == null) {
            return;
        }
        if (replyCode == 0) {
            callback.onSuccess();
        } else {
            callback.onFailHandleInner(WJLoginInland.failResult(replyCode, tlvs));
        }
    }

    /**
     * Never saves a session here, even on success.
     */
    private static void data(byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        if (callback == null) {
            return;
        }
        if (replyCode == 0) {
            callback.onSuccess(WJLoginInland.successResult(tlvs));
        } else {
            callback.onFailHandleInner(WJLoginInland.failResult(replyCode, tlvs));
        }
    }

    /**
     * This only logs and tells no callback.
     */
    private static void report(byte result, short cmd, short subCmd) {
        LoginManager.getInstance().reportNewLoginResult(result, cmd, subCmd);
    }

    /**
     * This overload and the OnDataCallback one below are picked by the callback's declared type at
     * the call site. Only this one can save a session.
     */
    void onHandleTlvPacket(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        common(replyCode, tlvs, callback);
    }

    /**
     * Takes the same common path as onHandleTlvPacket.
     */
    void onHandleTlvPacketCommonTwo(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        common(replyCode, tlvs, callback);
    }

    /**
     * Takes the same common path as onHandleTlvPacket.
     */
    void onHandleTlvPacketCommonThree(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        common(replyCode, tlvs, callback);
    }

    /**
     * The data overload: it delivers a result and never saves a session.
     */
    void onHandleTlvPacket(byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        data(replyCode, tlvs, callback);
    }

    /**
     * Takes the same data path.
     */
    void onHandleTlvPacketDataTwo(byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        data(replyCode, tlvs, callback);
    }

    /**
     * Takes the same data path.
     */
    void onHandleTlvPacketDataThree(byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        data(replyCode, tlvs, callback);
    }

    /**
     * Only logs the command pair; no callback is told.
     */
    void wtlLogE(byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as wtlLogE.
     */
    void wtlLogECommonTwo(byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as wtlLogE.
     */
    void wtlLogECommonThree(byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as wtlLogE.
     */
    void wtlLogEDataTwo(byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as wtlLogE.
     */
    void wtlLogEDataThree(byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    void onLoginInnerError(OnDataCallback callback) {
        if (callback != null) {
            // Reports an internal error with no detail, so onErrorHandleInner receives null and
            // must accept it.
            callback.onErrorHandleInner(null);
        }
    }

    /**
     * Written out in full because it takes an OnLoginCallback, but it behaves like common: reply
     * code 0 saves the session and then onSuccess runs if there is a callback; any other code
     * reaches onFailHandleInner. The account does not change the outcome.
     */
    static void handleStep1Response(WJLoginInternational owner, byte replyCode, TlvBundle tlvs, String account, OnLoginCallback callback) {
        if (replyCode == 0) {
            WJLoginInland.saveSession(tlvs);
        }
        if (callback == null) {
            return;
        }
        if (replyCode == 0) {
            callback.onSuccess();
        } else {
            callback.onFailHandleInner(WJLoginInland.failResult(replyCode, tlvs));
        }
    }

    /**
     * Steps 2, 3, 4, 7, 9, 10 and 11 deliver a result without saving a session.
     */
    static void handleStep2Response(WJLoginInternational owner, byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        data(replyCode, tlvs, callback);
    }

    /**
     * Takes the same data path as step 2.
     */
    static void handleStep3Response(WJLoginInternational owner, byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        data(replyCode, tlvs, callback);
    }

    /**
     * Takes the same data path as step 2.
     */
    static void handleStep4Response(WJLoginInternational owner, byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        data(replyCode, tlvs, callback);
    }

    /**
     * Takes the same data path as step 2.
     */
    static void handleStep7Response(WJLoginInternational owner, byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        data(replyCode, tlvs, callback);
    }

    /**
     * Takes the same data path as step 2.
     */
    static void handleStep9Response(WJLoginInternational owner, byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        data(replyCode, tlvs, callback);
    }

    /**
     * Takes the same data path as step 2.
     */
    static void handleStep10Response(WJLoginInternational owner, byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        data(replyCode, tlvs, callback);
    }

    /**
     * Takes the same data path as step 2.
     */
    static void handleStep11Response(WJLoginInternational owner, byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        data(replyCode, tlvs, callback);
    }

    static void handleStep5Response(WJLoginInternational owner, byte replyCode, TlvBundle tlvs, String account, String secret, boolean enabled, String extra, OnCommonCallback callback) {
        // Takes the common path; the outcome rests on the reply code, TLVs and callback alone.
        common(replyCode, tlvs, callback);
    }

    /**
     * Takes the common path, so a zero reply code saves the session.
     */
    static void handleStep6Response(WJLoginInternational owner, byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        common(replyCode, tlvs, callback);
    }

    /**
     * Takes the common path, so a zero reply code saves the session.
     */
    static void handleStep13Response(WJLoginInternational owner, byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        common(replyCode, tlvs, callback);
    }

    /**
     * Takes the data path; the account does not change the outcome.
     */
    static void handleStep8Response(WJLoginInternational owner, String account, byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        data(replyCode, tlvs, callback);
    }

    static void handleStep12Response(WJLoginInternational owner, byte replyCode, TlvBundle tlvs) {
        // There is no listener: reply code 0 saves the session and nothing else happens, and any
        // other code is dropped.
        common(replyCode, tlvs, null);
    }

    /**
     * Only the result and command pair are logged, not the account.
     */
    static void reportStep1Failure(WJLoginInternational owner, String account, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep2Failure(WJLoginInternational owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep3Failure(WJLoginInternational owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep4Failure(WJLoginInternational owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep5Failure(WJLoginInternational owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep6Failure(WJLoginInternational owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep7Failure(WJLoginInternational owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep8Failure(WJLoginInternational owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep9Failure(WJLoginInternational owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep10Failure(WJLoginInternational owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep11Failure(WJLoginInternational owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep12Failure(WJLoginInternational owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep13Failure(WJLoginInternational owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }
}
