/*
 * Connects a ResultListener to WJLoginInternational. handleStep11Response receives the unboxed
 * status byte, TlvBundle and callback on success. On error a non-null callback is notified, and
 * reportStep11Failure is then called with -1, 21 and 24.
 */
package jd.wjlogin_sdk.common.global;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class InternationalStep11Handler implements ResultListener
{
    final OnDataCallback callback;
    final WJLoginInternational owner;

    InternationalStep11Handler(WJLoginInternational wjlogininternational, OnDataCallback ondatacallback)
    {
        owner = wjlogininternational;
        callback = ondatacallback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair)
    {
        WJLoginInternational.handleStep11Response(owner, pair.first.byteValue(), pair.second, callback);
    }

    @Override
    public final void onError(ErrorResult errorresult)
    {
        // The null check covers only this path; onSuccess passes a null callback straight through.
        if(callback != null)
            callback.onErrorHandleInner(errorresult);
        WJLoginInternational.reportStep11Failure(owner, (byte) -1, (short) 21, (short) 24);
    }
}
