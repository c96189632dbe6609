/*
 * Builds its whole layout in code: a white vertical panel of title, content frame and button,
 * placed in a transparent, full-width window pinned to the bottom. addContentWithTitleAndHeight
 * may be called again at any time; it replaces the content and resets the height rule that
 * ContentFrame applies while measuring.
 */
package com.weltetia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog along the bottom of the screen: a title, the caller's content and a button across the width.
 */
public class JDBottomDialog extends Dialog {
    /**
     * Fraction of the screen height the content may take: on a 2000-pixel-high screen, 1200
     * pixels.
     */
    private static final float MAX_HEIGHT_SHARE = 0.6f;

    private final TextView titleView;
    private final ContentFrame contentFrame;
    private final Button posButton;

    public JDBottomDialog(Context context) {
        super(context);
        // Must run before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        int padding = dp(12);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setPadding(padding, padding, padding, padding);
        panel.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentFrame = new ContentFrame(context);
        panel.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        posButton = new Button(context);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
        // Side margins equal the padding and vertical ones are half of it: at density 3, padding
        // is 36 px, giving 36 px at the sides and 18 px above and below.
        buttonParams.setMargins(padding, padding / 2, padding, padding / 2);
        panel.addView(posButton, buttonParams);
        setContentView(panel);
        Window window = getWindow();
        // The transparent background removes the default dialog frame, so only the white panel
        // shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Widens the window to the full screen width, while its height follows the panel.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Puts the title, the content and the button's text (确定 when none) in place. The content is a fixed share of
     * the screen high (fixedHeight), or as high as it needs up to that share (limitHeight), or unbounded.
     */
    public void addContentWithTitleAndHeight(String title, View content, String posText, boolean fixedHeight, boolean limitHeight) {
        titleView.setText(title);
        // An empty or null title hides the title row instead of leaving a blank band.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentFrame.removeAllViews();
        if (content != null) {
            // A view can have only one parent, so it is detached from any earlier one first;
            // addView would throw otherwise.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            contentFrame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        contentFrame.fixed = fixedHeight;
        // fixedHeight wins over limitHeight; with neither set, maxHeight 0 lets ContentFrame
        // measure normally.
        contentFrame.maxHeight = fixedHeight || limitHeight
                ? (int) (getContext().getResources().getDisplayMetrics().heightPixels * MAX_HEIGHT_SHARE) : 0;
        posButton.setText(TextUtils.isEmpty(posText) ? "确定" : posText);
    }

    public Button getPosButton() {
        return posButton;
    }

    public void setPosBtnClickListener(View.OnClickListener listener) {
        posButton.setOnClickListener(listener);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 3, dp(12) gives 36.5, which is cut to 36.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Holds the content at its height rule. */
    private static final class ContentFrame extends FrameLayout {
        int maxHeight;
        boolean fixed;

        ContentFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // EXACTLY forces the frame to maxHeight even with little or no content; AT_MOST only
            // caps it, so short content stays short.
            if (maxHeight > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, fixed ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
