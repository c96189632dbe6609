/*
 * An unchecked exception carrying the gateway's numeric code alongside its message.
 */
package com.jd.rx_net_login_lib.net;

/** A gateway's answer with a failed code; the message is the one the gateway sent. */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
