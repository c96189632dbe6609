/*
 * Mutable holder for one host string, null until it is set.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvHost {

	private String host;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}
}
