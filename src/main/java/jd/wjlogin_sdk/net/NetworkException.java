/*
 * Checked wrapper whose only content is the given cause.
 */
package jd.wjlogin_sdk.net;

/** A request that did not get through; the cause tells why (an IOException for the network). */
public class NetworkException extends Exception {
    public NetworkException(Throwable cause) {
        super(cause);
    }
}
