/*
 * Adapts a request result to an OnCommonCallback. On success it passes the status byte, TLV bundle
 * and callback to a static handler on WJLoginForThirdParty. On failure it only forwards the error
 * to the callback's onError.
 */
package jd.wjlogin_sdk.common;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class ThirdPartySimpleCommonCallbackAdapter implements ResultListener {

    final WJLoginForThirdParty party;
    final OnCommonCallback callback;

    ThirdPartySimpleCommonCallbackAdapter(WJLoginForThirdParty party,
            OnCommonCallback callback) {
        this.party = party;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> v) {
        WJLoginForThirdParty.access$6600(party, v.first.byteValue(), v.second, callback);
    }

    /**
     * Unlike the other adapters, this one makes no follow-up static call on error, so without a
     * callback the error goes nowhere.
     */
    @Override
    public final void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onError(errorResult);
        }
    }
}
