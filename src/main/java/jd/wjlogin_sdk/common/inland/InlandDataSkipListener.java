/*
 * Passes a request's outcome to WJLoginInland with the caller's OnDataCallback. On success, the
 * type byte and TLV bundle go to onHandleTlvPacketDataSkip. On failure, control goes to
 * onLoginInnerError.
 */
package jd.wjlogin_sdk.common.inland;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * 请求结果回调，结果和错误都交给 WJLoginInland 处理
 */
final class InlandDataSkipListener implements ResultListener {

    final WJLoginInland iland;
    final OnDataCallback mCallback;

    InlandDataSkipListener(WJLoginInland interLand, OnDataCallback callback) {
        iland = interLand;
        mCallback = callback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair) {
        // pair and pair.first must be non-null for byteValue().
        iland.onHandleTlvPacketDataSkip(pair.first.byteValue(), pair.second, mCallback);
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        // The ErrorResult is dropped, and mCallback is passed without a null check here.
        iland.onLoginInnerError(mCallback);
    }
}
