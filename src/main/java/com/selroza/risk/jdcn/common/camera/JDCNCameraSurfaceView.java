/*
 * A SurfaceView that registers itself as its holder's callback and passes the surface's creation,
 * changes and destruction to one JDCNSurfaceViewCallback; nothing is passed while none is set.
 * onStart and onStop show and hide the view, and resizeSurface fits its height to the preview.
 */
package com.selroza.risk.jdcn.common.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

/**
 * The back camera's preview surface: passes its surface's life to the callback, is shown while the
 * screen is started, and takes the preview's aspect when the camera tells its size.
 */
public class JDCNCameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private JDCNSurfaceViewCallback callback;

    public JDCNCameraSurfaceView(Context context) {
        this(context, null);
    }

    public JDCNCameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors reach this line, so the holder callback is always registered.
        getHolder().addCallback(this);
    }

    public void setPreviewSelfCallback(JDCNSurfaceViewCallback callback) {
        this.callback = callback;
    }

    public void onStart() {
        // Hiding a SurfaceView destroys its surface and showing it again creates a new one, so
        // these calls lead to surfaceDestroyed and surfaceCreated.
        setVisibility(View.VISIBLE);
    }

    public void onStop() {
        setVisibility(View.INVISIBLE);
    }

    /** Keeps the width and sets the height to the preview's aspect (the preview is turned upright). */
    public void resizeSurface(Camera.Size optimal) {
        // Before layout the width is zero and would give a height of zero, so the call is skipped.
        if (optimal == null || getWidth() == 0) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // Width times the longer preview side over the shorter: a view 1080 pixels wide with a
        // 1280x720 preview gets 1080*1280/720 = 1920.
        params.height = getWidth() * Math.max(optimal.width, optimal.height) / Math.min(optimal.width, optimal.height);
        setLayoutParams(params);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (callback != null) {
            callback.onSurfaceViewCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (callback != null) {
            callback.onSurfaceViewChanged(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (callback != null) {
            callback.onSurfaceViewDestoryed();
        }
    }
}
