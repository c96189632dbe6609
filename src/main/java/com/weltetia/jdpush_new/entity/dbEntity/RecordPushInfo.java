/*
 * Row and JSON form of one opened-message report. Gson maps fields by name, so the JSON key for
 * the command is commad, spelled as in the field.
 */
package com.weltetia.jdpush_new.entity.dbEntity;

import com.google.gson.Gson;

/**
 * 打开消息的上报记录: status 为 "1" 时等待重试, 服务器应答成功后为 "0"
 */
public class RecordPushInfo {
    private String msgId;
    /**
     * The table utility copies this field into its command column.
     */
    private String commad;
    private String msgBody;
    private String status;

    public static String toJson(RecordPushInfo info) {
        return new Gson().toJson(info);
    }

    public static RecordPushInfo parseJson(String json) {
        // Unlike PushMsg.parseJson, malformed input throws out of here; a null or empty string
        // gives null.
        return new Gson().fromJson(json, RecordPushInfo.class);
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getCommad() {
        return commad;
    }

    public void setCommad(String commad) {
        this.commad = commad;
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
