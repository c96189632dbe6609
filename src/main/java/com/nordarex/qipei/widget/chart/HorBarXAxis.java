/*
 * Builds the percentage scale under a horizontal bar chart as a row of text labels. setValue turns
 * a maximum ratio into five evenly spaced ticks plus a closing tick and passes them to addLabels,
 * which appends one TextView per tick. The first five labels share the width equally and the last
 * one wraps its own text. Labels are added after any children already present, and clear() removes
 * them all before a new scale is drawn.
 */
package com.nordarex.qipei.widget.chart;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.rx_net_login_lib.net.NetLog;
import com.nordarex.qipei.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 横向柱状图的X轴显示控件
 */
public class HorBarXAxis extends LinearLayout {

    private final DecimalFormat percentFormat;

    public HorBarXAxis(Context context) {
        this(context, null);
    }

    public HorBarXAxis(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorBarXAxis(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Formats a ratio as a whole percentage, for example 0.16 becomes "16%".
        percentFormat = new DecimalFormat("##%");
    }

    private void addLabels(List<String> list, String lastText) {
        // With no tick text nothing is added at all, not even the closing label.
        if (list == null || list.size() == 0) {
            NetLog.d("chart_dev", "error: hor bar chart x axis list is null.");
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            TextView tv = new TextView(getContext());
            // Zero width with weight 1 splits the leftover space evenly among the tick labels.
            tv.setLayoutParams(new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tv.setText(list.get(i));
            tv.setTextColor(getContext().getResources().getColor(R.color.text_gray));
            tv.setTextSize(12);
            addView(tv);
        }

        TextView tv = new TextView(getContext());
        tv.setText(lastText);
        tv.setTextSize(12);
        // The closing label keeps its natural text width and comes after the weighted labels, at
        // the end of the row.
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setTextColor(getContext().getResources().getColor(R.color.text_gray));
        addView(tv);
    }

    public void setValue(double max) {
        // Ratios above 1 are capped so the scale never goes past 100%. For example, setValue(2.5)
        // gives 0%, 20%, 40%, 60%, 80% and a closing 100%.
        if (max > 1) {
            max = 1;
        }
        List<String> labels = new ArrayList<>();
        // Ticks run from 0 up to four fifths of max, and max itself becomes the closing label. For
        // max 0.8 this gives 0%, 16%, 32%, 48%, 64%, then 80%.
        for (int i = 0; i < 5; i++) {
            labels.add(percentFormat.format((max / 5) * i));
        }
        NetLog.log("chart_dev", "max:" + max + ",x轴刻度：" + labels.toString());

        addLabels(labels, percentFormat.format(max));
    }

    public void clear() {
        removeAllViews();
    }

    public void setAxisMargins(int left, int top, int right, int bottom) {
        // This only has an effect once the view holds margin-capable layout params from its
        // parent; otherwise the call does nothing.
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).setMargins(left, top, right, bottom);
            requestLayout();
        }
    }
}
