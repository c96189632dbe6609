/*
 * Sends face-recognition step answers through three private helpers. common saves the session on
 * reply code 0 and then tells an OnCommonCallback. data gives an OnDataCallback a success or
 * failure result without saving anything. report logs a result with its command pair. Each
 * numbered step method picks one helper; steps 4 and 12 also log their result first, taking the
 * command pair from the request that was sent. No state is kept between steps, so nothing here
 * enforces their order.
 */
package jd.wjlogin_sdk.common.facerecognition;

import jd.wjlogin_sdk.common.LoginManager;
import jd.wjlogin_sdk.common.inland.WJLoginInland;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.packet.LoginInfo2;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * The face-recognition logins: takes the answers of their steps from the listeners of this package.
 * A reply code 0 is success (a login's pin and A2 are kept), any other a refusal, as for the domestic logins;
 * a step that got no answer is noted with its command pair.
 */
public final class WJLoginFaceRecognition {

    private static void common(byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        // Saving comes first and does not depend on the callback, so a success with no listener
        // still leaves the session stored.
        if (replyCode == 0) {
            WJLoginInland.saveSession(tlvs);
        }
        // Without a callback nothing more happens, and that includes refusals.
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
     * Never saves a session, even on reply code 0. A null callback drops the answer.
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
     * This only logs and reaches no callback.
     */
    private static void report(byte result, short cmd, short subCmd) {
        LoginManager.getInstance().reportNewLoginResult(result, cmd, subCmd);
    }

    /**
     * Steps 1, 2, 7, 10 and 11 all take the common path, where a zero reply code saves the session
     * before the callback is told.
     */
    static void handleStep1Response(WJLoginFaceRecognition owner, byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        common(replyCode, tlvs, callback);
    }

    static void handleStep2Response(WJLoginFaceRecognition owner, byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        common(replyCode, tlvs, callback);
    }

    static void handleStep7Response(WJLoginFaceRecognition owner, byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        common(replyCode, tlvs, callback);
    }

    static void handleStep10Response(WJLoginFaceRecognition owner, byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        common(replyCode, tlvs, callback);
    }

    static void handleStep11Response(WJLoginFaceRecognition owner, byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        common(replyCode, tlvs, callback);
    }

    /**
     * Takes the common path; only the reply code, TLVs and callback decide the outcome.
     */
    static void handleStep3Response(WJLoginFaceRecognition owner, String account, byte replyCode, TlvBundle tlvs, OnCommonCallback callback) {
        common(replyCode, tlvs, callback);
    }

    static void handleStep4Response(WJLoginFaceRecognition owner, byte replyCode, TlvBundle tlvs, OnDataCallback callback, LoginInfo2 request) {
        // The result is logged before it is delivered, so it is recorded even when the callback is
        // null; request must not be null. For example, reply code 7 is logged with the request's
        // major and minor, then passed to onFailHandleInner.
        report(replyCode, request.getMajor(), request.getMinor());
        data(replyCode, tlvs, callback);
    }

    static void handleStep12Response(WJLoginFaceRecognition owner, byte replyCode, TlvBundle tlvs, OnDataCallback callback, LoginInfo2 request) {
        // Same as step 4: the result is logged with the request's command pair, then delivered
        // without saving a session.
        report(replyCode, request.getMajor(), request.getMinor());
        data(replyCode, tlvs, callback);
    }

    /**
     * Steps 5 and 8 deliver a result without logging it and without saving a session.
     */
    static void handleStep5Response(WJLoginFaceRecognition owner, byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        data(replyCode, tlvs, callback);
    }

    static void handleStep8Response(WJLoginFaceRecognition owner, byte replyCode, TlvBundle tlvs, OnDataCallback callback) {
        data(replyCode, tlvs, callback);
    }

    /**
     * Logs only; the step's callback hears nothing from here.
     */
    static void reportStep1Failure(WJLoginFaceRecognition owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep2Failure(WJLoginFaceRecognition owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep3Failure(WJLoginFaceRecognition owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep4Failure(WJLoginFaceRecognition owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep5Failure(WJLoginFaceRecognition owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep6Failure(WJLoginFaceRecognition owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep7Failure(WJLoginFaceRecognition owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep8Failure(WJLoginFaceRecognition owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep9Failure(WJLoginFaceRecognition owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep10Failure(WJLoginFaceRecognition owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep11Failure(WJLoginFaceRecognition owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }

    /**
     * Same as step 1's report.
     */
    static void reportStep12Failure(WJLoginFaceRecognition owner, byte result, short cmd, short subCmd) {
        report(result, cmd, subCmd);
    }
}
