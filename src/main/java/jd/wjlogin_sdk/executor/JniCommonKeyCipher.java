/*
 * Cipher for the V2 protocol. It encrypts through native calls keyed by SessionKeyManager's
 * encrypt and sid keys, returning ByteCodec text. It decrypts by HTTP code: 200 uses the session
 * decrypt key, 299 uses a constant key built into the class, and any other code gives null. The
 * class keeps no state and reads the keys again on every call.
 */
package jd.wjlogin_sdk.executor;

import java.net.HttpURLConnection;

import jd.wjlogin_sdk.common.SessionKeyManager;
import jd.wjlogin_sdk.util.ByteCodec;
import jd.wjlogin_sdk.util.DecryptorJni;

/**
 * V2协议IO加密实现
 */
public final class JniCommonKeyCipher implements Cipher {

    @Override
    public final String encrypt(byte[] data) {
        try {
            // Null data gives an empty string without touching the native library.
            if (data == null) {
                return "";
            }
            DecryptorJni.ensureLoaded();
            byte[] commonBuf, sidKeyBuf;
            // When a session key is missing, the bytes of the current time in milliseconds,
            // written as decimal text, are used in its place.
            if (SessionKeyManager.getEncryptKey() != null) {
                commonBuf = SessionKeyManager.getEncryptKey().getBytes();
            } else {
                commonBuf = new Long(System.currentTimeMillis()).toString().getBytes();
            }
            if (SessionKeyManager.getSidKey() != null) {
                sidKeyBuf = SessionKeyManager.getSidKey().getBytes();
            } else {
                sidKeyBuf = new Long(System.currentTimeMillis()).toString().getBytes();
            }
            byte[] encrypted = DecryptorJni.jniEncryptMessage(data, data.length,
                    commonBuf, commonBuf.length, sidKeyBuf, sidKeyBuf.length);
            return ByteCodec.encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After any exception the current time in milliseconds is returned as text, so callers
        // never receive null from this method.
        return "" + System.currentTimeMillis();
    }

    @Override
    public final byte[] decrypt(String s, int code) {
        try {
            if (code == HttpURLConnection.HTTP_OK) {
                DecryptorJni.ensureLoaded();
                // A null decrypt key throws here; the catch below turns that into null.
                byte[] keyBuf = SessionKeyManager.getDecryptKey().getBytes();
                byte[] decoded = ByteCodec.decode(s);
                return DecryptorJni.jniDecryptMessage(decoded, decoded.length, keyBuf, keyBuf.length);
            } else if (code == 299) {
                DecryptorJni.ensureLoaded();
                // 299 responses are decoded with this fixed key instead of the session key.
                byte[] keyBuf = "+XhedidFtFgxKd7AoNH0w1zY13I7cUHuyQoT0CWp2zI22qe3W1jr4KD7QqzbHdtSRnpX5jXz3Cwf4g57JfwsQUoVCgQzZYa+BOJDcMI6czPkU6xBh2ghNBuD59dZotRcr3JMpZosZCDui35JCGFeJWEJDKWGJKvEHGhxjEMrZ+KAILzjMBYr5Gz5GsX/uj9JwKI+bJTvZn89d98JU552uLAWvmp613kjDnrQPuIIaSqoIMh6YQx5vql0oJLEtREFoh3yt3jLR1WbO79AbavECUC1/YLkaRBmKhT9kaRDtNjJUMlgY+RpZ7CQ6+41WbfhDellAnQcDg==".getBytes();
                byte[] decoded = ByteCodec.decode(s);
                return DecryptorJni.jniDecryptMessage(decoded, decoded.length, keyBuf, keyBuf.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
