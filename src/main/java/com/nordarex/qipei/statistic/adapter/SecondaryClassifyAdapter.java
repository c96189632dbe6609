/*
 * Binds second-level category rows to HorBarItem bars. For each row it parses the bean's text
 * figures into a bar value and picks a scale from the page type and the largest value set by the
 * caller. A tap reports the category's key id. Rows read pageType and the maxima when they are
 * bound, so these must be set before the items.
 */
package com.nordarex.qipei.statistic.adapter;

import android.content.Context;
import android.view.View;

import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.bean.BarDataEntity;
import com.nordarex.qipei.statistic.bean.BarListBean;
import com.nordarex.qipei.widget.chart.HorBarItem;
import com.obsarix.bdcodehelper.util.CommonUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Second-level category bars of the drill-down page, one row per category. Share pages draw each
 * rate against the largest rate (the axis above the list); the unit-price page (pageType 5) draws
 * each value against the largest value. A tap hands the category id to the listener.
 */
public class SecondaryClassifyAdapter extends com.obsarix.bdcodehelper.adapter.a_2 {

    private OnItemClickListener listener;
    private String dateType;
    private String dateValue;
    private int pageType;
    /**
     * The largest rate on the page. A value above 1 is treated as 1 when scaling.
     */
    private double maxRate;
    private double maxNum;
    private final DecimalFormat percentFormat = new DecimalFormat("0.##%");

    public SecondaryClassifyAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public void setDateValue(String dateValue) {
        this.dateValue = dateValue;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setMaxRate(double maxRate) {
        this.maxRate = maxRate;
    }

    /**
     * A null maximum is stored as 0, which gives every bar a scale of 0.
     */
    public void setMaxNum(Double maxNum) {
        this.maxNum = maxNum == null ? 0 : maxNum;
    }

    public void setItems(List<BarListBean.ListBean> items) {
        setData(items);
    }

    public void clear() {
        b_3.clear();
    }

    @Override
    protected int a(int position) {
        return R.layout.item_hor_bar;
    }

    @Override
    protected com.obsarix.bdcodehelper.adapter.holder.b a(int position, View convertView) {
        return new BarViewHolder(convertView);
    }

    @Override
    protected void a(int position, View convertView, com.obsarix.bdcodehelper.adapter.holder.b viewHolder, Object data) {
        final BarListBean.ListBean bean = (BarListBean.ListBean) data;
        HorBarItem item = ((BarViewHolder) viewHolder).item;
        BarDataEntity.BarDataType bar;
        double ratio;
        if (pageType == 5) {
            bar = new BarDataEntity.BarDataType(bean.getKeyid(), bean.getKeyname(), parse(bean.getNum()), bean.getNum());
            // The scale is the reciprocal of the largest value. With maxNum 200 it is 0.005, so
            // 200 maps to 1 and 50 to 0.25.
            ratio = maxNum > 0 ? 1 / maxNum : 0;
        } else {
            double rate = parse(bean.getRate());
            // percentFormat multiplies by 100 and keeps up to two decimals, so 0.1234 is formatted
            // as 12.34% and 0.5 as 50%.
            bar = new BarDataEntity.BarDataType(bean.getKeyid(), bean.getKeyname(), rate, percentFormat.format(rate));
            // Clamping maxRate to 1 keeps the scale at 1 or more. For example, maxRate 0.4 gives
            // 2.5, so 0.4 maps to 1, while maxRate 1.3 gives 1. A maximum of 0 or below gives a
            // scale of 0.
            ratio = maxRate > 0 ? 1 / Math.min(maxRate, 1) : 0;
        }
        item.setLabelWidth(CommonUtils.dp2px(a_3, 94));
        item.setLabelMaxLines(2);
        item.setBarData(0, ratio, CommonUtils.dp2px(a_3, 12), bar);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The key id, not the name, goes to the listener.
                    listener.onItemClick(bean.getKeyid());
                }
            }
        });
    }

    private static double parse(String text) {
        // Null, or text that is not a number, parses as 0 instead of throwing.
        try {
            return text == null ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static class BarViewHolder extends com.obsarix.bdcodehelper.adapter.holder.b {
        HorBarItem item;

        BarViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void a() {
            // The row view itself is the bar, so item_hor_bar's root must be a HorBarItem or this
            // cast throws.
            item = (HorBarItem) itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String text);
    }
}
