/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding and returns unwrapped Base64 text.
 * CommonInfoUtil uses it for the uid. Both null and empty input return "" before any cipher work.
 */
package tv.danmaku.ijk.media.example.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts user ids before they leave the device: AES-128-CBC with a key made from the gateway
 * secret, Base64 text.
 */
public class AES4MEncrypt {

    /** "" for empty input or when encryption fails, never the plain text. */
    public static String safeEncrypt(String plain) {
        if (TextUtils.isEmpty(plain)) {
            return "";
        }
        try {
            // The MD5 digest is 16 bytes, which makes this AES-128. The same bytes also satisfy
            // CBC's 16-byte IV length.
            byte[] key = MessageDigest.getInstance("MD5").digest(Constant.GATE_SECRETKEY.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            // NO_WRAP leaves out the line breaks Base64 would otherwise insert every 76
            // characters, so the text can go into a single field.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
