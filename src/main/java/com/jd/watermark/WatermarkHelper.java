/*
 * Puts a three-column WatermarkGridView on top of an activity's content view and takes it off
 * again. The caller keeps the returned view so it can remove it later.
 */
package com.jd.watermark;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nordarex.qipei.widget.WatermarkGridView;

/**
 * Lays the user's watermark over a screen's content and takes it off again.
 */
public class WatermarkHelper {

    /**
     * Adds a grid of the text over the activity's whole content; it lets touches through.
     */
    public static WatermarkGridView addWatermark(Activity activity, String text) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        WatermarkGridView watermark = new WatermarkGridView(activity, null);
        watermark.setNumColumns(3);
        watermark.setKeyword(text == null ? "" : text);
        // Added as the content view's last child, so it draws above the existing layout and fills
        // it.
        root.addView(watermark, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return watermark;
    }

    public static void removeWatermark(Activity activity, WatermarkGridView watermark) {
        // A view that was already removed has no parent and is skipped, so a second call does
        // nothing.
        if (watermark != null && watermark.getParent() instanceof ViewGroup) {
            ((ViewGroup) watermark.getParent()).removeView(watermark);
        }
    }
}
