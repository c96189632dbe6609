/*
 * Stand-in for the Autobahn WebSocket client for Android (de.tavendo.autobahn, in its "SecureWebSockets" shape),
 * which no registry serves: a WebSocket connection and the observer it reports to.
 */
package de.tavendo.autobahn;

import java.net.URI;

public interface WebSocket {

    void connect(URI uri, WebSocketConnectionObserver observer) throws WebSocketException;

    void disconnect();

    boolean isConnected();

    /**
     * Text only; Autobahn's interface also sends raw text and binary messages.
     */
    void sendTextMessage(String payload);

    interface WebSocketConnectionObserver {

        enum WebSocketCloseNotification {
            NORMAL, CANNOT_CONNECT, CONNECTION_LOST, PROTOCOL_ERROR, INTERNAL_ERROR, SERVER_ERROR, RECONNECT
        }

        void onOpen();

        void onClose(WebSocketCloseNotification code, String reason);

        void onTextMessage(String payload);
    }
}
