/*
 * Turns a stored request back into a frame and hands it to the short-connection sender. The
 * command decides which record type the JSON is parsed as and which builder makes the frame.
 */
package com.weltetia.jdpush_new.util;

import android.content.Context;

import com.jd.push.common.util.CommonUtil;
import com.weltetia.jdpush_new.entity.MessagePage;
import com.weltetia.jdpush_new.entity.dbEntity.NecessaryMessage;
import com.weltetia.jdpush_new.entity.dbEntity.RecordPushInfo;
import com.weltetia.jdpush_new.jsonformat.RetryMsgFormat;

/**
 * 按记录重新组包并走短连接发送
 */
public class RetryUtil {

    /**
     * json 是 1001/1003/1005 的 NecessaryMessage 或 1007 的 RecordPushInfo
     */
    public static void retryLogic(Context context, short command, String json, int systemType) {
        MessagePage page = null;
        switch (command) {
            case 1001:
                // NecessaryMessage.parseJson doesn't catch errors, so malformed JSON throws out of
                // retryLogic.
                page = RetryMsgFormat.getRegistsPage(context, command, NecessaryMessage.parseJson(json));
                break;
            case 1003:
                page = RetryMsgFormat.bindClientPage(context, command, NecessaryMessage.parseJson(json));
                break;
            case 1005:
                page = RetryMsgFormat.unBindClientIDPage(context, command, NecessaryMessage.parseJson(json));
                break;
            case 1007:
                page = RetryMsgFormat.getOpenMsgPage(context, command, RecordPushInfo.parseJson(json));
                break;
            // Any other command leaves page null, so nothing is sent.
            default:
                break;
        }
        if (page != null) {
            // Sent with the current app id as the tag on the single-thread pool, so this method
            // returns before the send happens.
            PushUtil.sendByShortConnection(context, page, systemType, CommonUtil.getAppID(context));
        }
    }
}
