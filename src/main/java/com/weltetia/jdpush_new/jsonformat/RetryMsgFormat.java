/*
 * Rebuilds request packets for resending from stored records: NecessaryMessage for register, bind
 * and unbind, and RecordPushInfo for the open report. Each method takes the command code from the
 * caller, parses the stored JSON body and writes a fresh JSON body, so only the listed keys
 * survive. Credentials come from the stored record, except in the open report, where they are read
 * from the Context; device data such as versions, notification state and network type are read
 * live at resend time. Each returns null when a required field is missing, empty or fails to
 * parse.
 */
package com.weltetia.jdpush_new.jsonformat;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jd.push.common.util.CommonUtil;
import com.jd.push.common.util.LogUtils;
import com.jd.push.common.util.NetWorkUtil;
import com.jd.push.common.util.NotificationUtil;
import com.jd.push.common.util.RomUtil;
import com.weltetia.jdpush_new.entity.MessagePage;
import com.weltetia.jdpush_new.entity.dbEntity.NecessaryMessage;
import com.weltetia.jdpush_new.entity.dbEntity.RecordPushInfo;
import com.weltetia.jdpush_new.util.PushUtil;

import org.json.JSONObject;

/**
 * 包装重新发送数据包
 */
public class RetryMsgFormat {

    private static final String TAG = "RetryMsgFormat";

    /**
     * 包装注册
     */
    public static MessagePage getRegistsPage(Context context, short command, NecessaryMessage necessaryMessage) {
        // Notification permission is sampled now, outside the try, and sent as 1 when open and 0
        // otherwise.
        int notificationState = NotificationUtil.isNotificationOpen(context) == true ? 1 : 0;
        MessagePage page = new MessagePage();
        page.setCommand(command);

        JSONObject jsonObject = null;
        try {
            // 推送平台分配给应用的唯一标识

            String appId = necessaryMessage.getAppId();

            String appSecrt = necessaryMessage.getAppSecret();

            // The stored body must be JSON holding deviceToken and deviceTokenSrc; getString and
            // getInt throw when either is absent, and the catch returns null.
            jsonObject = new JSONObject(necessaryMessage.getMsgBody());

            String deviceToken = jsonObject.getString("deviceToken");
            int deviceTokenSrc = jsonObject.getInt("deviceTokenSrc");


            // Only app id and token are required here; unlike the bind and unbind rebuilds, the
            // secret is not checked.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(deviceToken)) {
                JSONObject new_jsonObject = new JSONObject();
                // appid is put as the stored string, without the Integer.valueOf conversion used
                // elsewhere, so no numeric check happens here.
                new_jsonObject.put("appid", appId);
                new_jsonObject.put("appSecret", appSecrt);
                new_jsonObject.put("deviceToken", deviceToken);

                new_jsonObject.put("osVersion", CommonUtil.getSdkVersion());

                new_jsonObject.put("appVersion", CommonUtil.getVersionName(context));
                new_jsonObject.put("deviceType", 2);
                new_jsonObject.put("pkgName", CommonUtil.getPackageName(context));
                new_jsonObject.put("uuid", CommonUtil.getUuid(context));
                new_jsonObject.put("deviceCategory", RomUtil.getDeviceCategory());
                // 这个参数是设备标示
                new_jsonObject.put("deviceTokenSrc", deviceTokenSrc);
                // 这个参数是SDK版本号
                new_jsonObject.put("sdkVersion", "4.0.0");
                // 设备的品牌
                new_jsonObject.put("deviceBrand", Build.MODEL);
                // 设备的ROM版本
                new_jsonObject.put("deviceRom", CommonUtil.getDeviceVersion());
                // 通知权限是否开启
                new_jsonObject.put("pushEnable", notificationState);

                page.setMsgBody(new_jsonObject.toString());
            } else {
                return null;
            }

        } catch (Exception e) {
            return null;
        }

        return page;
    }

    /**
     * 包装重绑
     */
    public static MessagePage bindClientPage(Context context, short command, NecessaryMessage necessaryMessage) {

        MessagePage page = new MessagePage();
        page.setCommand(command);

        JSONObject jsonObject = null;
        try {
            String appId = necessaryMessage.getAppId();
            String appSecrt = necessaryMessage.getAppSecret();
            jsonObject = new JSONObject(necessaryMessage.getMsgBody());
            // pin is mandatory; a body without it throws and returns null.
            String mPin = jsonObject.getString("pin");
            String token;
            // DEVMODLE 7 means the token is regenerated now through makeDeviceToken; any other
            // value, for example 3, reuses the deviceToken stored in the body.
            if (7 == jsonObject.getInt("DEVMODLE")) {
                token = CommonUtil.makeDeviceToken(context);
            } else {
                token = jsonObject.getString("deviceToken");
            }

            // The chosen token is written to the error-level log on every rebuild.
            LogUtils.getInstance().e(TAG, "RetryMsgFormat.deviceToken=" + token);

            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(token)
                    && !TextUtils.isEmpty(appSecrt)) {
                JSONObject new_jsonObject = new JSONObject();
                // A non-numeric stored app id throws here and the catch returns null.
                new_jsonObject.put("appid", Integer.valueOf(appId));
                new_jsonObject.put("appSecret", appSecrt);
                // The pin is trimmed, so " abc " is sent as "abc".
                new_jsonObject.put("pin", mPin.trim());
                new_jsonObject.put("deviceToken", token);

                page.setMsgBody(new_jsonObject.toString());
            } else {
                return null;
            }

        } catch (Exception e) {
            LogUtils.getInstance().e(TAG, "RetryMsgFormat.e1=" + e.getMessage());
            return null;
        }

        return page;
    }

    /**
     * 解绑
     */
    public static MessagePage unBindClientIDPage(Context context, short command, NecessaryMessage necessaryMessage) {

        MessagePage page = new MessagePage();
        page.setCommand(command);

        JSONObject jsonObject = null;
        try {

            jsonObject = new JSONObject(necessaryMessage.getMsgBody());
            String mPin = jsonObject.getString("pin");
            // pin and DEVMODLE are read before the credentials, so a body lacking either fails
            // before any other check.
            int appDevMody = jsonObject.getInt("DEVMODLE");

            String appId = necessaryMessage.getAppId();
            String appSecrt = necessaryMessage.getAppSecret();

            String token;
            // Same token rule as the bind rebuild: 7 regenerates the token, anything else reads it
            // from the stored body.
            if (7 == appDevMody) {
                token = CommonUtil.makeDeviceToken(context);
            } else {
                token = jsonObject.getString("deviceToken");
            }

            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(token)
                    && !TextUtils.isEmpty(appSecrt)) {
                JSONObject new_jsonObject = new JSONObject();
                new_jsonObject.put("appid", Integer.valueOf(appId));
                new_jsonObject.put("appSecret", appSecrt);
                new_jsonObject.put("pin", mPin.trim());
                new_jsonObject.put("deviceToken", token);

                page.setMsgBody(new_jsonObject.toString());
            } else {
                return null;
            }

        } catch (Exception e) {

            LogUtils.getInstance().e(TAG, "RetryMsgFormat.e1=" + e.getMessage());
            return null;
        }

        return page;
    }

    /**
     * 打开通知
     */
    public static MessagePage getOpenMsgPage(Context context, short command, RecordPushInfo record) {
        MessagePage page = new MessagePage();
        page.setCommand(command);
        try {

            // Credentials come from the Context at resend time, not from the stored record, and
            // appid stays a string.
            String appId = CommonUtil.getAppID(context);

            String appSecrt = CommonUtil.getAppSecret(context);

            String netType = NetWorkUtil.getNetworkTypeS(context);

            JSONObject jsonObject = new JSONObject(record.getMsgBody());

            String msgId = jsonObject.optString("msgId");
            String echo = jsonObject.optString("echo");
            String flowId = jsonObject.optString("flowId");
            // The token is the current device's, fetched now rather than the one in effect when
            // the record was saved.
            String deviceToken = PushUtil.getToken(context, RomUtil.getDevice());
            // optString renders stored numbers as text, so a stored 3 is sent as "3" and a missing
            // key as "".
            String deviceTokenSrc = jsonObject.optString("deviceTokenSrc");
            String msgType = jsonObject.optString("msgType");

            JSONObject new_jsonObject = new JSONObject();
            new_jsonObject.put("appid", appId);
            new_jsonObject.put("msgId", msgId);
            new_jsonObject.put("echo", echo);
            new_jsonObject.put("appSecret", appSecrt);
            new_jsonObject.put("networkType", netType);
            new_jsonObject.put("flowId", flowId);
            new_jsonObject.put("deviceToken", deviceToken);
            // 这个参数是设备标示
            new_jsonObject.put("deviceTokenSrc", deviceTokenSrc);
            new_jsonObject.put("msgType", msgType);
            page.setMsgBody(new_jsonObject.toString());

        } catch (Exception e) {
            LogUtils.getInstance().e("PushMsgFormat", "exception=" + e.getMessage());
            return null;
        }
        return page;
    }
}
