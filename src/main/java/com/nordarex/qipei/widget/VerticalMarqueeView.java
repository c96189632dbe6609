/*
 * Extends ViewFlipper so each title gets its own single-line TextView child, which slides in from
 * below as the previous one leaves upward. setTitles stops flipping, rebuilds the children and
 * restarts auto-flipping only when there are two or more. Each child's click reports its own index
 * and view to the optional listener.
 */
package com.nordarex.qipei.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A one-line news marquee: shows its titles one at a time, each scrolling up out of the line as
 * the next comes in (every 3 s while there is more than one). A tap reports the shown title.
 */
public class VerticalMarqueeView extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private OnItemClickListener itemClickListener;

    public VerticalMarqueeView(Context context) {
        this(context, null);
    }

    public VerticalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Interval of 3000 ms between flips; each slide itself lasts 500 ms.
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        // Values are fractions of the child's own height: the new title comes from one height
        // below to its place, and the old one moves from its place to one height above.
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    /**
     * Replaces the titles; a non-empty prefix is put before each one.
     */
    public void setTitles(List<String> titles, String prefix) {
        // Flipping is stopped before clearing so it never runs over the children being replaced.
        stopFlipping();
        removeAllViews();
        // A null list leaves the view empty and not flipping.
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            // Each click listener captures its own index, so a tap reports the title that was
            // tapped.
            final int position = i;
            final TextView titleView = new TextView(getContext());
            titleView.setText(TextUtils.isEmpty(prefix) ? titles.get(i) : prefix + titles.get(i));
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            titleView.setTextColor(0xFF333333);
            // The one-argument setTextSize takes sp, unlike the pixel sizes used by the tab views.
            titleView.setTextSize(13);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, titleView);
                    }
                }
            });
            addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A single title stays still; an empty list shows nothing.
        if (titles.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
