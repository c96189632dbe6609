/*
 * Shows push messages in a list. setData replaces the list and refreshes it. onBindViewHolder
 * writes each message's title, subtitle and creation time, and shows the unread marker unless
 * isread is 1. Each holder forwards two kinds of tap: the row reports its position to
 * OnItemClickListener, and the delete control reports the message with its position to
 * OnItemDeleteListener. The adapter itself removes nothing from the list.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.MsgListDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list: title, subtitle and time of each message, a dot while it is unread, and a
 * delete button.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ItemHolder> {

    private Context context;
    private List<MsgListDataBean.DataBeanX.DataBean> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MsgListDataBean.DataBeanX.DataBean> items) {
        // Kept by reference, not copied; getItemCount treats a null list as zero rows.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.onItemDeleteListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_message_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        MsgListDataBean.DataBeanX.DataBean item = items.get(position);
        holder.titleView.setText(item.getPushTitle());
        holder.subTitleView.setText(item.getPushSubTitle());
        holder.timeView.setText(item.getCreateTime());
        // Only isread == 1 hides the dot; 0 or any other value shows it. INVISIBLE keeps the dot's
        // space, so the row layout does not shift between read and unread.
        holder.unreadView.setVisibility(item.getIsread() == 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemDeleteListener {
        /**
         * Receives the message and its position together, so the receiver has both the record to
         * act on and the row to notify.
         */
        void onDelete(MsgListDataBean.DataBeanX.DataBean item, int position);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subTitleView;
        TextView timeView;
        View unreadView;

        ItemHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_view);
            subTitleView = (TextView) itemView.findViewById(R.id.sub_title_view);
            timeView = (TextView) itemView.findViewById(R.id.time_view);
            unreadView = itemView.findViewById(R.id.unread_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
            // The message is looked up at tap time with the holder's current position, so a
            // recycled holder reports the message it shows now.
            itemView.findViewById(R.id.delete_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemDeleteListener != null) {
                        onItemDeleteListener.onDelete(items.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
        }
    }
}
