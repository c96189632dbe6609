/*
 * Builds a request from the TelecomRequest's url, params and timeout. It sends the request
 * unencrypted with fetch on RequestDispatcher's thread, then posts the outcome to the main looper.
 */
package jd.wjlogin_sdk.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.telecom.http.TelecomRequest;
import jd.wjlogin_sdk.util.ErrorMessages;

/** Posts a telecom request on the dispatcher's thread and hands the answer or the error to its listeners on the main thread. */
public final class HttpExecutor {
    private static final HttpExecutor INSTANCE = new HttpExecutor();

    public static HttpExecutor getInstance() {
        return INSTANCE;
    }

    public static void execute(TelecomRequest request) {
        Handler main = new Handler(Looper.getMainLooper());
        // init must come before submit, because the executor is null until then. Repeated calls do
        // nothing.
        RequestDispatcher.init();
        RequestDispatcher.submit(() -> {
            try {
                Pair<Integer, byte[]> answer = new DefaultRequestBuilder()
                        .setUrl(request.getUrl())
                        .setBody(request.getParams().getBytes())
                        .setTimeoutMs(request.getTimeout())
                        .build()
                        .fetch();
                // Only status 200 counts as success. Any other code, 204 included, reaches the
                // error listener with that code.
                if (answer.first == 200) {
                    // The listener is read on the main thread when this runs, so it must be set by
                    // then.
                    main.post(() -> request.getSuccessListener().onResponse(new String(answer.second)));
                } else {
                    main.post(() -> request.getErrorListener().onError(new ErrorResult(answer.first, ErrorMessages.ERR_RESPONSE_NOT_200)));
                }
            } catch (Throwable e) {
                // Any throwable is reported as -101.
                main.post(() -> request.getErrorListener().onError(new ErrorResult(-101, ErrorMessages.ERR_HTTP_RESPONSE_EXCEPTION)));
            }
        });
    }
}
