/*
 * Connects a request's outcome to WJLoginInland with an OnDataCallback. On success, the type byte
 * and TLV bundle go to onHandleTlvPacketDataTwo. On failure, the callback, if present, gets the
 * ErrorResult, and then logging goes through the unsuffixed wtlLogE.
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
final class InlandDataListenerTwo implements ResultListener {

    final WJLoginInland iland;
    final OnDataCallback mCallback;

    InlandDataListenerTwo(WJLoginInland interLand, OnDataCallback callback) {
        iland = interLand;
        mCallback = callback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair) {
        iland.onHandleTlvPacketDataTwo(pair.first.byteValue(), pair.second, mCallback);
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (mCallback != null) {
            mCallback.onErrorHandleInner(errorResult);
        }
        // The codes -1, 0x2, 0x9 are passed as literals, and the call runs even without a
        // callback.
        iland.wtlLogE((byte) -1, (short) 0x2, (short) 0x9);
    }
}
