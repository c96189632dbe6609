/*
 * Stand-in for the retail scan library's host callback (com.jd.retail.scan, not served): the screen
 * that hosts the camera gives the decode handler its camera, handler and context and takes results.
 */
package com.jd.retail.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.jd.retail.scan.camera.CameraManager;

public interface ScanCallback {

    CameraManager getCameraManager();

    Handler getHandler();

    Context getContext();

    void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor);
}
