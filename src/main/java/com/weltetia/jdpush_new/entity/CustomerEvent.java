/*
 * Immutable carrier that pairs a service action code with the Context it acts on; both are fixed
 * at construction and only read afterwards.
 */
package com.weltetia.jdpush_new.entity;

import android.content.Context;

/**
 * JDPushEventHandler 处理的服务事件: 6 启动服务, 7 重连
 */
public class CustomerEvent {
    private final int action;
    private final Context conetxt;

    public CustomerEvent(int action, Context context) {
        this.action = action;
        this.conetxt = context;
    }

    public int getAction() {
        return action;
    }

    public Context getConetxt() {
        return conetxt;
    }
}
