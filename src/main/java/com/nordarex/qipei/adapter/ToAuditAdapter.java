/*
 * Lists addresses as cards showing the full address, contact and phone, each with a delete control
 * that reports its position to a registered listener. updateData swaps in a new list and then
 * refreshes. The refresh is deferred through a Handler until the RecyclerView is no longer
 * computing layout, because RecyclerView rejects change notifications during a layout pass. The
 * delete handler is attached in the view holder constructor only when a listener is already set,
 * so setItemClickListener has to be called before holders are created.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AddressListDateBean;

import java.util.ArrayList;

public class ToAuditAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<AddressListDateBean.DataListBean> dataList;
    private ToAuditItemClickListener itemClickListener;

    public ToAuditAdapter(Context context, ArrayList<AddressListDateBean.DataListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AuditViewHolder) holder, position);
    }

    public AuditViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new AuditViewHolder(LayoutInflater.from(context).inflate(R.layout.toaudit_adapter_adapter_layout, parent, false));
    }

    public void updateData(RecyclerView recyclerView, ArrayList<AddressListDateBean.DataListBean> addressDataList) {
        // The list is replaced only when both the current and the new list are non-null. A null
        // argument leaves the old data in place, yet the refresh below still runs.
        if (dataList != null && addressDataList != null) {
            dataList = addressDataList;
        }
        if (recyclerView != null) {
            // new Handler() binds to the calling thread's looper, so this call needs a thread with
            // a looper, normally the main thread.
            postNotifyWhenIdle(new Handler(), recyclerView);
        } else {
            // Without a RecyclerView to check, the refresh happens at once.
            notifyDataSetChanged();
        }
    }

    // Re-posts until the RecyclerView has finished its layout pass, then refreshes.
    private void postNotifyWhenIdle(final Handler handler, final RecyclerView recyclerView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!recyclerView.isComputingLayout()) {
                    notifyDataSetChanged();
                } else {
                    // Each retry is a fresh post, so the wait yields to the message queue instead
                    // of blocking the thread.
                    postNotifyWhenIdle(handler, recyclerView);
                }
            }
        });
    }

    public void bindItem(AuditViewHolder holder, int position) {
        AddressListDateBean.DataListBean data = dataList.get(position);
        holder.addressView.setText(data.getFullAddress());
        holder.nameView.setText(data.getContact());
        holder.phoneView.setText(data.getPhone());
    }

    @Override
    public int getItemCount() {
        // A null list makes this throw, since the constructor stores whatever list it is given.
        return dataList.size();
    }

    class AuditViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView addressView;
        TextView phoneView;
        TextView deleteView;

        public AuditViewHolder(View itemView) {
            super(itemView);
            addressView = (TextView) itemView.findViewById(R.id.address_view);
            phoneView = (TextView) itemView.findViewById(R.id.phone_view);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
            deleteView = (TextView) itemView.findViewById(R.id.address_delete_view);

            // Checked once, when the holder is built, so a listener set later never reaches
            // holders that already exist.
            if (itemClickListener != null) {
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position the holder shows at click time, not the one it was
                        // first bound to.
                        itemClickListener.onItemClick(getPosition());
                    }
                });
            }
        }
    }

    public void setItemClickListener(ToAuditItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ToAuditItemClickListener {
        void onItemClick(int position);
    }
}
