/*
 * Holds two independent short values, first and second, each 0 until set, with public accessors.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvShortPair {

	private short first;

	private short second;

	public short getFirst() {
		return first;
	}

	public void setFirst(short first) {
		this.first = first;
	}

	public short getSecond() {
		return second;
	}

	public void setSecond(short second) {
		this.second = second;
	}

}
