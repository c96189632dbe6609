/*
 * Connects a login request to WJLoginInland while keeping the account and LoginInfo2 that made it.
 * On success, these go with the type byte, TLV bundle and OnLoginCallback. On failure, the
 * callback, if present, is notified, and then the error is logged with the account and params
 * instead of numeric codes.
 */
package jd.wjlogin_sdk.common.inland;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.packet.LoginInfo2;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * 登录请求结果回调，结果交给 WJLoginInland 处理
 */
final class InlandLoginListener implements ResultListener {

    final WJLoginInland iland;
    final OnLoginCallback loginCb;
    final String account;
    final LoginInfo2 params;

    InlandLoginListener(WJLoginInland interLand, String account, OnLoginCallback loginCallback, LoginInfo2 params) {
        iland = interLand;
        this.account = account;
        loginCb = loginCallback;
        this.params = params;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair) {
        // Argument order differs from the constructor: the bundle precedes the account, and the
        // callback precedes params.
        iland.onHandleTlvPacket(pair.first.byteValue(), pair.second, account, loginCb, params);
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (loginCb != null) {
            loginCb.onErrorHandleInner(errorResult);
        }
        // Runs whether or not loginCb is null.
        iland.wtlLogE(account, (byte) -1, params);
    }
}
