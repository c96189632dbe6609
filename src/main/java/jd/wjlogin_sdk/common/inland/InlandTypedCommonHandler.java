/*
 * Gives a request's outcome to WJLoginInland's typed common-result processor. Success forwards the
 * status byte, TLV bundle and callback. Failure notifies the callback if it is set and then always
 * sends an alarm with a fixed code pair.
 */
package jd.wjlogin_sdk.common.inland;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * ResultListener that forwards to {@code handleTypedCommonResultInner}, reporting
 * errors as {@code (-1, 39, 2)}.
 */
final class InlandTypedCommonHandler implements ResultListener {

    final WJLoginInland inland;
    /**
     * Nullable. Only the error branch guards it.
     */
    final OnCommonCallback callback;

    InlandTypedCommonHandler(WJLoginInland inland, OnCommonCallback callback) {
        this.inland = inland;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Pair<Byte, TlvBundle> result) {
        // Unpacks Pair.first as the status byte and Pair.second as the TLV bundle.
        inland.handleTypedCommonResultInner(result.first, result.second, callback);
    }

    @Override
    public void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onErrorHandleInner(errorResult);
        }
        // Sent after the callback on each error, so a throwing callback skips it.
        inland.sendAlarmReachV2((byte) -1, (short) 39, (short) 2);
    }
}
