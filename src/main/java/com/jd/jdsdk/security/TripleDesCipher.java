/*
 * Wraps Triple DES in CBC mode with PKCS5 padding for both directions. The byte methods build a
 * DESede key through SecretKeyFactory and throw on failure. The string methods pass ciphertext
 * through ByteEncoder, encoding after encryption and decoding before decryption, and they return
 * null when any step fails.
 */
package com.jd.jdsdk.security;

import com.selroza.risk.util.codec.ByteEncoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesCipher {

    /**
     * Eight zero bytes match the 8-byte DESede block, so they are a valid default IV.
     */
    public static final byte[] zeroIv = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    public static byte[] encrypt(byte[] plainBytes, byte[] secretKey, byte[] iv) throws Exception {
        if (iv == null) {
            iv = zeroIv;
        }

        // DESedeKeySpec needs at least 24 key bytes and uses only the first 24. A shorter secret
        // throws InvalidKeyException.
        DESedeKeySpec dks = new DESedeKeySpec(secretKey);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey key = keyFactory.generateSecret(dks);
        IvParameterSpec vspec = new IvParameterSpec(iv);

        Cipher ciphers = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        ciphers.init(Cipher.ENCRYPT_MODE, key, vspec);
        return ciphers.doFinal(plainBytes);
    }

    /**
     * Despite its name, plainBytes here is the ciphertext. A wrong key or IV usually surfaces as a
     * padding exception from doFinal.
     */
    public static byte[] decrypt(byte[] plainBytes, byte[] secretKey, byte[] iv) throws Exception {
        if (iv == null) {
            iv = zeroIv;
        }

        DESedeKeySpec dks = new DESedeKeySpec(secretKey);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey key = keyFactory.generateSecret(dks);

        Cipher ciphers = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        ciphers.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        return ciphers.doFinal(plainBytes);
    }

    public static final String encryptString(String content, String secret, byte[] iv) {
        String result = null;
        try {
            result = ByteEncoder.encode(encrypt(content.getBytes(), secret.getBytes(), iv));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * content must be the ByteEncoder form produced by encryptString with the same secret and IV.
     * The result is decoded with the platform default charset, or is null on any failure.
     */
    public static final String decryptString(String content, String secret, byte[] iv) {
        String result = null;
        try {
            result = new String(decrypt(ByteEncoder.decode(content.getBytes()), secret.getBytes(), iv));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
