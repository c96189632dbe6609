/*
 * Stacks three children vertically: a title TextView, a non-scrolling RecyclerView of HorBarItem
 * rows fed by HorBarAdapter, and a HorBarXAxis that stays hidden unless data arrives with showAxis
 * on. setBarData stores the data, gives the adapter a colour index and the ratio that scales
 * values to bar lengths, and hands it the type list; a row tap is mapped back to that list's entry
 * for OnHorBarClickListener. resetChart, clear and refresh all drop the data and empty the rows.
 */
package com.nordarex.qipei.widget.chart;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.bean.BarDataEntity;
import com.obsarix.bdcodehelper.adapter.OnItemClickListener;
import com.obsarix.bdcodehelper.util.CommonUtils;

import java.util.ArrayList;

/**
 * 横向柱状图: a title, one row per bar (HorBarItem through HorBarAdapter) and, when asked, the
 * percentage axis under them. Each bar's length is its value over the data's max.
 */
public class HorBarChart extends LinearLayout {

    private final TextView titleView;
    private final HorBarAdapter adapter;
    private final HorBarXAxis xAxis;
    private boolean showAxis;
    private BarDataEntity data;
    private OnHorBarClickListener listener;

    public HorBarChart(Context context) {
        this(context, null);
    }

    public HorBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The same 80dp width is both the rows' label column and the axis's left padding, so the
        // axis starts where the bars start.
        int labelWidth = CommonUtils.dp2px(context, 80);

        titleView = new TextView(context);
        titleView.setTextSize(14);
        titleView.setTextColor(getResources().getColor(R.color.text_black));
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, CommonUtils.dp2px(context, 10), 0, CommonUtils.dp2px(context, 10));
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Off, so the rows do not scroll on their own inside a scrolling parent and the list wraps
        // its full height.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new HorBarAdapter(context);
        adapter.setLabelWidth(labelWidth);
        adapter.setLabelMaxLines(2);
        adapter.setBarHeight(CommonUtils.dp2px(context, 12));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // data is null after resetChart, so a tap arriving then is dropped; the bound
                // check keeps the index inside the current list.
                if (listener != null && data != null && position < data.getTypeList().size()) {
                    listener.onHorBarClick(position, data.getTypeList().get(position));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        xAxis = new HorBarXAxis(context);
        xAxis.setPadding(labelWidth, 0, 0, 0);
        xAxis.setVisibility(GONE);
        addView(xAxis, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setBarTitle(String title) {
        titleView.setText(title);
    }

    public void setBarTitleGravity(int gravity) {
        titleView.setGravity(gravity);
    }

    /**
     * Read only by setBarData, so a change shows on the next call.
     */
    public void setShowAxis(boolean showAxis) {
        this.showAxis = showAxis;
    }

    public void setOnHorBarClickListener(OnHorBarClickListener listener) {
        this.listener = listener;
    }

    public void setBarData(BarDataEntity data) {
        setBarData(0, data);
    }

    public void setData(BarDataEntity data) {
        setBarData(0, data);
    }

    /**
     * Draws the bars in the colour at colorIndex; the axis, when shown, runs from 0 to the max.
     */
    public void setBarData(int colorIndex, BarDataEntity data) {
        this.data = data;
        adapter.setColorIndex(colorIndex);
        // A max of zero or less sets the ratio to 0 instead of dividing, so every bar is empty.
        adapter.setBarRatio(data.getMax() > 0 ? 1 / data.getMax() : 0);
        adapter.a(data.getTypeList());
        // Old axis labels are cleared on every call, whether or not the axis is shown again.
        xAxis.clear();
        if (showAxis) {
            xAxis.setValue(data.getMax());
            xAxis.setVisibility(VISIBLE);
        } else {
            xAxis.setVisibility(GONE);
        }
    }

    /**
     * Empties the chart: no bars, no axis labels.
     */
    public void resetChart() {
        data = null;
        // The axis keeps whatever visibility it had; only its labels are cleared.
        adapter.a(new ArrayList<BarDataEntity.BarDataType>());
        xAxis.clear();
    }

    public void clear() {
        resetChart();
    }

    public void refresh() {
        resetChart();
    }

    public interface OnHorBarClickListener {
        void onHorBarClick(int position, BarDataEntity.BarDataType barDataType);
    }
}
