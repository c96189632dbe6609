/*
 * A FrameLayout panel driven by two views the caller hands in: a background, which closes the
 * panel when tapped, and a content view. show() makes all three visible. hide() sets the
 * background and the panel to GONE but leaves the content view's own visibility as it was.
 * isShowing reads only the panel's own visibility.
 */
package com.nordarex.qipei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A panel that opens over the screen: show() brings it up with its dimmed background, and the
 * view set as visible stays in front of the background; a tap on the background hides it.
 */
public class DrawerViewHolder extends FrameLayout {

    private View bgView;
    private View visibleView;

    public DrawerViewHolder(Context context) {
        super(context);
    }

    public DrawerViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgView(View bgView) {
        this.bgView = bgView;
        // Replaces any click listener the background view already had.
        bgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public void setVisiblenView(View visibleView) {
        this.visibleView = visibleView;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        if (bgView != null) {
            bgView.setVisibility(VISIBLE);
        }
        if (visibleView != null) {
            visibleView.setVisibility(VISIBLE);
        }
        // The panel's own visibility is set last, after its parts.
        setVisibility(VISIBLE);
    }

    public void hide() {
        if (bgView != null) {
            bgView.setVisibility(GONE);
        }
        setVisibility(GONE);
    }
}
