/*
 * Immutable outcome of one HTTP send: whether it succeeded, the status code and the response body.
 */
package com.weltetia.jdma.collector.response;

/**
 * The report server's answer to one send.
 */
public class SendResult {
    public final boolean success;
    /**
     * -1 when the send threw an exception.
     */
    public final int httpCode;
    public final String body;

    public SendResult(boolean success, int httpCode, String body) {
        this.success = success;
        this.httpCode = httpCode;
        this.body = body;
    }
}
