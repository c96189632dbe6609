/*
 * Passes a request's outcome to WJLoginInternational with the caller's OnDataCallback. On success,
 * the type byte and TLV bundle go to onHandleTlvPacket. On failure, control goes to
 * onLoginInnerError.
 */
package jd.wjlogin_sdk.common.global;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * 请求结果回调，结果和错误都交给 WJLoginInternational 处理
 */
final class InternationalDataListenerOne implements ResultListener {

    final WJLoginInternational inter;
    final OnDataCallback mCallback;

    InternationalDataListenerOne(WJLoginInternational international, OnDataCallback callback) {
        inter = international;
        mCallback = callback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair) {
        // pair.first is unboxed here, so it must not be null.
        inter.onHandleTlvPacket(pair.first.byteValue(), pair.second, mCallback);
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        // The ErrorResult is not passed on, and mCallback is handed over without a null check
        // here.
        inter.onLoginInnerError(mCallback);
    }
}
