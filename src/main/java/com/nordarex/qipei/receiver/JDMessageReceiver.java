/*
 * Handles push broadcasts in two passes. A broadcast of type 2 posts a notification, and tapping
 * it sends a broadcast back to this same receiver with the click flag and the same message text.
 * That second pass reports the open and routes by the message's extras. The message travels as raw
 * JSON text, so each pass parses it again, and any exception from either pass is caught and
 * printed in onReceive.
 */
package com.nordarex.qipei.receiver;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.jd.push.common.util.CommonUtil;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.MainNewActivity;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.MsgConstans;
import com.nordarex.qipei.utils.LoginHelper;
import com.obsarix.bdcodehelper.AppManager;
import com.weltetia.jdpush_new.datahandle.JDPushEventHandler;

import org.json.JSONObject;

/**
 * 推送消息的接收者(MixPushManager.register 登记, SDK存下消息后发到这里): 弹出通知; 点击通知时上报打开,
 * 再按消息附加字段里的类型和内容走应用自己的跳转(MsgConstans)
 */
public class JDMessageReceiver extends BroadcastReceiver {

    /**
     * One channel id for every notification; creating a channel that already exists again is
     * allowed on Android O and later, so show can create it for each message.
     */
    private static final String CHANNEL_ID = "push";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing or empty text ends handling before any parsing.
        String msg = intent.getStringExtra("bc_push_app_action_msg");
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        try {
            JSONObject message = new JSONObject(msg);
            // The click flag is tested first because the click intent built in show also carries
            // type 2; testing the type first would post the notification again instead of opening
            // it.
            if (intent.getIntExtra("bc_app_action_notification_click", 0) == 1) {
                open(context, msg, message);
            } else if (intent.getIntExtra("bc_push_app_action_type", 0) == 2) {
                show(context, msg, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知的点击再发回本接收者, 带上点击标记和原消息
     */
    private void show(Context context, String msg, JSONObject message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The explicit component makes the broadcast reach this receiver whatever the action
        // string is.
        Intent click = new Intent(CommonUtil.getPackageName(context) + ".push.msg.receiver.action");
        click.setComponent(new ComponentName(context, JDMessageReceiver.class));
        click.putExtra("bc_push_app_action_type", 2);
        click.putExtra("bc_app_action_notification_click", 1);
        click.putExtra("bc_push_app_action_msg", msg);
        // The msgId hash serves as both the request code and the notification id, so a repeated
        // msgId replaces its notification and refreshes its extras, and all messages lacking msgId
        // share one id.
        int id = message.optString("msgId").hashCode();
        // FLAG_UPDATE_CURRENT puts the newest extras into an existing PendingIntent with the same
        // request code; FLAG_IMMUTABLE stops the intent from being filled in later by whoever
        // fires it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.optString("title"))
                .setContentText(message.optString("payload"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }

    /**
     * 上报打开(1007), 主页面已打开时从主页面跳转, 否则启动应用
     */
    private void open(Context context, String msg, JSONObject message) {
        // The open is reported with the raw message before any routing, so it is sent even when
        // routing falls back to launching the app.
        JDPushEventHandler.getInstance().sendJDMessage(4, (short) 1007, msg, context);
        // Starts as an empty object, so a missing or unparsable extras string leaves pushType 0
        // and pushContent empty, which leads to the plain app launch below.
        JSONObject extras = new JSONObject();
        try {
            extras = new JSONObject(message.optString("extras"));
        } catch (Exception ignored) {
        }
        int pushType = extras.optInt("pushType");
        String pushContent = extras.optString("pushContent");
        // The main screen is looked up among the running activities; it must be a BaseActivity
        // because case 4 casts to that type.
        Activity activity = AppManager.getInstance().getActivity(MainNewActivity.class);
        // Without a running main screen or without content there is nothing to route to, so the
        // app is launched instead; NEW_TASK is required because a receiver's context is not an
        // activity.
        if (!(activity instanceof BaseActivity) || TextUtils.isEmpty(pushContent)) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
            }
            return;
        }
        // Types other than 1, 4 and 5 do nothing beyond the open report.
        switch (pushType) {
            case 1://链接消息
                MsgConstans.toH5Interface(pushContent, activity);
                break;
            case 4://本地模块
                MsgConstans.jump((BaseActivity) activity, pushContent);
                break;
            case 5://直播
                // pushContent must hold a decimal long here; otherwise parseLong throws, and
                // onReceive's catch prints the exception.
                MsgConstans.getMarketpopLive(LoginHelper.getUserPin(), Long.parseLong(pushContent), activity);
                break;
            default:
                break;
        }
    }
}
