/*
 * Adapts a request result to an OnDataCallback. Success goes to the same static handler that
 * ThirdPartyDataCallbackAdapter uses. On failure it calls onErrorHandleInner if a callback exists,
 * then calls access$5900 with -1, 7 and 1 instead of that class's access$5400.
 */
package jd.wjlogin_sdk.common;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class ThirdPartyDataCallbackAdapterRetry implements ResultListener {

    final WJLoginForThirdParty party;
    final OnDataCallback callback;

    ThirdPartyDataCallbackAdapterRetry(WJLoginForThirdParty party,
            OnDataCallback callback) {
        this.party = party;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> v) {
        WJLoginForThirdParty.access$4900(party, v.first.byteValue(), v.second, callback);
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onErrorHandleInner(errorResult);
        }
        // Runs whether or not a callback was supplied.
        WJLoginForThirdParty.access$5900(party, (byte) -1, (short) 7, (short) 1);
    }
}
