/*
 * Immutable failure record that HttpGroup builds: a non-200 status with the server's reason
 * phrase, or status 0 with the text of the exception that was thrown.
 */
package com.weltetia.jdsdk.network.toolbox;

/**
 * Why a request failed: the HTTP status (0 when no answer came) and a message.
 */
public class HttpError {
    private final int responseCode;
    private final String message;

    public HttpError(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "HttpError " + responseCode + ": " + message;
    }
}
