/*
 * Concrete builder whose build passes every collected setting to a new DefaultHttpService, one per
 * call.
 */
package jd.wjlogin_sdk.net;

public final class DefaultRequestBuilder extends RequestBuilder {
    @Override
    public final AbsHttpService build() {
        return createRequest();
    }

    private DefaultHttpService createRequest() {
        return new DefaultHttpService(url, requestType, headers, body, allowHttpFallback, retryCount, timeoutMs, mode);
    }
}
