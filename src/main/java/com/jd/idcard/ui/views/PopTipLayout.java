/*
 * A compound status panel that inflates the scanner tip layout into itself and switches among
 * loading, success and failure states. Each show method sets the visibility of all five child
 * views, so the panel's state depends only on the last call, not on the order of earlier calls.
 */
package com.jd.idcard.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jd.idcard.R;

public class PopTipLayout extends LinearLayout {
    private ProgressBar progressBar;
    private ImageView failImage;
    private ImageView successImage;
    private TextView tipText;
    private TextView subTipText;


    /**
     * This constructor inflates the same layout as the others, so the show methods can be used.
     */
    public PopTipLayout(Context context) {
        // Chains to the three-argument constructor, so every constructor inflates the layout and
        // looks up the child views.
        this(context, null);
    }

    public PopTipLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopTipLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true the inflated children are added to this layout, so the
        // findViewById lookups below search this view's own subtree.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_scanner_tip, this, true);
        setOrientation(VERTICAL);
        progressBar = (ProgressBar) findViewById(R.id.pb_dialogbar);
        successImage = (ImageView) findViewById(R.id.iv_succImg);
        failImage = (ImageView) findViewById(R.id.iv_failImg);
        tipText = (TextView) findViewById(R.id.tv_tip);
        subTipText = (TextView) findViewById(R.id.tv_tip1);
    }

    /**
     * Uses a fixed loading string and hides the secondary tip.
     */
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        successImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);

        tipText.setVisibility(View.VISIBLE);
        subTipText.setVisibility(View.GONE);
        tipText.setText(R.string.idcard_loading);
    }

    /**
     * tip and subTip are string resource ids resolved through the context, unlike showFailure,
     * which takes ready-made text.
     */
    public void showSuccess(int tip, int subTip) {
        progressBar.setVisibility(View.GONE);
        successImage.setVisibility(View.VISIBLE);
        failImage.setVisibility(View.GONE);

        tipText.setVisibility(View.VISIBLE);
        subTipText.setVisibility(View.VISIBLE);
        tipText.setText(getContext().getString(tip));
        subTipText.setText(getContext().getString(subTip));
    }

    /**
     * Only the primary tip is shown here; any secondary text left from an earlier success is
     * hidden, not cleared.
     */
    public void showFailure(String tip) {
        progressBar.setVisibility(View.GONE);
        successImage.setVisibility(View.GONE);
        failImage.setVisibility(View.VISIBLE);

        tipText.setVisibility(View.VISIBLE);
        subTipText.setVisibility(View.GONE);
        tipText.setText(tip);
    }
}
