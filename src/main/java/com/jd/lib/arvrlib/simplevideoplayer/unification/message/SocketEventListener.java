/*
 * Callbacks for a socket's connect, parsed JSON message and coded close events.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.message;

import org.json.JSONObject;

public interface SocketEventListener {
    void onConnected();
    void handleMessage(JSONObject message);
    void onClosed(int code, String reason);
}
