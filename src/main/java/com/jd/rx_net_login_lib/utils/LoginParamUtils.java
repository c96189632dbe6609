/*
 * Static flag set by the app; volatile, so a write on one thread is seen by all threads.
 */
package com.jd.rx_net_login_lib.utils;

/** Login state the app hands the login layer: whether a user was logged in at start. */
public class LoginParamUtils {
    private static volatile boolean loginFlag;

    public static void setLoginFlag(boolean flag) {
        loginFlag = flag;
    }
}
