/*
 * Runs a one-shot preview resize as a small state machine. changePreviewSize picks the largest
 * supported size and sets processing. checkFrameSize watches incoming frame lengths until one
 * matches the target, then sets changed and reports success. changed marks the attempt as spent,
 * whether it succeeded or failed, so isChangePreviewSizeEnable stays false afterwards. Frame
 * lengths are compared as NV21 sizes, width times height times 3/2.
 */
package com.selroza.risk.identity.face.presenter;

import android.hardware.Camera;

import com.fenrelin.fcsdk.camera.FsCameraProxy;
import com.selroza.risk.identity.face.bean.JDCNSize;

import java.util.List;

/**
 * After a passed detection, switches the camera once to its largest preview size (when the policy's
 * resolutionImageFlag allows), so the last frames are sharper; tells the screen when the first frame
 * of the new size came or when the switch failed. Between switches it reports a frame whose size
 * is not the preview's.
 */
public class CameraResizePresenter implements MVPPresenter {

    public interface CameraResizeView extends MVPView {
        void cameraResizeSuccess();

        void cameraResizeFaild();
    }

    private CameraResizeView view;
    private final boolean enable;
    private FsCameraProxy cameraProxy;
    /**
     * Both flags are volatile, so a write made on one thread is seen by another calling
     * checkFrameSize or the getters.
     */
    private volatile boolean processing;
    private volatile boolean changed;
    private int targetWidth;
    private int targetHeight;

    public CameraResizePresenter(CameraResizeView view, boolean enable) {
        this.view = view;
        this.enable = enable;
    }

    public void setCameraParams(FsCameraProxy cameraProxy, Camera.PreviewCallback previewCallback) {
        this.cameraProxy = cameraProxy;
    }

    public boolean isChangePreviewSizeEnable() {
        return enable && !changed;
    }

    public boolean isChangePreviewSizeProcessing() {
        return processing;
    }

    /** null while the frame has the preview's size (or a switch is waiting for its first frame). */
    public JDCNSize checkFrameSize(byte[] data, Camera camera) {
        if (cameraProxy == null || data == null) {
            return null;
        }
        if (processing) {
            // Frames of the old size still arriving are ignored; e.g. a 1280x720 target waits for
            // a 1382400-byte frame.
            if (data.length == frameLength(targetWidth, targetHeight)) {
                processing = false;
                changed = true;
                if (view != null) {
                    view.cameraResizeSuccess();
                }
            }
            return null;
        }
        // Returns the camera's actual preview size when the frame's length differs from what the
        // proxy reports.
        if (data.length != frameLength(cameraProxy.getmPreviewWidth(), cameraProxy.getmPreviewHeight())) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            return new JDCNSize(size.width, size.height);
        }
        return null;
    }

    public void changePreviewSize(FsCameraProxy proxy) {
        Camera.Size largest = null;
        List<Camera.Size> sizes = proxy.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Sizes are compared by area; when two areas are equal, the first listed size is
                // kept.
                if (largest == null || size.width * size.height > largest.width * largest.height) {
                    largest = size;
                }
            }
        }
        // No supported size, or already at the largest: the attempt counts as spent and the screen
        // is told of a failure.
        if (largest == null || (largest.width == proxy.getmPreviewWidth() && largest.height == proxy.getmPreviewHeight())) {
            changed = true;
            if (view != null) {
                view.cameraResizeFaild();
            }
            return;
        }
        targetWidth = largest.width;
        targetHeight = largest.height;
        // Set before the switch, so frames arriving during it go through the waiting branch of
        // checkFrameSize.
        processing = true;
        if (!proxy.changePreviewSize(targetWidth, targetHeight)) {
            processing = false;
            changed = true;
            if (view != null) {
                view.cameraResizeFaild();
            }
        }
    }

    private static int frameLength(int width, int height) {
        return width * height * 3 / 2;
    }

    @Override
    public void onStrart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
