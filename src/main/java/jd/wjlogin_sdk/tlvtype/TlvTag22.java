/*
 * Mutable pair; both flag and value start at 0.
 */
package jd.wjlogin_sdk.tlvtype;

/** TLV 0x22: a flag and a number. */
public final class TlvTag22 {
    /**
     * A signed byte: 0xFF reads back as -1.
     */
    private byte flag;
    private int value;

    public byte getFlag() {
        return flag;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
