/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a key derived once
 * in the constructor. Each call builds its own Cipher, so no cipher state carries over from one
 * call to the next. Failures never throw to the caller: they are logged, and "" comes back
 * instead.
 */
package logo;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the gather store's values. The key is the MD5 of the secret; the IV is fixed, so equal
 * texts give equal cipher texts and the store can match on them. Cipher text is Base64.
 */
public class AesCipher {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final SecretKeySpec key;
    private final IvParameterSpec iv = new IvParameterSpec(new byte[16]);

    public AesCipher(String secret) {
        byte[] keyBytes;
        try {
            // MD5 gives 16 bytes, so the key is an AES-128 key.
            keyBytes = MessageDigest.getInstance("MD5").digest(secret.getBytes(UTF_8));
        } catch (Exception e) {
            // A missing MD5 digest makes the constructor fail with an unchecked exception.
            throw new IllegalStateException(e);
        }
        key = new SecretKeySpec(keyBytes, "AES");
    }

    /**
     * The cipher text, or "" when the text can't be encrypted.
     */
    public String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            // NO_WRAP gives one line with no line breaks, and decrypt must decode with the same
            // flag.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            AppLog.error("AesCipher", e);
            // A non-empty text, and even "", always pads to at least one block, so "" here can
            // only mean a failure, for example a null text.
            return "";
        }
    }

    /**
     * The plain text, or "" when the cipher text doesn't decrypt.
     */
    public String decrypt(String cipherText) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), UTF_8);
        } catch (Exception e) {
            AppLog.error("AesCipher", e);
            // This "" can't be told apart from the decryption of an empty plain text.
            return "";
        }
    }
}
