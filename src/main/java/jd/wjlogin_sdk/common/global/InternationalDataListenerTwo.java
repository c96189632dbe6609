/*
 * Hands a request's result to WJLoginInternational together with an OnDataCallback. On success,
 * the type byte and TLV bundle go to onHandleTlvPacketDataTwo. On failure, the callback, if any,
 * sees the ErrorResult before wtlLogEDataTwo logs fixed codes.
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
final class InternationalDataListenerTwo implements ResultListener {

    final WJLoginInternational inter;
    final OnDataCallback mCallback;

    InternationalDataListenerTwo(WJLoginInternational international, OnDataCallback callback) {
        inter = international;
        mCallback = callback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair) {
        // pair and pair.first must be non-null, since byteValue() unboxes the Byte.
        inter.onHandleTlvPacketDataTwo(pair.first.byteValue(), pair.second, mCallback);
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (mCallback != null) {
            mCallback.onErrorHandleInner(errorResult);
        }
        // Runs whether or not mCallback was set.
        inter.wtlLogEDataTwo((byte) -1, (short) 0x13, (short) 0x4);
    }
}
