/*
 * Cipher for the V1 protocol. Each encrypt call asks the native library for a fresh random key and
 * stores it in randomKey. Decrypt reuses that key for 200 responses, so it only works after
 * encrypt on the same instance, and a second encrypt replaces the key. Non-200 codes and any
 * exception give null.
 */
package jd.wjlogin_sdk.executor;

import java.net.HttpURLConnection;

import jd.wjlogin_sdk.util.ByteCodec;
import jd.wjlogin_sdk.util.DecryptorJni;

/**
 * V1协议IO加密实现
 */
public final class JniRandomKeyCipher implements Cipher {
    String randomKey;

    @Override
    public final String encrypt(byte[] data) {
        try {
            DecryptorJni.ensureLoaded();
            randomKey = DecryptorJni.jniRandomKey();
            DecryptorJni.ensureLoaded();
            // Null data makes data.length throw, and the catch returns null.
            byte[] encrypted = DecryptorJni.jniEncryptMsg(data, data.length, randomKey);
            return ByteCodec.encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final byte[] decrypt(String s, int code) {
        if (code == HttpURLConnection.HTTP_OK)
            try {
                String key = randomKey;
                DecryptorJni.ensureLoaded();
                byte[] decoded = ByteCodec.decode(s);
                return DecryptorJni.jniDecryptMsg(decoded, decoded.length, key);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        return null;
    }
}
