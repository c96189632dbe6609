/*
 * Threads two caller strings and a LoginInfo2 through an asynchronous request into WJLoginInland's
 * session-result processor. On success everything is forwarded along with the unpacked status and
 * payload. On failure the optional callback hears first, and the alarm then takes its two codes
 * from the session's major and minor values instead of fixed numbers.
 */
package jd.wjlogin_sdk.common.inland;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.packet.LoginInfo2;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * ResultListener like {@link InlandStringPairCommonHandler} that also threads a
 * session object through to the processor. Errors report using the session's major/minor.
 */
final class InlandSessionHandler implements ResultListener {

    final WJLoginInland inland;
    final String firstArg;
    /**
     * Becomes the processor's fourth argument, directly after firstArg.
     */
    final String secondArg;
    final OnCommonCallback callback;
    /**
     * Must be non-null for onError to complete, because its getters are called unguarded.
     */
    final LoginInfo2 session;

    InlandSessionHandler(WJLoginInland inland,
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
        // Forwards the status byte, TLV bundle, both strings, callback and session in that order.
        inland.handleSessionResultInner(result.first, result.second, firstArg, secondArg, callback, session);
    }

    @Override
    public void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onErrorHandleInner(errorResult);
        }
        // Reads the session only at error time. A null session throws after the callback has run.
        inland.sendAlarmReachV2((byte) -1, session.getMajor(), session.getMinor());
    }
}
