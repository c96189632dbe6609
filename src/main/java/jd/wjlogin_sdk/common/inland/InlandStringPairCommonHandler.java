/*
 * Keeps two caller strings until a request finishes and then routes everything to WJLoginInland's
 * mobile-login result processor. On success the unpacked status and TLV bundle come first,
 * followed by the strings and callback. On failure the callback is notified if present, then an
 * alarm is sent with a fixed pair that differs from InlandStringPairAltHandler's only in its minor
 * code.
 */
package jd.wjlogin_sdk.common.inland;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * ResultListener that forwards the result and two extra strings to
 * {@code handleMobileLoginResultInner}.
 * Errors report as {@code (-1, 39, 5)}.
 */
final class InlandStringPairCommonHandler implements ResultListener {

    final WJLoginInland inland;
    /**
     * Forwarded as the processor's third argument, exactly as given.
     */
    final String firstArg;
    /**
     * Forwarded as the fourth argument.
     */
    final String secondArg;
    /**
     * May be null. onError skips notification in that case, and onSuccess passes it on.
     */
    final OnCommonCallback callback;

    InlandStringPairCommonHandler(WJLoginInland inland,
                                  String firstArg,
                                  String secondArg,
                                  OnCommonCallback callback) {
        this.inland = inland;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Pair<Byte, TlvBundle> result) {
        // Argument order is status, payload, firstArg, secondArg, callback.
        inland.handleMobileLoginResultInner(result.first, result.second, firstArg, secondArg, callback);
    }

    @Override
    public void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onErrorHandleInner(errorResult);
        }
        // Independent of the callback, but placed after it, so a callback exception prevents it.
        inland.sendAlarmReachV2((byte) -1, (short) 39, (short) 5);
    }
}
