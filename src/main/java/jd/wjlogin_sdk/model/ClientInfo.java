/*
 * A plain holder with no checks. dwAppID is a short, so an int above 32767 wraps when narrowed for
 * setDwAppID.
 */
package jd.wjlogin_sdk.model;

/** What the app tells the login SDK about itself: its login appId and name. */
public class ClientInfo {
    private short dwAppID;
    private String appName;

    public short getDwAppID() {
        return dwAppID;
    }

    public void setDwAppID(short dwAppID) {
        this.dwAppID = dwAppID;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
