/*
 * Mutable holder for one boxed string, null until it is set.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvStringBox {

	private String box;

	public String getBox() {
		return box;
	}

	public void setBox(String box) {
		this.box = box;
	}
}
