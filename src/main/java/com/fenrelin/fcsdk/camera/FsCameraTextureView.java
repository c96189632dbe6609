/*
 * Ties the camera's life to the view's surface. When the surface is ready, the camera opens at
 * once if the permission is held; otherwise the permission is requested from the hosting activity.
 * The camera is released when the surface goes away. The proxy is created with the view and
 * exposed through getCameraProxy so that callers can attach a preview callback.
 */
package com.fenrelin.fcsdk.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The camera preview of the face check: opens the front camera once its surface is there (asking
 * for the camera permission when it is missing) and closes it with the surface.
 */
public class FsCameraTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Request code used to match the permission answer in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 0x1101;

    private final FsCameraProxy cameraProxy;

    public FsCameraTextureView(Context context) {
        this(context, null);
    }

    public FsCameraTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraProxy = new FsCameraProxy(context);
        setSurfaceTextureListener(this);
    }

    public FsCameraProxy getCameraProxy() {
        return cameraProxy;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraProxy.openCamera(surface);
        } else if (getContext() instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    /** Opens the camera when the permission it asked for is granted. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && isAvailable()) {
            cameraProxy.openCamera(getSurfaceTexture());
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        cameraProxy.releaseCamera();
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
