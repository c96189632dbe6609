/*
 * Forwards one request's result to WJLoginInternational. handleStep6Response takes the unboxed
 * status byte, TlvBundle and callback on success. On error a non-null callback receives the
 * ErrorResult before reportStep6Failure is called with -1, 19 and 8.
 */
package jd.wjlogin_sdk.common.global;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class InternationalStep6Handler implements ResultListener
{
    final OnCommonCallback callback;
    final WJLoginInternational owner;

    InternationalStep6Handler(WJLoginInternational wjlogininternational, OnCommonCallback oncommoncallback)
    {
        owner = wjlogininternational;
        callback = oncommoncallback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair)
    {
        // Unboxing a null pair.first throws here; a null callback is forwarded without a check.
        WJLoginInternational.handleStep6Response(owner, pair.first.byteValue(), pair.second, callback);
    }

    @Override
    public final void onError(ErrorResult errorresult)
    {
        if(callback != null)
            callback.onErrorHandleInner(errorresult);
        WJLoginInternational.reportStep6Failure(owner, (byte) -1, (short) 19, (short) 8);
    }
}
