/*
 * Encrypts and decrypts message table column values with AES in ECB mode, returning Base64 text.
 * The key is the first 16 bytes of the SHA-256 of this class's fully qualified name, so there is
 * no per-value randomness. The key is rebuilt on every call.
 */
package com.weltetia.jdpush_new.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 消息表各列的加解密(AES, Base64 文本)。同一明文总得到同一密文, 所以按 msgId 查重可以比较密文。
 */
public class SecurityUtil {

    private static String crypt(int mode, byte[] input) {
        try {
            // The key depends only on the class name, so renaming or moving this class makes text
            // stored earlier undecryptable.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(SecurityUtil.class.getName().getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"));
            byte[] output = cipher.doFinal(input);
            return mode == Cipher.ENCRYPT_MODE ? Base64.encodeToString(output, Base64.NO_WRAP) : new String(output, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * null 原样返回
     */
    public static String encrypt(String plain) {
        return plain == null ? null : crypt(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 不是本类加密的文本时抛 IllegalStateException
     */
    public static String decrypt(String encrypted) {
        // Malformed Base64 fails in Base64.decode, before crypt's try block, so that exception
        // reaches the caller without being wrapped.
        return encrypted == null ? null : crypt(Cipher.DECRYPT_MODE, Base64.decode(encrypted, Base64.NO_WRAP));
    }
}
