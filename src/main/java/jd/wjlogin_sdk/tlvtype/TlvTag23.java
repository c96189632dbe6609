/*
 * Keeps the array by reference: neither setValue nor getValue makes a copy, so changes show
 * through.
 */
package jd.wjlogin_sdk.tlvtype;

/** The bytes of TLV 0x23. */
public final class TlvTag23 {
    private byte[] value;

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }
}
