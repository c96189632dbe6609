/*
 * Called from openCamera with the preview size the camera actually holds, then with the buffer
 * that frames are written into.
 */
package com.selroza.risk.jdcn.common.camera;

/**
 * Told the preview size once the camera runs, and the frame buffer the camera fills.
 */
public interface JDCNCameraParamCallback {
    void previewBound(int width, int height);

    void previewBufferCreated(byte[] previewBuffer);
}
