/*
 * Connects a request's asynchronous completion to WJLoginInland's retry processor. Success data
 * and the callback go straight through. Failure notifies the callback when one is present and then
 * raises an alarm. InlandCommonRetryHandler uses the same processor, and only the alarm code (4
 * here, 6 there) distinguishes the two paths.
 */
package jd.wjlogin_sdk.common.inland;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * ResultListener that forwards to {@code handleCommonResultRetryInner},
 * reporting errors as {@code (-1, 33, 4)}.
 */
final class InlandCommonFallbackHandler implements ResultListener {

    final WJLoginInland inland;
    /**
     * Can be null, which suppresses only the error notification and not the alarm.
     */
    final OnCommonCallback callback;

    InlandCommonFallbackHandler(WJLoginInland inland, OnCommonCallback callback) {
        this.inland = inland;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Pair<Byte, TlvBundle> result) {
        // The status byte and TLV bundle come from Pair.first and Pair.second.
        inland.handleCommonResultRetryInner(result.first, result.second, callback);
    }

    @Override
    public void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onErrorHandleInner(errorResult);
        }
        // Runs after the callback on every error, so the callback's exceptions would skip it.
        inland.sendAlarmReachV2((byte) -1, (short) 33, (short) 4);
    }
}
