/*
 * Mutable int holder; value is 0 until setValue is called.
 */
package jd.wjlogin_sdk.tlvtype;

/** The number of TLV 0x1B. */
public final class TlvTag1B {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
