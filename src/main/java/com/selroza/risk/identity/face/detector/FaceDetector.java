/*
 * start creates a HandlerThread and its Handler; putFrame, from the camera thread, marks the
 * detector busy and posts the frame; the handler runs detect and then clears busy; release quits
 * the thread. Frames before start or after release are ignored because the handler is null. Config
 * and resume calls go straight to the FsEngine singleton, not through the thread.
 */
package com.selroza.risk.identity.face.detector;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.fenrelin.fcsdk.FsEngine;

import java.util.List;

/**
 * Runs the face engine on its own thread: takes the camera's frames while detection is on (a frame
 * that comes while the last one is still in the engine is dropped) and hands each frame's faces to
 * the per-frame callback. The engine's end of detection goes to its own callback.
 */
public class FaceDetector {

    private static final int MSG_FRAME = 1;

    private volatile int previewWidth;
    private volatile int previewHeight;
    /**
     * On from construction, so frames are taken as soon as start has run.
     */
    private volatile boolean detecting = true;
    /**
     * Written by the camera thread in putFrame and by the detector thread after detect, hence
     * volatile.
     */
    private volatile boolean busy;
    private FsPerFrameCallback frameCallback;
    private HandlerThread thread;
    private Handler handler;

    public FaceDetector(int previewWidth, int previewHeight) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    public void setDetectFrameCallback(FsPerFrameCallback callback) {
        this.frameCallback = callback;
    }

    public synchronized void start() {
        // A second start is a no-op; after release the thread is null, so start can create a new
        // one.
        if (thread != null) {
            return;
        }
        thread = new HandlerThread("FaceDetector");
        thread.start();
        handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    detect((byte[]) msg.obj);
                } finally {
                    // Cleared in finally, so a throw from the engine does not block every later
                    // frame.
                    busy = false;
                }
                return true;
            }
        });
    }

    public synchronized void putFrame(byte[] data) {
        // If frame B arrives while frame A is still in the engine, B is dropped, not queued.
        if (handler == null || !detecting || busy || data == null) {
            return;
        }
        // Set before posting so that a second call is already turned away.
        busy = true;
        handler.obtainMessage(MSG_FRAME, data).sendToTarget();
    }

    private void detect(byte[] data) {
        // Checked again because pauseDetect may come after the frame was queued.
        if (!detecting) {
            return;
        }
        Bundle params = new Bundle();
        // The size is read at detect time, so setPreviewSize takes effect from the next frame.
        params.putInt("face_img_width", previewWidth);
        params.putInt("face_img_height", previewHeight);
        params.putBoolean("cameraFaceIsFront", true);
        List<Bundle> faces = (List<Bundle>) FsEngine.getInstance().detectFaceSDKFrame(data, params).getSerializable("FsSDKFaceInfoList");
        // A local copy, so release nulling the field between the check and the call cannot cause a
        // NullPointerException.
        FsPerFrameCallback callback = frameCallback;
        if (callback != null) {
            callback.facePerFrameCallback(faces, data);
        }
    }

    public void nativeSetConfig(Bundle config) {
        FsEngine.getInstance().setFaceSDKConfig(config);
    }

    public void nativeResume() {
        FsEngine.getInstance().detectFaceSDKResume();
    }

    public void resumeDetect() {
        detecting = true;
    }

    public void pauseDetect() {
        detecting = false;
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public synchronized void release() {
        // After release putFrame returns at once because the handler is null; quit also drops any
        // frame still queued.
        detecting = false;
        frameCallback = null;
        if (thread != null) {
            thread.quit();
            thread = null;
            handler = null;
        }
    }
}
