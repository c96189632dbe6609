/*
 * Mutable holder for one frame: a 16-bit command word and a text body, both filled through setters
 * before the frame is sent.
 */
package com.weltetia.jdpush_new.entity;

/**
 * 长连接的一帧: 命令字和JSON消息体
 */
public class MessagePage {
    private short command;
    private String msgBody;

    public short getCommand() {
        return command;
    }

    public void setCommand(short command) {
        this.command = command;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }
}
