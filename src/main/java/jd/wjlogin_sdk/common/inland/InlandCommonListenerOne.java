/*
 * Connects a request's outcome to WJLoginInland. On success, the type byte, TLV bundle and
 * OnCommonCallback go to the three-argument onHandleTlvPacket. On failure, the callback, if
 * present, receives the ErrorResult, and then wtlLogECommonOne records the fixed codes -1, 0x5,
 * 0x1.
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
final class InlandCommonListenerOne implements ResultListener {

    final WJLoginInland iland;
    final OnCommonCallback mCallback;

    InlandCommonListenerOne(WJLoginInland interLand, OnCommonCallback callback) {
        iland = interLand;
        mCallback = callback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair) {
        // pair.first is unboxed, so it must not be null.
        iland.onHandleTlvPacket(pair.first.byteValue(), pair.second, mCallback);
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (mCallback != null) {
            mCallback.onErrorHandleInner(errorResult);
        }
        iland.wtlLogECommonOne((byte) -1, (short) 0x5, (short) 0x1);
    }
}
