/*
 * Checked wrapper that keeps the original failure as its cause.
 */
package com.weltetia.jdpush_new.ssl;

/**
 * 创建SSL长连接失败
 */
public class SSLSocketException extends Exception {

    public SSLSocketException(Throwable cause) {
        super(cause);
    }
}
