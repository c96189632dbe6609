/*
 * Delivers a request's outcome to WJLoginInland's general common-result processor. On success the
 * status byte and TLV bundle are handed over with the callback. On error the callback is told if
 * present, and an alarm with this path's fixed code pair is sent either way.
 */
package jd.wjlogin_sdk.common.inland;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * ResultListener that forwards the common-result TlvBundle to {@code handleCommonResultInner},
 * reporting errors as {@code (-1, 33, 2)}.
 */
final class InlandCommonResultHandler implements ResultListener {

    final WJLoginInland inland;
    /**
     * Optional. Only onError tests it for null before use.
     */
    final OnCommonCallback callback;

    InlandCommonResultHandler(WJLoginInland inland, OnCommonCallback callback) {
        this.inland = inland;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Pair<Byte, TlvBundle> result) {
        // Unpacks Pair.first (status byte) and Pair.second (TLV bundle) for the processor.
        inland.handleCommonResultInner(result.first, result.second, callback);
    }

    @Override
    public void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onErrorHandleInner(errorResult);
        }
        // Not conditional on the callback. Because it comes second, a throwing callback prevents
        // it.
        inland.sendAlarmReachV2((byte) -1, (short) 33, (short) 2);
    }
}
