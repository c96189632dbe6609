/*
 * Holds a secret string that outside code can set but not read back.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvSecret {

	private String secret;

    private String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}
}
