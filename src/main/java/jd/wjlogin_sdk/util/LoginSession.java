/*
 * Static volatile fields are set by init and read by the getters; both getters return null before
 * init runs.
 */
package jd.wjlogin_sdk.util;

import jd.wjlogin_sdk.common.AccountInfo;
import jd.wjlogin_sdk.tlvtype.tlv_0x4;

/** What every login packet carries about this client: the version tag and the account (client) info. */
public final class LoginSession {
    private static volatile tlv_0x4 tlv0x4;
    private static volatile AccountInfo accountInfo;

    private LoginSession() {
    }

    public static void init(tlv_0x4 versionTlv, AccountInfo info) {
        // The fields are written one after the other, so another thread may briefly see the new
        // tag with the old info.
        tlv0x4 = versionTlv;
        accountInfo = info;
    }

    public static tlv_0x4 getTlv0x4() {
        return tlv0x4;
    }

    public static AccountInfo getAccountInfo() {
        return accountInfo;
    }
}
