/*
 * Connects a request's outcome to WJLoginInland with an OnDataCallback. On success, the type byte
 * and TLV bundle go to onHandleTlvPacketDataThree. On failure, the callback, if present, gets the
 * ErrorResult, and then wtlLogEDataThree logs -1, 0x4, 0x7.
 */
package jd.wjlogin_sdk.common.inland;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * 请求结果回调，结果交给 WJLoginInland 处理
 */
final class InlandDataListenerThree implements ResultListener {

    final WJLoginInland iland;
    final OnDataCallback mCallback;

    InlandDataListenerThree(WJLoginInland interLand, OnDataCallback callback) {
        iland = interLand;
        mCallback = callback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair) {
        // Unboxing pair.first throws if it is null.
        iland.onHandleTlvPacketDataThree(pair.first.byteValue(), pair.second, mCallback);
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (mCallback != null) {
            mCallback.onErrorHandleInner(errorResult);
        }
        iland.wtlLogEDataThree((byte) -1, (short) 0x4, (short) 0x7);
    }
}
