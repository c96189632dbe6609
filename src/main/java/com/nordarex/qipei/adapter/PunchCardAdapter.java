/*
 * Shows clock-in records one per row. The caller hands in a list, setData swaps it and refreshes,
 * and onBindViewHolder writes each record's text, store name and detailed address. The day label
 * comes from each record's text, so only records that carry one show it.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.ClockInStorsLogBean;

import java.util.ArrayList;

/**
 * Rows of the clock-in log: the day label on the first row of each day (blank on the others), the store's name
 * and address.
 */
public class PunchCardAdapter extends RecyclerView.Adapter<PunchCardAdapter.RecordViewHolder> {

    private Context context;
    private ArrayList<ClockInStorsLogBean.DataBeanX.DataBean> records;

    public PunchCardAdapter(Context context, ArrayList<ClockInStorsLogBean.DataBeanX.DataBean> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * Replaces the list by reference; the adapter does not copy or merge the records.
     */
    public void setData(ArrayList<ClockInStorsLogBean.DataBeanX.DataBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.punch_card_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        ClockInStorsLogBean.DataBeanX.DataBean record = records.get(position);
        // A null text is written as an empty string, so a recycled row does not keep the day label
        // of the record it showed before.
        holder.dateView.setText(record.getText() == null ? "" : record.getText());
        holder.nameView.setText(record.getName());
        holder.addressView.setText(record.getShopaddressdetail());
    }

    @Override
    public int getItemCount() {
        // records must be non-null by the time the view asks, since its size is read without a
        // check.
        return records.size();
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView nameView;
        TextView addressView;

        RecordViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.record_date_view);
            nameView = (TextView) itemView.findViewById(R.id.record_name_view);
            addressView = (TextView) itemView.findViewById(R.id.record_address_view);
        }
    }
}
