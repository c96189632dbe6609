/*
 * Holds two independent ints, x and y, each 0 until it is set.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvIntPair {

	private int x;

	private int y;

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

}
