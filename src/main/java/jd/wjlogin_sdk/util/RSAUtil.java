/*
 * Encrypts a string with an RSA public key obtained from KeyProvider. It uses PKCS#1 v1.5 padding
 * and returns the ciphertext as single-line Base64. The key text goes through two Base64 decodes
 * and is then parsed as an X.509 encoded public key.
 */
package jd.wjlogin_sdk.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {
    private static final String ALGORITHM = "RSA";

    /**
     * Any decoding, key-parsing or cipher failure propagates to the caller. The plaintext bytes
     * use the platform default charset, and PKCS#1 padding limits them to the key size in bytes
     * minus 11.
     */
    public static String encrypt(String plainText) throws Exception {
        // the stored public key is Base64-encoded twice
        byte[] base64 = Base64.decode(KeyProvider.getPublicKey(), 2);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(Base64.decode(base64, Base64.NO_WRAP));
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        RSAPublicKey key = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] resultBytes = cipher.doFinal(plainText.getBytes());

        return Base64.encodeToString(resultBytes, Base64.NO_WRAP);
    }
}
