/*
 * Feeds a list of bar entries into the rows of a horizontal bar chart. Chart-wide settings (colour
 * index, bar ratio, label width, label line limit, bar height) are stored once on the adapter
 * through its setters. Every row bound after that copies them into its item view together with its
 * own entry, so the setters should be called before the data is bound.
 */
package com.nordarex.qipei.widget.chart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.bean.BarDataEntity;

/**
 * 展示横向柱形图的列表适配器
 */
class HorBarAdapter extends BaseRecycleAdapter<BarDataEntity.BarDataType> {

    /**
     * Shared by every row. A change only reaches rows that are bound after it.
     */
    private int colorIndex = 0;
    private double barRatio = 0;
    private int labelWidth;
    private int barHeight;
    private int labelMaxLines;

    HorBarAdapter(Context context) {
        super(context);
    }

    void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    void setBarRatio(double barRatio) {
        this.barRatio = barRatio;
    }

    void setLabelWidth(int labelWidth) {
        this.labelWidth = labelWidth;
    }

    void setLabelMaxLines(int labelMaxLines) {
        this.labelMaxLines = labelMaxLines;
    }

    void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
    }

    @Override
    public BaseCommonHolder<BarDataEntity.BarDataType> a(ViewGroup parent) {
        // Inflated without attaching to the parent. The layout's root view must be a HorBarItem,
        // because the holder casts it.
        View view = LayoutInflater.from(b_3)
                .inflate(R.layout.item_hor_bar, parent, false);
        return new HorBarViewHolder(view);
    }

    private class HorBarViewHolder extends BaseCommonHolder<BarDataEntity.BarDataType> {

        private HorBarItem item;

        HorBarViewHolder(View itemView) {
            super(itemView);

            item = (HorBarItem) itemView;
        }

        @Override
        public void a(BarDataEntity.BarDataType bean) {
            // Rows are recycled, so all three settings are pushed on every bind rather than once
            // when the holder is created.
            item.setLabelWidth(labelWidth);
            item.setLabelMaxLines(labelMaxLines);
            item.setBarData(colorIndex, barRatio, barHeight, bean);
        }
    }

}
