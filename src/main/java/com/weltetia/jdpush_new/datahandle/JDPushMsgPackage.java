/*
 * Builds the outgoing frame for a send command through PushMsgFormat and writes it to the
 * PushSocket; JDPushEventHandler calls sendMessage for action 4. An invalid or unlisted command
 * yields no page, and nothing is sent. Heartbeats are gated by the shared
 * Constants.JD_PUSH_HEART_TIME counter, which each heartbeat receipt lowers.
 */
package com.weltetia.jdpush_new.datahandle;

import android.content.Context;

import com.jd.push.common.constant.Command;
import com.jd.push.common.constant.Constants;
import com.jd.push.common.util.LogUtils;
import com.weltetia.jdpush_new.connect.PushSocket;
import com.weltetia.jdpush_new.entity.MessagePage;
import com.weltetia.jdpush_new.entity.dbEntity.PushMsg;
import com.weltetia.jdpush_new.jsonformat.PushMsgFormat;

public class JDPushMsgPackage {

    private static final String TAG = JDPushMsgPackage.class.getSimpleName();
    private static JDPushMsgPackage msgPackage = null;
    private LogUtils mLog = LogUtils.getInstance();

    public static JDPushMsgPackage getInstance() {
        if (msgPackage == null) {
            msgPackage = new JDPushMsgPackage();
        }
        return msgPackage;
    }

    public MessagePage packageMessage(Context context, short command, String msg) {

        MessagePage page = null;
        //直接打印msg,如果有穿透消息最好改动
        LogUtils.getInstance().e("-=-=-=-=-=", command +"-------packageMessage:" + msg);
        // Commands refused by isValidSendCommand return null before the switch; valid commands
        // without a case also end with a null page.
        if (!Command.isValidSendCommand(command)) {
            mLog.e(TAG, "无效的指令");
            return null;
        }
        switch (command) {
            case 2001://登录
                page = PushMsgFormat.getLoginPage(context);
                break;
            case 2003://心跳
                page = PushMsgFormat.getHeartBeatPage(context);
                break;
            case 1001://注册
                page = PushMsgFormat.getRegisterPage(context, msg);
                break;
            case 1003://绑定ClientID
                page = PushMsgFormat.getBindClientIDPage(context, msg);
                break;
            case 1009://解绑DT
                page = PushMsgFormat.getUnBindDTPage(msg);
                break;
            case 1007://打开消息
                page = PushMsgFormat.getOpenMsgPage(context,command,msg);
                break;
            case 2006://收到启动穿透，发送回执
                // For 2006 the payload is a PushMsg serialised as JSON, as queued by the
                // pass-through parser, and it is read back before the receipt page is built.
                PushMsg push = PushMsg.parseJson(msg);
                page = PushMsgFormat.getReceiptPage(context, push);
                break;
            case 1005://解绑ClientID
                page = PushMsgFormat.getUnBindClientIDPage(context, msg);
                break;

            default:
                break;

        }

        return page;
    }


    public void sendMessage(Context context, short command, String msg) {
        // The page is built first, even for a heartbeat that ends up reconnecting instead of being
        // sent.
        MessagePage page = packageMessage(context, command, msg);

        if (2003 == command) {
            // At a count of 2 or more the heartbeat is not sent and the socket reconnects; below 2
            // the heartbeat page goes out.
            if (Constants.JD_PUSH_HEART_TIME >= 2) {
                mLog.e(TAG, "JD_PUSH_HEART_TIME...connect");
                PushSocket.getInstance().connect(context);

            } else if (page != null) {
                PushSocket.getInstance().sendMsg(context,page);
            }


        } else if (page != null) {
            PushSocket.getInstance().sendMsg(context,page);
        }
    }


}
