/*
 * Keeps one WebSocket to baseUrl, with the token as a query parameter, and retries it through a
 * Handler-driven loop. open stores the settings and queues the first attempt. The handler starts
 * each connect on a new thread. The observer's callbacks reset the retry state on open, or
 * schedule another attempt 3 s later after a connect failure or an error close. Events reach a
 * single SocketListenerAdapter: open passes the connection, text arrives parsed as JSON, and close
 * passes a 0–6 code.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.message;

import android.os.Handler;
import android.os.Message;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketConnectionHandler;
import de.tavendo.autobahn.WebSocketException;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.UUID;

import com.jd.lib.arvrlib.simplevideoplayer.unification.utils.StringUtils;

import org.json.JSONObject;

/**
 * WebSocket管理，用于管理弹幕通信websocket连接
 * close(boolean disconnect) 释放websocket连接
 * sendMessage(String content) 发送通信文本数据
 * isConnected() 当前的连接状态
 */
public class SocketConnection {
    protected static final String TAG = SocketConnection.class.getSimpleName();
    private String sessionId;
    private String sessionKey;
    private String token;
    private String baseUrl;

    /**
     * The listener is replaced on each open and cleared by close(true). Every callback checks it
     * first.
     */
    private SocketListenerAdapter listener = null;
    /**
     * One connection object serves the life of this instance, and every reconnect reuses it.
     */
    private final WebSocket connection = new WebSocketConnection();

    Handler reconnectHandler;
    /**
     * This what-code marks reconnect messages. They are removed whenever retries are cancelled or
     * rescheduled.
     */
    private final int reconnectWhat = 0xFE;
    /**
     * This guard allows only one delayed retry per attempt. A failure clears it when it schedules
     * a retry, and the handler sets it again when the next attempt starts.
     */
    private boolean canReconnect = true;
    /**
     * Counts attempts in the current retry chain. The handler stops at 10, and onOpen or close
     * resets the count to 0.
     */
    private int retryCount = 0;
    /**
     * True while a connect call is outstanding, so a second attempt is skipped. An open, a
     * message, a close, a caught failure or close() clears it.
     */
    private boolean connecting = false;

    public SocketConnection() {

    }

    /**
     * sid is URL-encoded into sessionId, or replaced by a random UUID when empty. key must be
     * non-empty or connect never dials. The Handler is created here, so open needs a thread with a
     * Looper; otherwise the exception is printed and nothing connects.
     */
    public void open(String sid, String key, String base, String token, SocketListenerAdapter socketListener) {
        try {
            String encodeText;
            if (StringUtils.isNotEmpty(sid)) {
                try {
                    encodeText = URLEncoder.encode(sid, "UTF-8");
                    this.sessionId = encodeText;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                this.sessionId = UUID.randomUUID().toString();
            }
            this.token = token;
            this.sessionKey = key;
            this.baseUrl = base;
            initReconnectHandler();
            // This only queues the first attempt, which runs when the handler's looper reaches it.
            reconnectHandler.sendEmptyMessage(reconnectWhat);
            this.listener = socketListener;
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Disconnects only if connected, cancels pending retries and resets retryCount and connecting,
     * so a later open starts a fresh chain of 10.
     */
    public void close(boolean disconnect) {
        if (disconnect) {
            listener = null;
        }

        if (connection != null && connection.isConnected()) {
            connection.disconnect();
        }
        if (reconnectHandler != null) {
            reconnectHandler.removeMessages(reconnectWhat);
        }
        retryCount = 0;
        connecting = false;
    }

    public void sendMessage(String req) {
        if (connection != null && connection.isConnected()) {
            connection.sendTextMessage(req);
        }
    }

    private void connect() {
        URI uri = null;
        try {
            // For base B and token T the address is B/?token=T. A malformed address leaves uri
            // null, and the attempt ends without scheduling another.
            uri = new URI(this.baseUrl + "/?token=" + token);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // An empty sessionKey skips the attempt entirely.
        if (uri != null && StringUtils.isNotEmpty(sessionKey)) {
            if (!connecting) {
                try {
                    connection.connect(uri, observer);
                    // The flag is set once connect returns. The actual open or failure arrives
                    // later through the observer.
                    connecting = true;
                } catch (WebSocketException e) {
                    connecting = false;
                    if (true == canReconnect) {
                        canReconnect = false;
                        if (reconnectHandler != null) {
                            reconnectHandler.removeMessages(reconnectWhat);
                            reconnectHandler.sendEmptyMessageDelayed(reconnectWhat, 3000);
                        }
                    }
                }
            }
        }
    }

    private void initReconnectHandler() {
        reconnectHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == reconnectWhat) {
                    // For example, after nine failures retryCount is 9, so the tenth attempt runs
                    // and makes it 10. The next message takes the else branch and clears the
                    // guard, so later failures schedule nothing until open queues a new message.
                    if (!connection.isConnected() && retryCount < 10) {
                        // connect runs on its own thread, not on the handler's thread.
                        new Thread() {
                            @Override
                            public void run() {
                                connect();
                            }
                        }.start();
                        retryCount++;
                        // Re-arms the guard so the outcome of this attempt may schedule the next
                        // one.
                        canReconnect = true;
                    } else {
                        reconnectHandler.removeMessages(reconnectWhat);
                        retryCount = 0;
                        canReconnect = false;
                    }
                }
                super.handleMessage(message);
            }
        };
    }

    private WebSocketConnectionHandler observer = new WebSocketConnectionHandler() {
        // A successful open cancels any pending retry, hands the shared connection to the
        // listener, and resets retryCount and connecting.
        @Override
        public void onOpen() {
            try {
                if (SocketConnection.this != null) {
                    if (reconnectHandler != null) {
                        reconnectHandler.removeMessages(reconnectWhat);
                    }

                    if (listener != null) {
                        listener.onOpen(connection);
                    }

                    retryCount = 0;
                    connecting = false;
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        }

        // Empty payloads are ignored. Text is parsed only when a listener is set, and text that is
        // not a JSON object throws, is printed and is dropped.
        @Override
        public void onTextMessage(String payload) {
            try {
                if (this != null && StringUtils.isNotEmpty(payload)) {
                    if (listener != null) {
                        JSONObject playLoad = new JSONObject(payload);
                        listener.onMessage(playLoad);
                    }
                    connecting = false;
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        }

        // Maps the close reason to an int: CANNOT_CONNECT 1, CONNECTION_LOST 2, PROTOCOL_ERROR 3,
        // INTERNAL_ERROR 4, SERVER_ERROR 5, RECONNECT 6, and anything else 0.
        @Override
        public void onClose(WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification code, String reason) {
            try {
                int tempCode = 0;
                if (SocketConnection.this != null) {
                    switch (code) {
                        case CANNOT_CONNECT:
                            tempCode = 1;
                            break;
                        case CONNECTION_LOST:
                            tempCode = 2;
                            break;
                        case PROTOCOL_ERROR:
                            tempCode = 3;
                            break;
                        case INTERNAL_ERROR:
                            tempCode = 4;
                            break;
                        case SERVER_ERROR:
                            tempCode = 5;
                            break;
                        case RECONNECT:
                            tempCode = 6;
                            break;
                        default:
                            break;
                    }
                    // Codes 0 and 6 cancel pending retries. Codes 1–5 schedule one retry when the
                    // guard allows, so a lost connection (2) tries again after 3 s.
                    if (tempCode == 0 || tempCode == 6) {
                        if (reconnectHandler != null) {
                            reconnectHandler.removeMessages(reconnectWhat);
                        }
                    } else {
                        if (true == canReconnect) {
                            canReconnect = false;
                            if (reconnectHandler != null) {
                                reconnectHandler.removeMessages(reconnectWhat);
                                reconnectHandler.sendEmptyMessageDelayed(reconnectWhat, 3000);
                            }
                        }
                    }
                    connecting = false;

                    // The listener receives the mapped int, not the enum. MessageManager forwards
                    // it unchanged.
                    if (listener != null) {
                        listener.onClose(tempCode, reason);
                    }
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    };

    /**
     * Reads the library connection's state directly, so an attempt still in progress counts as not
     * connected.
     */
    public boolean isConnected() {
        return connection.isConnected();
    }
}
