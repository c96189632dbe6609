/*
 * Routes a request's completion into WJLoginInland's typed data-result processor using an
 * OnDataCallback. Success hands over the status, payload and callback. Failure notifies the
 * callback when present, then raises an alarm with a fixed code pair.
 */
package jd.wjlogin_sdk.common.inland;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * ResultListener that forwards to {@code handleTypedDataResultInner}, reporting
 * errors as {@code (-1, 39, 4)}.
 */
final class InlandTypedDataHandler implements ResultListener {

    final WJLoginInland inland;
    /**
     * Optional. A null value suppresses only the error notification.
     */
    final OnDataCallback callback;

    InlandTypedDataHandler(WJLoginInland inland, OnDataCallback callback) {
        this.inland = inland;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Pair<Byte, TlvBundle> result) {
        // Status byte from Pair.first, TLV bundle from Pair.second.
        inland.handleTypedDataResultInner(result.first, result.second, callback);
    }

    @Override
    public void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onErrorHandleInner(errorResult);
        }
        // Raised on every error after the callback, so a callback exception prevents it.
        inland.sendAlarmReachV2((byte) -1, (short) 39, (short) 4);
    }
}
