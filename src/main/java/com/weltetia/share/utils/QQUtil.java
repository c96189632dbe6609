package com.weltetia.share.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.weltetia.share.entity.ShareInfo;

/**
 * Shares to QQ friends or QQ zone. The QQ open SDK here has no share call, so the share goes to the QQ app as a
 * plain text send, and the listener hears no result.
 */
public class QQUtil {
    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static Tencent tencent;

    public static Tencent getTencentInstance() {
        if (tencent == null && ShareUtil.getContext() != null) {
            tencent = Tencent.createInstance(ShareUtil.getQqAppId(), ShareUtil.getContext());
        }
        return tencent;
    }

    /** Whether QQ is installed to take the share. */
    public static boolean check() {
        return isInstalled(ShareUtil.getContext(), QQ_PACKAGE);
    }

    public static void shareToQQ(Activity activity, ShareInfo shareInfo, IUiListener listener) {
        ShareUtil.sendText(activity, QQ_PACKAGE, shareInfo.getTitle(), shareInfo.getUrl());
    }

    /** Shares a saved image. */
    public static void shareToQQ(Activity activity, ShareInfo shareInfo, String imagePath, IUiListener listener) {
        ShareUtil.sendImage(activity, QQ_PACKAGE, imagePath);
    }

    public static void shareToQZone(Activity activity, ShareInfo shareInfo, IUiListener listener) {
        ShareUtil.sendText(activity, QQ_PACKAGE, shareInfo.getTitle(), shareInfo.getUrl());
    }

    static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
