/*
 * Holds two caller strings until a request completes, then hands them to WJLoginInland's
 * two-argument common-result processor. Success forwards status, payload, both strings and the
 * callback. Failure notifies the callback when it is present and sends an alarm with a fixed pair.
 * InlandStringPairCommonHandler has the same shape but calls a different processor and reports
 * minor code 5.
 */
package jd.wjlogin_sdk.common.inland;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * ResultListener that forwards the result and two extra strings through
 * {@code handleTwoArgCommonResultInner}. Errors report as {@code (-1, 39, 6)}.
 */
final class InlandStringPairAltHandler implements ResultListener {

    final WJLoginInland inland;
    /**
     * Passed unchanged as the processor's third argument.
     */
    final String firstArg;
    /**
     * Passed unchanged as the fourth argument.
     */
    final String secondArg;
    /**
     * Nullable. Only the error path checks it.
     */
    final OnCommonCallback callback;

    InlandStringPairAltHandler(WJLoginInland inland,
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
        // Order is status byte, TLV bundle, firstArg, secondArg, then callback.
        inland.handleTwoArgCommonResultInner(result.first, result.second, firstArg, secondArg, callback);
    }

    @Override
    public void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onErrorHandleInner(errorResult);
        }
        // Raised on every error, after the callback has returned.
        inland.sendAlarmReachV2((byte) -1, (short) 39, (short) 6);
    }
}
