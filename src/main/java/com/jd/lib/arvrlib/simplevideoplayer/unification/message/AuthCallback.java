/*
 * Receives the login outcome together with the session id, the key and the base URL.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.message;

public interface AuthCallback {
    void onAuthResult(boolean success, String sessionId, String sessionKey, String baseUrl);
}
