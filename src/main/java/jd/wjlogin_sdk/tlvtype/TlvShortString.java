/*
 * Pairs a short code with a string value; only the value can be reached from outside.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvShortString {

	private short code;

	private String value;

	/**
	 * Widens the stored short to int; it is private, as is setCode.
	 */
	private int getCode() {
		return code;
	}

	private void setCode(short code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
