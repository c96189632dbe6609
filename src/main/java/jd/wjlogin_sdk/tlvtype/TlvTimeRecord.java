/*
 * Mutable holder: value starts null, and setValue stores any text, null included.
 */
package jd.wjlogin_sdk.tlvtype;

/** The time text of TLV 0x77. */
public final class TlvTimeRecord {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
