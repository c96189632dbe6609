/*
 * Lists StatusLocBean choices in rows of item_settlement_status_loc. The selected choice is marked
 * both by the view's selected state and by its text colour. A tap on a row reports its position to
 * the listener. setData replaces the whole list and redraws every row.
 */
package com.nordarex.qipei.settlement.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.settlement.bean.StatusLocBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of a settlement list picker (statuses, or months when status is false); the chosen one is red.
 * A tap hands its position to the listener.
 */
public class StatusLocAdapter extends RecyclerView.Adapter<StatusLocAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final OnItemClickListener listener;
    private final boolean status;
    /**
     * Starts empty and is never null, so getItemCount needs no null check.
     */
    private List<StatusLocBean> list = new ArrayList<>();

    public StatusLocAdapter(Context context, OnItemClickListener listener, boolean status) {
        this.context = context;
        this.listener = listener;
        this.status = status;
    }

    public void setData(List<StatusLocBean> list) {
        // The caller's list is kept, not copied, and a null list becomes an empty one.
        this.list = list == null ? new ArrayList<StatusLocBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_settlement_status_loc, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        StatusLocBean bean = list.get(position);
        holder.name.setText(bean.getName());
        holder.name.setSelected(bean.isSelected());
        // Selected rows are drawn red (#F23030) and the others dark grey (#333333).
        holder.name.setTextColor(bean.isSelected() ? Color.parseColor("#F23030") : Color.parseColor("#333333"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the position is passed, and it is an index into the list last given to
                    // setData.
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_status_loc_name);
        }
    }
}
