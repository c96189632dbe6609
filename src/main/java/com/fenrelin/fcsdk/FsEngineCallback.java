/*
 * Callback contract of the face engine, implemented by the host and registered through
 * FsEngine.setFaceSDKCallback.
 */
package com.fenrelin.fcsdk;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.List;

/**
 * Receives the face engine's results: a failed initialisation, and a finished detection with its
 * best frames (JPEG), the face data and security code, the detect type and the state code (1001:
 * success).
 */
public interface FsEngineCallback {
    /**
     * In the shown callers, resultCode is FsEngine.INIT_SO_FAILED or INIT_MODEL_FAILED.
     */
    void onFaceSdkInitResult(int resultCode, String msg);

    void onFaceDetectCallBack(List<Bitmap> rawFrames, List<byte[]> frames, Bundle securityCode,
                              int faceSdkFrameErrorTypeCode, int faceSdkResult);
}
