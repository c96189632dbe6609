/*
 * Stores an account string with an OnDataCallback, so a successful reply reaches
 * handleStep8Response in WJLoginInternational with the account placed before the unboxed status
 * byte and TlvBundle. An error notifies the callback, if set, and calls reportStep8Failure, which
 * is not given the account.
 */
package jd.wjlogin_sdk.common.global;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class InternationalStep8Handler implements ResultListener
{
    final String account;
    final OnDataCallback callback;
    final WJLoginInternational owner;

    InternationalStep8Handler(WJLoginInternational wjlogininternational, String s, OnDataCallback ondatacallback)
    {
        owner = wjlogininternational;
        account = s;
        callback = ondatacallback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair)
    {
        WJLoginInternational.handleStep8Response(owner, account, pair.first.byteValue(), pair.second, callback);
    }

    @Override
    public final void onError(ErrorResult errorresult)
    {
        if(callback != null)
            callback.onErrorHandleInner(errorresult);
        // Runs even without a callback, so the failure is reported whether or not one is set.
        WJLoginInternational.reportStep8Failure(owner, (byte) -1, (short) 18, (short) 9);
    }
}
