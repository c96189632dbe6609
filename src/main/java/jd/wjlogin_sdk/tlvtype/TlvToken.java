/*
 * Holds a token string that outside code can set but not read back.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvToken {

	private String token;

    private String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
