/*
 * Builds the request side of the login protocol. buildRequestPacket fills a LoginInfo2 header, and
 * the static write methods append TLV sections through a PacketWriter. Each TLV starts with a
 * 2-byte type and a 4-byte body length. Because the length comes before the body, multi-field TLVs
 * first add up the byte counts of their strings plus a constant for fixed fields and 2-byte
 * prefixes, and only then write. writeCommonTlvs gets its inputs from LoginSession, AppConfig and
 * DeviceIdProvider, while the other methods take theirs as arguments.
 */
package jd.wjlogin_sdk.packet2;

import android.text.TextUtils;

import jd.wjlogin_sdk.common.AccountInfo;
import jd.wjlogin_sdk.common.AppContext;
import jd.wjlogin_sdk.common.config.AppConfig;
import jd.wjlogin_sdk.model.FLDeviceInfo;
import jd.wjlogin_sdk.packet.LoginInfo2;
import jd.wjlogin_sdk.tlvtype.tlv_0x4;
import jd.wjlogin_sdk.util.ByteCodec;
import jd.wjlogin_sdk.util.DeviceIdProvider;
import jd.wjlogin_sdk.util.LoginSession;
import jd.wjlogin_sdk.util.Logger;

import org.json.JSONObject;

public final class PacketBuilder {
    /**
     * Fills a new LoginInfo2 with fixed values except for minor, size (taken from bodyLength) and,
     * when accountInfo is non-null, flag (the app id). PacketWriter.writePacket emits these fields
     * in this same order.
     */
    public static LoginInfo2 buildRequestPacket(short major, short minor, AccountInfo accountInfo, int bodyLength) {
        LoginInfo2 loginInfo = new LoginInfo2();
        loginInfo.setLevel((short) 0x01);
        loginInfo.setUin(0L);
        loginInfo.setCode(0x01);
        loginInfo.setSize(bodyLength);
        loginInfo.setOffset(0);
        // Fixed at 0x0F, which is the cmd=15 in the log line below.
        loginInfo.setMajor((short) 0x0F);
        loginInfo.setMinor(minor);

        if (accountInfo != null) {
            loginInfo.setFlag(accountInfo.getAppId());
        }

        // 0x0112 is 274, the version that TlvDecoder reads with 4-byte TLV lengths.
        loginInfo.setVersion((short) 0x0112);
        loginInfo.setStatus((byte) 0x00);

        Logger.debug("cmd=15  subCmd=" + (int) minor);
        return loginInfo;
    }

    /**
     * The declared 52 covers both raw strings together, since writeRawString adds no prefix. Their
     * combined byte count has to be 52 for the next TLV to start where the reader expects it.
     */
    private static void writeVersionTlv(PacketWriter writer, tlv_0x4 verInfo) {
        if (verInfo == null) {
            // A null version info still emits type 0x04 with length 0, so the section is present
            // but empty.
            writer.writeShortAndInt((short) 0x04, 0);
        } else {
            writer.writeShortAndInt((short) 0x04, 52);
            writer.writeRawString(verInfo.getStrHexVer());
            writer.writeRawString(verInfo.getstrHexGuid());
        }
    }

    private static void writeDeviceInfoTlv(PacketWriter writer, AccountInfo accountInfo, String deviceID) {
        if (accountInfo == null) {
            writer.writeShortAndInt((short) 0x08, 0);
        } else {
            // 30 is the fixed part of the body: 2 bytes for 0x03, 2 for the app id, 4 for
            // clientFlag, and 22 for the 2-byte prefixes of the 11 strings. The byte counts of
            // those same 11 strings are then added. The total is right only while every one of
            // them is non-null, because a null string writes no prefix.
            int totalLen = 30 + writer.getUtf8ShortLength(accountInfo.getClientType()) +
                    writer.getUtf8ShortLength(accountInfo.getPartner());

            String androidID = AppConfig.getAndroidId();
            String imei = AppConfig.getImei();
            // Null or empty ids become "" so that each still writes the 2-byte prefix counted in
            // the 30.
            if (TextUtils.isEmpty(androidID)) androidID = "";
            if (TextUtils.isEmpty(imei)) imei = "";
            totalLen += writer.getUtf8ShortLength(imei);

            String deviceModel = accountInfo.getDeviceModel();
            // The literal "5.4.2" is counted here and written further down, so the two occurrences
            // must change together.
            totalLen += writer.getUtf8ShortLength(deviceModel) +
                    writer.getUtf8ShortLength(deviceID) +
                    writer.getUtf8ShortLength(accountInfo.getDeviceBrand()) +
                    writer.getUtf8ShortLength(accountInfo.getScreen()) +
                    writer.getUtf8ShortLength(androidID) +
                    writer.getUtf8ShortLength("5.4.2");

            String osVersion = accountInfo.getOsVersion();
            totalLen += writer.getUtf8ShortLength(osVersion) +
                    writer.getUtf8ShortLength(accountInfo.getDeviceName());

            // The body is written in a different order from the length sum. Only the total has to
            // agree.
            writer.writeShortAndInt((short) 0x08, totalLen);
            writer.writeShortField((short) 0x03);
            writer.writeShortField(accountInfo.getAppId());
            writer.writeShortPrefixedString(accountInfo.getClientType());
            writer.writeShortPrefixedString(accountInfo.getDeviceBrand());
            writer.writeShortPrefixedString(deviceModel);
            writer.writeShortPrefixedString(accountInfo.getScreen());
            writer.writeShortPrefixedString(accountInfo.getPartner());
            writer.writeShortPrefixedString(deviceID);
            writer.writeShortPrefixedString(imei);
            writer.writeShortPrefixedString(androidID);
            // clientFlag is the 4-byte int that is part of the fixed 30.
            writer.writeInt(accountInfo.getClientFlag());
            writer.writeShortPrefixedString("5.4.2");
            writer.writeShortPrefixedString(osVersion);
            writer.writeShortPrefixedString(accountInfo.getDeviceName());
        }
    }

    /**
     * A non-empty value is written as type, then a 4-byte byte count, then the bytes, which is the
     * layout writeShortAndInt plus the bytes would give. A null or empty value gives type 0x10
     * with length 0. The emptiness test counts chars, while the prefix counts bytes.
     */
    public static void writeTlv16String(PacketWriter writer, String value) {
        if (value != null && value.length() != 0) {
            writer.writeShort((short) 0x10);
            writer.writeIntPrefixedString(value);
        } else {
            writer.writeShortAndInt((short) 0x10, 0);
        }
    }

    /**
     * Any exception from ByteCodec.encode is raised before anything is written, so in that case
     * the writer is unchanged. The int prefix of the encoded bytes serves as the TLV length.
     */
    public static void writeEncodedTlv(PacketWriter writer, String data) throws Exception {
        byte[] encoded = ByteCodec.encode(data);
        writer.writeShort((short) 0x0A);
        writer.writeIntPrefixedBytes(encoded);
    }

    /**
     * accountInfo must be non-null here. A JSONException from put is swallowed, so the TLV is
     * still written with whatever keys were stored.
     */
    private static void writeUnionIdTlv(PacketWriter writer, AccountInfo accountInfo) {
        JSONObject unionJson = new JSONObject();
        try {
            unionJson.put("unionId", accountInfo.getUnionId());
            unionJson.put("subunionId", accountInfo.getSubunionId());
        } catch (Exception ignored) {
        }

        // 8 covers the four 2-byte prefixes. The JSON text is counted and written from two
        // separate toString calls on the same unchanged object, so both give the same string.
        int totalLen = 8 + writer.getUtf8ShortLength(accountInfo.getChannel()) +
                writer.getUtf8ShortLength(accountInfo.getAppName()) +
                writer.getUtf8ShortLength(accountInfo.getAppVersion()) +
                writer.getUtf8ShortLength(unionJson.toString());

        writer.writeShortAndInt((short) 0x48, totalLen);
        writer.writeShortPrefixedString(accountInfo.getChannel());
        writer.writeShortPrefixedString(accountInfo.getAppName());
        writer.writeShortPrefixedString(accountInfo.getAppVersion());
        writer.writeShortPrefixedString(unionJson.toString());
    }

    /**
     * A null deviceInfo writes nothing, not even the 0x5A type, unlike the other TLV writers in
     * this class.
     */
    public static void writeDeviceInfo(PacketWriter writer, FLDeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            // 52 is the prefixes of the 22 strings (44 bytes) plus startNo and terminalType (8
            // bytes). As with the other sums, it holds only while every string is non-null.
            int length = 52;
            short strLen = writer.getUtf8ShortLength(deviceInfo.getModel());
            length += strLen;
            strLen = writer.getUtf8ShortLength(deviceInfo.getImei());
            length += strLen;
            strLen = writer.getUtf8ShortLength(deviceInfo.getMacAddress());
            length += strLen;
            strLen = writer.getUtf8ShortLength(deviceInfo.getOpenUDID());
            length += strLen;
            strLen = writer.getUtf8ShortLength(deviceInfo.getIDFA());
            length += strLen;
            strLen = writer.getUtf8ShortLength(deviceInfo.getIp());
            length += strLen;
            strLen = writer.getUtf8ShortLength(deviceInfo.getLocalIP());
            length += strLen;
            strLen = writer.getUtf8ShortLength(deviceInfo.getUuid());
            length += strLen;
            strLen = writer.getUtf8ShortLength(deviceInfo.getAppId());
            length += strLen;
            strLen = writer.getUtf8ShortLength(deviceInfo.getChannelInfo());
            length += strLen;
            strLen = writer.getUtf8ShortLength(deviceInfo.getCountry());
            length += strLen;
            strLen = writer.getUtf8ShortLength(deviceInfo.getProvince());
            length += strLen;
            strLen = writer.getUtf8ShortLength(deviceInfo.getCity());
            length += strLen;
            strLen = writer.getUtf8ShortLength(deviceInfo.getClientVersion());
            length += strLen;
            strLen = writer.getUtf8ShortLength(deviceInfo.getDeviceType());
            length += strLen;
            strLen = writer.getUtf8ShortLength(deviceInfo.getLatitude());
            length += strLen;
            strLen = writer.getUtf8ShortLength(deviceInfo.getLongitude());
            length += strLen;
            strLen = writer.getUtf8ShortLength(deviceInfo.getNetworkType());
            length += strLen;
            strLen = writer.getUtf8ShortLength(deviceInfo.getOsPlatform());
            length += strLen;
            strLen = writer.getUtf8ShortLength(deviceInfo.getOsVersion());
            length += strLen;
            strLen = writer.getUtf8ShortLength(deviceInfo.getResolution());
            length += strLen;
            strLen = writer.getUtf8ShortLength(deviceInfo.getReserve());
            length += strLen;

            writer.writeShortAndInt((short) 0x5A, length);
            writer.writeShortPrefixedString(deviceInfo.getModel());
            writer.writeShortPrefixedString(deviceInfo.getImei());
            writer.writeShortPrefixedString(deviceInfo.getMacAddress());
            writer.writeShortPrefixedString(deviceInfo.getOpenUDID());
            writer.writeShortPrefixedString(deviceInfo.getIDFA());
            writer.writeShortPrefixedString(deviceInfo.getIp());
            writer.writeShortPrefixedString(deviceInfo.getLocalIP());
            writer.writeShortPrefixedString(deviceInfo.getUuid());
            writer.writeShortPrefixedString(deviceInfo.getAppId());
            writer.writeShortPrefixedString(deviceInfo.getChannelInfo());
            writer.writeShortPrefixedString(deviceInfo.getCountry());
            writer.writeShortPrefixedString(deviceInfo.getProvince());
            writer.writeShortPrefixedString(deviceInfo.getCity());
            writer.writeShortPrefixedString(deviceInfo.getClientVersion());
            writer.writeShortPrefixedString(deviceInfo.getDeviceType());
            writer.writeShortPrefixedString(deviceInfo.getLatitude());
            writer.writeShortPrefixedString(deviceInfo.getLongitude());
            writer.writeShortPrefixedString(deviceInfo.getNetworkType());
            writer.writeShortPrefixedString(deviceInfo.getOsPlatform());
            writer.writeShortPrefixedString(deviceInfo.getOsVersion());
            writer.writeShortPrefixedString(deviceInfo.getResolution());
            // These two ints sit between resolution and reserve in the body and are part of the
            // fixed 52.
            writer.writeInt(deviceInfo.getStartNo());
            writer.writeInt(deviceInfo.getTerminalType());
            writer.writeShortPrefixedString(deviceInfo.getReserve());
        }
    }

    /**
     * Same layout as writeTlv16String, with type 0x5D.
     */
    public static void writeTlv93String(PacketWriter writer, String value) {
        if (value != null && value.length() != 0) {
            writer.writeShort((short) 0x5D);
            writer.writeIntPrefixedString(value);
        } else {
            writer.writeShortAndInt((short) 0x5D, 0);
        }
    }

    /**
     * Same layout as writeTlv16String, with type 0x18.
     */
    public static void writeTlv24String(PacketWriter writer, String value) {
        if (value != null && value.length() != 0) {
            writer.writeShort((short) 0x18);
            writer.writeIntPrefixedString(value);
        } else {
            writer.writeShortAndInt((short) 0x18, 0);
        }
    }

    /**
     * Same layout as writeTlv16String, with type 0x67. TextUtils.isEmpty makes the same
     * null-or-empty test.
     */
    public static void writeTlv103String(PacketWriter writer, String value) {
        if (TextUtils.isEmpty(value)) {
            writer.writeShortAndInt((short) 0x67, 0);
        } else {
            writer.writeShort((short) 0x67);
            writer.writeIntPrefixedString(value);
        }
    }

    /**
     * The body is four short-prefixed strings, and the first three are empty. For "abcd" the
     * length is 8 + 4 = 12: three 00 00 prefixes, then 00 04 and the four bytes. An int byte count
     * is used here, so the length is not truncated to a short.
     */
    private static void writeTlv101String(PacketWriter writer, String str) {
        if (str == null) {
            str = "";
        }
        int totalLen = 8 + writer.getUtf8Length(str);
        writer.writeShortAndInt((short) 0x65, totalLen);
        writer.writeShortPrefixedString("");
        writer.writeShortPrefixedString("");
        writer.writeShortPrefixedString("");
        writer.writeShortPrefixedString(str);
    }

    /**
     * This writes TLVs 0x04, 0x08, 0x48 and 0x65 in that order. A null account writes 0x08 and
     * 0x48 with length 0.
     */
    public static void writeCommonTlvs(PacketWriter writer) {
        // Produces the same bytes as writeVersionTlv.
        tlv_0x4 verInfo = LoginSession.getTlv0x4();
        if (verInfo == null) {
            writer.writeShortAndInt((short) 0x04, 0);
        } else {
            writer.writeShortAndInt((short) 0x04, 52);
            writer.writeRawString(verInfo.getStrHexVer());
            writer.writeRawString(verInfo.getstrHexGuid());
        }

        // A single lookup feeds both the 0x08 and the 0x48 sections, so they are either both empty
        // or both filled.
        AccountInfo accountInfo = LoginSession.getAccountInfo();
        if (accountInfo == null) {
            writer.writeShortAndInt((short) 0x08, 0);
        } else {
            // The same 30-byte fixed part as in writeDeviceInfoTlv, with the same non-null
            // requirement on each of the 11 strings.
            int totalLen = 30 + writer.getUtf8ShortLength(accountInfo.getClientType()) +
                    writer.getUtf8ShortLength(accountInfo.getPartner());

            String androidID = AppConfig.getAndroidId();
            String imei = AppConfig.getImei();
            if (TextUtils.isEmpty(androidID)) androidID = "";
            if (TextUtils.isEmpty(imei)) imei = "";

            // Unlike writeDeviceInfoTlv, which is handed the id, this method fetches it from the
            // application context.
            String deviceID = DeviceIdProvider.getDeviceId(AppContext.getContext());
            totalLen += writer.getUtf8ShortLength(imei);

            String deviceModel = accountInfo.getDeviceModel();
            totalLen += writer.getUtf8ShortLength(deviceModel) +
                    writer.getUtf8ShortLength(deviceID) +
                    writer.getUtf8ShortLength(accountInfo.getDeviceBrand()) +
                    writer.getUtf8ShortLength(accountInfo.getScreen()) +
                    writer.getUtf8ShortLength(androidID) +
                    writer.getUtf8ShortLength("5.4.2");

            String osVersion = accountInfo.getOsVersion();
            totalLen += writer.getUtf8ShortLength(osVersion) +
                    writer.getUtf8ShortLength(accountInfo.getDeviceName());

            // From here on, the output is byte-for-byte what writeDeviceInfoTlv writes when given
            // this deviceID.
            writer.writeShortAndInt((short) 0x08, totalLen);
            writer.writeShortField((short) 0x03);
            writer.writeShortField(accountInfo.getAppId());
            writer.writeShortPrefixedString(accountInfo.getClientType());
            writer.writeShortPrefixedString(accountInfo.getDeviceBrand());
            writer.writeShortPrefixedString(deviceModel);
            writer.writeShortPrefixedString(accountInfo.getScreen());
            writer.writeShortPrefixedString(accountInfo.getPartner());
            writer.writeShortPrefixedString(deviceID);
            writer.writeShortPrefixedString(imei);
            writer.writeShortPrefixedString(androidID);
            writer.writeInt(accountInfo.getClientFlag());
            writer.writeShortPrefixedString("5.4.2");
            writer.writeShortPrefixedString(osVersion);
            writer.writeShortPrefixedString(accountInfo.getDeviceName());
        }

        if (accountInfo == null) {
            writer.writeShortAndInt((short) 0x48, 0);
        } else {
            // The same body as writeUnionIdTlv, which this branch reaches only with a non-null
            // account.
            JSONObject unionJson = new JSONObject();
            try {
                unionJson.put("unionId", accountInfo.getUnionId());
                unionJson.put("subunionId", accountInfo.getSubunionId());
            } catch (Exception ignored) {
            }

            int totalLen = 8 + writer.getUtf8ShortLength(accountInfo.getChannel()) +
                    writer.getUtf8ShortLength(accountInfo.getAppName()) +
                    writer.getUtf8ShortLength(accountInfo.getAppVersion()) +
                    writer.getUtf8ShortLength(unionJson.toString());

            writer.writeShortAndInt((short) 0x48, totalLen);
            writer.writeShortPrefixedString(accountInfo.getChannel());
            writer.writeShortPrefixedString(accountInfo.getAppName());
            writer.writeShortPrefixedString(accountInfo.getAppVersion());
            writer.writeShortPrefixedString(unionJson.toString());
        }

        String authCode = AppConfig.getAuthCode();
        if (authCode == null) {
            authCode = "";
        }
        // A null authCode becomes "" so its 2-byte prefix is still written and the body matches
        // the 8 declared.
        int authTotalLen = 8 + writer.getUtf8Length(authCode);
        // The same layout as writeTlv101String applied to authCode.
        writer.writeShortAndInt((short) 0x65, authTotalLen);
        writer.writeShortPrefixedString("");
        writer.writeShortPrefixedString("");
        writer.writeShortPrefixedString("");
        writer.writeShortPrefixedString(authCode);
    }
}
