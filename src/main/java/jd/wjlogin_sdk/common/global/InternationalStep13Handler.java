/*
 * Hands one request's result to WJLoginInternational. On success handleStep13Response gets the
 * unboxed status byte, TlvBundle and OnCommonCallback. On error the callback, if present, receives
 * the ErrorResult before reportStep13Failure is called with -1 and fixed codes.
 */
package jd.wjlogin_sdk.common.global;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class InternationalStep13Handler implements ResultListener
{
    final OnCommonCallback callback;
    final WJLoginInternational owner;

    InternationalStep13Handler(WJLoginInternational wjlogininternational, OnCommonCallback oncommoncallback)
    {
        owner = wjlogininternational;
        callback = oncommoncallback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair)
    {
        WJLoginInternational.handleStep13Response(owner, pair.first.byteValue(), pair.second, callback);
    }

    @Override
    public final void onError(ErrorResult errorresult)
    {
        if(callback != null)
            callback.onErrorHandleInner(errorresult);
        // Runs after the callback, so a throw from onErrorHandleInner skips this report.
        WJLoginInternational.reportStep13Failure(owner, (byte) -1, (short) 18, (short) 4);
    }
}
