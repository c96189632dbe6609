/*
 * Mutable token and url pair with the same shape as JumpResult. Both start null, and the setters
 * store values unchecked.
 */
package jd.wjlogin_sdk.model;

/** A jump token for web single sign-on and the url it opens. */
public final class ReqJumpTokenResp {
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
