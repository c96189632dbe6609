/*
 * Lists gift exchange records. Each row shows the gift's image and name, its count prefixed with
 * "x", the recipient's name and phone, and the delivery address. setData swaps the whole list and
 * refreshes; a null list shows nothing.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.InviteExchangeRecordDataBean;

import java.util.ArrayList;

/**
 * Rows of the gift exchange records: the gift, its count and where it was sent.
 */
public class ExchangeRecordAdapter extends RecyclerView.Adapter<ExchangeRecordAdapter.RecordHolder> {

    private Context context;
    private ArrayList<InviteExchangeRecordDataBean.DataBeanX.DataBean> records;

    public ExchangeRecordAdapter(Context context, ArrayList<InviteExchangeRecordDataBean.DataBeanX.DataBean> records) {
        this.context = context;
        this.records = records;
    }

    public void setData(ArrayList<InviteExchangeRecordDataBean.DataBeanX.DataBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.exchange_record_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        InviteExchangeRecordDataBean.DataBeanX.DataBean record = records.get(position);
        // The home default image stands in while the gift image loads and when it fails.
        ImageLoader2.loadUrl(context, holder.imageView, record.getImg(), R.mipmap.ic_home_default, R.mipmap.ic_home_default);
        holder.nameView.setText(record.getName());
        // The count is shown with an "x" before it, so a count of 3 reads "x3".
        holder.numView.setText("x" + record.getGoodsNum());
        // Name and phone share one line, joined by two spaces. The view is the one found by the
        // phone_view id.
        holder.receiverView.setText(record.getRecName() + "  " + record.getRecPhone());
        holder.addressView.setText(record.getRecAddr());
    }

    @Override
    public int getItemCount() {
        // Null is treated as an empty list, so setData(null) clears the rows.
        return records == null ? 0 : records.size();
    }

    class RecordHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView numView;
        TextView receiverView;
        TextView addressView;

        RecordHolder(View itemView) {
            super(itemView);
            // The ids must match exchange_record_item_layout, or these fields stay null and
            // binding fails.
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
            numView = (TextView) itemView.findViewById(R.id.num_view);
            receiverView = (TextView) itemView.findViewById(R.id.phone_view);
            addressView = (TextView) itemView.findViewById(R.id.address_view);
        }
    }
}
