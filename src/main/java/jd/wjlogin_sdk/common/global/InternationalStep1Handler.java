/*
 * Ties a login request's ResultListener outcome to WJLoginInternational, keeping the account
 * string with an OnLoginCallback. Success forwards the unboxed status byte, TlvBundle, account and
 * callback to handleStep1Response. Failure notifies the callback, if set, then calls
 * reportStep1Failure, which also receives the account.
 */
package jd.wjlogin_sdk.common.global;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class InternationalStep1Handler implements ResultListener
{
    final WJLoginInternational owner;
    final OnLoginCallback callback;
    final String account;

    InternationalStep1Handler(WJLoginInternational wjlogininternational, String s, OnLoginCallback onlogincallback)
    {
        owner = wjlogininternational;
        account = s;
        callback = onlogincallback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair)
    {
        WJLoginInternational.handleStep1Response(owner, pair.first.byteValue(), pair.second, account, callback);
    }

    @Override
    public final void onError(ErrorResult errorresult)
    {
        if(callback != null)
            callback.onErrorHandleInner(errorresult);
        // Unlike the other handlers here, the failure report carries the account ahead of the -1
        // and fixed codes.
        WJLoginInternational.reportStep1Failure(owner, account, (byte) -1, (short) 18, (short) 1);
    }
}
