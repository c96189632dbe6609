/*
 * Adapts a request result to an OnDataCallback. On success it passes the status byte, TLV bundle
 * and callback to a static handler on WJLoginForThirdParty. On failure it calls the callback's
 * plain onError if a callback exists, then calls another static method with -1, 29 and 1.
 */
package jd.wjlogin_sdk.common;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class ThirdPartyDataCallbackAdapterC implements ResultListener {

    final WJLoginForThirdParty party;
    final OnDataCallback callback;

    ThirdPartyDataCallbackAdapterC(WJLoginForThirdParty party,
            OnDataCallback callback) {
        this.party = party;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> v) {
        WJLoginForThirdParty.access$5800(party, v.first.byteValue(), v.second, callback);
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onError(errorResult);
        }
        // Runs whether or not a callback was supplied.
        WJLoginForThirdParty.access$6500(party, (byte) -1, (short) 29, (short) 1);
    }
}
