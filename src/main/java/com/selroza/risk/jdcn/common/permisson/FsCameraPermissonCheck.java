/*
 * Checks the camera runtime permission through ContextCompat. It only reports the state and never
 * asks, so after a false result the caller must request the permission.
 */
package com.selroza.risk.jdcn.common.permisson;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Whether the app holds the camera permission.
 */
public class FsCameraPermissonCheck {

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
