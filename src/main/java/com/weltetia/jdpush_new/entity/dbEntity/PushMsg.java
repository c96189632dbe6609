/*
 * Holds one pass-through push message and converts it to and from JSON with Gson, which uses the
 * field names as JSON keys. The two int fields default to 0 when absent from the JSON, while
 * missing string fields stay null. deviceTokenSrc has only a setter, yet Gson still writes and
 * reads it through the field.
 */
package com.weltetia.jdpush_new.entity.dbEntity;

import com.google.gson.Gson;

/**
 * 穿透消息
 */
public class PushMsg {
    private String appId;
    private String title;
    private String payload;
    private String packageName;
    private String echo;
    private String flowId;
    private String extras;
    private String msgId;
    private int msgType;
    private int deviceTokenSrc;

    /**
     * null 写成 "null", parseJson 读回 null
     */
    public static String toJson(PushMsg pushMsg) {
        return new Gson().toJson(pushMsg);
    }

    /**
     * 不是合法JSON时返回 null
     */
    public static PushMsg parseJson(String json) {
        try {
            // Catching every exception turns malformed input into null instead of an exception,
            // unlike the other entities' parseJson; a null or empty string also yields null.
            return new Gson().fromJson(json, PushMsg.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getEcho() {
        return echo;
    }

    public void setEcho(String echo) {
        this.echo = echo;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setDeviceTokenSrc(int deviceTokenSrc) {
        this.deviceTokenSrc = deviceTokenSrc;
    }
}
