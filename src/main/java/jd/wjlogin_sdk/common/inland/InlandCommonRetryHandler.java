/*
 * Passes a request's completion to WJLoginInland's retry processor. Success forwards the status,
 * payload and callback. Failure notifies the callback when it is present and then sends an alarm.
 * InlandCommonFallbackHandler feeds the same processor but reports code 4 instead of 6 on failure.
 */
package jd.wjlogin_sdk.common.inland;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * ResultListener that forwards the result to {@code handleCommonResultRetryInner}.
 * Errors report as {@code (-1, 33, 6)}.
 */
final class InlandCommonRetryHandler implements ResultListener {

    final WJLoginInland inland;
    /**
     * May be null. Only the error notification is skipped in that case.
     */
    final OnCommonCallback callback;

    InlandCommonRetryHandler(WJLoginInland inland, OnCommonCallback callback) {
        this.inland = inland;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Pair<Byte, TlvBundle> result) {
        // Status byte from Pair.first, TLV bundle from Pair.second.
        inland.handleCommonResultRetryInner(result.first, result.second, callback);
    }

    @Override
    public void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onErrorHandleInner(errorResult);
        }
        // Sent on every error, after the callback, so an exception in the callback prevents it.
        inland.sendAlarmReachV2((byte) -1, (short) 33, (short) 6);
    }
}
