/*
 * Adapts a request result to an OnDataCallback. On success it passes the status byte, TLV bundle
 * and callback to a static handler on WJLoginForThirdParty. On failure it calls the callback's
 * onErrorHandleInner if a callback exists, then calls another static method with -1, 7 and 1.
 */
package jd.wjlogin_sdk.common;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class ThirdPartyDataCallbackAdapter implements ResultListener {

    final WJLoginForThirdParty party;
    final OnDataCallback callback;

    ThirdPartyDataCallbackAdapter(WJLoginForThirdParty party,
            OnDataCallback callback) {
        this.party = party;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> v) {
        // ThirdPartyDataCallbackAdapterRetry forwards success to this same handler.
        WJLoginForThirdParty.access$4900(party, v.first.byteValue(), v.second, callback);
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onErrorHandleInner(errorResult);
        }
        WJLoginForThirdParty.access$5400(party, (byte) -1, (short) 7, (short) 1);
    }
}
