/*
 * Describes one HTTP request for JDCNHttpClient. The Builder collects the url, method, body,
 * headers and timeouts, and build makes a NetworkRequest with final fields that the client reads
 * directly from the same package.
 */
package com.selroza.risk.jdcn.common.network.httpclient;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The request side of the SDK's HTTP client: one request's url, method, body, headers and timeouts.
 */
public class JDCNHttpCaller {

    public static class NetworkRequest {
        final String url;
        final boolean post;
        final String postContent;
        final Map<String, String> headers;
        final int connectionTimeout;
        final int readTimeout;
        final int writeTimeout;

        NetworkRequest(Builder builder) {
            url = builder.url;
            post = builder.post;
            postContent = builder.postContent;
            // The request holds the builder's own map rather than a copy, so headers added to the
            // builder after build also reach that request.
            headers = builder.headers;
            connectionTimeout = builder.connectionTimeout;
            readTimeout = builder.readTimeout;
            writeTimeout = builder.writeTimeout;
        }

        /**
         * Anything not set keeps its default: not a POST, a null body, no headers and timeouts of
         * 0.
         */
        public static class Builder {
            private String url;
            private boolean post;
            private String postContent;
            /**
             * Keeps headers in the order they were added; adding a name again replaces its earlier
             * value.
             */
            private final Map<String, String> headers = new LinkedHashMap<>();
            private int connectionTimeout;
            private int readTimeout;
            private int writeTimeout;

            public Builder setUrl(String url) {
                this.url = url;
                return this;
            }

            /**
             * Once set, a builder has no way back to a non-POST request.
             */
            public Builder setIsPost() {
                this.post = true;
                return this;
            }

            public Builder setPostContent(String postContent) {
                this.postContent = postContent;
                return this;
            }

            public Builder addHeader(String name, String value) {
                headers.put(name, value);
                return this;
            }

            /**
             * The value goes to HttpURLConnection in milliseconds, where 0 means no time limit.
             */
            public Builder setConnectionTimeout(int connectionTimeout) {
                this.connectionTimeout = connectionTimeout;
                return this;
            }

            public Builder setReadTimeout(int readTimeout) {
                this.readTimeout = readTimeout;
                return this;
            }

            public Builder setWriteTimeout(int writeTimeout) {
                this.writeTimeout = writeTimeout;
                return this;
            }

            public NetworkRequest build() {
                return new NetworkRequest(this);
            }
        }
    }
}
