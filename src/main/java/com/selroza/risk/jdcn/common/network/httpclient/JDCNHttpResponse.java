/*
 * Holds a finished request's status and body text; the body is null when an error status came
 * without an error stream.
 */
package com.selroza.risk.jdcn.common.network.httpclient;

/**
 * A finished request: the HTTP status and the body text.
 */
public class JDCNHttpResponse {
    private final int code;
    private final String body;

    public JDCNHttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public String body() {
        return body;
    }
}
