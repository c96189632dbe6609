/*
 * Adapts a request's outcome for WJLoginInland's data-result processor. It uses the OnDataCallback
 * listener type rather than OnCommonCallback. Success forwards status, payload and callback, and
 * failure informs the callback if it is set and then raises a fixed-code alarm.
 */
package jd.wjlogin_sdk.common.inland;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * ResultListener that forwards the TlvBundle to {@code handleDataResultInner},
 * reporting errors as {@code (-1, 33, 3)}.
 */
final class InlandDataResultHandler implements ResultListener {

    final WJLoginInland inland;
    /**
     * Nullable. onError checks it, and onSuccess passes it on as given.
     */
    final OnDataCallback callback;

    InlandDataResultHandler(WJLoginInland inland, OnDataCallback callback) {
        this.inland = inland;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Pair<Byte, TlvBundle> result) {
        // Pair.first is the status byte and Pair.second the TLV bundle.
        inland.handleDataResultInner(result.first, result.second, callback);
    }

    @Override
    public void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onErrorHandleInner(errorResult);
        }
        // Happens regardless of the callback, but only if the callback returns normally.
        inland.sendAlarmReachV2((byte) -1, (short) 33, (short) 3);
    }
}
