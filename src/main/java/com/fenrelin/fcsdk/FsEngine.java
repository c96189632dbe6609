/*
 * Wraps the native face engine as one shared instance. initFaceSDKModel must succeed before any
 * frames are fed. setFaceSDKConfig and detectFaceSDKResume pass settings and restarts straight to
 * FsSDKServlet, and detectFaceSDKFrame hands each camera frame over and wraps the faces found in a
 * Bundle. Init failures go to the registered callback, which is held in a volatile field so that a
 * callback set on one thread is seen by the thread that reports.
 */
package com.fenrelin.fcsdk;

import android.content.Context;
import android.os.Bundle;

import com.fenrelin.fcsdk.bean.FsSDKFrameInfo;

import java.util.ArrayList;

/**
 * The face SDK's entry: loads the native engine and its model, takes the detection settings, feeds
 * camera frames to the engine and hands its finished detection to the registered callback.
 */
public class FsEngine {

    /**
     * Codes passed to onFaceSdkInitResult: 1 when the native libraries could not be loaded, 2 when
     * the model could not be loaded.
     */
    public static final int INIT_SO_FAILED = 1;
    public static final int INIT_MODEL_FAILED = 2;

    private static final FsEngine INSTANCE = new FsEngine();

    private volatile FsEngineCallback engineCallback;

    private FsEngine() {
    }

    public static FsEngine getInstance() {
        return INSTANCE;
    }

    public void setFaceSDKCallback(FsEngineCallback callback) {
        this.engineCallback = callback;
    }

    public FsEngineCallback getEngineCallback() {
        return engineCallback;
    }

    /**
     * Loads the libraries (directly, else through SafeLinker) and then the model; a failure is also
     * told to the callback.
     */
    public boolean initFaceSDKModel(Context context) {
        // Each step tries its fallback only when the first attempt returns false. A model already
        // loaded is not loaded again, so calls after the first success only check state.
        if (!FsSDKServlet.initSoFiles() && !FsSDKServlet.initSoFileForReLinker(context)) {
            notifyInitFail(INIT_SO_FAILED, "so load failed");
            return false;
        }
        if (!FsSDKServlet.isLoadedModelSuccess() && !FsSDKServlet.initLoadModel(context)) {
            notifyInitFail(INIT_MODEL_FAILED, "model load failed");
            return false;
        }
        return true;
    }

    private void notifyInitFail(int code, String msg) {
        // Read once into a local so that a release() on another thread between the null check and
        // the call cannot clear it under us.
        FsEngineCallback callback = engineCallback;
        if (callback != null) {
            callback.onFaceSdkInitResult(code, msg);
        }
    }

    public void setFaceSDKConfig(Bundle bundle) {
        FsSDKServlet.setFaceConfig(bundle);
    }

    public void detectFaceSDKResume() {
        FsSDKServlet.detectResume();
    }

    /**
     * params holds the frame's face_img_width and face_img_height; the result holds the faces found
     * under "FsSDKFaceInfoList".
     */
    public Bundle detectFaceSDKFrame(byte[] data, Bundle params) {
        Bundle result = new Bundle();
        // The list is copied into an ArrayList because putSerializable needs a Serializable value.
        // A missing width or height key reads as 0 from getInt.
        result.putSerializable("FsSDKFaceInfoList", new ArrayList<>(FsSDKServlet.detectFaceFrame(data,
                params.getInt("face_img_width"), params.getInt("face_img_height"))));
        return result;
    }

    public FsSDKFrameInfo getFaceSDKFrameInfo() {
        return FsSDKServlet.getFrameInfo();
    }

    public void release() {
        // Only drops the callback; nothing here unloads the engine or the model.
        engineCallback = null;
    }
}
