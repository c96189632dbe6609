/*
 * Connects a request's outcome to WJLoginInland. On success, the type byte, TLV bundle and
 * OnCommonCallback go to onHandleTlvPacketCommonEight. On failure, the callback, if present,
 * receives the ErrorResult, and then wtlLogECommonEight records the fixed codes -1, 0x3, 0x2.
 */
package jd.wjlogin_sdk.common.inland;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * 请求结果回调，结果交给 WJLoginInland 处理
 */
final class InlandCommonListenerEight implements ResultListener {

    final WJLoginInland iland;
    final OnCommonCallback mCallback;

    InlandCommonListenerEight(WJLoginInland interLand, OnCommonCallback callback) {
        iland = interLand;
        mCallback = callback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair) {
        // byteValue() unboxes pair.first, so it must not be null.
        iland.onHandleTlvPacketCommonEight(pair.first.byteValue(), pair.second, mCallback);
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (mCallback != null) {
            mCallback.onErrorHandleInner(errorResult);
        }
        iland.wtlLogECommonEight((byte) -1, (short) 0x3, (short) 0x2);
    }
}
