/*
 * Mutable holder of six parts, each set on its own with its own setter and read back unchanged.
 * The texts start null, and number and flag start at 0.
 */
package jd.wjlogin_sdk.tlvtype;

/** TLV 0x1d: four texts, a number and a flag. */
public final class TlvTag1D {
    private String first;
    private int number;
    private String second;
    private String third;
    private String fourth;
    /**
     * flag is a signed byte, so 0xFF reads back as -1; use flag & 0xff to get 0 to 255.
     */
    private byte flag;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public String getFourth() {
        return fourth;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    public byte getFlag() {
        return flag;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }
}
