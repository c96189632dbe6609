/*
 * Used where a request's response needs no processing: a success is discarded, and only a failure
 * reaches the OnCommonCallback, with no logging call made.
 */
package jd.wjlogin_sdk.common.inland;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * 空回调，只把错误交给回调处理
 */
final class InlandEmptyListener implements ResultListener {

    final WJLoginInland iland;
    final OnCommonCallback mCallback;

    InlandEmptyListener(WJLoginInland interLand, OnCommonCallback callback) {
        iland = interLand;
        mCallback = callback;
    }

    /**
     * The pair is never read, so null elements raise nothing here.
     */
    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair) {
        //结果不处理
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        // With a null callback, onError does nothing at all.
        if (mCallback != null) {
            mCallback.onErrorHandleInner(errorResult);
        }
    }
}
