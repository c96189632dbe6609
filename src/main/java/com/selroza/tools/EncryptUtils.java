/*
 * Hashes a string with SHA-256 and returns the digest as Base64 text on one line.
 */
package com.selroza.tools;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {
    /**
     * SHA-256 加密的方法
     */
    public static String encryptBySha256(String result) {
        // Uses the platform default charset, so non-ASCII input hashes according to that charset.
        byte[] bytes = result.getBytes();
        // 进行加密
        String data = null;
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.update(bytes);
            data = Base64.encodeToString(instance.digest(), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
        }
        // Null when SHA-256 is unavailable; otherwise the 32-byte digest gives 44 Base64
        // characters.
        return data;
    }
}
