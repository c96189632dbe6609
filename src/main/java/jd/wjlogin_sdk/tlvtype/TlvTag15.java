/*
 * Mutable int holder; value is 0 until setValue is called.
 */
package jd.wjlogin_sdk.tlvtype;

/** The number of TLV 0x15. */
public final class TlvTag15 {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
