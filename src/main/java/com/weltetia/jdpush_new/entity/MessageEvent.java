/*
 * Immutable carrier for one message-side event: the action code, the frame's command word, the
 * message text and the Context to act in. Every field is set once in the constructor and exposed
 * read-only through getters.
 */
package com.weltetia.jdpush_new.entity;

import android.content.Context;

/**
 * JDPushEventHandler 处理的消息事件: 1 解析收到的消息, 2 连接成功, 4 打包并发送, 5 网络变化
 */
public class MessageEvent {
    private final int action;
    private final short command;
    private final String msgData;
    private final Context conetxt;

    public MessageEvent(int action, short command, String msgData, Context context) {
        this.action = action;
        this.command = command;
        this.msgData = msgData;
        this.conetxt = context;
    }

    public int getAction() {
        return action;
    }

    public short getCommand() {
        return command;
    }

    public String getMsgData() {
        return msgData;
    }

    public Context getConetxt() {
        return conetxt;
    }
}
