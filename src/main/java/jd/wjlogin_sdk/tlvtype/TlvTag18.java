/*
 * Mutable holder: value starts null, and setValue stores any text, null included.
 */
package jd.wjlogin_sdk.tlvtype;

/** The text of TLV 0x18. */
public final class TlvTag18 {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
