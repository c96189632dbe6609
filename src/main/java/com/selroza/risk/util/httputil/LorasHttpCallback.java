/*
 * Receives one request's result: onSuccess with the reply text, or an error code and message.
 */
package com.selroza.risk.util.httputil;

/**
 * The result of a risk SDK request: the reply text, or an error code and message given on the
 * calling thread.
 */
public interface LorasHttpCallback {
    void onSuccess(String result);

    void onFailInCurentThread(int errorCode, String errorMsg);
}
