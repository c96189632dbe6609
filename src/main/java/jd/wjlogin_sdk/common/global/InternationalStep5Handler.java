/*
 * Captures three strings and a boolean at construction, so a successful reply can be handed to
 * handleStep5Response with all of them, the callback, its unboxed status byte and TlvBundle. An
 * error notifies the callback, if set, and calls reportStep5Failure, which receives none of the
 * captured values.
 */
package jd.wjlogin_sdk.common.global;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class InternationalStep5Handler implements ResultListener
{
    final String account;
    final OnCommonCallback callback;
    final boolean enabled;
    final String extra;
    final WJLoginInternational owner;
    final String secret;

    InternationalStep5Handler(WJLoginInternational wjlogininternational, String s, String s1, boolean flag, String s2, OnCommonCallback oncommoncallback)
    {
        owner = wjlogininternational;
        account = s;
        secret = s1;
        enabled = flag;
        extra = s2;
        callback = oncommoncallback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair)
    {
        // Argument order is account, secret, enabled, extra, matching the constructor's s, s1,
        // flag, s2.
        WJLoginInternational.handleStep5Response(owner, pair.first.byteValue(), pair.second, account, secret, enabled, extra, callback);
    }

    @Override
    public final void onError(ErrorResult errorresult)
    {
        if(callback != null)
            callback.onErrorHandleInner(errorresult);
        WJLoginInternational.reportStep5Failure(owner, (byte) -1, (short) 19, (short) 7);
    }
}
