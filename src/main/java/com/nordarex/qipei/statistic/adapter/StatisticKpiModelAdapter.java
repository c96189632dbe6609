/*
 * Lists KPI entries in item_statistic_kpi rows, each with a name, a value and an optional remark.
 * Each bind writes the name and value, blanking empty ones, and shows the remark view only when
 * the remark is non-empty.
 */
package com.nordarex.qipei.statistic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.bean.KpiListBean;

import java.util.List;

public class StatisticKpiModelAdapter extends BaseRecycleAdapter<KpiListBean> {

    public StatisticKpiModelAdapter(Context c, List<KpiListBean> data) {
        super(c, data);
    }

    @Override
    public BaseCommonHolder<KpiListBean> a(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_statistic_kpi, parent, false));
    }

    @Override
    public void a(List<KpiListBean> data) {
        super.a(data);
    }

    public class MyViewHolder extends BaseCommonHolder<KpiListBean> {

        TextView nameView;
        TextView valueView;
        TextView remarkView;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            valueView = itemView.findViewById(R.id.tv_value);
            remarkView = itemView.findViewById(R.id.tv_remark);
        }

        @Override
        public void a(final KpiListBean model) {

            // An empty or null name or value clears the view's text, so the view keeps nothing
            // it already had.
            if(!TextUtils.isEmpty(model.getKeyname()))
            {nameView.setText(model.getKeyname());}
            else {nameView.setText("");}
            if(!TextUtils.isEmpty(model.getKeyvalue()))
            {valueView.setText(model.getKeyvalue());}
            else {valueView.setText("");}
            // TextUtils.isEmpty treats null and "" alike, so either one hides the remark.
            if (!TextUtils.isEmpty(model.getKeymark())) {
                remarkView.setText(model.getKeymark());
                // VISIBLE is set explicitly because a reused holder may have been hidden by the
                // GONE branch on an earlier bind.
                remarkView.setVisibility(View.VISIBLE);
            } else {
                // GONE takes the remark out of the layout, so the row leaves no space for it. Its
                // old text stays in the view but is not displayed.
                remarkView.setVisibility(View.GONE);
            }
        }
    }
}
