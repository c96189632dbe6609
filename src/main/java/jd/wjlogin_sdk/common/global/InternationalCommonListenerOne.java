/*
 * Routes a request's outcome to a WJLoginInternational instance. On success, the response type
 * byte and TLV bundle go to onHandleTlvPacket along with the caller's OnCommonCallback. On
 * failure, the callback, if any, gets the ErrorResult first, and then the fixed codes -1, 0x12,
 * 0x6 are logged.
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
final class InternationalCommonListenerOne implements ResultListener {

    final WJLoginInternational inter;
    final OnCommonCallback mCallback;

    InternationalCommonListenerOne(WJLoginInternational international, OnCommonCallback callback) {
        inter = international;
        mCallback = callback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair) {
        // pair and pair.first must be non-null, since byteValue() unboxes the Byte.
        inter.onHandleTlvPacket(pair.first.byteValue(), pair.second, mCallback);
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (mCallback != null) {
            mCallback.onErrorHandleInner(errorResult);
        }
        inter.wtlLogE((byte) -1, (short) 0x12, (short) 0x6);
    }
}
