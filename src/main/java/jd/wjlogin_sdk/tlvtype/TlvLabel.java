/*
 * Wraps one label string; both accessors are private, so only this class uses it.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvLabel {

	private String label;

    private String getLabel() {
		return label;
	}

	private void setLabel(String label) {
		this.label = label;
	}
}
