/*
 * Drives one back camera at a time. openCamera sets up and starts the preview, addCallbackBuffer
 * returns the single frame buffer after each frame, focus restarts auto-focus, and releaseCamera
 * or release ends the session. Both callbacks must be set before openCamera, which reads them
 * once. Failures are not thrown: the camera is released and the error goes to the view's
 * cameraException.
 */
package com.selroza.risk.jdcn.common.camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of the ID-card scan: opens it on the preview surface with the preview size nearest
 * 1280x720, upright for a portrait screen, and fills one frame buffer that it hands to the
 * parameter callback; frames go to the preview callback, which gives the buffer back when done.
 */
public class JDCNCameraPresenter {

    public interface ICameraView {
        void cameraException(Exception e);

        void resizeSurface(Camera.Size optimal);
    }

    private static final int WANTED_WIDTH = 1280;
    private static final int WANTED_HEIGHT = 720;

    private final ICameraView view;
    private Camera camera;
    private Camera.PreviewCallback previewCallback;
    private JDCNCameraParamCallback paramCallback;
    /**
     * One buffer sized for a whole NV21 frame; with buffer callbacks the camera skips frames while
     * the buffer is out, so it must be returned after each frame.
     */
    private byte[] buffer;

    public JDCNCameraPresenter(ICameraView view) {
        this.view = view;
    }

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    public void setPreviewSelfCallback(JDCNCameraParamCallback paramCallback) {
        this.paramCallback = paramCallback;
    }

    public void openCamera(SurfaceHolder holder) {
        // Releasing first lets openCamera be called again, for example on a surface change,
        // without holding two cameras.
        releaseCamera();
        try {
            int cameraId = findBackCamera();
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            // A null size, when the camera lists no sizes, leaves the camera's default in place.
            Camera.Size optimal = nearestSize(parameters.getSupportedPreviewSizes());
            if (optimal != null) {
                parameters.setPreviewSize(optimal.width, optimal.height);
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            // The size is read back after setParameters, so the buffer and callbacks use the size
            // the camera holds rather than the one asked for.
            Camera.Size size = camera.getParameters().getPreviewSize();
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            camera.setDisplayOrientation(info.orientation);
            camera.setPreviewDisplay(holder);
            view.resizeSurface(size);
            // NV21 uses 12 bits per pixel, so a 1280x720 preview needs 1280*720*12/8 = 1382400
            // bytes.
            buffer = new byte[size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8];
            if (paramCallback != null) {
                paramCallback.previewBound(size.width, size.height);
                // The callback gets the buffer before the camera does, so it knows which array
                // later frames arrive in.
                paramCallback.previewBufferCreated(buffer);
            }
            camera.addCallbackBuffer(buffer);
            camera.setPreviewCallbackWithBuffer(previewCallback);
            camera.startPreview();
        } catch (RuntimeException | IOException e) {
            releaseCamera();
            view.cameraException(e);
        }
    }

    /** Gives the frame buffer back to the camera for the next frame. */
    public void addCallbackBuffer() {
        if (camera != null && buffer != null) {
            camera.addCallbackBuffer(buffer);
        }
    }

    public void focus() {
        if (camera == null) {
            return;
        }
        try {
            // Cancelling first ends any focus run still in progress, so the new request starts
            // over; no focus result is reported.
            camera.cancelAutoFocus();
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            view.cameraException(e);
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            // Removing the frame callback before stopping keeps frames from arriving for a camera
            // that is being released.
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void release() {
        releaseCamera();
        // Dropping the buffer as well makes addCallbackBuffer do nothing until the next openCamera
        // creates a new one.
        buffer = null;
    }

    private static int findBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        // With no back-facing camera, camera 0 is used; if there is no camera at all, Camera.open
        // fails and openCamera reports the error.
        return 0;
    }

    private static Camera.Size nearestSize(List<Camera.Size> sizes) {
        Camera.Size nearest = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Compares areas with 1280*720 = 921600: 960x720 (691200, off by 230400) beats
                // 1920x1080 (2073600, off by 1152000). When two sizes are equally close, the one
                // listed first stays.
                if (nearest == null || Math.abs(size.width * size.height - WANTED_WIDTH * WANTED_HEIGHT)
                        < Math.abs(nearest.width * nearest.height - WANTED_WIDTH * WANTED_HEIGHT)) {
                    nearest = size;
                }
            }
        }
        return nearest;
    }
}
