/*
 * A FrameLayout that shows the camera preview in a full-size SurfaceView and feeds frames to a
 * CodeScanner. startScanning opens the camera, re-enables the scanner and starts the preview.
 * surfaceChanged restarts the preview on the new surface, and an autofocus loop reschedules itself
 * one second after each focus result. stopScanning cancels that loop, pauses the scanner and
 * releases the camera; it also runs on detach from the window.
 */
package com.zallerix.ar;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class CameraPreview extends FrameLayout implements SurfaceHolder.Callback {
    private CameraManager cameraManager;
    private SurfaceView surfaceView;
    private CodeScanner scanner;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cameraManager = new CameraManager(context);
        scanner = new CodeScanner();
        surfaceView = new SurfaceView(getContext());
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        // The push-buffer type is only needed by old platform versions for camera preview; newer
        // ones ignore the call.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void setScanCallback(ScanResultListener resultListener) {
        scanner.setResultListener(resultListener);
    }


    /**
     * 开始扫码
     *
     * @return 是否开始扫码成功
     */
    public boolean startScanning() {
        // Any open failure returns false before the scanner or the preview is touched.
        try {
            cameraManager.open();
        } catch (Exception e) {
            return false;
        }
        scanner.resume();
        // Errors here are printed rather than returned, so true means only that the camera opened;
        // surfaceChanged starts the preview again once the surface has a size.
        startPreview(surfaceView.getHolder());
        return true;
    }

    /**
     * 停止扫码
     */
    public void stopScanning() {
        try {
            // Removing the pending runner first keeps the autofocus loop from scheduling itself
            // again.
            removeCallbacks(autoFocusRunner);
            scanner.pause();
            cameraManager.stopPreview();
            cameraManager.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停扫码
     */
    public void pauseScanning() {
        try {
            // Passing null requests one more focus without a callback, so nothing is rescheduled
            // and the loop ends.
            cameraManager.requestAutoFocus(null);
            scanner.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复扫码
     */
    public void resumeScanning() {
        try {
            // Restarts the autofocus loop by passing the rescheduling callback again.
            cameraManager.requestAutoFocus(autoFocusCallback);
            scanner.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始预览
     */
    private void startPreview(SurfaceHolder holder) {
        try {
            // The scanner is the preview callback, so every frame goes to
            // CodeScanner.onPreviewFrame.
            cameraManager.startPreview(holder, scanner);
            cameraManager.requestAutoFocus(autoFocusCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Without a surface there is nothing to draw on. Otherwise the preview is stopped and
        // restarted so the camera follows the new surface.
        if (holder.getSurface() == null)
            return;
        cameraManager.stopPreview();
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Each focus result, whether it succeeded or not, queues the next focus request 1000
            // ms later, which keeps focus running continuously.
            surfaceView.postDelayed(autoFocusRunner, 1000);
        }
    };

    private Runnable autoFocusRunner = new Runnable() {
        @Override
        public void run() {
            cameraManager.requestAutoFocus(autoFocusCallback);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        stopScanning();
        super.onDetachedFromWindow();
    }

    /**
     * @param flashable true-打开闪光灯 false-关闭闪光灯
     */
    public void setFlashLight(boolean flashable) {
        cameraManager.setFlashLight(flashable);
    }
}
