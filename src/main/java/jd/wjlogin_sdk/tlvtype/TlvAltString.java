/*
 * Mutable holder for one alternate string, null until it is set.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvAltString {

	private String alt;

	public String getAlt() {
		return alt;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}
}
