/*
 * Runs a V1 request with a JniRandomKeyCipher: it sends once, parses, and returns the HTTP code,
 * with no retry based on the status byte. A NetworkException maps to -100 or -101 through
 * errorCodeOf, and any other throwable maps to -102.
 */
package jd.wjlogin_sdk.executor;

import jd.wjlogin_sdk.net.HttpService;
import jd.wjlogin_sdk.net.NetworkException;

/**
 * V1协议请求实现
 */
public final class V1Executor extends BaseExecutor {
    public V1Executor(HttpService request, short scene, short subScene) {
        super(request, scene, subScene);
        this.cipher = new JniRandomKeyCipher();
    }

    @Override
    public final String getExecutorName() {
        return "V1Executor";
    }

    @Override
    public final int executeLogin() {
        int code;
        try {
            this.response = this.request.execute(this);
            // A null response makes parseResponse return null, and the next line then throws; the
            // outer catch turns that into -102.
            this.result = parseResponse();
            // The HTTP code is returned even when the result is null, and LoginTask then treats
            // this executor as failed.
            code = this.response.first;
        } catch (Throwable e) {
            e.printStackTrace();
            if (e instanceof NetworkException) {
                code = errorCodeOf(e);
            } else {
                code = -102;
            }
        }

        return code;
    }
}
