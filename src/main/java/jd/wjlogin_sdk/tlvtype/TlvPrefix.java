/*
 * Holds a prefix string that starts empty rather than null.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvPrefix {

	private String prefix = "";

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
}
