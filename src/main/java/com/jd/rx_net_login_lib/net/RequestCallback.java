/*
 * Callback for a failed request, handing over its error code and message.
 */
package com.jd.rx_net_login_lib.net;

/** What a BaseRequestObserver tells its caller of a failed request: the code and the message. */
public interface RequestCallback {
    void onRequestError(int code, String msg);
}
