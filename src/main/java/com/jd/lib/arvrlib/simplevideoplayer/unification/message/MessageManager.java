/*
 * Runs one chat-group connection. The constructor opens a SocketConnection whose internal listener
 * logs every event, starts the heartbeat on open, and forwards open, message and close events to
 * the caller's adapter. Chat, join and thumbs-up messages are JSON envelopes built from the stored
 * pin, version, app id and group id. They are sent only while the socket reports connected.
 * setGroupId should come before sending so that the body carries a group, and disconnect stops the
 * heartbeat and closes the socket.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.message;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jd.lib.arvrlib.simplevideoplayer.LoggerHolder;

import de.tavendo.autobahn.WebSocket;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {
    private SocketConnection socket;

    /**
     * This what-code marks heartbeat messages, so disconnect can remove exactly those.
     */
    private final int heartbeatWhat = 0xFF;
    /**
     * 45 * 1000 + 5 * 1000 gives 50,000 ms between heartbeats.
     */
    private final int heartbeatDelay = 45 * 1000 + 5 * 1000;
    /**
     * A new handler is created on each open. The field is null before the first open, which is why
     * disconnect checks it.
     */
    private Handler heartbeatHandler;

    private String version;
    private String appId;
    private String userPin;
    private String url;
    private String token;
    private String groupId;

    /**
     * disconnect(true) clears this field, so no further events reach the caller.
     */
    private SocketListenerAdapter externalListener;
    private SocketListenerAdapter socketListener = new SocketListenerAdapter() {

        @Override
        public void onOpen(WebSocket connection) {
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerD("MessageManager", "onConnected");
            }
            // Handler() binds to the Looper of the thread running this callback. The first
            // heartbeat goes out 50 s after the open, not at once.
            MessageManager.this.startHeartbeat();
            heartbeatHandler.sendEmptyMessageDelayed(heartbeatWhat, heartbeatDelay);

            if (externalListener != null) {
                externalListener.onOpen(connection);
            }

            super.onOpen(connection);
        }

        @Override
        public void onMessage(JSONObject msg) {
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerD("MessageManager", "onMessage > msg : " + msg.toString());
            }

            if (externalListener != null) {
                externalListener.onMessage(msg);
            }

            super.onMessage(msg);
        }

        @Override
        public void onClose(int code, String reason) {
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerD("MessageManager", "onClose > code : " + code + ", reason : " + reason);
            }

            if (externalListener != null) {
                externalListener.onClose(code, reason);
            }

            super.onClose(code, reason);
        }
    };

    /**
     * Connecting starts at once. The socket gets userPin as its session id and version as its key,
     * and SocketConnection only dials when that key is non-empty, so a null or empty version never
     * connects.
     */
    public MessageManager(Context context, String appId, String baseUrl, String token, String userPin, String version, SocketListenerAdapter listener) {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD("MessageManager", "URL：" + url + ", token: " + this.token);
        }

        this.context = context;
        this.appId = appId;
        this.url = baseUrl;
        this.token = token;
        this.userPin = userPin;
        this.version = version;
        externalListener = listener;

        socket = new SocketConnection();
        socket.open(this.userPin, this.version, this.url, this.token, socketListener);
    }

    private void startHeartbeat() {
        heartbeatHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // Each tick sends a heartbeat and posts the next one, so heartbeats repeat every
                // 50 s until disconnect removes the pending message.
                if (message.what == heartbeatWhat) {
                    sendHeartbeat();
                    heartbeatHandler.sendEmptyMessageDelayed(heartbeatWhat, heartbeatDelay);
                }
                super.handleMessage(message);
            }
        };
    }

    /**
     * The heartbeat envelope has id, type, aid and from, but no ver or body. It is dropped
     * silently while the socket is disconnected.
     */
    public void sendHeartbeat() {
        JSONObject sendMsg = new JSONObject();
        String mid = newMessageId().toString();
        try {
            sendMsg.put("id", mid);
            sendMsg.put("type", "client_heartbeat");
            sendMsg.put("aid", "dongdong");
            sendMsg.put("from", buildUserInfo());
            sendRaw(sendMsg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isConnected() {
        return socket.isConnected();
    }

    /**
     * With true, both this object's listener and the socket's listener are detached, so no close
     * event is forwarded. With false they stay attached. Either way the pending heartbeat is
     * removed and the socket resets its retry state.
     */
    public void disconnect(boolean disconnect) {

        if (disconnect) {
            externalListener = null;
        }

        if (heartbeatHandler != null) {
            heartbeatHandler.removeMessages(heartbeatWhat);
        }

        if (socket != null) {
            socket.close(disconnect);
        }
    }

    /**
     * Null or empty ids are ignored and the previous group is kept. Until a valid id arrives,
     * groupId is null and put leaves groupid out of the body.
     */
    public void setGroupId(String tmpGroupId) {
        if (tmpGroupId != null && !tmpGroupId.isEmpty()) {
            groupId = tmpGroupId;
        }
    }


    /**
     * Nothing is queued, so text sent while disconnected is lost.
     */
    private void sendRaw(String text) {
        if (socket != null && socket.isConnected()) {
            socket.sendMessage(text);
        }
    }

    private UUID newMessageId() {
        UUID id = UUID.randomUUID();
        return id;
    }

    /**
     * Builds the shared envelope: a fresh random id, the type, a fixed aid and the stored version.
     * If a JSONException occurs, the partly filled object is still returned.
     */
    private JSONObject buildMessage(String type) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("id", newMessageId());
            msg.put("type", type);
            msg.put("aid", "dongdong");
            msg.put("ver", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * The sender block holds a fixed app and client type plus the stored pin.
     */
    private JSONObject buildUserInfo() {
        JSONObject fromObj = new JSONObject();
        try {
            fromObj.put("app", "jd.live");
            fromObj.put("pin", userPin);
            fromObj.put("clientType", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fromObj;
    }


    private JSONObject buildExtInfo() {
        JSONObject extObj = new JSONObject();
        try {
            extObj.put("ver", "1.1");
            extObj.put("appid", appId);
            extObj.put("entrace", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extObj;
    }

    private Context context;

    /**
     * The body holds groupid, content, nickName set to the pin, the type viewer_send_message and
     * the ext block, nested under the envelope with from. A JSONException is logged and nothing is
     * sent.
     */
    public void sendChatMessage(String text) {
        JSONObject bodyObj = new JSONObject();
        try {
            JSONObject msg = buildMessage("chat_group_message");
            msg.put("from", buildUserInfo());
            bodyObj.put("groupid", groupId);
            bodyObj.put("content", text);
            bodyObj.put("nickName", userPin);
            bodyObj.put("type", "viewer_send_message");
            bodyObj.put("ext", buildExtInfo());
            msg.put("body", bodyObj);
            sendRaw(msg.toString());
        } catch (JSONException e) {
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerE("MessageManager", e.toString());
            }
        }
    }

    /**
     * Same envelope as a chat message, but with no content and the type join_live_broadcast.
     */
    public void joinLiveBroadcast() {
        JSONObject bodyObj = new JSONObject();
        try {
            JSONObject msg = buildMessage("chat_group_message");
            msg.put("from", buildUserInfo());
            bodyObj.put("groupid", groupId);
            bodyObj.put("nickName", userPin);
            bodyObj.put("type", "join_live_broadcast");
            bodyObj.put("ext", buildExtInfo());
            msg.put("body", bodyObj);
            sendRaw(msg.toString());
        } catch (JSONException e) {
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerE("MessageManager", e.toString());
            }
        }
    }

    /**
     * The count goes out as the given string under number, with the type thumbs_up.
     */
    public void sendThumbsUp(String number) {
        JSONObject bodyObj = new JSONObject();
        try {
            JSONObject msg = buildMessage("chat_group_message");
            msg.put("from", buildUserInfo());
            bodyObj.put("groupid", groupId);
            bodyObj.put("number", number);
            bodyObj.put("nickName", userPin);
            bodyObj.put("type", "thumbs_up");
            bodyObj.put("ext", buildExtInfo());
            msg.put("body", bodyObj);
            sendRaw(msg.toString());
        } catch (JSONException e) {
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerE("MessageManager", e.toString());
            }
        }
    }
}
