/*
 * Asks the support library's NotificationManagerCompat whether the user currently allows this
 * app's notifications.
 */
package com.jd.push.common.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知权限工具类
 */
public class NotificationUtil {

    /**
     * 应用的通知是否打开
     */
    public static boolean isNotificationOpen(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
