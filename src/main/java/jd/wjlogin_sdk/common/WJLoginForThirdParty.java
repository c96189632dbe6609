/*
 * Sends every third-party login answer through one of three private helpers. common handles calls
 * that only succeed or fail, and saves the session on success. data handles calls that return a
 * result object. report logs a call that got no answer. The numbered static entry points differ
 * only in which helper they reach; in every case the outcome depends on nothing but the reply
 * code, the TLVs and the callback. No state is kept, so calls may arrive in any order.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.inland.WJLoginInland;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * The third-party logins (QQ, union, Google and the like): takes the answers of their calls from the
 * ThirdParty* adapters of this package, under the names the adapters call. A reply code 0 is success (a
 * login's pin and A2 are kept), any other a refusal, as for the domestic logins; a call that got no answer is
 * noted with its command pair.
 */
public final class WJLoginForThirdParty {

    private static void common(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        // The session is saved before the callback is checked, so a successful login is kept even
        // when the caller passed no callback.
        if (replyCode == 0) {
            WJLoginInland.saveSession(tlvs);
        }
        // With a null callback the call ends here, and a refusal then leaves no trace.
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
     * Unlike common, this never saves a session, even on reply code 0. With a null callback the
     * answer is dropped.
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
     * This only logs the result with its command pair and tells no callback.
     */
    private static void report(byte result, short cmd, short subCmd) {
        LoginManager.getInstance().reportNewLoginResult(result, cmd, subCmd);
    }

    /**
     * A success-or-failure answer. Reply code 0 saves the session and calls onSuccess; for
     * example, reply code 3 saves nothing and reaches onFailHandleInner.
     */
    static void access$4800(WJLoginForThirdParty party, byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        common(replyCode, tlvs, callback);
    }

    /**
     * Takes the same path as access$4800.
     */
    static void access$6300(WJLoginForThirdParty party, byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        common(replyCode, tlvs, callback);
    }

    /**
     * Takes the same path as access$4800.
     */
    static void access$6600(WJLoginForThirdParty party, byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        common(replyCode, tlvs, callback);
    }

    /**
     * An answer that carries a result. No session is saved, whatever the reply code.
     */
    static void access$4900(WJLoginForThirdParty party, byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        data(replyCode, tlvs, callback);
    }

    /**
     * Takes the same path as access$4900.
     */
    static void access$5800(WJLoginForThirdParty party, byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        data(replyCode, tlvs, callback);
    }

    /**
     * Takes the common path; only the reply code, TLVs and callback decide what happens.
     */
    static void access$5500(WJLoginForThirdParty party, String value, byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        common(replyCode, tlvs, callback);
    }

    /**
     * Takes the common path; the two strings don't affect the outcome.
     */
    static void access$5600(WJLoginForThirdParty party, String value1, String value2, byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        common(replyCode, tlvs, callback);
    }

    /**
     * Logs a call that got no answer. No callback is told from here.
     */
    static void access$5400(WJLoginForThirdParty party, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as access$5400.
     */
    static void access$5900(WJLoginForThirdParty party, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as access$5400.
     */
    static void access$6200(WJLoginForThirdParty party, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as access$5400.
     */
    static void access$6500(WJLoginForThirdParty party, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as access$5400.
     */
    static void access$6700(WJLoginForThirdParty party, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as access$5400.
     */
    static void access$7000(WJLoginForThirdParty party, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as access$5400.
     */
    static void access$7100(WJLoginForThirdParty party, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }
}
