/*
 * Builds the tag-length-value records of a login request, plus the request header object.
 * buildRequest fills a LoginInfo2 with the command pair and app id, and each writeTlv method
 * appends one record to a RequestBuilder the caller passes in. Records reach the wire in the order
 * the caller invokes the methods. Where a method computes a length, it adds getStringLength of
 * every string to a constant that covers fixed-width fields and two bytes per string, then writes
 * the values. writeDefaultTlvs emits records 0x04, 0x08, 0x48 and 0x65 in that order from
 * LoginSession, AppConfig and DeviceIdProvider instead of from arguments, and the class keeps no
 * state of its own.
 */
package jd.wjlogin_sdk.packet;

import android.text.TextUtils;

import jd.wjlogin_sdk.common.AccountInfo;
import jd.wjlogin_sdk.common.AppContext;
import jd.wjlogin_sdk.common.config.AppConfig;
import jd.wjlogin_sdk.model.FBTokenInfo;
import jd.wjlogin_sdk.model.FLDeviceInfo;
import jd.wjlogin_sdk.model.GlobalRegisterInfo;
import jd.wjlogin_sdk.model.GoogleTokenInfo;
import jd.wjlogin_sdk.model.HuaweiTokenInfo;
import jd.wjlogin_sdk.model.JDUnionTokenInfo;
import jd.wjlogin_sdk.model.LineTokenInfo;
import jd.wjlogin_sdk.model.QQTokenInfo;
import jd.wjlogin_sdk.model.TwitterTokenInfo;
import jd.wjlogin_sdk.model.UnionLoginTokenInfo;
import jd.wjlogin_sdk.tlvtype.tlv_0x4;
import jd.wjlogin_sdk.util.ByteCodec;
import jd.wjlogin_sdk.util.DeviceIdProvider;
import jd.wjlogin_sdk.util.LoginSession;
import jd.wjlogin_sdk.util.Logger;
import jd.wjlogin_sdk.util.TlvTypeCodes;

import org.json.JSONObject;

/**
 * TLV 数据包构建器
 */
public final class TlvPacker {
    /**
     * 构建请求头
     *
     * @param cmd     服务 ID
     * @param subcmd  子服务 ID
     * @param info    账户信息（可为 null）
     * @param appId   应用 ID
     * @return LoginInfo2 对象
     */
    public static LoginInfo2 buildRequest(short cmd, short subcmd, AccountInfo info, int appId) {
        // 构建请求数据包
        LoginInfo2 loginInfo = new LoginInfo2();

        // Every header gets the same constants for kind, time, code and offset. Size starts as the
        // appId argument and may be replaced below.
        loginInfo.setKind((short) 0);
        loginInfo.setTime(1L);
        loginInfo.setCode(1);
        loginInfo.setSize(appId);
        loginInfo.setOffset(0);

        // 服务 ID
        loginInfo.setMajor(cmd);
        loginInfo.setMinor(subcmd);

        // 有账户信息时使用其中的应用 ID
        if (info != null) {
            // When account info is present, its app id overrides the argument: for example, appId
            // 100 with info.getAppId() 200 leaves size at 200. The appId argument only takes
            // effect when info is null.
            loginInfo.setSize(info.getAppId());
        }

        // Version 273 (0x111) and status 0 are fixed for every request, whatever the command.
        loginInfo.setVersion((short) 273);
        loginInfo.setStatus((byte) 0);

        // Logs the command pair at debug level before returning the header; nothing else is logged
        // here.
        Logger.debug("cmd="+cmd+"  subCmd="+subcmd);

        return loginInfo;
    }

    /**
     * 添加 tlv_0x83 标签
     */
    public static void writeTlv0x83(RequestBuilder packet, String verCode) {
        // tlv_0x83
        if (verCode != null) {
            // A null code omits the record entirely, while an empty string still writes the tag.
            // No length is computed here: the output of writeString directly follows the tag.
            packet.writeTag((short) 0x83);
            packet.writeString(verCode);
        }
    }

    /**
     * 添加 tlv_0x22 标签
     */
    public static void writeTlv0x22(RequestBuilder packet, byte type, int retCode) {
        // tlv_0x22
        packet.writeTagAndLength((short) 0x22, (short) 5);
        // The declared length is 5: one byte for type plus four for the int return code.
        packet.writeByte(type);
        packet.writeInt(retCode);
    }

    /**
     * 添加 tlv_0x24 标签
     */
    public static void writeTlv0x24(RequestBuilder packet, String password) {
        // tlv_0x24
        short passwordLength = packet.getStringLength(password);
        // The declared length comes from getStringLength of the same string that writeHexString
        // then writes as the body.
        packet.writeTagAndLength((short) 0x24, passwordLength);
        packet.writeHexString(password);
    }

    /**
     * 添加 tlv_0x2 标签
     */
    public static void writeTlv0x2(RequestBuilder packet, String twoStepCode, String svrPubKey) {
        // tlv_0x2
        short twoStepCodeLength = packet.getStringLength(twoStepCode);
        short svrPubKeyLength = packet.getStringLength(svrPubKey);
        // The constant 4 covers the two-byte prefix of each of the two strings. For example,
        // lengths 6 and 10 give 4 + 6 + 10 = 20. The sum is cast to short, so totals above 32767
        // wrap.
        short tlvLen = (short) (4 + twoStepCodeLength + svrPubKeyLength);
        packet.writeTagAndLength((short) 2, tlvLen);
        packet.writeString(twoStepCode);
        packet.writeString(svrPubKey);
    }

    /**
     * 添加 tlv_0x4 标签
     */
    public static void writeTlv0x4(RequestBuilder packet, tlv_0x4 tlv0x4) {
        // tlv_0x4
        if (tlv0x4 == null) {
            // A null argument still produces the tag with a zero length, so record 0x04 is always
            // present.
            packet.writeTagAndLength((short) 0x04, (short) 0);
        } else {
            // The fixed length 0x34 (52) is declared without measuring the two hex strings. It
            // matches only when the version and guid together write 52 bytes.
            packet.writeTagAndLength((short) 0x04, (short) 0x34);
            packet.writeHexString(tlv0x4.getStrHexVer());
            packet.writeHexString(tlv0x4.getstrHexGuid());
        }
    }

    /**
     * 添加 tlv_0x8 标签
     */
    public static void writeTlv0x8(RequestBuilder packet, AccountInfo accountInfo, String deviceId) {
        // tlv_0x8
        if (accountInfo == null) {
            // Null account info produces an empty 0x08 record rather than omitting it.
            packet.writeTagAndLength((short) 0x08, (short) 0);
        } else {
            short clientTypeLength = packet.getStringLength(accountInfo.getClientType());
            short deviceNameLength = packet.getStringLength(accountInfo.getDeviceName());
            // The 30 counts the fixed-width parts: two shorts (4), the network-type int (4), and
            // two prefix bytes for each of the 11 strings (22).
            short baseLength = (short) (30 + clientTypeLength + deviceNameLength);

            // 渠道和子渠道信息
            String channel = AppConfig.getChannel();
            String subchannel = AppConfig.getSubChannel();
            // A null or empty channel or subchannel is normalised to "", so the length pass and
            // the write pass see the same non-null value.
            if (TextUtils.isEmpty(channel)) channel = "";
            if (TextUtils.isEmpty(subchannel)) subchannel = "";

            short subChannelLength = packet.getStringLength(subchannel);
            short deviceBrandLength = packet.getStringLength(accountInfo.getDeviceBrand());
            short deviceIdLength = packet.getStringLength(deviceId);
            short osVersionLength = packet.getStringLength(accountInfo.getOsVersion());
            short deviceModelLength = packet.getStringLength(accountInfo.getDeviceModel());
            short channelLength = packet.getStringLength(channel);
            // The SDK version literal is both measured here and written below, so a change must
            // touch both places to keep the length right.
            short sdkVersionLength = packet.getStringLength("5.4.2");
            short appNameLength = packet.getStringLength(accountInfo.getAppName());
            short screenLength = packet.getStringLength(accountInfo.getScreen());

            // Addition order here differs from write order, which is harmless for the sum; the
            // writes below fix the wire order.
            short tlvLen = (short) (baseLength + subChannelLength + deviceBrandLength + deviceIdLength + osVersionLength + deviceModelLength + channelLength + sdkVersionLength + appNameLength + screenLength);

            packet.writeTagAndLength((short) 0x08, tlvLen);
            // The body starts with the constant short 3, then the app id as a short, before the
            // eleven strings.
            packet.writeShort((short) 3);
            packet.writeShort(accountInfo.getAppId());
            packet.writeString(accountInfo.getClientType());
            packet.writeString(accountInfo.getOsVersion());
            packet.writeString(accountInfo.getDeviceBrand());
            packet.writeString(accountInfo.getDeviceModel());
            packet.writeString(accountInfo.getDeviceName());
            packet.writeString(deviceId);
            packet.writeString(subchannel);
            packet.writeString(channel);
            // The network type sits as a four-byte int between channel and the SDK version string.
            packet.writeInt(accountInfo.getNetworkType());
            packet.writeString("5.4.2");
            packet.writeString(accountInfo.getAppName());
            packet.writeString(accountInfo.getScreen());
        }
    }

    /**
     * 添加 tlv_0x10 标签
     */
    public static void writeTlv0x10(RequestBuilder packet, String deviceId) {
        // tlv_0x10
        if (deviceId == null || deviceId.length() == 0) {
            // A null or empty device id writes a zero-length 0x10 record; otherwise the tag is
            // followed by writeString output.
            packet.writeTagAndLength((short) 0x10, (short) 0);
        } else {
            packet.writeTag((short) 0x10);
            packet.writeString(deviceId);
        }
    }

    /**
     * 添加 tlv_0x13 标签
     */
    public static void writeTlv0x13(RequestBuilder packet, int appId, byte loginType) {
        // tlv_0x13
        packet.writeTagAndLength((short) 0x13, (short) 5);
        // The declared length is 5: a four-byte app id followed by a one-byte login type.
        packet.writeInt(appId);
        packet.writeByte(loginType);
    }

    /**
     * 添加 tlv_0x14 标签
     */
    public static void writeTlv0x14(RequestBuilder packet, byte platform) {
        // tlv_0x14
        packet.writeTagAndLength((short) 0x14, (short) 1);
        // The body is the single platform byte, matching the declared length of 1.
        packet.writeByte(platform);
    }

    /**
     * 添加 tlv_0xa 标签
     */
    public static void writeTlv0xa(RequestBuilder packet, String password) throws Exception {
        // tlv_0xa
        byte[] encrypted = ByteCodec.encode(password);
        // ByteCodec.encode runs before writeTag, so if it throws, nothing has been appended. The
        // encoded bytes follow the tag directly, with no length computed in this method.
        packet.writeTag((short) 0xa);
        packet.writeBytes(encrypted);
    }

    /**
     * 添加 tlv_0x12 标签
     */
    public static void writeTlv0x12(RequestBuilder packet, String verificationCode, String extra) {
        // tlv_0x12
        short verificationCodeLength = packet.getStringLength(verificationCode);
        short extraLength = packet.getStringLength(extra);
        short tlvLen = (short) (4 + verificationCodeLength + extraLength);
        packet.writeTagAndLength((short) 0x12, tlvLen);
        packet.writeString(verificationCode);
        packet.writeString(extra);
    }

    /**
     * 添加 tlv_0x17 标签
     */
    public static void writeTlv0x17(RequestBuilder packet, String value) {
        // tlv_0x17
        packet.writeTag((short) 0x17);
        // Written unconditionally; a null or empty value is passed straight to writeString.
        packet.writeString(value);
    }

    /**
     * 添加 tlv_0x18 标签
     */
    public static void writeTlv0x18(RequestBuilder packet, String value) {
        // tlv_0x18
        if (value == null || value.length() == 0) {
            // Same pattern as 0x10: null or empty gives a zero-length record, otherwise the tag
            // plus string.
            packet.writeTagAndLength((short) 0x18, (short) 0);
        } else {
            packet.writeTag((short) 0x18);
            packet.writeString(value);
        }
    }

    /**
     * 添加 tlv_0x19 标签
     */
    public static void writeTlv0x19(RequestBuilder packet, String value) {
        // tlv_0x19
        packet.writeTag((short) 0x19);
        // Unconditional, like 0x17.
        packet.writeString(value);
    }

    /**
     * 添加 tlv_0x1a 标签
     */
    public static void writeTlv0x1a(RequestBuilder packet, String value) {
        // tlv_0x1a
        packet.writeTag((short) 0x1a);
        // Unconditional, like 0x17.
        packet.writeString(value);
    }

    /**
     * 添加 tlv_0x1c 标签
     */
    public static void writeTlv0x1c(RequestBuilder packet, UnionLoginTokenInfo info) {
        // tlv_0x1c
        packet.writeTag((short) 0x1c);
        // Tag 0x1c is shared with the JDUnion overload and writeTlv0x1cCode; the compile-time
        // argument type picks the overload. A null info throws before anything is written.
        packet.writeString(info.getCode());
    }

    /**
     * 添加 tlv_0x1c 标签（JDUnion）
     */
    public static void writeTlv0x1c(RequestBuilder packet, JDUnionTokenInfo info) {
        // tlv_0x1c
        packet.writeTag((short) 0x1c);
        // Same body as the union-login overload: only the code string follows tag 0x1c.
        packet.writeString(info.getCode());
    }

    /**
     * 添加 tlv_0x20 标签（QQ 登录）
     */
    public static void writeTlv0x20(RequestBuilder packet, QQTokenInfo info) {
        // tlv_0x20
        short accessTokenLength = packet.getStringLength(info.getAccessToken());
        short openIdLength = packet.getStringLength(info.getOpenid());
        // The 4 covers the two string prefixes. Access token is written first, then openid.
        short tlvLen = (short) (4 + accessTokenLength + openIdLength);
        packet.writeTagAndLength((short) 0x20, tlvLen);
        packet.writeString(info.getAccessToken());
        packet.writeString(info.getOpenid());
    }

    /**
     * 添加 tlv_0x11 标签
     */
    public static void writeTlv0x11(RequestBuilder packet, String imei) {
        // tlv_0x11
        packet.writeTag((short) 0x11);
        // Unconditional; the imei string follows the tag directly.
        packet.writeString(imei);
    }

    /**
     * 添加 tlv_0x2a 标签
     */
    public static void writeTlv0x2a(RequestBuilder packet, String value) {
        // tlv_0x2a
        if (value != null) {
            // Only null omits the record; an empty string still writes tag 0x2a. This differs from
            // the TextUtils.isEmpty checks used for 0x1e and 0x57.
            packet.writeTag((short) 0x2a);
            packet.writeString(value);
        }
    }

    /**
     * 添加 tlv_0x37 标签
     */
    public static void writeTlv0x37(RequestBuilder packet, String value) {
        // tlv_0x37
        if (value != null) {
            // Omitted only on null, as for 0x2a.
            packet.writeTag((short) 0x37);
            packet.writeString(value);
        }
    }

    /**
     * 添加 tlv_0x3a 标签
     */
    public static void writeTlv0x3a(RequestBuilder packet, String value) {
        // tlv_0x3a
        if (value != null) {
            // Omitted only on null, as for 0x2a.
            packet.writeTag((short) 0x3a);
            packet.writeString(value);
        }
    }

    /**
     * 添加 tlv_0x3b 标签
     */
    public static void writeTlv0x3b(RequestBuilder packet, String value) {
        // tlv_0x3b
        if (value != null) {
            // Omitted only on null, as for 0x2a.
            packet.writeTag((short) 0x3b);
            packet.writeString(value);
        }
    }

    /**
     * 添加 tlv_0x4d 标签
     */
    public static void writeTlv0x4d(RequestBuilder packet, String value) {
        // tlv_0x4d
        if (value != null) {
            // Omitted only on null, as for 0x2a.
            packet.writeTag((short) 0x4d);
            packet.writeString(value);
        }
    }

    /**
     * 添加 tlv_0x5b 标签
     */
    private static void writeTlv0x5b(RequestBuilder packet, String value) {
        // tlv_0x5b
        if (value != null) {
            // Omitted only on null, as for 0x2a.
            packet.writeTag((short) 0x5b);
            packet.writeString(value);
        }
    }

    /**
     * 添加 tlv_0x48 标签
     */
    public static void writeTlv0x48(RequestBuilder packet, AccountInfo info) {
        // tlv_0x48
        JSONObject jSONObject = new JSONObject();
        // Each key is added only when its value is non-empty; with neither present, toString
        // yields "{}". Any exception here, including a NullPointerException from a null info, is
        // swallowed.
        try {
            if (!TextUtils.isEmpty(info.getUnionId())) {
                jSONObject.put("unionId", info.getUnionId());
            }
            if (!TextUtils.isEmpty(info.getSubunionId())) {
                jSONObject.put("subunionId", info.getSubunionId());
            }
        } catch (Exception ignored) {
        }

        // A null info fails here with NullPointerException before any tag is written, because the
        // guarded block above swallowed the earlier failure.
        short partnerLength = packet.getStringLength(info.getPartner());
        short uuidLength = packet.getStringLength(info.getUuid());
        short reserveLength = packet.getStringLength(info.getReserve());
        short jsonLength = packet.getStringLength(jSONObject.toString());
        // The 8 covers four string prefixes. For example, partner "ab" (2), a 36-byte uuid, empty
        // reserve and "{}" (2) give 8 + 2 + 36 + 0 + 2 = 48.
        short tlvLen = (short) (8 + partnerLength + uuidLength + reserveLength + jsonLength);
        packet.writeTagAndLength((short) 0x48, tlvLen);
        packet.writeString(info.getPartner());
        packet.writeString(info.getUuid());
        packet.writeString(info.getReserve());
        // toString is called again on the unchanged object, so the text matches the length
        // measured above.
        packet.writeString(jSONObject.toString());
    }

    /**
     * 添加 tlv_0x55 标签
     */
    public static void writeTlv0x55(RequestBuilder packet, int value) {
        // tlv_0x55
        packet.writeTagAndLength((short) 0x55, (short) 4);
        // The body is a four-byte int, matching the declared length of 4.
        packet.writeInt(value);
    }

    /**
     * 添加 tlv_0x1e 标签
     */
    public static void writeTlv0x1e(RequestBuilder packet, String value) {
        // tlv_0x1e
        if (!TextUtils.isEmpty(value)) {
            // TextUtils.isEmpty omits the record for both null and empty values.
            packet.writeTag((short) 0x1e);
            packet.writeString(value);
        }
    }

    /**
     * 添加 tlv_0x57 标签
     */
    public static void writeTlv0x57(RequestBuilder packet, String value) {
        // tlv_0x57
        if (!TextUtils.isEmpty(value)) {
            // Omitted when null or empty, as for 0x1e.
            packet.writeTag((short) 0x57);
            packet.writeString(value);
        }
    }

    /**
     * 添加 tlv_0x5a 标签
     */
    public static void writeTlv0x5a(RequestBuilder packet, FLDeviceInfo info) {
        // tlv_0x5a
        if (info != null) {
            // A null info omits the whole record; no empty placeholder is written.
            short modelLength = packet.getStringLength(info.getModel());
            short imeiLength = packet.getStringLength(info.getImei());
            short macAddressLength = packet.getStringLength(info.getMacAddress());
            short openUdidLength = packet.getStringLength(info.getOpenUDID());
            short idfaLength = packet.getStringLength(info.getIDFA());
            short ipLength = packet.getStringLength(info.getIp());
            short localIpLength = packet.getStringLength(info.getLocalIP());
            short uuidLength = packet.getStringLength(info.getUuid());
            short appIdLength = packet.getStringLength(info.getAppId());
            short channelInfoLength = packet.getStringLength(info.getChannelInfo());
            short countryLength = packet.getStringLength(info.getCountry());
            short provinceLength = packet.getStringLength(info.getProvince());
            short cityLength = packet.getStringLength(info.getCity());
            short clientVersionLength = packet.getStringLength(info.getClientVersion());
            short deviceTypeLength = packet.getStringLength(info.getDeviceType());
            short latitudeLength = packet.getStringLength(info.getLatitude());
            short longitudeLength = packet.getStringLength(info.getLongitude());
            short networkTypeLength = packet.getStringLength(info.getNetworkType());
            short osPlatformLength = packet.getStringLength(info.getOsPlatform());
            short osVersionLength = packet.getStringLength(info.getOsVersion());
            short resolutionLength = packet.getStringLength(info.getResolution());
            short reserveLength = packet.getStringLength(info.getReserve());
            // 0x34 = 52 is 22 string prefixes (44) plus the two four-byte ints, startNo and
            // terminalType (8).
            short tlvLen = (short) (0x34 + modelLength + imeiLength + macAddressLength + openUdidLength + idfaLength + ipLength + localIpLength + uuidLength
                    + appIdLength + channelInfoLength + countryLength + provinceLength + cityLength + clientVersionLength + deviceTypeLength + latitudeLength + longitudeLength + networkTypeLength
                    + osPlatformLength + osVersionLength + resolutionLength + reserveLength);
            packet.writeTagAndLength((short) 0x5a, tlvLen);
            packet.writeString(info.getModel());
            packet.writeString(info.getImei());
            packet.writeString(info.getMacAddress());
            packet.writeString(info.getOpenUDID());
            packet.writeString(info.getIDFA());
            packet.writeString(info.getIp());
            packet.writeString(info.getLocalIP());
            packet.writeString(info.getUuid());
            packet.writeString(info.getAppId());
            packet.writeString(info.getChannelInfo());
            packet.writeString(info.getCountry());
            packet.writeString(info.getProvince());
            packet.writeString(info.getCity());
            packet.writeString(info.getClientVersion());
            packet.writeString(info.getDeviceType());
            packet.writeString(info.getLatitude());
            packet.writeString(info.getLongitude());
            packet.writeString(info.getNetworkType());
            packet.writeString(info.getOsPlatform());
            packet.writeString(info.getOsVersion());
            packet.writeString(info.getResolution());
            // The two ints sit between resolution and reserve; the receiver depends on this field
            // order.
            packet.writeInt(info.getStartNo());
            packet.writeInt(info.getTerminalType());
            packet.writeString(info.getReserve());
        }
    }

    /**
     * 添加 tlv_0x65 标签
     */
    public static void writeTlv0x65(RequestBuilder packet, String packageName) {
        // tlv_0x65
        String pkg = packageName != null ? packageName : "";
        // Null is replaced by "" so the measured length and the written body agree, and the record
        // is always emitted.
        short packageNameLength = packet.getStringLength(pkg);
        // The 8 covers four prefixes; the first three strings are empty. For example, a 15-byte
        // package name gives a length of 23.
        packet.writeTagAndLength((short) 0x65, (short) (8 + packageNameLength));
        packet.writeString("");
        packet.writeString("");
        packet.writeString("");
        packet.writeString(pkg);
    }

    /**
     * 添加 tlv_0x68 标签
     */
    public static void writeTlv0x68(RequestBuilder packet, String value) {
        // tlv_0x68
        if (!TextUtils.isEmpty(value)) {
            // Omitted when null or empty.
            packet.writeTag((short) 0x68);
            packet.writeString(value);
        }
    }

    /**
     * 添加 tlv_0x69 标签（Facebook 登录）
     */
    public static void writeTlv0x69(RequestBuilder packet, FBTokenInfo info) {
        // tlv_0x69
        if (info != null) {
            // A null info omits the record.
            short appIdLength = packet.getStringLength(info.getAppid());
            short declinedPermissionsLength = packet.getStringLength(info.getDeclinedPermissions());
            short permissionsLength = packet.getStringLength(info.getPermissions());
            short tokenLength = packet.getStringLength(info.getToken());
            short userIdLength = packet.getStringLength(info.getUserid());
            // 0x12 = 18 is five string prefixes (10) plus the expiration and refresh ints (8).
            short tlvLen = (short) (0x12 + appIdLength + declinedPermissionsLength + permissionsLength + tokenLength + userIdLength);
            packet.writeTagAndLength((short) 0x69, tlvLen);
            packet.writeString(info.getAppid());
            packet.writeString(info.getDeclinedPermissions());
            // The expiration int sits between declined permissions and permissions, and the
            // refresh int between permissions and token.
            packet.writeInt(info.getExpirationDate());
            packet.writeString(info.getPermissions());
            packet.writeInt(info.getRefreshDate());
            packet.writeString(info.getToken());
            packet.writeString(info.getUserid());
        }
    }

    /**
     * 添加 TLV_TYPE_111 标签
     */
    public static void writeTlvType111(RequestBuilder packet, short value) {
        // TlvTypeCodes.TLV_TYPE_111
        packet.writeTagAndLength(TlvTypeCodes.TLV_TYPE_111, (short) 2);
        // The tag comes from TlvTypeCodes and the body is a two-byte short, so the length is 2.
        packet.writeShort(value);
    }

    /**
     * 添加 TLV_TYPE_115 标签
     */
    public static void writeTlvType115(RequestBuilder packet, String value) {
        // TlvTypeCodes.TLV_TYPE_115
        if (value != null) {
            // Omitted only on null.
            packet.writeTag(TlvTypeCodes.TLV_TYPE_115);
            packet.writeString(value);
        }
    }

    /**
     * 添加 TLV_TYPE_116 标签
     */
    public static void writeTlvType116(RequestBuilder packet, short value) {
        // TlvTypeCodes.TLV_TYPE_116
        packet.writeTagAndLength(TlvTypeCodes.TLV_TYPE_116, (short) 2);
        // Two-byte short body under the TlvTypeCodes tag, as for type 111.
        packet.writeShort(value);
    }

    /**
     * 添加 tlv_0x31 标签
     */
    public static void writeTlv0x31(RequestBuilder packet, String uuid) {
        // tlv_0x31
        packet.writeTag((short) 0x31);
        // Unconditional; the uuid string follows the tag.
        packet.writeString(uuid);
    }

    /**
     * 添加 tlv_0x42 标签
     */
    public static void writeTlv0x42(RequestBuilder packet, String value) {
        // tlv_0x42
        if (value != null) {
            // Omitted only on null.
            packet.writeTag((short) 0x42);
            packet.writeString(value);
        }
    }

    /**
     * 添加 TLV_TYPE_119 标签
     */
    public static void writeTlvType119(RequestBuilder packet, String value) {
        // TlvTypeCodes.TLV_TYPE_119
        if (!TextUtils.isEmpty(value)) {
            // Omitted when null or empty.
            packet.writeTag(TlvTypeCodes.TLV_TYPE_119);
            packet.writeString(value);
        }
    }

    /**
     * 添加 tlv_0x97 标签
     */
    public static void writeTlv0x97(RequestBuilder packet, int value) {
        // tlv_0x97
        packet.writeTagAndLength((short) 0x97, (short) 4);
        // Four-byte int body, matching the declared length of 4.
        packet.writeInt(value);
    }

    /**
     * 构建默认 TLV 标签（0x04, 0x08, 0x48, 0x65）
     * 使用全局 LoginSession 中的 TLV 标签和账号信息
     */
    public static void writeDefaultTlvs(RequestBuilder packet) {
        // tlv_0x4
        tlv_0x4 tlv0x4 = LoginSession.getTlv0x4();
        // Same encoding as writeTlv0x4, but the value comes from LoginSession instead of an
        // argument.
        if (tlv0x4 == null) {
            packet.writeTagAndLength((short) 0x04, (short) 0);
        } else {
            packet.writeTagAndLength((short) 0x04, (short) 0x34);
            packet.writeHexString(tlv0x4.getStrHexVer());
            packet.writeHexString(tlv0x4.getstrHexGuid());
        }

        // tlv_0x8
        AccountInfo accountInfo = LoginSession.getAccountInfo();
        if (accountInfo == null) {
            packet.writeTagAndLength((short) 0x08, (short) 0);
        } else {
            // The device id is looked up from DeviceIdProvider with the app context, and only when
            // account info exists.
            String deviceId = DeviceIdProvider.getDeviceId(AppContext.getContext());
            short clientTypeLength = packet.getStringLength(accountInfo.getClientType());
            short deviceNameLength = packet.getStringLength(accountInfo.getDeviceName());
            // The same 30-byte fixed part as writeTlv0x8: two shorts, one int and 11 string
            // prefixes.
            short baseLength = (short) (30 + clientTypeLength + deviceNameLength);

            String channel = AppConfig.getChannel();
            String subchannel = AppConfig.getSubChannel();
            if (TextUtils.isEmpty(channel)) channel = "";
            if (TextUtils.isEmpty(subchannel)) subchannel = "";

            short subChannelLength = packet.getStringLength(subchannel);
            short deviceBrandLength = packet.getStringLength(accountInfo.getDeviceBrand());
            short deviceIdLength = packet.getStringLength(deviceId);
            short osVersionLength = packet.getStringLength(accountInfo.getOsVersion());
            short deviceModelLength = packet.getStringLength(accountInfo.getDeviceModel());
            short channelLength = packet.getStringLength(channel);
            short sdkVersionLength = packet.getStringLength("5.4.2");
            short appNameLength = packet.getStringLength(accountInfo.getAppName());
            short screenLength = packet.getStringLength(accountInfo.getScreen());

            short tlvLen = (short) (baseLength + subChannelLength + deviceBrandLength + deviceIdLength + osVersionLength + deviceModelLength + channelLength + sdkVersionLength + appNameLength + screenLength);

            packet.writeTagAndLength((short) 0x08, tlvLen);
            packet.writeShort((short) 3);
            packet.writeShort(accountInfo.getAppId());
            packet.writeString(accountInfo.getClientType());
            packet.writeString(accountInfo.getOsVersion());
            packet.writeString(accountInfo.getDeviceBrand());
            packet.writeString(accountInfo.getDeviceModel());
            packet.writeString(accountInfo.getDeviceName());
            packet.writeString(deviceId);
            packet.writeString(subchannel);
            packet.writeString(channel);
            packet.writeInt(accountInfo.getNetworkType());
            packet.writeString("5.4.2");
            packet.writeString(accountInfo.getAppName());
            packet.writeString(accountInfo.getScreen());
        }

        // tlv_0x48
        JSONObject jSONObject = new JSONObject();
        try {
            // accountInfo may be null here. The 0x48 tag is then sent with an empty body, and
            // 0x65 is written whatever the 0x08 branch did.
            if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getUnionId())) {
                jSONObject.put("unionId", accountInfo.getUnionId());
            }
            if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getSubunionId())) {
                jSONObject.put("subunionId", accountInfo.getSubunionId());
            }
        } catch (Exception ignored) {
        }

        if (accountInfo == null) {
            packet.writeTagAndLength((short) 0x48, (short) 0);
        } else {
            // Same layout and 8-byte prefix constant as writeTlv0x48, but driven by the session
            // account.
            short partnerLength = packet.getStringLength(accountInfo.getPartner());
            short uuidLength = packet.getStringLength(accountInfo.getUuid());
            short reserveLength = packet.getStringLength(accountInfo.getReserve());
            short jsonLength = packet.getStringLength(jSONObject.toString());
            short tlvLen = (short) (8 + partnerLength + uuidLength + reserveLength + jsonLength);
            packet.writeTagAndLength((short) 0x48, tlvLen);
            packet.writeString(accountInfo.getPartner());
            packet.writeString(accountInfo.getUuid());
            packet.writeString(accountInfo.getReserve());
            packet.writeString(jSONObject.toString());
        }

        // tlv_0x65
        String packageName = AppConfig.getPackageName();
        // The AppConfig package name goes straight to the length and write calls; unlike
        // writeTlv0x65, there is no substitution of "" here.
        packet.writeTagAndLength((short) 0x65, (short) (8 + packet.getStringLength(packageName)));
        packet.writeString("");
        packet.writeString("");
        packet.writeString("");
        packet.writeString(packageName);
    }

    /**
     * 添加 tlv_0x35 标签
     */
    public static void writeTlv0x35(RequestBuilder packet, JSONObject jSONObject) {
        // tlv_0x35
        if (jSONObject == null) {
            // A null object becomes an empty one, so the record is always written, with body "{}".
            jSONObject = new JSONObject();
        }
        packet.writeTag((short) 0x35);
        packet.writeString(jSONObject.toString());
    }

    /**
     * 添加 tlv_0x99 标签（Google 登录）
     */
    public static void writeTlv0x99(RequestBuilder packet, GoogleTokenInfo info) {
        // tlv_0x99
        if (info != null) {
            // A null info omits the record.
            short appIdLength = packet.getStringLength(info.getAppid());
            short idTokenLength = packet.getStringLength(info.getIdToken());
            short accessTokenLength = packet.getStringLength(info.getAccessToken());
            short userIdLength = packet.getStringLength(info.getUserId());
            short fullNameLength = packet.getStringLength(info.getFullName());
            short givenNameLength = packet.getStringLength(info.getGivenName());
            short familyNameLength = packet.getStringLength(info.getFamilyName());
            short emailLength = packet.getStringLength(info.getEmail());
            // The 16 covers eight string prefixes.
            short tlvLen = (short) (16 + appIdLength + idTokenLength + accessTokenLength + userIdLength + fullNameLength + givenNameLength + familyNameLength + emailLength);
            packet.writeTagAndLength((short) 0x99, tlvLen);
            packet.writeString(info.getAppid());
            packet.writeString(info.getIdToken());
            packet.writeString(info.getAccessToken());
            packet.writeString(info.getUserId());
            packet.writeString(info.getFullName());
            packet.writeString(info.getGivenName());
            packet.writeString(info.getFamilyName());
            packet.writeString(info.getEmail());
        }
    }

    /**
     * 添加 tlv_0x9a 标签（Line 登录）
     */
    public static void writeTlv0x9a(RequestBuilder packet, LineTokenInfo info) {
        // tlv_0x9a
        if (info != null) {
            // A null info omits the record.
            short appIdLength = packet.getStringLength(info.getAppid());
            short accessTokenLength = packet.getStringLength(info.getAccessToken());
            short displayNameLength = packet.getStringLength(info.getDisplayName());
            short userIdLength = packet.getStringLength(info.getUserId());
            short statusMessageLength = packet.getStringLength(info.getStatusMessage());
            short pictureUrlLength = packet.getStringLength(info.getPictureURL());
            // The 12 covers six string prefixes.
            short tlvLen = (short) (12 + appIdLength + accessTokenLength + displayNameLength + userIdLength + statusMessageLength + pictureUrlLength);
            packet.writeTagAndLength((short) 0x9a, tlvLen);
            packet.writeString(info.getAppid());
            packet.writeString(info.getAccessToken());
            packet.writeString(info.getDisplayName());
            packet.writeString(info.getUserId());
            packet.writeString(info.getStatusMessage());
            packet.writeString(info.getPictureURL());
        }
    }

    /**
     * 添加 tlv_0x9b 标签（Twitter 登录）
     */
    public static void writeTlv0x9b(RequestBuilder packet, TwitterTokenInfo info) {
        // tlv_0x9b
        if (info != null) {
            // A null info omits the record.
            short appIdLength = packet.getStringLength(info.getAppid());
            short accessTokenLength = packet.getStringLength(info.getAccessToken());
            short accessTokenSecretLength = packet.getStringLength(info.getAccessTokenSecret());
            short userNameLength = packet.getStringLength(info.getUserName());
            short userIdLength = packet.getStringLength(info.getUserID());
            // The 10 covers five string prefixes.
            short tlvLen = (short) (10 + appIdLength + accessTokenLength + accessTokenSecretLength + userNameLength + userIdLength);
            packet.writeTagAndLength((short) 0x9b, tlvLen);
            packet.writeString(info.getAppid());
            packet.writeString(info.getAccessToken());
            packet.writeString(info.getAccessTokenSecret());
            packet.writeString(info.getUserName());
            packet.writeString(info.getUserID());
        }
    }

    /**
     * 添加 tlv_0x9c 标签（Global Register 注册信息）
     */
    public static void writeTlv0x9c(RequestBuilder packet, GlobalRegisterInfo info) {
        // tlv_0x9c
        if (info != null) {
            // A null info omits the record.
            short firstNameLength = packet.getStringLength(info.getFirstName());
            short lastNameLength = packet.getStringLength(info.getLastName());
            short emailLength = packet.getStringLength(info.getEmail());
            short mobileLength = packet.getStringLength(info.getMobile());
            short reserveLength = packet.getStringLength(info.getReserve());
            // The 14 is five string prefixes (10) plus the four-byte regType int.
            short tlvLen = (short) (14 + firstNameLength + lastNameLength + emailLength + mobileLength + reserveLength);
            packet.writeTagAndLength((short) 0x9c, tlvLen);
            packet.writeInt(info.getRegType());
            packet.writeString(info.getFirstName());
            packet.writeString(info.getLastName());
            // Mobile is written before email even though the length sums them the other way; only
            // the write order matters on the wire.
            packet.writeString(info.getMobile());
            packet.writeString(info.getEmail());
            packet.writeString(info.getReserve());
        }
    }

    /**
     * 添加 tlv_0x1c 标签
     */
    public static void writeTlv0x1cCode(RequestBuilder packet, String token) {
        // tlv_0x1c
        packet.writeTag((short) 0x1c);
        // Writes a raw token under tag 0x1c without a token-info wrapper.
        packet.writeString(token);
    }

    /**
     * 添加 tlv_0x1d 标签（Huawei 登录）
     */
    public static void writeTlv0x1d(RequestBuilder packet, HuaweiTokenInfo info) {
        // tlv_0x1d
        String accessToken = info.getAccessToken();
        // Only the access token is defaulted to ""; the other fields go through unchanged, and a
        // null info throws immediately.
        if (accessToken == null) {
            accessToken = "";
        }

        short accessTokenLength = packet.getStringLength(accessToken);
        short refreshTokenLength = packet.getStringLength(info.getRefreshToken());
        short openIdLength = packet.getStringLength(info.getOpenid());
        short scopeLength = packet.getStringLength(info.getScope());
        // The 13 is four string prefixes (8), the expire-time int (4) and the trailing byte (1).
        // For example, lengths 10, 8, 6 and 4 give 41.
        short tlvLen = (short) (13 + accessTokenLength + refreshTokenLength + openIdLength + scopeLength);

        packet.writeTagAndLength((short) 0x1d, tlvLen);
        packet.writeString(accessToken);
        packet.writeInt(info.getExpireTime());
        packet.writeString(info.getRefreshToken());
        packet.writeString(info.getOpenid());
        packet.writeString(info.getScope());
        // Each 0x1d record ends with the constant byte 3.
        packet.writeByte((byte) 3);
    }

    /**
     * 添加 tlv_0x5d 标签
     */
    public static void writeTlv0x5d(RequestBuilder packet, String value) {
        // tlv_0x5d
        if (value == null || value.length() == 0) {
            // Null or empty gives a zero-length record; otherwise the tag plus string.
            packet.writeTagAndLength((short) 0x5d, (short) 0);
        } else {
            packet.writeTag((short) 0x5d);
            packet.writeString(value);
        }
    }

    /**
     * 添加 tlv_0xb9 标签
     */
    public static void writeTlv0xb9(RequestBuilder packet, String value) {
        // tlv_0xb9
        if (!TextUtils.isEmpty(value)) {
            // Omitted when null or empty.
            packet.writeTag((short) 0xb9);
            packet.writeString(value);
        }
    }

}
