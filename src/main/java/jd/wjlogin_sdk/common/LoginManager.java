/*
 * A single shared instance that holds the login URL and turns login results and short server
 * answers into debug log lines. It keeps no other state.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.util.Logger;

/** The SDK's login state shared by the executors: the login url the app set, and the log of login results. */
public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    /**
     * It is volatile so that executor threads see the latest value; it is null until assigned.
     */
    private volatile String loginURL;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public String getLoginURL() {
        return loginURL;
    }

    /** Notes the result of one login call (its reply or local code) with the call's command pair. */
    public void reportNewLoginResult(byte result, short cmd, short subCmd) {
        // This only writes a debug line and changes no state.
        Logger.debug("login result " + result + " cmd=" + cmd + " subCmd=" + subCmd);
    }

    /** A decrypted answer too short for a packet header is plain text from the server: log it. */
    public void handleHeaderByteBelow31(byte[] data) {
        // new String(data) decodes the bytes with the platform default charset.
        Logger.debug("short answer: " + new String(data));
    }
}
