/*
 * Handles commands received from the push server and the server's answers to earlier requests.
 * parseMessage accepts only valid receive commands. A login receipt 2002 sets the heartbeat
 * interval and, on success, opens the heartbeat, re-sends registration and retries stored requests
 * still marked status "1". A heartbeat receipt 2004 lowers the shared heartbeat counter. A
 * pass-through message 2005 is parsed, forwarded by broadcast when it is new and names this
 * package, and answered with a 2006 receipt. The public doAfter methods take server answers and
 * change the matching stored record from "1" to "0", which stops the login-time retries.
 */
package com.weltetia.jdpush_new.datahandle;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.jd.push.common.constant.Command;
import com.jd.push.common.constant.Constants;
import com.jd.push.common.util.CommonUtil;
import com.jd.push.common.util.DateUtils;
import com.jd.push.common.util.LogUtils;
import com.jd.push.common.util.PushMessageUtil;
import com.weltetia.jdpush_new.db.AppInfoDbUtil;
import com.weltetia.jdpush_new.db.NecessaryPageDbUtil;
import com.weltetia.jdpush_new.db.PushMsgDbUtil;
import com.weltetia.jdpush_new.db.RecordOpenPushInfoUtil;
import com.weltetia.jdpush_new.entity.dbEntity.AppInfo;
import com.weltetia.jdpush_new.entity.dbEntity.NecessaryMessage;
import com.weltetia.jdpush_new.entity.dbEntity.PushMsg;
import com.weltetia.jdpush_new.entity.dbEntity.RecordPushInfo;
import com.weltetia.jdpush_new.util.PushUtil;
import com.weltetia.jdpush_new.util.RetryUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JDPushMsgParse {
    private static JDPushMsgParse msgParse = null;
    private static final String TAG = JDPushMsgParse.class.getSimpleName();
    private LogUtils mLog = LogUtils.getInstance();

    public static JDPushMsgParse getInstance() {
        if (msgParse == null) {
            msgParse = new JDPushMsgParse();
        }
        return msgParse;
    }


    public void parseMessage(Context context, short command, String msg) {
        // Invalid commands are logged and dropped; valid commands without a case are accepted but
        // do nothing.
        if (!Command.isValidRecCommand(command)) {
            mLog.e(TAG, "ERROR:无效指令,command:%s,msg:%s", command, msg);
            return;
        }
        mLog.e(TAG, "parseMessage command: %s,msg: %s, %s ", command, msg,DateUtils.currentTime());
        switch (command) {
            case 2002://登录回执，服务器会下发心跳间隔
                doAfterAPPLogin(context, msg);
                break;
            case 2004://心跳回执
                doAfterHeartBeat(context, msg);
                break;
            case 2005://穿透消息
                parseJDPushMsg(context, msg,command);
                break;
            default:
                break;
        }


    }


    private void doAfterHeartBeat(Context context, String msg) {
        mLog.d(TAG,"收到心跳回执 %s ", DateUtils.currentTime());
        // Lowers the counter that JDPushMsgPackage.sendMessage checks before each heartbeat; while
        // it stays below 2, heartbeats are sent instead of being replaced by a reconnect.
        Constants.JD_PUSH_HEART_TIME--;
    }

    private void doAfterCreatClientId(Context context, String msg) {
    }

    /**
     * 判断指定包名的应用是否已安装
     */
    private boolean isAvailable(Context context, String packageName) {
        boolean installed = false;
        // Compares names without regard to case and stops at the first match; an empty package
        // list gives false.
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            if (installedPackages.get(i).packageName.equalsIgnoreCase(packageName)) {
                installed = true;
                break;
            }
        }
        return installed;
    }

    /**
     * APP登录成功后，根据服务器下发的心跳时间，发送Token到服务器
     */
    private void doAfterAPPLogin(Context context, String msg) {


        // A null or empty body is ignored, so no heartbeat starts for that login.
        if (!TextUtils.isEmpty(msg)) {
            JSONObject object;
            try {
                object = new JSONObject(msg);
                // optInt gives 0 when code is absent, so a body without code counts as success.
                // For {"code":0,"idleTime":30} the interval becomes 30000 ms; a missing idleTime
                // reads as 0, which setHeartStep ignores.
                long serialNum = object.optInt("code");
                if (0 == serialNum) {
                    int idleTime = object.optInt("idleTime");
                    HeartbeatManager.getInstance().setHeartStep(idleTime);
                    doAfterLoginSuccess(context);
                } else {
                    mLog.e(TAG, "app login fail");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 登录成功后执行
     */
    private void doAfterLoginSuccess(Context context) {
        //1.开启心跳
        HeartbeatManager.getInstance().openOrCloseHeartBeat(context, true);
        // 2.发送注册数据
        sendRegistrationPage(context);
        //3.注册、绑定ClientID、解绑ClientID数据重试
        sendNecessaryPage(context);
        //4.发送打开消息数据
        sendRecordPushPage(context);
    }

    /**
     * 发送注册数据
     */
    public void sendRegistrationPage(Context context){
        // System type 7 with command 1001 is the same pair that doAfterRegistDT later matches when
        // it resets the app's update status.
        PushUtil.registerDevTokenAssembledData(context, 7, CommonUtil.makeDeviceToken(context), (short) 1001);
    }

    /**
     * 如果注册、绑定、解绑页面没有成功，那么SDK会在每次登录成功后进行重试
     */
    public void sendNecessaryPage(Context context) {
        mLog.e(TAG, "注册、绑定、解绑失败数据重试");
        try {
            // Only rows with status "1" are resent, each with its own command and with the
            // DEVMODLE value from its body as the system type. One bad row, with unparsable JSON
            // or a non-numeric command, throws into the outer catch and skips every row after it.
            List<NecessaryMessage> list = NecessaryPageDbUtil.getInstance(context).findAllNecessaryPage();
            if (list != null && list.size() > 0) {
                for (NecessaryMessage message : list) {
                    if (TextUtils.equals(message.getStatus(), "1")) {
                        JSONObject obj = new JSONObject(message.getMsgBody());
                        int systemType = obj.optInt("DEVMODLE");
                        String command = message.getCommand();
                        mLog.e("sendNecessaryPage", "sendNecessaryPage="+ NecessaryMessage.toJson(message));
                        RetryUtil.retryLogic(context, Short.valueOf(command), NecessaryMessage.toJson(message), systemType);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送数据库中没有发送成功的消息打开页面
     */
    public void sendRecordPushPage(Context context) {
        mLog.e(TAG, "消息打开数据重试");
        try {
            // Follows the same retry pattern as sendNecessaryPage, over stored message-open
            // records and their getCommad command.
            List<RecordPushInfo> list = RecordOpenPushInfoUtil.getInstance(context).findAllAppInfo();
            if (list != null && list.size() > 0) {
                for (RecordPushInfo message : list) {
                    if (TextUtils.equals(message.getStatus(),"1")) {
                        JSONObject obj = new JSONObject(message.getMsgBody());
                        int systemType = obj.optInt("DEVMODLE");
                        String command = message.getCommad();
                        mLog.e("sendRecordPushPage", "sendRecordPushPage="+ RecordPushInfo.toJson(message));
                        RetryUtil.retryLogic(context, Short.valueOf(command), RecordPushInfo.toJson(message), systemType);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对穿透消息进行解析
     */
    private void parseJDPushMsg(Context context, String msg,short command) {
        // Only a non-empty body is parsed; an empty one is logged and no receipt is queued.
        if (!TextUtils.isEmpty(msg)) {
            LogUtils.getInstance().d(TAG,"command:%s, msg:%s",command, msg);
            JSONObject object;
            // Stays null if the body is not valid JSON, so the receipt queued in finally is built
            // from a null PushMsg.
            PushMsg pushMsg = null;
            try {
                object = new JSONObject(msg);
                pushMsg = new PushMsg();
                // appid is read as a number and turned into text; a missing or non-numeric value
                // becomes "0".
                pushMsg.setAppId(String.valueOf(object.optInt("appid")));
                pushMsg.setTitle(object.optString("title"));
                pushMsg.setPayload(object.optString("payload"));
                pushMsg.setPackageName(object.optString("packageName"));
                pushMsg.setEcho(object.optString("echo"));
                pushMsg.setFlowId(object.optString("flowId"));//流水号
                pushMsg.setExtras(object.optString("extras"));
                pushMsg.setMsgId(object.optString("msgId"));//全局ID
                pushMsg.setMsgType(object.optInt("msgType"));//穿透消息的类型
                pushMsg.setDeviceTokenSrc(object.optInt("deviceTokenSrc"));//当前deviceToken的来源
                // Forwarding happens only if the whole message parsed and is not stored yet; a JSON
                // error or a repeated msgId skips it.
                if (!PushMsgDbUtil.getInstance(context).checkRepeated(pushMsg)) {
                    sendMsg(context,msg);
                }
            } catch (JSONException e) {
                LogUtils.getInstance().e(TAG, e.toString());
            }finally {
                //无论解析是否成功都发送回执
                JDPushEventHandler.getInstance().sendJDMessage(4, (short) 2006, PushMsg.toJson(pushMsg),context);

            }

        }else {
            LogUtils.getInstance().e(TAG,"解析消息体数据，msg为空");
        }
    }


    /*消息中包含本应用包名时，通过广播转发给应用*/
    private void sendMsg(Context context, String msg){
        LogUtils.getInstance().e("pushDEBUg", "sendmsg --- "+ msg);
        // The test is a substring match on the whole raw message, so the package name appearing in
        // any field triggers the broadcast.
        if(msg.contains(CommonUtil.getPackageName(context))){
            LogUtils.getInstance().e(TAG, "收到消息，开始发送广播 ----------- ");
            PushMessageUtil.sendMsgToAppBroadcast(context,2,7,msg);
        }
    }

    /**
     * 绑定ClientID执行的动作
     */
    public void doAfterBindClient(Context context, int systemType, String body, String msgID) {
        JSONObject obj;
        try {
            obj = new JSONObject(body);
            int status = obj.optInt("STATUS");
            if (status == 0) {
                mLog.d(TAG, "绑定ClientId成功");
                // The stored key is msgID with systemType appended as text, e.g. "abc" and 7 give
                // "abc7".
                NecessaryMessage message = NecessaryPageDbUtil.getInstance(context).findPageByID(msgID + systemType);
                // Only a pending row with status "1" is changed, so a repeated success answer
                // writes nothing.
                if (message != null && TextUtils.equals(message.getStatus(), "1")) {
                    message.setStatus("0");
                    NecessaryPageDbUtil.getInstance(context).updateItem(message);//更新为0，不再重试
                }

            }else {
                mLog.e(TAG, "ERROR:绑定失败，status:%s", status);
            }
        } catch (JSONException e) {
            mLog.e(TAG, "ERROR:绑定失败,%s", e.toString());
        }
    }

    /**
     * 解绑ClientID执行的动作
     */
    public void doAfterUnBindClientId(Context context, int systemType, String body, String msgID) {
        JSONObject obj;
        try {
            obj = new JSONObject(body);
            int status = obj.optInt("STATUS");
            if (status == 0) {
                // Uses the same msgID plus systemType key as a bind, so bind and unbind answers
                // for one msgID reach the same row.
                NecessaryMessage message = NecessaryPageDbUtil.getInstance(context).findPageByID(msgID + systemType);
                if (message != null && TextUtils.equals(message.getStatus(), "1")) {
                    message.setStatus("0");
                    NecessaryPageDbUtil.getInstance(context).updateItem(message);//更新为0，不再重试

                }

            }else {
                mLog.e(TAG, "doAfterUnBindClientId没有成功");
            }
        } catch (JSONException e) {
            mLog.e(TAG, "doAfterUnBindClientId.ecp="+e.getMessage());
        }
    }

    /**
     * TODO 解绑DT执行的动作
     */
    public void doAfterUnBindDT(String body) {

    }

    /**
     * 注册完成后，更新SDK数据库里面APP的信息
     */
    public void doAfterRegistDT(Context context, int systemType, String body, String msgId) {
        JSONObject obj;
        try {
            obj = new JSONObject(body);
            int status = obj.optInt("STATUS");
            if (status == 0) {
                // msgId is used as the app id here; the app's update status is cleared only for
                // system type 7, which matches the registration sent after login.
                AppInfo info = AppInfoDbUtil.getInstance(context).findAppByAppid(msgId);
                if (info != null && systemType == 7) {//修改update状态为"0"
                    info.setUpdateStatus("0");
                    AppInfoDbUtil.getInstance(context).updateItem(info);
                }

                // The key is msgId, system type and command, e.g. "abc" with 7 gives "abc71001",
                // unlike the bind and unbind keys.
                NecessaryMessage message = NecessaryPageDbUtil.getInstance(context).findPageByID(msgId + systemType + "1001");
                if (message != null && TextUtils.equals(message.getStatus(), "1")) {
                    message.setStatus("0");
                    NecessaryPageDbUtil.getInstance(context).updateItem(message);//更新为0，不再重试
                }

            }else {
                mLog.e(TAG, "doAfterRegistDT没有成功");
            }
        } catch (JSONException e) {
            mLog.e(TAG, "doAfterRegistDT.ecp="+ e.getMessage());
        }
    }

    /**
     * 打开消息上报完成后，更新记录状态
     */
    public void doAfterOpenMessage(Context context, int systemType, String body, String msgId) {
        try {
            JSONObject obj = new JSONObject(body);
            int status = obj.optInt("STATUS");
            if(status == 0) {
                // The record is found by the msgId inside the answer body, not by the msgId
                // argument.
                String msgID = obj.optString("msgId");
                RecordPushInfo info = RecordOpenPushInfoUtil.getInstance(context).findRecordPushMsg(msgID);
                if (info != null && TextUtils.equals(info.getStatus(),"1")) {
                    info.setStatus("0");
                    RecordOpenPushInfoUtil.getInstance(context).updateItem(info);//更新为0，不再重试
                }
            }else {
                mLog.e(TAG, "doAfterOpenMessage没有成功");
            }
        } catch (JSONException e) {
            mLog.e(TAG, "doAfterOpenMessage.ecp="+ e.getMessage());
        }
    }


}
