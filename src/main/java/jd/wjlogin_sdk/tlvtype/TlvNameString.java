/*
 * Mutable holder: value starts null, and setValue stores any text, null included.
 */
package jd.wjlogin_sdk.tlvtype;

/** The text of TLV 0x56. */
public final class TlvNameString {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
