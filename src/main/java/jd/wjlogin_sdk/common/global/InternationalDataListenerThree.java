/*
 * Hands a request's result to WJLoginInternational together with an OnDataCallback. On success,
 * the type byte and TLV bundle go to onHandleTlvPacketDataThree. On failure, the callback, if any,
 * sees the ErrorResult before wtlLogEDataThree logs fixed codes.
 */
package jd.wjlogin_sdk.common.global;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * 请求结果回调，结果交给 WJLoginInternational 处理
 */
final class InternationalDataListenerThree implements ResultListener {

    final WJLoginInternational inter;
    final OnDataCallback mCallback;

    InternationalDataListenerThree(WJLoginInternational international, OnDataCallback callback) {
        inter = international;
        mCallback = callback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair) {
        // Unboxing pair.first requires both the pair and its first element to be non-null.
        inter.onHandleTlvPacketDataThree(pair.first.byteValue(), pair.second, mCallback);
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (mCallback != null) {
            mCallback.onErrorHandleInner(errorResult);
        }
        // Logged on every error, regardless of whether a callback exists.
        inter.wtlLogEDataThree((byte) -1, (short) 0x15, (short) 0x1);
    }
}
