package jd.wjlogin_sdk.net;

import android.os.Build;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jd.wjlogin_sdk.util.ErrorReporter;

public abstract class AbsHttpService implements HttpService {
    String url;

    int requestType;
    Map<String,String> headers;
    byte[] body;

    boolean allowHttpFallback;

    Map<String, List<String>> responseHeaders;

    String fallbackUrl;
    int retryCount = 1; //设置大于1时，重试
    int timeoutMs = 1000*15; // 本次连接超时时间
    int mode = 1;

    static final Map<String,String> DEFAULT_HEADERS = new HashMap<String, String>() {
        {
            put("User-Agent", "Android WJLoginSDK 5.4.2");
            put("Content-Type", "application/x-www-form-urlencoded");
        }
    };

    AbsHttpService(String url, int requestType, Map<String, String> headers,
                   byte[] body, boolean allowHttpFallback, int retryCount, int timeoutMs, int mode) {
        this.url = url;
        this.requestType = requestType;
        this.headers = headers;
        this.body = body;
        this.allowHttpFallback = allowHttpFallback;
        this.retryCount = retryCount;
        this.timeoutMs = timeoutMs;
        this.mode = mode;
    }

    @Override
    public final Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    /**
     * 将https切换成Http,并重试
     */
    final void retryWithHttp() {
        // All four conditions must hold; for example, retryCount 1, or running on Android P or
        // later, leaves fallbackUrl unchanged.
        if (!(allowHttpFallback && url.startsWith("https://") && retryCount >= 2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)) {
            return;
        }


        fallbackUrl = url.replaceFirst("https://", "http://");
        ErrorReporter.report((short) 257,"Execut_retryWithHttp");
    }

    /**
     * 返回请求是否成功，模式2下200与299均视为成功
     */
    final boolean isSuccessCode(int httpStatusCode) {
        if (mode == 2) {
            return httpStatusCode == 200 || httpStatusCode == 299;
        } else {
            return httpStatusCode == 200;
        }
    }
}
