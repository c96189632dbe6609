/*
 * Builds all its children in code, stacked in a FrameLayout. From the bottom up: the full-size
 * camera preview, a full-size ScanView overlay, a white tip line at the top centre, and a row at
 * the bottom centre with the manual-entry and cart entries. Callers drive the camera through
 * startScan, pauseScan, resumeScan and release, which forward to CameraPreview. startScan sets the
 * callback that carries decoded codes out to the caller. The entries only forward their clicks to
 * the listeners set on them.
 */
package com.nordarex.qipei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallerix.ar.CameraPreview;
import com.zallerix.ar.ScanResultListener;
import com.zallerix.ar.view.ScanView;

/**
 * Scan screen body: the camera preview with the scan window over it, a tip line, and the entries
 * for typing a code by hand and for opening the cart (the cart entry shows once a listener is set).
 */
public class CameraScanView extends FrameLayout {

    /** A code was decoded from the preview. */
    public interface OnScanResultListener {
        void onScanResult(String result);
    }

    /**
     * Added first, so every later child draws over the preview.
     */
    private final CameraPreview cameraPreview;
    private final TextView tipView;
    private final LinearLayout extraView;
    private final TextView inputEntry;
    private final TextView cartEntry;
    private int scanMode;

    public CameraScanView(Context context) {
        this(context, null);
    }

    public CameraScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraPreview = new CameraPreview(context);
        addView(cameraPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The overlay is not kept in a field and is reachable only through the view tree.
        addView(new ScanView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipView = new TextView(context);
        tipView.setTextColor(0xffffffff);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        extraView = new LinearLayout(context);
        // 12 dp converted to pixels with the screen density (36 px at density 3.0). It pads all
        // four sides of both entries.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        inputEntry = new TextView(context);
        inputEntry.setPadding(padding, padding, padding, padding);
        inputEntry.setText("输入编码");
        inputEntry.setTextColor(0xffffffff);
        extraView.addView(inputEntry);
        cartEntry = new TextView(context);
        cartEntry.setText("购物车");
        cartEntry.setTextColor(0xffffffff);
        cartEntry.setPadding(padding, padding, padding, padding);
        // Stays hidden until setOnCartClickListner, the only place that shows it.
        cartEntry.setVisibility(View.GONE);
        extraView.addView(cartEntry);
        // The two entries sit side by side, since a LinearLayout is horizontal by default.
        addView(extraView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
    }

    public void setScanMode(int scanMode) {
        this.scanMode = scanMode;
    }

    public void setTip(String tip) {
        tipView.setText(tip);
    }

    public void setExtraViewVisibility(int visibility) {
        // Hides or shows both entries together. setInputEntryVisibility affects only the manual
        // entry inside this row, so the row must be visible for that entry to show.
        extraView.setVisibility(visibility);
    }

    public void setInputEntryVisibility(int visibility) {
        inputEntry.setVisibility(visibility);
    }

    public void setInputCodeListner(final ScanView.OnInputCodeListener listener) {
        inputEntry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is captured as passed; a null one fails only when the entry is
                // tapped.
                listener.onInputCode();
            }
        });
    }

    public void setOnCartClickListner(final ScanView.OnCartClickListener listener) {
        // Setting a listener also shows the entry. Apart from hiding the whole row with
        // setExtraViewVisibility, nothing here hides it again.
        cartEntry.setVisibility(View.VISIBLE);
        cartEntry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCartClick();
            }
        });
    }

    public void startScan(final OnScanResultListener listener) {
        // The callback is set before startScanning, so every decoded code already has somewhere to
        // go.
        cameraPreview.setScanCallback(new ScanResultListener() {
            @Override
            public void onResult(String data) {
                listener.onScanResult(data);
            }
        });
        cameraPreview.startScanning();
    }

    public void pauseScan() {
        cameraPreview.pauseScanning();
    }

    public void resumeScan() {
        cameraPreview.resumeScanning();
    }

    public void release() {
        cameraPreview.stopScanning();
    }
}
