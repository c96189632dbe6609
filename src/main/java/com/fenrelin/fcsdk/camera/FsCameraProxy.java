/*
 * Owns at most one android.hardware.Camera at a time. openCamera first releases any camera held,
 * picks the front-facing one, sets the preview size nearest 640x480 by area and the NV21 format,
 * computes the display rotation, binds the surface, attaches the preview callback and starts the
 * preview. The callback may be set before or after opening: setPreviewCallback attaches it at once
 * when a camera is open, and startCallbacks attaches it again on every open or size change.
 * releaseCamera undoes all of this and does nothing once the camera is null, so it can be called
 * repeatedly.
 */
package com.fenrelin.fcsdk.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;

import java.io.IOException;
import java.util.List;

/**
 * The front camera of the face check: opens it on a preview surface with the preview size nearest
 * 640x480, turns the preview upright for the screen and hands frames (NV21) to the
 * preview callback.
 */
public class FsCameraProxy {

    private static final int WANTED_WIDTH = 640;
    private static final int WANTED_HEIGHT = 480;

    private final Context context;
    private Camera camera;
    /**
     * -1 until the first open; after that, the id of the camera last opened.
     */
    private int cameraId = -1;
    private int mPreviewWidth;
    private int mPreviewHeight;
    /**
     * Rotation in degrees, 0 to 359, that was given to setDisplayOrientation.
     */
    private int degrees_for_pre;
    private Camera.PreviewCallback previewCallback;

    public FsCameraProxy(Context context) {
        this.context = context;
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        this.previewCallback = callback;
        if (camera != null) {
            startCallbacks();
        }
    }

    /** Returns whether the camera opened. */
    public boolean openCamera(SurfaceTexture surfaceTexture) {
        // Releasing first means a second open does not keep the camera already held, which
        // Camera.open could not open again while it is held.
        releaseCamera();
        try {
            cameraId = findFrontCamera();
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            // The wanted size is only a target. On a device without 640x480 the nearest area wins,
            // so frames may arrive at another size.
            Camera.Size size = nearestSize(parameters.getSupportedPreviewSizes(), WANTED_WIDTH, WANTED_HEIGHT);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            // Reads back the size the driver actually applied, so callers of the getters learn the
            // real frame size rather than the requested one.
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            mPreviewWidth = previewSize.width;
            mPreviewHeight = previewSize.height;
            degrees_for_pre = displayDegrees();
            camera.setDisplayOrientation(degrees_for_pre);
            camera.setPreviewTexture(surfaceTexture);
            // The callback is attached before startPreview so that the first frames are delivered
            // too.
            startCallbacks();
            camera.startPreview();
            return true;
        } catch (RuntimeException | IOException e) {
            releaseCamera();
            return false;
        }
    }

    /** Restarts the preview at another size; returns whether the camera took it. */
    public boolean changePreviewSize(int width, int height) {
        if (camera == null) {
            return false;
        }
        try {
            // The preview is stopped before the size changes. A size not in
            // getSupportedPreviewSizes makes setParameters throw, and the method then returns
            // false. The stored size is updated only after setParameters succeeds.
            camera.stopPreview();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(width, height);
            camera.setParameters(parameters);
            mPreviewWidth = width;
            mPreviewHeight = height;
            startCallbacks();
            camera.startPreview();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public List<Camera.Size> getSupportedPreviewSizes() {
        // Null when no camera is open.
        return camera == null ? null : camera.getParameters().getSupportedPreviewSizes();
    }

    private void startCallbacks() {
        if (previewCallback != null) {
            camera.setPreviewCallback(previewCallback);
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping so that no frame arrives for a camera being
            // released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public int getmPreviewWidth() {
        return mPreviewWidth;
    }

    public int getmPreviewHeight() {
        return mPreviewHeight;
    }

    public int getDegrees_for_pre() {
        return degrees_for_pre;
    }

    private static int findFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        // Falls back to camera 0 when no front camera exists, so the face check then runs on that
        // camera.
        return 0;
    }

    private int displayDegrees() {
        // Without an Activity, the screen is treated as unrotated.
        int rotation = context instanceof Activity
                ? ((Activity) context).getWindowManager().getDefaultDisplay().getRotation() : Surface.ROTATION_0;
        // Surface.ROTATION_0 to ROTATION_270 are 0 to 3, so this gives 0, 90, 180 or 270.
        int screenDegrees = rotation * 90;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's image is mirrored, so the sum is negated. A sensor orientation of
            // 270 with the screen at 0 gives (360 - 270) % 360 = 90; with the screen at 90 it
            // gives (360 - 0) % 360 = 0.
            return (360 - (info.orientation + screenDegrees) % 360) % 360;
        }
        // Back camera: a sensor at 90 with the screen at 90 gives (90 - 90 + 360) % 360 = 0.
        return (info.orientation - screenDegrees + 360) % 360;
    }

    private static Camera.Size nearestSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size nearest = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Compares areas, not shapes. Against 640x480 = 307200, 720x480 (345600, off by
                // 38400) beats 800x600 (480000, off by 172800). On equal differences the earlier
                // size in the list is kept, and the result is null for a null or empty list.
                if (nearest == null || Math.abs(size.width * size.height - width * height)
                        < Math.abs(nearest.width * nearest.height - width * height)) {
                    nearest = size;
                }
            }
        }
        return nearest;
    }
}
