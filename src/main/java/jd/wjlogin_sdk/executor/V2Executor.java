/*
 * Runs a V2 request with a JniCommonKeyCipher. After a 299 response, status bytes -19, -18 and -17
 * trigger a single resend; the last two resend only after SessionKeyManager's key exchange
 * succeeds. If the resent reply again carries one of those three, -87 is reported and -102 is
 * returned. Exceptions report -1 for network failures and -88 otherwise.
 */
package jd.wjlogin_sdk.executor;

import jd.wjlogin_sdk.common.LoginManager;
import jd.wjlogin_sdk.common.SessionKeyManager;
import jd.wjlogin_sdk.net.HttpService;
import jd.wjlogin_sdk.net.NetworkException;

/**
 * V2协议请求实现
 */
public final class V2Executor extends BaseExecutor {
    public V2Executor(HttpService request, short scene, short subScene) {
        super(request, scene, subScene);
        this.cipher = new JniCommonKeyCipher();
    }

    @Override
    public final String getExecutorName() {
        return "V2Executor";
    }

    @Override
    public final int executeLogin() {
        int code;
        try {
            this.response = this.request.execute(this);
            this.result = parseResponse();
            // Only 299 replies that parsed are checked for these statuses; a 200 goes straight to
            // the returned code.
            if (this.response != null && this.response.first == 299 && this.result != null) {
                boolean needRetry;
                switch (this.result.first) {
                    // -19 resends with the current keys unchanged.
                    case (byte) -19:
                        this.response = this.request.execute(this);
                        this.result = parseResponse();
                        needRetry = true;
                        break;
                    case (byte) -18:
                        // When the exchange fails, no resend happens and the -18 result stays with
                        // code 299. LoginTask counts that as success and passes status -18 to the
                        // listener.
                        if (SessionKeyManager.firstKeyExchange()) {
                            this.response = this.request.execute(this);
                            this.result = parseResponse();
                            needRetry = true;
                        } else {
                            needRetry = false;
                        }
                        break;
                    case (byte) -17:
                        if (SessionKeyManager.followKeyExchange()) {
                            this.response = this.request.execute(this);
                            this.result = parseResponse();
                            needRetry = true;
                        } else {
                            needRetry = false;
                        }
                        break;
                    default:
                        needRetry = false;
                        break;
                }

                // the retried request still asks for a key exchange: give up
                if (needRetry && this.response != null && this.response.first == 299 && this.result != null
                        && (this.result.first == (byte) -19 || this.result.first == (byte) -18 || this.result.first == (byte) -17)) {
                    LoginManager.getInstance().reportNewLoginResult((byte) -87, this.reportScene, this.reportSubScene);
                    // -102 makes LoginTask move on to the V1 executor, if one follows, and sends
                    // the -88-free failure path through ERR_HTTP_RESULT_NULL.
                    return -102;
                }
            }
            // A null response that threw nothing fails here, is caught below, reports -88 and
            // returns -102.
            code = this.response.first;
        } catch (Throwable e) {
            e.printStackTrace();
            if (e instanceof NetworkException) {
                LoginManager.getInstance().reportNewLoginResult((byte) -1, this.reportScene, this.reportSubScene);
                code = errorCodeOf(e);
            } else {
                LoginManager.getInstance().reportNewLoginResult((byte) -88, this.reportScene, this.reportSubScene);
                code = -102;
            }
        }

        return code;
    }
}
