/*
 * Wraps permission checks: runWithPermission runs either the granted or the denied callback at
 * once on the calling thread and returns that callback's result, or null when the chosen callback
 * is null. The other helpers check the API level and whether the external cache directory exists.
 */
package com.weltetia.jdma.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.io.File;

public class PermissionUtils {

    public interface GrantedCallback {
        Object onGranted();
    }

    public interface DeniedCallback {
        Object onDenied();
    }

    public static boolean isAboveApi22() {
        return Build.VERSION.SDK_INT > 22;
    }

    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    /**
     * 是否存在外部缓存目录
     */
    public static boolean hasExternalCacheDir(Context context) {
        if (context != null) {
            File externalCacheDir = PermissionUtils.getExternalCacheDir(context);
            return externalCacheDir != null && externalCacheDir.exists();
        }
        return false;
    }

    public static Object runWithPermission(Context context, String permission, GrantedCallback granted, DeniedCallback denied) {
        // Below API 23 permissions are granted at install time, so with a null context or an older
        // platform the granted callback runs without a check.
        if (context == null || !PermissionUtils.isAboveApi22()) {
            return granted != null ? granted.onGranted() : null;
        }
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return granted != null ? granted.onGranted() : null;
        } else {
            return denied != null ? denied.onDenied() : null;
        }
    }
}
