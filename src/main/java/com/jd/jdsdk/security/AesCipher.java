/*
 * Encrypts bytes or strings with AES in CBC mode with PKCS5 padding, and passes the ciphertext of
 * a string through ByteEncoder.encode.
 */
package com.jd.jdsdk.security;

import com.selroza.risk.util.codec.ByteEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static final byte[] zeroIv = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    public static byte[] encrypt(byte[] plainBytes, byte[] secretKey, byte[] iv) throws Exception {
        // A null iv becomes sixteen zero bytes, which matches the 16-byte AES block that CBC needs
        // for its IV.
        if (iv == null) {
            iv = zeroIv;
        }
        // The key must be 16, 24 or 32 bytes long, or init throws.
        SecretKeySpec skSpecAES = new SecretKeySpec(secretKey, "AES");
        IvParameterSpec vspec = new IvParameterSpec(iv);
        Cipher ciphers = Cipher.getInstance("AES/CBC/PKCS5Padding");
        ciphers.init(Cipher.ENCRYPT_MODE, skSpecAES, vspec);
        return ciphers.doFinal(plainBytes);
    }

    public static final String encryptString(String content, String secret, byte[] iv) {
        String result = null;
        try {
            // getBytes uses the platform default charset. Any failure is printed and gives null
            // rather than an exception.
            result = ByteEncoder.encode(encrypt(content.getBytes(), secret.getBytes(), iv));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
