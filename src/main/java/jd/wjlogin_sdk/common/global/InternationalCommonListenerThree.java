/*
 * Hands a request's result to WJLoginInternational. On success, the type byte, TLV bundle and
 * stored OnCommonCallback go to onHandleTlvPacketCommonThree. On failure, the callback, when
 * present, receives the ErrorResult before wtlLogECommonThree records the fixed codes.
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
final class InternationalCommonListenerThree implements ResultListener {

    final WJLoginInternational inter;
    final OnCommonCallback mCallback;

    InternationalCommonListenerThree(WJLoginInternational international, OnCommonCallback callback) {
        inter = international;
        mCallback = callback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair) {
        // byteValue() unboxes pair.first, so neither pair nor its first element may be null.
        inter.onHandleTlvPacketCommonThree(pair.first.byteValue(), pair.second, mCallback);
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (mCallback != null) {
            mCallback.onErrorHandleInner(errorResult);
        }
        // Called on every error, whether or not a callback was supplied.
        inter.wtlLogECommonThree((byte) -1, (short) 0x13, (short) 0x6);
    }
}
