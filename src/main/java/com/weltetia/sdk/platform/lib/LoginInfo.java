/*
 * Holds the signed-in user's pin, session key and soft fingerprint as plain get/set properties;
 * all start null, and nothing here checks them.
 */
package com.weltetia.sdk.platform.lib;

/**
 * The signed-in user as the platform libraries need it: pin, session key and the device's soft fingerprint.
 */
public class LoginInfo {
    private String userpin;
    private String wskey;
    private String softFingerprint;

    public String getUserpin() {
        return userpin;
    }

    public void setUserpin(String userpin) {
        this.userpin = userpin;
    }

    public String getWskey() {
        return wskey;
    }

    public void setWskey(String wskey) {
        this.wskey = wskey;
    }

    public String getSoftFingerprint() {
        return softFingerprint;
    }

    public void setSoftFingerprint(String softFingerprint) {
        this.softFingerprint = softFingerprint;
    }
}
