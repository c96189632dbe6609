/*
 * Builds the outgoing MessagePage packets for each push request, one static method per request,
 * each setting a command code and a JSON string body. Most builders merge the caller's JSON body
 * with the app id and secret that CommonUtil reads through the Context, and add device details
 * where the request needs them. Most of them return null instead of a page when a required value
 * is empty or a parse step throws, so callers must null-check before sending. The only state
 * touched across calls is the heartbeat counter in Constants; the methods need no call order.
 */
package com.weltetia.jdpush_new.jsonformat;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jd.push.common.constant.Constants;
import com.jd.push.common.util.CommonUtil;
import com.jd.push.common.util.LogUtils;
import com.jd.push.common.util.NetWorkUtil;
import com.jd.push.common.util.RomUtil;
import com.weltetia.jdpush_new.entity.MessagePage;
import com.weltetia.jdpush_new.entity.dbEntity.PushMsg;
import com.weltetia.jdpush_new.util.PushUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息格式化转换
 */
public class PushMsgFormat {
    private static final String TAG = PushMsgFormat.class.getSimpleName();

    /**
     * 注册
     */
    public static MessagePage getRegisterPage(Context context, String msgBody) {
        MessagePage page = new MessagePage();
        // Command code 1001; the page object is built first but only handed back once a body has
        // been set.
        page.setCommand((short) 1001);

        try {
            String mAppId = CommonUtil.getAppID(context);
            String appSecrt = CommonUtil.getAppSecret(context);

            // msgBody must be a JSON object string; anything else throws JSONException, which the
            // catch turns into a null result.
            JSONObject jsonObject = new JSONObject(msgBody);
            if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(appSecrt)) {
                // Integer.valueOf needs a numeric app id: "12a" throws NumberFormatException,
                // caught below, so the method returns null.
                jsonObject.put("appid", Integer.valueOf(mAppId));
                jsonObject.put("appSecret", appSecrt);

                jsonObject.put("osVersion", CommonUtil.getSdkVersion());

                jsonObject.put("appVersion", CommonUtil.getVersionName(context));
                jsonObject.put("deviceType", 2);
                // JSONObject.put replaces any same-named key, so these values override whatever
                // the caller put in msgBody.
                jsonObject.put("pkgName", CommonUtil.getPackageName(context));
                jsonObject.put("uuid", CommonUtil.getUuid(context));
                jsonObject.put("deviceCategory", RomUtil.getDeviceCategory());
                jsonObject.put("sdkVersion", "4.0.0");
                //设备的品牌
                jsonObject.put("deviceBrand", Build.MODEL);
                //设备的ROM 版本
                jsonObject.put("deviceRom",CommonUtil.getDeviceVersion());
                page.setMsgBody(jsonObject.toString());

            } else {
                // Both app id and secret must be non-empty; otherwise no register page is
                // produced.
                return null;
            }

        } catch (Exception e) {
            return null;
        }
        return page;
    }

    /**
     * 绑定设备的不同类型的token
     */
    public static MessagePage getBindClientIDPage(Context context, String msgBody) {
        MessagePage page = new MessagePage();
        // Only appid and appSecret are added; every other field, such as the token to bind, must
        // already be in msgBody.
        page.setCommand((short) 1003);

        try {
            String mAppId = CommonUtil.getAppID(context);
            String appSecrt = CommonUtil.getAppSecret(context);
            JSONObject jsonObject = new JSONObject(msgBody);
            if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(appSecrt)) {

                jsonObject.put("appid", Integer.valueOf(mAppId));
                jsonObject.put("appSecret", appSecrt);
                page.setMsgBody(jsonObject.toString());

            } else {
                return null;
            }

        } catch (Exception e) {

            return null;
        }

        return page;
    }

    /**
     * 解绑设备
     */
    public static MessagePage getUnBindClientIDPage(Context context, String msgBody) {
        MessagePage page = new MessagePage();
        // Same merge as the bind page, differing only in command code 1005.
        page.setCommand((short) 1005);

        try {
            String mAppId = CommonUtil.getAppID(context);
            String appSecrt = CommonUtil.getAppSecret(context);
            JSONObject jsonObject = new JSONObject(msgBody);
            if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(appSecrt)) {

                jsonObject.put("appid", Integer.valueOf(mAppId));
                jsonObject.put("appSecret", appSecrt);
                page.setMsgBody(jsonObject.toString());

            } else {
                return null;
            }

        } catch (Exception e) {

            return null;
        }

        return page;
    }

    /**
     * 解绑deviceToken
     */
    public static MessagePage getUnBindDTPage(String msgBody) {
        MessagePage page = new MessagePage();
        page.setCommand((short) 1009);

        try {
            JSONObject jsonObject = new JSONObject(msgBody);
            String appId = jsonObject.optString("appid");
            String deviceToken = jsonObject.optString("deviceToken");
            String appSecrt = jsonObject.optString("appSecret");
            // optString returns "" for an absent key, so the isEmpty checks reject missing fields
            // as well as blank ones.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(deviceToken) && !TextUtils.isEmpty(appSecrt)) {
                // A fresh object is built, so any extra keys in msgBody are dropped from the sent
                // body.
                JSONObject new_jsonObject = new JSONObject();
                new_jsonObject.put("appid", Integer.valueOf(appId));
                new_jsonObject.put("deviceToken", deviceToken);
                new_jsonObject.put("appSecret", appSecrt);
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
     * 消息到达
     */
    public static MessagePage getMessageArrived(Context context, String msgBody) {
        MessagePage page = new MessagePage();
        page.setCommand((short) 1007);
        try {
            String mAppId = CommonUtil.getAppID(context);
            JSONObject jsonObject = new JSONObject(msgBody);
            // getString throws when msgId or echo is absent, so a body missing either ends in the
            // catch and returns null.
            String mMessageId = jsonObject.getString("msgId");
            String mEcho = jsonObject.getString("echo");
            if (mAppId != null && mMessageId != null && mEcho != null) {
                JSONObject new_jsonObject = new JSONObject();
                // An empty app id passes the null check but makes Integer.valueOf throw, which
                // also yields null.
                new_jsonObject.put("appid", Integer.valueOf(mAppId));
                new_jsonObject.put("msgId", mMessageId);
                new_jsonObject.put("echo", mEcho);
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
     * 登录
     */
    public static MessagePage getLoginPage(Context context) {
        MessagePage page = new MessagePage();
        page.setCommand((short) 2001);
        // The device token is generated before the credential check, so it is computed even when
        // the page is then rejected.
        String deviceToken = CommonUtil.makeDeviceToken(context);

        if (!TextUtils.isEmpty(CommonUtil.getAppID(context)) && !TextUtils.isEmpty(deviceToken)) {
            List<Integer> arrayList = new ArrayList<Integer>();
            // This Integer.valueOf sits outside the try, and the catch below only handles
            // JSONException, so a non-numeric app id throws NumberFormatException to the caller
            // instead of returning null.
            arrayList.add(Integer.valueOf(CommonUtil.getAppID(context)));
            try {
                JSONObject jsonObject = new JSONObject();
                String appId = CommonUtil.getAppID(context);
                String appSecrt = CommonUtil.getAppSecret(context);
                jsonObject.put("appid", Integer.valueOf(appId));
                // Only the app id and token are checked; the secret is put as read.
                jsonObject.put("appSecret", appSecrt);
                jsonObject.put("deviceToken", deviceToken);
                page.setMsgBody(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }

        return page;
    }

    /**
     * 心跳接口
     */
    public static MessagePage getHeartBeatPage(Context context) {
        MessagePage page = new MessagePage();
        page.setCommand((short) 2003);
        // A heartbeat carries no payload, only the command code 2003.
        page.setMsgBody("");
        // The shared static counter rises on every call, whether or not the returned page is
        // actually sent.
        Constants.JD_PUSH_HEART_TIME++;
        return page;
    }

    /**
     * 打开页面
     */
    public static MessagePage getOpenMsgPage(Context context, short command, String msgBody) {
        MessagePage page = new MessagePage();
        // The command code comes from the caller, so one builder serves several open-report
        // commands.
        page.setCommand(command);
        try {
            String mAppId = CommonUtil.getAppID(context);
            String appSecrt = CommonUtil.getAppSecret(context);
            // The token is looked up for the current device at build time, not taken from msgBody.
            String deviceToken = PushUtil.getToken(context, RomUtil.getDevice());
            String networkType = NetWorkUtil.getNetworkTypeS(context);
            JSONObject jsonObject = new JSONObject(msgBody);

            // opt* readers default missing keys to "" or 0, so the page is still built; only a
            // non-JSON body or a non-numeric app id leads to null.
            String msgId = jsonObject.optString("msgId");
            String echo = jsonObject.optString("echo");
            String flowId = jsonObject.optString("flowId");
            int msgType = jsonObject.optInt("msgType");
            int deviceTokenSrc = jsonObject.optInt("deviceTokenSrc");

            JSONObject new_jsonObject = new JSONObject();
            new_jsonObject.put("appid", Integer.valueOf(mAppId));
            new_jsonObject.put("msgId", msgId);
            new_jsonObject.put("echo", echo);
            new_jsonObject.put("appSecret", appSecrt);
            new_jsonObject.put("networkType", networkType);
            new_jsonObject.put("flowId", flowId);
            new_jsonObject.put("deviceToken", deviceToken);
            //这个参数是设备标示
            new_jsonObject.put("deviceTokenSrc", deviceTokenSrc);
            new_jsonObject.put("msgType", msgType);
            page.setMsgBody(new_jsonObject.toString());

        } catch (Exception e) {
            LogUtils.getInstance().e("PushMsgFormat", "exception=" + e.getMessage());
            return null;
        }
        return page;
    }

    /**
     * 收到消息，收据回执
     */
    public static MessagePage getReceiptPage(Context context, PushMsg msg) {
        // All message fields come from the stored PushMsg; appid is put exactly as getAppId
        // returns it, with no numeric conversion.
        MessagePage page = new MessagePage();
        page.setCommand((short) 2006);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appid", msg.getAppId());
            jsonObject.put("msgId", msg.getMsgId());
            jsonObject.put("echo", msg.getEcho());
            jsonObject.put("flowId", msg.getFlowId());
            // deviceTokenSrc reflects the device at receipt time via RomUtil, not a value held in
            // the message.
            jsonObject.put("deviceTokenSrc", RomUtil.getDevice());
            jsonObject.put("msgType", msg.getMsgType());
            // Any exception, including a null msg, is logged and turns into a null page.
            jsonObject.put("networkType", NetWorkUtil.getNetworkTypeS(context));
            page.setMsgBody(jsonObject.toString());

        } catch (Exception e) {
            LogUtils.getInstance().e("-=-=-=-=-=", " exception bibibibi  " + e.getMessage());
            return null;

        }
        return page;
    }
}
