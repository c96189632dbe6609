/*
 * Binds settlement statements to rows of item_settlement_info. Each row gets a labelled id, the
 * period, and a status name looked up in the settlement_status string array. A tap reports the
 * row's position and bean to the listener. The list is kept by reference as given and may be null,
 * in which case no rows are shown.
 */
package com.nordarex.qipei.settlement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.settlement.bean.SettlementInfoBean;

import java.util.List;

/**
 * The settlement statements: each row shows its id, period and status; a tap hands the row to the listener.
 */
public class SettlementsListAdapter extends RecyclerView.Adapter<SettlementsListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position, SettlementInfoBean infoBean);
    }

    private final Context context;
    private final List<SettlementInfoBean> list;
    private final OnItemClickListener listener;

    public SettlementsListAdapter(Context context, List<SettlementInfoBean> list, OnItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_settlement_info, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final SettlementInfoBean bean = list.get(position);
        // The labels read as settlement number and billing period, and they are written into the
        // code rather than taken from resources.
        holder.id.setText("结算单号 " + bean.getSettlementId());
        holder.period.setText("账期 " + bean.getPeriod());
        String[] statuses = context.getResources().getStringArray(R.array.settlement_status);
        // Status is used as an index into the array only from 1 to length minus 1. With four
        // names, status 2 shows the third name, while 0, 4 or a negative value shows empty text.
        holder.status.setText(bean.getStatus() > 0 && bean.getStatus() < statuses.length ? statuses[bean.getStatus()] : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position and bean are the ones captured at this holder's last bind.
                    listener.onItemClick(position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView id;
        final TextView period;
        final TextView status;

        Holder(View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.tv_settlement_id);
            period = itemView.findViewById(R.id.tv_settlement_period);
            status = itemView.findViewById(R.id.tv_settlement_status);
        }
    }
}
