/*
 * Stand-in for the retail scan SDK (com.jd.retail.scan; no registry serves it): the screen a CaptureHandler
 * decodes for.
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
