/*
 * Holds one int count, 0 until it is set, with public accessors.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvIntValue {

	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
