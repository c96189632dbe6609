/*
 * Hashing helpers plus a character mask. encrypt32 returns the MD5 digest as 32 lowercase hex
 * characters, and encrypt16 returns the middle 16 characters of that same hex string. Both return
 * an empty string if MD5 cannot be obtained. decrypt32 XORs every character with 0x74.
 */
package jd.wjlogin_sdk.util;

import java.security.MessageDigest;

public class MD5 {
	/**
	 * 32位md5加密
	 */
	public static String encrypt32(String plainText) {
		String digest = "";
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Throwable e) {
			return digest;
		}
		// Each char is cast to its low 8 bits, so a character above U+00FF contributes only its
		// low byte; for example, U+0141 becomes 0x41. A null argument throws NullPointerException
		// here.
		char[] cha = plainText.toCharArray();
		byte[] byt = new byte[cha.length];
		for (int i = 0; i < cha.length; i++) {
			byt[i] = (byte) cha[i];
		}
		
		//根据字节生成16位byte数值(hash值)
		byte[] hash = md5.digest(byt);

		//用StringBuffer来转化hash值
		StringBuffer hexValue = new StringBuffer();
		//循环遍历每个字节，转化成整数，并且转化成16进制字符串
		for (int i = 0; i < hash.length; i++) {
			//把byte中为负的转成正
			int val = ((int) hash[i]) & 0xff;
			if (val < 16) {
				/**
				 * 转成16进制字符串后，值小于16，则它转字符串后长度为1，
				 * 但是我们需要md5每一位都是2，所以我们在其前加一个0
				 */
				hexValue.append("0");
			}
			// Integer.toHexString produces lowercase digits, so the digest never contains
			// uppercase letters.
			hexValue.append(Integer.toHexString(val));
		}
		digest = hexValue.toString();
		return digest;
	}
	
	/**
	 * 16位md5
	 */
	public static String encrypt16(String plainText) {
		String digest = "";
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Throwable e) {
			return digest;
		}
		char[] cha = plainText.toCharArray();
		byte[] byt = new byte[cha.length];
		for (int i = 0; i < cha.length; i++) {
			byt[i] = (byte) cha[i];
		}
		
		//根据字节生成16位byte数值(hash值)
		byte[] hash = md5.digest(byt);

		//用StringBuffer来转化hash值
		StringBuffer hexValue = new StringBuffer();
		//循环遍历每个字节，转化成整数，并且转化成16进制字符串
		for (int i = 0; i < hash.length; i++) {
			//把byte中为负的转成正
			int val = ((int) hash[i]) & 0xff;
			if (val < 16) {
				/**
				 * 转成16进制字符串后，值小于16，则它转字符串后长度为1，
				 * 但是我们需要md5每一位都是2，所以我们在其前加一个0
				 */
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		// Keeps hex characters 8 through 23, which come from digest bytes 4 through 11, giving 16
		// characters.
		digest = hexValue.toString().substring(8, 24);
		return digest;
	}

    public static String decrypt32(String information) {
        char[] data = information.toCharArray();

        // XOR with the same value is its own inverse, so calling this twice restores the input;
        // only the low 7 bits of each char can change.
        for (int i = 0; i < data.length; i++) {
            int temp = data[i];
            data[i] = (char) (temp ^ 0x74);
        }

        return new String(data);
    }
}
