/*
 * Holds one string captured at construction and passes it, with the status byte and TLV bundle, to
 * a static success handler on WJLoginForThirdParty. On failure it calls the callback's plain
 * onError if a callback exists, then calls another static method with -1, 29 and 2.
 */
package jd.wjlogin_sdk.common;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class ThirdPartyCommonCallbackAdapterWithString implements ResultListener {

    final WJLoginForThirdParty party;
    final OnCommonCallback callback;
    final String value;

    ThirdPartyCommonCallbackAdapterWithString(WJLoginForThirdParty party,
            String value,
            OnCommonCallback callback) {
        this.party = party;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> v) {
        WJLoginForThirdParty.access$5500(party, value, v.first.byteValue(), v.second, callback);
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onError(errorResult);
        }
        // Runs whether or not a callback was supplied.
        WJLoginForThirdParty.access$6700(party, (byte) -1, (short) 29, (short) 2);
    }
}
