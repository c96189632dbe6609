/*
 * Stand-in for the login SDK's native cipher library (DecryptorJni), which can't be had. Plain Java bodies
 * for what its callers need: the two-step key exchange with the login server (first and follow-up), the V2
 * session-key messages and the V1 random-key messages. AES-128/CBC with a random IV, keys hashed with
 * SHA-256. The sign-in stand-in (stubs/backend/SignInStandIn) uses the same class for the server's side.
 * Unlike a real native library, a V1 message carries its random key as it is (not wrapped).
 */
package jd.wjlogin_sdk.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DecryptorJni {
    private static final SecureRandom RANDOM = new SecureRandom();

    private DecryptorJni() {
    }

    /** The native library is always there: nothing to load. */
    public static void ensureLoaded() {
    }

    /** V2: [sid length][sid][encrypted data], encrypted with the session's encrypt key. */
    public static byte[] jniEncryptMessage(byte[] data, int dataLen, byte[] key, int keyLen, byte[] sid, int sidLen) {
        return withId(Arrays.copyOf(sid, sidLen), encrypt(Arrays.copyOf(data, dataLen), Arrays.copyOf(key, keyLen)));
    }

    /** V2 answer: decrypts with the session's decrypt key (or the fixed key of a key-exchange answer). */
    public static byte[] jniDecryptMessage(byte[] data, int dataLen, byte[] key, int keyLen) {
        return decrypt(Arrays.copyOf(data, dataLen), Arrays.copyOf(key, keyLen));
    }

    /** V1: a fresh random key for one request. */
    public static String jniRandomKey() {
        return hex(randomBytes(16));
    }

    /** V1: [key length][key][encrypted data]. */
    public static byte[] jniEncryptMsg(byte[] data, int dataLen, String key) {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        return withId(keyBytes, encrypt(Arrays.copyOf(data, dataLen), keyBytes));
    }

    public static byte[] jniDecryptMsg(byte[] data, int dataLen, String key) {
        return decrypt(Arrays.copyOf(data, dataLen), key.getBytes(StandardCharsets.UTF_8));
    }

    /** First exchange, step 1: the request (a client nonce) into out1, the state for step 2 into out2. */
    public static int jniFirstExchangeStep1(byte[] out1, int[] out1Len, byte[] out2, int[] out2Len) {
        String nonce = hex(randomBytes(16));
        return put(nonce, out1, out1Len) + put(nonce, out2, out2Len);
    }

    /**
     * First exchange, step 2: from the server's answer ("serverNonce:sid") and step 1's state, the encrypt,
     * decrypt and random keys and the sid.
     */
    public static int jniFirstExchangeStep2(byte[] encKey, int[] encLen, byte[] decKey, int[] decLen,
                                            byte[] randomKey, int[] randomLen, byte[] sidKey, int[] sidLen,
                                            byte[] data, int dataLen, byte[] state, int stateLen) {
        return deriveAll(new String(data, 0, dataLen, StandardCharsets.UTF_8), new String(state, 0, stateLen, StandardCharsets.UTF_8),
                encKey, encLen, decKey, decLen, randomKey, randomLen, sidKey, sidLen);
    }

    /** Follow-up exchange, step 1: "sid:nonce:proof", proof showing the old random key. */
    public static int jniFollowExchangeStep1(byte[] out1, int[] out1Len, byte[] out2, int[] out2Len,
                                             byte[] random, int randomLen, byte[] sid, int sidLen) {
        byte[] oldRandom = Arrays.copyOf(random, randomLen);
        String nonce = hex(randomBytes(16));
        String sidText = new String(sid, 0, sidLen, StandardCharsets.UTF_8);
        String request = sidText + ":" + nonce + ":" + followProof(oldRandom, nonce);
        return put(request, out1, out1Len) + put(nonce + hex(oldRandom), out2, out2Len);
    }

    /** Follow-up exchange, step 2: like the first exchange's, with the old random key mixed in. */
    public static int jniFollowExchangeStep2(byte[] encKey, int[] encLen, byte[] decKey, int[] decLen,
                                             byte[] randomKey, int[] randomLen, byte[] sidKey, int[] sidLen,
                                             byte[] payload, int payloadLen, byte[] state, int stateLen,
                                             byte[] oldRandom, int oldRandomLen) {
        return deriveAll(new String(payload, 0, payloadLen, StandardCharsets.UTF_8), new String(state, 0, stateLen, StandardCharsets.UTF_8),
                encKey, encLen, decKey, decLen, randomKey, randomLen, sidKey, sidLen);
    }

    // The server's side (used by the sign-in stand-in) and the shared parts.

    /** A session key: purpose "enc" (client to server), "dec" (server to client) or "rnd", from both nonces. */
    public static byte[] sessionKey(String purpose, String clientState, String serverNonce) {
        return sha256(purpose + "|" + clientState + "|" + serverNonce);
    }

    /** The proof a follow-up exchange carries. */
    public static String followProof(byte[] oldRandom, String nonce) {
        return hex(sha256(hex(oldRandom) + "|" + nonce));
    }

    /** The sid or key text at the head of a V2 or V1 message. */
    public static String messageId(byte[] message) {
        int len = ByteBuffer.wrap(message).getShort() & 0xffff;
        return new String(message, 2, len, StandardCharsets.UTF_8);
    }

    /** The encrypted part of a V2 or V1 message. */
    public static byte[] messageBody(byte[] message) {
        int len = ByteBuffer.wrap(message).getShort() & 0xffff;
        return Arrays.copyOfRange(message, 2 + len, message.length);
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            byte[] iv = randomBytes(16);
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, aesKey(key), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(data);
            return ByteBuffer.allocate(16 + body.length).put(iv).put(body).array();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null when the data was not encrypted with this key. */
    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, aesKey(key), new IvParameterSpec(data, 0, 16));
            return cipher.doFinal(data, 16, data.length - 16);
        } catch (Exception e) {
            return null;
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b & 0xff));
        }
        return out.toString();
    }

    private static int deriveAll(String answer, String state, byte[] encKey, int[] encLen, byte[] decKey, int[] decLen,
                                 byte[] randomKey, int[] randomLen, byte[] sidKey, int[] sidLen) {
        int colon = answer.indexOf(':');
        if (colon < 0) {
            return -2;
        }
        String serverNonce = answer.substring(0, colon);
        String sid = answer.substring(colon + 1);
        return put(hex(sessionKey("enc", state, serverNonce)), encKey, encLen)
                + put(hex(sessionKey("dec", state, serverNonce)), decKey, decLen)
                + put(Arrays.copyOf(sessionKey("rnd", state, serverNonce), 16), randomKey, randomLen)
                + put(sid, sidKey, sidLen);
    }

    private static byte[] withId(byte[] id, byte[] body) {
        return ByteBuffer.allocate(2 + id.length + body.length).putShort((short) id.length).put(id).put(body).array();
    }

    private static int put(String text, byte[] out, int[] outLen) {
        return put(text.getBytes(StandardCharsets.UTF_8), out, outLen);
    }

    /** 0, or -3 when the buffer is too small. */
    private static int put(byte[] bytes, byte[] out, int[] outLen) {
        if (bytes.length > out.length) {
            return -3;
        }
        System.arraycopy(bytes, 0, out, 0, bytes.length);
        outLen[0] = bytes.length;
        return 0;
    }

    private static SecretKeySpec aesKey(byte[] key) {
        return new SecretKeySpec(Arrays.copyOf(sha256(key), 16), "AES");
    }

    private static byte[] sha256(String text) {
        return sha256(text.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] randomBytes(int n) {
        byte[] bytes = new byte[n];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
