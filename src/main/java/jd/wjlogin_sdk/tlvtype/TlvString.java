/*
 * Mutable holder for a single text string, null until it is set.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvString {

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
