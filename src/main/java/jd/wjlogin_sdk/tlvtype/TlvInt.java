/*
 * Wraps one int; both accessors are private, so only this class uses it.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvInt {

	private int number;

    private int getNumber() {
		return number;
	}

	private void setNumber(int number) {
		this.number = number;
	}
}
