/*
 * Holds two strings captured at construction and passes them, ahead of the status byte and TLV
 * bundle, to a static success handler on WJLoginForThirdParty. On failure it calls the callback's
 * plain onError rather than onErrorHandleInner, if a callback exists, then calls another static
 * method with -1, 44 and 2.
 */
package jd.wjlogin_sdk.common;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class ThirdPartyCommonCallbackAdapterWithIds implements ResultListener {

    final WJLoginForThirdParty party;
    final OnCommonCallback callback;
    /**
     * Both strings are forwarded unchanged to the success handler and are not used on error.
     */
    final String value1;
    final String value2;

    ThirdPartyCommonCallbackAdapterWithIds(WJLoginForThirdParty party,
            String value1,
            String value2,
            OnCommonCallback callback) {
        this.party = party;
        this.value1 = value1;
        this.value2 = value2;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> v) {
        WJLoginForThirdParty.access$5600(party, value1, value2, v.first.byteValue(), v.second, callback);
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onError(errorResult);
        }
        WJLoginForThirdParty.access$7000(party, (byte) -1, (short) 44, (short) 2);
    }
}
