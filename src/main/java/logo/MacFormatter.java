/*
 * Formats bytes as colon-separated uppercase hex, and hashes a string into a lowercase MD5 hex
 * digest.
 */
package logo;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * About Mac Address
 *
 */
public final class MacFormatter {
	/**
	 * byte[] 转 XX:XX:XX:XX:...
	 *
	 * @param mac mac地址
	 * @return toMacStr
	 */
	public static String toHexColonString(byte[] mac) {
		//XX:XX:XX:XX:XX:XX
		StringBuilder buf = new StringBuilder();
		for (byte b : mac) {
			// Example: {0x0A, -1} becomes "0A:FF". %02X prints a negative byte in its unsigned
			// two-digit form, and the trailing colon is removed after the loop.
			buf.append(String.format("%02X:", b));
		}
		// An empty array yields an empty string.
		if (buf.length() > 0) {
			buf.deleteCharAt(buf.length() - 1);
		}
		return buf.toString();
	}

	/**
	 * 字符串转 md5
	 *
	 * @param str 原字符串
	 * @return md5 十六进制字符串
	 */
	public static String md5(String str) {
		if ((str == null) || (str.length() == 0)) {
			throw new IllegalArgumentException(
					"String to encript cannot be null or zero length");
		}
		StringBuilder hexString = new StringBuilder();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(str.getBytes(Charset.forName("UTF-8")));
			byte[] hash = md.digest();
			for (byte aHash : hash) {
				// Pads single-digit bytes, so 0x05 gives "05" and a full digest is 32 characters.
				if ((0xff & aHash) < 0x10) {
					hexString.append("0").append(Integer.toHexString((0xFF & aHash)));
				} else {
					hexString.append(Integer.toHexString(0xFF & aHash));
				}
			}
		} catch (NoSuchAlgorithmException ignored) {
			//无此md5算法不可能出现
			AppLog.log("OsUtils", ignored);
		}
		// Empty if MD5 is unavailable.
		return hexString.toString();
	}
}
