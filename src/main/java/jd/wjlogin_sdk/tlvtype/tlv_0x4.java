/*
 * Immutable: the constructor sets both texts once and stores them without checking their length or
 * hex digits.
 */
package jd.wjlogin_sdk.tlvtype;

/** The version tag of a request: the SDK version and the device guid, each as hex text (52 characters together). */
public final class tlv_0x4 {
    private final String strHexVer;
    private final String strHexGuid;

    public tlv_0x4(String strHexVer, String strHexGuid) {
        this.strHexVer = strHexVer;
        this.strHexGuid = strHexGuid;
    }

    public String getStrHexVer() {
        return strHexVer;
    }

    public String getstrHexGuid() {
        return strHexGuid;
    }
}
