/*
 * Static flag set by the app; volatile, so a write on one thread is seen by all threads.
 */
package com.jd.rx_net_login_lib.utils;

/** Whether the user has agreed to the login agreement, as the app last stored it. */
public class LoginAgreementHolder {
    private static volatile boolean agreed;

    public static void setAgreed(boolean agree) {
        agreed = agree;
    }
}
