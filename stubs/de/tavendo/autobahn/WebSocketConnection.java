/*
 * Stand-in for the Autobahn WebSocket client for Android (de.tavendo.autobahn): a connection that hands the work
 * on to OkHttp's WebSocket client and reports to its observer on the main thread, as Autobahn does.
 */
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;

import de.tavendo.autobahn.WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;

public class WebSocketConnection implements WebSocket {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    private okhttp3.WebSocket socket;
    private volatile boolean connected;

    @Override
    public void connect(URI uri, final WebSocketConnectionObserver observer) throws WebSocketException {
        if (socket != null && connected) {
            throw new WebSocketException("already connected");
        }
        String scheme = uri.getScheme();
        if (!"ws".equals(scheme) && !"wss".equals(scheme)) {
            throw new WebSocketException("unsupported scheme for WebSockets URI");
        }
        Request request;
        try {
            request = new Request.Builder().url(uri.toString()).build();
        } catch (IllegalArgumentException e) {
            throw new WebSocketException(e.getMessage());
        }
        socket = CLIENT.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, Response response) {
                connected = true;
                main.post(observer::onOpen);
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                main.post(() -> observer.onTextMessage(text));
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
                connected = false;
                // Every close code but 1000 reaches the observer as SERVER_ERROR, and this stub
                // never reports PROTOCOL_ERROR or INTERNAL_ERROR, where Autobahn closes with those
                // codes on a protocol violation or an internal error.
                main.post(() -> observer.onClose(code == 1000
                        ? WebSocketCloseNotification.NORMAL : WebSocketCloseNotification.SERVER_ERROR, reason));
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
                boolean wasConnected = connected;
                connected = false;
                main.post(() -> observer.onClose(wasConnected ? WebSocketCloseNotification.CONNECTION_LOST
                        : WebSocketCloseNotification.CANNOT_CONNECT, String.valueOf(t.getMessage())));
            }
        });
    }

    @Override
    public void disconnect() {
        if (socket != null) {
            socket.close(1000, null);
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void sendTextMessage(String payload) {
        if (socket != null) {
            socket.send(payload);
        }
    }
}
