/*
 * Bridges an asynchronous request result to WJLoginForThirdParty. On success it passes the status
 * byte, TLV bundle and callback to a static handler on that class. On failure it calls the
 * callback's onErrorHandleInner if a callback exists, then calls another static method with -1, 39
 * and 8.
 */
package jd.wjlogin_sdk.common;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class ThirdPartyCommonCallbackAdapterA implements ResultListener {

    final WJLoginForThirdParty party;
    final OnCommonCallback callback;

    ThirdPartyCommonCallbackAdapterA(WJLoginForThirdParty party,
            OnCommonCallback callback) {
        this.party = party;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> v) {
        // Unboxes the status byte, so a null status in the pair would throw NullPointerException.
        WJLoginForThirdParty.access$6300(party, v.first.byteValue(), v.second, callback);
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onErrorHandleInner(errorResult);
        }
        // Runs even when no callback was supplied.
        WJLoginForThirdParty.access$7100(party, (byte) -1, (short) 39, (short) 8);
    }
}
