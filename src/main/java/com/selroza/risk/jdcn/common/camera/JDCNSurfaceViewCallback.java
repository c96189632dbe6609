/*
 * Receives the creation, changes and destruction of the preview surface from
 * JDCNCameraSurfaceView, with the holder passed along.
 */
package com.selroza.risk.jdcn.common.camera;

import android.view.SurfaceHolder;

/**
 * The life of the camera preview's surface.
 */
public interface JDCNSurfaceViewCallback {
    void onSurfaceViewCreated(SurfaceHolder holder);

    void onSurfaceViewChanged(SurfaceHolder holder);

    void onSurfaceViewDestoryed();
}
