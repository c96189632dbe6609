/*
 * Lists index entries as name and value rows from item_statistic_index_list. The a(ViewGroup)
 * override inflates a row into a MyViewHolder, and the holder's a(model) copies getKeyname and
 * getKeyvalue straight into the two text views.
 */
package com.nordarex.qipei.statistic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.bean.IndexListBean;

import java.util.List;

public class StatisticIndexListModelAdapter extends BaseRecycleAdapter<IndexListBean.ListBean> {

    public StatisticIndexListModelAdapter(Context c, List<IndexListBean.ListBean> data) {
        super(c, data);
    }

    @Override
    public BaseCommonHolder<IndexListBean.ListBean> a(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_statistic_index_list, parent, false));
    }

    @Override
    public void a(List<IndexListBean.ListBean> data) {
        super.a(data);
    }

    public class MyViewHolder extends BaseCommonHolder<IndexListBean.ListBean> {

        TextView nameView;
        TextView valueView;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            valueView = itemView.findViewById(R.id.tv_value);
        }

        @Override
        public void a(final IndexListBean.ListBean model) {
            nameView.setText(model.getKeyname());
            // The value is set as returned, with no empty check, unlike the KPI list, which blanks
            // empty names and values.
            valueView.setText(model.getKeyvalue());
        }
    }
}
