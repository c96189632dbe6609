/*
 * Lists history dates, one row per HistoryListBean showing its date string, and highlights the row
 * at selectedPosition. There is no click handling here: the caller reads and sets the selection,
 * and each change rebinds all rows.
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
import com.nordarex.qipei.statistic.bean.VedioHistoryModel;

import java.util.List;

public class VedioHistoryDateAdapter extends BaseRecycleAdapter<VedioHistoryModel.HistoryListBean> {
    /**
     * Defaults to 0, so the first date starts highlighted.
     */
    private int selectedPosition = 0;

    public VedioHistoryDateAdapter(Context context, List<VedioHistoryModel.HistoryListBean> list) {
        super(context, list);
    }

    @Override
    public BaseCommonHolder<VedioHistoryModel.HistoryListBean> a(ViewGroup viewGroup) {
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_vedio_history_date, viewGroup, false));
    }

    @Override
    public void a(List<VedioHistoryModel.HistoryListBean> data) {
        super.a(data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Calls notifyDataSetChanged, so the previously selected row loses its highlight as the new
     * one gains it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends BaseCommonHolder<VedioHistoryModel.HistoryListBean> {

        private TextView dateText;

        public MyViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void a(final VedioHistoryModel.HistoryListBean bean) {
            dateText.setText(bean.getDt());
            // The selected state comes only from comparing against the holder's current adapter
            // position, and it is set again on every bind of a reused view.
            if (selectedPosition == getAdapterPosition()) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
        }
    }
}
