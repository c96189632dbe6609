/*
 * Wraps an int that outside code can read but only this class can set.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvIntField {

	private int value;

	public int getValue() {
		return value;
	}

	private void setValue(int value) {
		this.value = value;
	}
}
