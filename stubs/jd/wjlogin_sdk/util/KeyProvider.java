/*
 * Stand-in for the login SDK's key store (KeyProvider), which is not in the tree: it holds the login server's RSA
 * public key in the form RSAUtil reads (the X.509 encoding, Base64-encoded twice). The login server here is the
 * sign-in stand-in (stubs/backend/SignInStandIn): it makes its own key pair at run time and hands its public key
 * over when it is registered, so it can read what RSAUtil encrypts. No key of the real server is held; before a
 * sign-in stand-in is registered there is none (null).
 */
package jd.wjlogin_sdk.util;

public final class KeyProvider {
    private static volatile String publicKey;

    private KeyProvider() {
    }

    public static String getPublicKey() {
        return publicKey;
    }

    /** The login server's public key, X.509 encoded and Base64-encoded twice (NO_WRAP). */
    public static void setPublicKey(String key) {
        publicKey = key;
    }
}
