/*
 * Routes the outcome of a cancel request back into WJLoginInland. Success is unpacked into the
 * cancel processor. Failure is reported to the optional callback and then to the alarm channel,
 * using a code pair fixed for this path.
 */
package jd.wjlogin_sdk.common.inland;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * ResultListener that forwards to {@code handleCommonResultCancelInner}. Errors
 * report as {@code (-1, 33, 7)}.
 */
final class InlandCommonCancelHandler implements ResultListener {

    final WJLoginInland inland;
    /**
     * Nullable. onError guards it, and onSuccess leaves any null handling to the processor.
     */
    final OnCommonCallback callback;

    InlandCommonCancelHandler(WJLoginInland inland, OnCommonCallback callback) {
        this.inland = inland;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Pair<Byte, TlvBundle> result) {
        // Splits the pair into its status byte and TLV bundle before delegating.
        inland.handleCommonResultCancelInner(result.first, result.second, callback);
    }

    @Override
    public void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onErrorHandleInner(errorResult);
        }
        // Always reached on error, whether or not a callback exists. An exception from the
        // callback would prevent it.
        inland.sendAlarmReachV2((byte) -1, (short) 33, (short) 7);
    }
}
