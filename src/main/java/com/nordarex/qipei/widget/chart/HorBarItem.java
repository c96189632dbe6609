/*
 * Lays out one row left to right: a label of fixed or wrapping width, a coloured bar, the value
 * text and a transparent filler. setBarData splits the row's free width between bar and filler by
 * weight, share against 1 minus share, so the bar's length tracks the value and the value text
 * sits right after it.
 */
package com.nordarex.qipei.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.bean.BarDataEntity;

/**
 * One row of the horizontal bar chart: the category label, the bar and its value text.
 */
public class HorBarItem extends LinearLayout {

    /**
     * Picked by colorIndex modulo four, so index 5 uses the second colour.
     */
    private static final int[] BAR_COLORS = {0xFFE4393C, 0xFF4A90E2, 0xFFF5A623, 0xFF7ED321};

    private final TextView labelView;
    private final View barView;
    private final TextView valueView;
    private final View restView;

    public HorBarItem(Context context) {
        this(context, null);
    }

    public HorBarItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Four dp in pixels, used for the row's vertical padding and the value text's side
        // padding.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);

        labelView = new TextView(context);
        labelView.setTextSize(12);
        labelView.setTextColor(getResources().getColor(R.color.text_gray));
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        addView(labelView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        barView = new View(context);
        // Width 0, so the bar's width comes only from the weight set per item in setBarData.
        addView(barView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0));

        valueView = new TextView(context);
        valueView.setTextSize(11);
        valueView.setTextColor(getResources().getColor(R.color.text_gray));
        valueView.setPadding(padding, 0, padding, 0);
        addView(valueView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        restView = new View(context);
        addView(restView, new LayoutParams(0, 1, 1));
    }

    public void setLabelWidth(int labelWidth) {
        // Zero or less lets the label wrap its text instead of taking a fixed width.
        labelView.getLayoutParams().width = labelWidth > 0 ? labelWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        labelView.requestLayout();
    }

    public void setLabelMaxLines(int labelMaxLines) {
        if (labelMaxLines > 0) {
            labelView.setMaxLines(labelMaxLines);
        }
    }

    /**
     * The bar takes value * barRatio of the row's free width (at most all of it).
     */
    public void setBarData(int colorIndex, double barRatio, int barHeight, BarDataEntity.BarDataType bean) {
        labelView.setText(bean.getTypeName());
        valueView.setText(bean.getValueText());

        // Clamped to 0..1: value 30 with ratio 1/120 gives 0.25, a quarter of the free width, and
        // a value above the max gives 1.
        float share = (float) Math.max(0, Math.min(1, bean.getValue() * barRatio));
        LayoutParams barParams = (LayoutParams) barView.getLayoutParams();
        barParams.weight = share;
        barParams.height = barHeight > 0 ? barHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        barView.setLayoutParams(barParams);
        // Math.abs keeps a negative index in range: -2 picks the third colour.
        barView.setBackgroundColor(BAR_COLORS[Math.abs(colorIndex) % BAR_COLORS.length]);

        LayoutParams restParams = (LayoutParams) restView.getLayoutParams();
        // The two weights always sum to 1, so bar and filler together take exactly the width the
        // label and value text leave.
        restParams.weight = 1 - share;
        restView.setLayoutParams(restParams);
        restView.setBackgroundColor(Color.TRANSPARENT);
    }
}
