/*
 * Carries three request strings from the call site through to the response. On success,
 * WJLoginInland receives the type byte, those strings, the TLV bundle and the callback through the
 * six-argument onHandleTlvPacket. On failure, the callback, if any, hears the error before fixed
 * codes are logged.
 */
package jd.wjlogin_sdk.common.inland;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * 带三个请求参数的结果回调，结果交给 WJLoginInland 处理
 */
final class InlandCommonParamsListener implements ResultListener {

    final WJLoginInland iland;
    /**
     * The three strings are stored unchanged and read only in onSuccess; onError ignores them.
     */
    final String startupInfo;
    final String mda;
    final String cpsid;
    final OnCommonCallback mCallback;

    InlandCommonParamsListener(WJLoginInland interLand, String startupInfo, String mda, String cpsid, OnCommonCallback callback) {
        iland = interLand;
        this.startupInfo = startupInfo;
        this.mda = mda;
        this.cpsid = cpsid;
        mCallback = callback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair) {
        // Argument order differs from the constructor: the strings come before the bundle, and the
        // callback comes last.
        iland.onHandleTlvPacket(pair.first.byteValue(), startupInfo, mda, cpsid, pair.second, mCallback);
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (mCallback != null) {
            mCallback.onErrorHandleInner(errorResult);
        }
        iland.wtlLogECommonParams((byte) -1, (short) 0x4, (short) 0x6);
    }
}
