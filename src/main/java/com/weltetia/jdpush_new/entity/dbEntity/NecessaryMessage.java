/*
 * Row and JSON form of one request that must reach the server. Gson maps it by field name, so the
 * JSON keys are id, appId, appSecret, command, msgBody and status. Renaming a field therefore
 * changes what toJson writes and what parseJson reads.
 */
package com.weltetia.jdpush_new.entity.dbEntity;

import com.google.gson.Gson;

/**
 * 必须送达的请求(注册、绑定、解绑ClientID): status 为 "1" 时等待重试, 服务器应答成功后为 "0"
 */
public class NecessaryMessage {
    /** 应用ID+设备类型(注册再加命令字) */
    private String id;
    private String appId;
    private String appSecret;
    private String command;
    private String msgBody;
    private String status;

    public static String toJson(NecessaryMessage message) {
        return new Gson().toJson(message);
    }

    public static NecessaryMessage parseJson(String json) {
        // A null or empty string gives null; malformed JSON throws Gson's JsonSyntaxException out
        // to the caller.
        return new Gson().fromJson(json, NecessaryMessage.class);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
