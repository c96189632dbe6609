/*
 * Stand-in for the Autobahn WebSocket client for Android (de.tavendo.autobahn): an observer that ignores every
 * event; callers override the ones they need.
 */
package de.tavendo.autobahn;

public class WebSocketConnectionHandler implements WebSocket.WebSocketConnectionObserver {

    @Override
    public void onOpen() {
    }

    @Override
    public void onClose(WebSocketCloseNotification code, String reason) {
    }

    @Override
    public void onTextMessage(String payload) {
    }
}
