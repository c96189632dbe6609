/*
 * Mutable pair filled through its setters. Both fields start null, and the setters store any
 * value, null included, without checks.
 */
package jd.wjlogin_sdk.model;

/** Where a failed login sends the user to verify: a token and the page's url. */
public final class JumpResult {
    private String token;
    private String url;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
