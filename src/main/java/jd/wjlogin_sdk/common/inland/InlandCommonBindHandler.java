/*
 * Turns the result of an asynchronous bind request into calls on WJLoginInland. A success pair
 * goes to the bind processor along with the caller's callback. A failure goes to that callback
 * first and is then raised as an alarm.
 */
package jd.wjlogin_sdk.common.inland;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * ResultListener that forwards to {@code handleCommonResultBindInner}, reporting errors as
 * {@code (-1, 33, 5)}.
 */
final class InlandCommonBindHandler implements ResultListener {

    final WJLoginInland inland;
    /**
     * May be null. Only the error path checks for null; the success path passes it to the
     * processor unchanged.
     */
    final OnCommonCallback callback;

    InlandCommonBindHandler(WJLoginInland inland, OnCommonCallback callback) {
        this.inland = inland;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Pair<Byte, TlvBundle> result) {
        // Pair.first holds the byte status and Pair.second the TLV payload, and they are passed in
        // that order.
        inland.handleCommonResultBindInner(result.first, result.second, callback);
    }

    @Override
    public void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onErrorHandleInner(errorResult);
        }
        // Sent even when callback is null. It runs after the callback, so an exception thrown from
        // the callback skips the alarm.
        inland.sendAlarmReachV2((byte) -1, (short) 33, (short) 5);
    }
}
