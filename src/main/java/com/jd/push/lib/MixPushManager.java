/*
 * Static entry points of the push SDK. register saves the host receiver's class name and installs
 * one broadcast receiver on the application context for connectivity changes and heartbeat alarms.
 * It then starts SDK init and posts event 6. bindClientId and unBindClientId send commands 1003
 * and 1005 with the current ROM channel and its token through PushUtil.sendNecessaryMessage.
 * onResume posts event 6 again only when the socket is down.
 */
package com.jd.push.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.jd.push.common.util.CommonUtil;
import com.jd.push.common.util.PushMessageUtil;
import com.jd.push.common.util.PushSPUtil;
import com.jd.push.common.util.RomUtil;
import com.weltetia.jdpush_new.connect.PushSocket;
import com.weltetia.jdpush_new.datahandle.HeartbeatManager;
import com.weltetia.jdpush_new.datahandle.JDPushEventHandler;
import com.weltetia.jdpush_new.util.PushUtil;

import org.json.JSONObject;

/**
 * 推送SDK的入口: 注册设备并建立长连接, 登录后绑定ClientID(用户pin或ERP), 退出时解绑
 */
public class MixPushManager {

    /**
     * Created once and kept for the process; because register is synchronized, its null check
     * keeps repeat calls from adding a second receiver.
     */
    private static BroadcastReceiver centerReceiver;

    /**
     * 注册: 记下接收消息的广播类, 接上心跳闹钟和网络变化, 建立长连接; 连接登录成功后SDK发送设备注册
     */
    public static synchronized void register(Context context, Class<? extends BroadcastReceiver> receiverClass) {
        Context app = context.getApplicationContext();
        // Stored by class name in the SDK's preferences.
        PushSPUtil.getInstance().putPushService(app, receiverClass.getName());
        JDPushEventHandler.getInstance().register();
        if (centerReceiver == null) {
            centerReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                        // Every connectivity change posts event 5 to the handler.
                        JDPushEventHandler.getInstance().sendJDMessage(5, context);
                        return;
                    }
                    // 心跳闹钟只响一次, 每次响时发心跳并排下一次
                    if (intent.getIntExtra("bc_center_action_type", -1) == 0 && HeartbeatManager.getInstance().isOpenHeartBeat()) {
                        // 2003 is the heartbeat command in Command's send list.
                        JDPushEventHandler.getInstance().sendJDMessage(4, (short) 2003, context);
                        // The next alarm is armed only here, after a heartbeat was sent, so
                        // turning heartbeats off ends the chain.
                        HeartbeatManager.getInstance().startHeart(context);
                    }
                }
            };
            // The package-name prefix makes the alarm action distinct for each app using the SDK.
            IntentFilter filter = new IntentFilter(CommonUtil.getPackageName(app) + "com.weltetia.jdpush.MSG_CENTER");
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // From API 33 a flag is required for receivers of non-system broadcasts; NOT_EXPORTED
            // keeps other apps from sending to this one.
            if (Build.VERSION.SDK_INT >= 33) {
                app.registerReceiver(centerReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(centerReceiver, filter);
            }
        }
        PushMessageUtil.sendMsgToInitSdk(app);
        // Event 6 is the same event onResume posts to reconnect.
        JDPushEventHandler.getInstance().sentCustomerEvent(6, app);
    }

    /**
     * 登录后把ClientID绑定到本设备
     */
    public static void bindClientId(Context context, String clientId) {
        // 1003 and 1005 both appear in Command's send list.
        sendClientId(context, clientId, (short) 1003);
    }

    /**
     * 退出登录时解绑ClientID
     */
    public static void unBindClientId(Context context, String clientId) {
        sendClientId(context, clientId, (short) 1005);
    }

    /**
     * 页面恢复时长连接已断开则重连
     */
    public static void onResume(Context context) {
        if (!PushSocket.getInstance().isConnected()) {
            JDPushEventHandler.getInstance().sentCustomerEvent(6, context.getApplicationContext());
        }
    }

    /**
     * 绑定和解绑共用一条重试记录(应用ID+设备类型), 后一个请求替换前一个
     */
    private static void sendClientId(Context context, String clientId, short command) {
        Context app = context.getApplicationContext();
        // The channel code becomes part of the record key, e.g. the app ID followed by 2 on a
        // Xiaomi phone.
        int device = RomUtil.getDevice();
        try {
            JSONObject body = new JSONObject();
            body.put("pin", clientId);
            body.put("DEVMODLE", device);
            body.put("deviceToken", PushUtil.getToken(app, device));
            PushUtil.sendNecessaryMessage(app, CommonUtil.getAppID(app) + device, command, body.toString(), device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
