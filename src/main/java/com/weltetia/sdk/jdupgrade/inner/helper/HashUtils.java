/*
 * Turns strings and byte arrays into hex: MD5, HMAC-SHA256 and a signing string built from
 * repeated hex expansion. The digest methods share toHexString, which gives uppercase hex.
 * signString uses toHexByte and returns lowercase. The digest methods catch the failures they
 * expect and return an empty string instead.
 */
package com.weltetia.sdk.jdupgrade.inner.helper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HashUtils {

    /**
     * Keeps only the low 8 bits and pads to two lowercase digits. For example, 'A' (65) gives "41"
     * and 5 gives "05"; a char above 0xFF loses its high byte.
     */
    private static String toHexByte(int aByte) {
        StringBuilder result = new StringBuilder();
        String temp = Integer.toHexString(aByte & 0xFF);
        if (temp.length() == 1) {
            result.append('0');
        }
        result.append(temp);
        return result.toString();
    }

    public static String signString(String input) {
        // The fixed eight-character prefix is removed at the end, but it first feeds the second
        // hex pass.
        StringBuilder strSigned = new StringBuilder("\uFF96\uFF8D\u0043\uFF8B\u0024\uFFD2\uFFE7\uFFCA");

        // A null input is treated as empty.
        for (int i = 0; null != input && i < input.length(); i++) {
            String curByte = toHexByte(input.charAt(i));
            if (curByte.length() == 1) {
                strSigned.append('0');
            }
            strSigned.append(curByte);
        }
        // The second pass expands every character present after the first, prefix included, so an
        // n-character input builds 16 + 6n characters.
        int length = strSigned.length();
        for (int i = 0; i < length; i++) {
            String curByte = toHexByte(strSigned.charAt(i));
            if (curByte.length() == 1) {
                strSigned.append('0');
            }
            strSigned.append(curByte);
        }
        // Removing the prefix leaves the input's hex followed by the second pass. setLength then
        // keeps 32 characters: a 3-character input's 34 are cut to 32. An input of two characters
        // or fewer is padded with null characters.
        strSigned.delete(0, 8).setLength(32);

        return strSigned.toString().toLowerCase();
    }

    public static String md5Hex(byte[] inputBytes) {
        String hashed = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] hashedBytes = md5.digest(inputBytes);
            hashed = toHexString(hashedBytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hashed;
    }

    /**
     * Any failure, such as an unusable key, yields an empty string instead of an exception.
     */
    public static String hmacSha256Hex(byte[] message,byte[] secret) {
        String hashed = "";
        try {
            SecretKeySpec signingKey = new SecretKeySpec(secret, "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);
            byte[] hashedBytes = mac.doFinal(message);
            hashed = toHexString(hashedBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashed;
    }

    public static String md5HexString(String inputString) {
        String hashed = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Uses the platform default charset. A null input throws, since only
            // NoSuchAlgorithmException is caught.
            byte[] hashedBytes = md5.digest(inputString.getBytes());
            hashed = toHexString(hashedBytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hashed;
    }

    private static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Shifting the sign-extended byte and masking with 0x0f picks each nibble. For
            // example, byte -1 gives 15 twice, so "FF".
            sb.append("0123456789ABCDEF".charAt((bytes[i] >>> 4) & 0x0f));
            sb.append("0123456789ABCDEF".charAt(bytes[i] & 0x0f));
        }
        return sb.toString();
    }
}
