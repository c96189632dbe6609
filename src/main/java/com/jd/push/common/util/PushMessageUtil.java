/*
 * Sends broadcast intents inside the host app's own package, using the package name from
 * CommonUtil. Two methods deliver push messages to a "<package>.push.msg.receiver.action" intent
 * with type plus either a click or a model extra, sent straight to the push service class saved in
 * PushSPUtil when one exists. The other two run the RomUtil checks in a fixed order and, for the
 * first vendor ROM that matches, send a clear or init broadcast to one fixed receiver class. Every
 * method catches its own exceptions and only logs them.
 */
package com.jd.push.common.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

public class PushMessageUtil {
	/**
	 * Tag shared by all log calls in this class.
	 */
	static final String TAG = PushMessageUtil.class.getSimpleName();

	/**
	 * 发送消息广播
	 *
	 * @param context
	 * @param type
	 * @param click
	 * @param message
	 */
	@SuppressLint("NewApi")
	public static void sendMsgBroadcast(Context context, int type, int click, String message) {
		// The action is the package name plus a fixed suffix: package "com.example.app" gives
		// "com.example.app.push.msg.receiver.action". Any exception in building or sending is
		// caught below and logged.
		try {
			LogUtils.getInstance().d(TAG, "send msg to sdk receiver action =" + type + " msg =" + message);
			Intent intent = new Intent(CommonUtil.getPackageName(context) + ".push.msg.receiver.action");
			// When a push service class name is saved, the intent is made explicit for that
			// component; otherwise it is limited to the app's own package.
			if (!TextUtils.isEmpty(PushSPUtil.getInstance().getPushService(context))){
				intent.setComponent(new ComponentName(CommonUtil.getPackageName(context), PushSPUtil.getInstance().getPushService(context)));
			} else {
				intent.setPackage(CommonUtil.getPackageName(context));
			}
			// FLAG_INCLUDE_STOPPED_PACKAGES exists from API 12, hence the version check; it lets
			// the broadcast reach a receiver in an app that is in the stopped state. setFlags
			// replaces every flag set earlier.
			if (Build.VERSION.SDK_INT >= 12) {
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}
			// These extra keys must match the ones the receiving side reads; click travels under
			// its own key next to the type and message.
			intent.putExtra("bc_push_app_action_type", type);
			intent.putExtra("bc_app_action_notification_click", click);
			intent.putExtra("bc_push_app_action_msg", message);
			// sendBroadcast queues delivery and returns; a receiver failure never comes back to
			// this method.
			context.sendBroadcast(intent);
		} catch (Exception e) {
			LogUtils.getInstance().e(TAG, "Receive msg json exception :" + e.getMessage());
		}
	}

	/**
	 * 向应用发送消息广播
	 */
	@SuppressLint("NewApi")
	public static void sendMsgToAppBroadcast(Context context, int type, int model, String message) {
		// Same action, targeting and flags as sendMsgBroadcast; it differs only in carrying model
		// instead of click and in logging at error level.
		try {
			LogUtils.getInstance().e(TAG, "send msg to sdk receiver action =" + type + " msg =" + message);
			Intent intent = new Intent(CommonUtil.getPackageName(context) + ".push.msg.receiver.action");
			// Reads the saved service class name twice, once to test it and once to build the
			// component.
			if (!TextUtils.isEmpty(PushSPUtil.getInstance().getPushService(context))){
				intent.setComponent(new ComponentName(CommonUtil.getPackageName(context), PushSPUtil.getInstance().getPushService(context)));
			} else {
				intent.setPackage(CommonUtil.getPackageName(context));
			}
			if (Build.VERSION.SDK_INT >= 12) {
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}
			intent.putExtra("bc_push_app_action_type", type);
			// The key is spelled "modle" and has to match the receiver's spelling exactly.
			intent.putExtra("bc_push_app_action_modle", model);
			intent.putExtra("bc_push_app_action_msg", message);
			context.sendBroadcast(intent);
		} catch (Exception e) {
			LogUtils.getInstance().e(TAG, "Receive msg json exception :" + e.getMessage());
		}
	}

	/**
	 * Clear broadcast: at most one is sent, chosen by the first RomUtil check that returns true.
	 */
	@SuppressLint("NewApi")
	public static void sendMsgToClearNotify(Application application) {
		try {
			// The checks run in a fixed order and the first match wins; when none matches, nothing
			// is sent and nothing is logged.
			if (RomUtil.isMIUI()) {
				// Action "<package>.miui_clear_action" goes to a fixed receiver class name; it is
				// only delivered when the app declares a receiver with that exact name.
				Intent intent = new Intent(CommonUtil.getPackageName(application) + ".miui_clear_action");
				intent.setComponent(new ComponentName(CommonUtil.getPackageName(application), "com.jd.push.miui.broadcast.MiuiClearReceiver"));
				if (Build.VERSION.SDK_INT >= 12) {
					intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				}
				application.sendBroadcast(intent);
			} else if (RomUtil.isEMUI()) {
				// Same pattern with an "_emui_clear_action" suffix and its own receiver class.
				Intent intent = new Intent(CommonUtil.getPackageName(application) + ".emui_clear_action");
				intent.setComponent(new ComponentName(CommonUtil.getPackageName(application), "com.jd.push.huawei.broadcast.HuaweiClearReceiver"));
				if (Build.VERSION.SDK_INT >= 12) {
					intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				}
				application.sendBroadcast(intent);
			} else if (RomUtil.isFlyme()) {
				LogUtils.getInstance().e(TAG, "发送魅族初始化广播");
				Intent intent = new Intent(CommonUtil.getPackageName(application) + ".flyme_clear_action");
				intent.setComponent(new ComponentName(CommonUtil.getPackageName(application), "com.jd.push.flyme.broadcast.FlymeClearReceiver"));
				if (Build.VERSION.SDK_INT >= 12) {
					intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				}
				application.sendBroadcast(intent);
			} else if (RomUtil.isOPPOOs()) {
				LogUtils.getInstance().e(TAG, "发送OPPO初始化广播");
				Intent intent = new Intent(CommonUtil.getPackageName(application) + ".oppo_clear_action");
				intent.setComponent(new ComponentName(CommonUtil.getPackageName(application), "com.jd.push.oppo.broadcast.OppoClearReceiver"));
				if (Build.VERSION.SDK_INT >= 12) {
					intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				}
				application.sendBroadcast(intent);
			} else if (RomUtil.isVIVO()) {
				LogUtils.getInstance().e(TAG, "发送VIVO初始化广播");
				Intent intent = new Intent(CommonUtil.getPackageName(application) + ".vivo_clear_action");
				intent.setComponent(new ComponentName(CommonUtil.getPackageName(application), "com.jd.push.vivo.broadcast.VivoClearReceiver"));
				if (Build.VERSION.SDK_INT >= 12) {
					intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				}
				application.sendBroadcast(intent);
			}
		} catch (Exception e) {
			// Errors from the RomUtil checks or from sending are logged and not rethrown.
			LogUtils.getInstance().e(TAG, "初始化失败 :" + e.getMessage());
		}
	}

	/**
	 * 发送初始化sdk广播
	 *
	 * @param context
	 */
	@SuppressLint("NewApi")
	public static void sendMsgToInitSdk(final Context context) {
		// Mirrors sendMsgToClearNotify with the same check order, but uses actions ending in
		// "_init_action" and the Init receiver classes; on a ROM with no match, nothing is sent.
		try {
			if (RomUtil.isMIUI()) {
				Intent intent = new Intent(CommonUtil.getPackageName(context) + ".miui_init_action");
				intent.setComponent(new ComponentName(CommonUtil.getPackageName(context), "com.jd.push.miui.broadcast.MiuiInitReceiver"));
				if (Build.VERSION.SDK_INT >= 12) {
					intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				}
				context.sendBroadcast(intent);
			} else if (RomUtil.isEMUI()) {
				Intent intent = new Intent(CommonUtil.getPackageName(context) + ".emui_init_action");
				intent.setComponent(new ComponentName(CommonUtil.getPackageName(context), "com.jd.push.huawei.broadcast.HuaweiInitReceiver"));
				if (Build.VERSION.SDK_INT >= 12) {
					intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				}
				context.sendBroadcast(intent);
			} else if (RomUtil.isFlyme()) {
				LogUtils.getInstance().e(TAG, "发送魅族初始化广播");
				Intent intent = new Intent(CommonUtil.getPackageName(context) + ".flyme_init_action");
				intent.setComponent(new ComponentName(CommonUtil.getPackageName(context), "com.jd.push.flyme.broadcast.FlymeInitReceiver"));
				if (Build.VERSION.SDK_INT >= 12) {
					intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				}
				context.sendBroadcast(intent);
			} else if (RomUtil.isOPPOOs()) {
				LogUtils.getInstance().e(TAG, "发送OPPO初始化广播");
				Intent intent = new Intent(CommonUtil.getPackageName(context) + ".oppo_init_action");
				intent.setComponent(new ComponentName(CommonUtil.getPackageName(context), "com.jd.push.oppo.broadcast.OppoInitReceiver"));
				if (Build.VERSION.SDK_INT >= 12) {
					intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				}
				context.sendBroadcast(intent);
			} else if (RomUtil.isVIVO()) {
				LogUtils.getInstance().e(TAG, "发送VIVO初始化广播");
				Intent intent = new Intent(CommonUtil.getPackageName(context) + ".vivo_init_action");
				intent.setComponent(new ComponentName(CommonUtil.getPackageName(context), "com.jd.push.vivo.broadcast.VivoInitReceiver"));
				if (Build.VERSION.SDK_INT >= 12) {
					intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				}
				context.sendBroadcast(intent);
			}
		} catch (Exception e) {
			// Any failure is logged and swallowed, so the caller cannot tell whether the init
			// broadcast was sent.
			LogUtils.getInstance().e(TAG, "初始化失败 :" + e.getMessage());
		}
	}
}
