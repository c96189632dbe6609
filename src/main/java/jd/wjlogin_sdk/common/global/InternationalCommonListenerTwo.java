/*
 * Hands a request's result to WJLoginInternational. On success, the type byte, TLV bundle and
 * stored OnCommonCallback go to onHandleTlvPacketCommonTwo. On failure, the callback, when
 * present, receives the ErrorResult before wtlLogECommonTwo records the fixed codes.
 */
package jd.wjlogin_sdk.common.global;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * 请求结果回调，结果交给 WJLoginInternational 处理
 */
final class InternationalCommonListenerTwo implements ResultListener {

    final WJLoginInternational inter;
    final OnCommonCallback mCallback;

    InternationalCommonListenerTwo(WJLoginInternational international, OnCommonCallback callback) {
        inter = international;
        mCallback = callback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair) {
        // pair and pair.first must be non-null, because byteValue() unboxes the Byte.
        inter.onHandleTlvPacketCommonTwo(pair.first.byteValue(), pair.second, mCallback);
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (mCallback != null) {
            mCallback.onErrorHandleInner(errorResult);
        }
        // Runs after the callback step, even when mCallback is null.
        inter.wtlLogECommonTwo((byte) -1, (short) 0x13, (short) 0x3);
    }
}
