/*
 * Mutable holder: value starts null, and setValue stores any text, null included.
 */
package jd.wjlogin_sdk.tlvtype;

/** The text of TLV 0x35. */
public final class TlvTag35 {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
