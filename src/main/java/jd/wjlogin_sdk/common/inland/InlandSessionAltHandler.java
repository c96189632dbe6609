/*
 * Carries two caller strings and a LoginInfo2 from the request to WJLoginInland's session-result
 * processor. Success forwards the status byte, TLV bundle, both strings, callback and session in
 * that order. Failure notifies the callback if it is set and raises an alarm whose codes come from
 * the session rather than from constants. Apart from the class name, the code matches
 * InlandSessionHandler.
 */
package jd.wjlogin_sdk.common.inland;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.packet.LoginInfo2;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * ResultListener that forwards to {@code handleSessionResultInner} with two extra
 * strings and a session object. Errors report using the session's major/minor.
 */
final class InlandSessionAltHandler implements ResultListener {

    final WJLoginInland inland;
    /**
     * Passed through unchanged as the processor's third argument.
     */
    final String firstArg;
    /**
     * Passed through unchanged as the fourth argument.
     */
    final String secondArg;
    final OnCommonCallback callback;
    /**
     * Needed by both paths. onError calls its getters without a null check.
     */
    final LoginInfo2 session;

    InlandSessionAltHandler(WJLoginInland inland,
                            String firstArg,
                            String secondArg,
                            OnCommonCallback callback,
                            LoginInfo2 session) {
        this.inland = inland;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.callback = callback;
        this.session = session;
    }

    @Override
    public void onSuccess(Pair<Byte, TlvBundle> result) {
        // Argument order matters: strings come after the payload and before the callback, and the
        // session comes last.
        inland.handleSessionResultInner(result.first, result.second, firstArg, secondArg, callback, session);
    }

    @Override
    public void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onErrorHandleInner(errorResult);
        }
        // A null session throws here, after the callback has already been notified.
        inland.sendAlarmReachV2((byte) -1, session.getMajor(), session.getMinor());
    }
}
