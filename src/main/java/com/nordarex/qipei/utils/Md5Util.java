/*
 * Hashes text with MD5 over its UTF-8 bytes and returns the 16-byte digest as 32 lowercase
 * hexadecimal characters, or an empty string if the platform lacks MD5; a null input throws.
 */
package com.nordarex.qipei.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * 获取MD5后的字符串
     */
    public static String md5(String str) {
        String resultString = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(str.getBytes(StandardCharsets.UTF_8));
            byte[] resultByte = md.digest();
            StringBuilder sb = new StringBuilder();
            //字节数组转换为 十六进制 数
            for (byte b : resultByte) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, giving ff; a value
                // below 16, such as 10, gives a and is padded to 0a, so every byte takes exactly
                // two characters.
                String s = Integer.toHexString(b & 0xFF);
                if (s.length() == 1) {
                    sb.append("0").append(Integer.toHexString(b & 0xFF));
                } else {
                    sb.append(Integer.toHexString(b & 0xFF));
                }
            }
            resultString = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return resultString;
    }

}
