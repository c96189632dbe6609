/*
 * Sends a request's outcome to WJLoginInland's simple common-result processor. Success passes
 * status, payload and callback. Failure informs the callback when present and always raises an
 * alarm. Its code pair starts at 3, unlike the 33 and 39 used by the neighbouring handlers.
 */
package jd.wjlogin_sdk.common.inland;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * ResultListener that forwards to {@code handleSimpleCommonResultInner}, reporting
 * errors as {@code (-1, 3, 1)}.
 */
final class InlandSimpleCommonHandler implements ResultListener {

    final WJLoginInland inland;
    /**
     * Optional. A null value only skips the error notification.
     */
    final OnCommonCallback callback;

    InlandSimpleCommonHandler(WJLoginInland inland, OnCommonCallback callback) {
        this.inland = inland;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Pair<Byte, TlvBundle> result) {
        // Pair.first gives the status byte and Pair.second the TLV bundle.
        inland.handleSimpleCommonResultInner(result.first, result.second, callback);
    }

    @Override
    public void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onErrorHandleInner(errorResult);
        }
        // Sent after the callback on every error, so a throwing callback prevents it.
        inland.sendAlarmReachV2((byte) -1, (short) 3, (short) 1);
    }
}
