/*
 * Fluent builder that collects request settings; each setter returns this so calls can chain, and
 * a subclass's build copies the fields into an AbsHttpService. The defaults are GET (0), an empty
 * header map, no body, no http fallback, one attempt, a 15000 ms timeout, and mode 1, where only
 * status 200 counts as success. setRequestType and setHeaders are private, so in the code shown
 * the type stays 0 and the headers stay as the fresh map.
 */
package jd.wjlogin_sdk.net;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link HttpService}的构造器
 */
public abstract class RequestBuilder {
    String url;

    int requestType = 0;
    Map<String,String> headers = new HashMap<>();
    byte[] body;

    boolean allowHttpFallback;

    int retryCount = 1; //设置大于1时，重试
    int timeoutMs = 15000; // 本次连接超时时间 ms
    int mode = 1;

    /**
     * 使用非200的其他返回值表示请求成功
     * @param otherSuccessCode 未使用，切换到模式2后200与299均视为成功
     * @return RequestBuilder
     */
    public final RequestBuilder useAltSuccessCodes(int otherSuccessCode) {
        this.mode = 2; // 标记，规则由mode决定
        return this;
    }

    public final RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    private RequestBuilder setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    private RequestBuilder setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public final RequestBuilder setBody(byte[] body) {
        this.body = body;
        return this;
    }

    /**
     * 设置请求超时时间
     * @param timeoutMs 超时时间
     * @return RequestBuilder
     */
    public final RequestBuilder setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    /**
     * 设置重试的次数
     * @param retryCount 重试的次数， <=1 表示不重试
     * @return RequestBuilder
     */
    public final RequestBuilder setRetryCount(int retryCount) {
        // Only a value of at least 2 lets retryWithHttp set a fallback URL.
        this.retryCount = retryCount;
        return this;
    }

    /**
     * 设置是否允许发起HTTP请求
     * @param allowHttpFallback 是否允许,注意当为true的时候才会切换为http并重试
     * @return RequestBuilder
     */
    public final RequestBuilder setAllowHttpFallback(boolean allowHttpFallback) {
        this.allowHttpFallback = allowHttpFallback;
        return this;
    }

    public abstract AbsHttpService build();
}
