/*
 * No-op base for socket events, so subclasses override only what they need. onClose's type is
 * SocketConnection's 0–6 code.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.message;

import de.tavendo.autobahn.WebSocket;

import org.json.JSONObject;

public abstract class SocketListenerAdapter {

    public void onOpen(WebSocket connection) {

    }

    public void onMessage(JSONObject msg) {

    }

    public void onClose(int type, String msg) {

    }
}
