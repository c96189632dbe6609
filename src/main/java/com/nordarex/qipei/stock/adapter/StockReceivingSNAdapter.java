/*
 * Lists serial number strings, one per row, each shown in an EditText beside a delete icon. The
 * adapter renders the list handed to setSnCodes directly. A tap on a row's delete icon only
 * reports that row's position to OnSnDeleteListener; removing the entry and notifying the adapter
 * are left to the listener's owner.
 */
package com.nordarex.qipei.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class StockReceivingSNAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Starts empty so getItemCount and getSnCodes work before setSnCodes is called; a null
     * argument to setSnCodes keeps the current list.
     */
    private List<String> snCodes = new ArrayList<>();
    private OnSnDeleteListener onDeleteListener;

    public StockReceivingSNAdapter(Context context) {
        this.context = context;
    }

    public void setSnCodes(List<String> snCodes) {
        if (snCodes != null) {
            this.snCodes = snCodes;
        }
        notifyDataSetChanged();
    }

    public List<String> getSnCodes() {
        return snCodes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSnViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSnViewHolder((SNViewHolder) holder, position);
    }

    public SNViewHolder createSnViewHolder(ViewGroup parent, int viewType) {
        return new SNViewHolder(LayoutInflater.from(context).inflate(R.layout.item_stock_receiving_sn, parent, false));
    }

    /**
     * Only copies the string into the field; edits typed there are not read back into snCodes by
     * this adapter.
     */
    public void bindSnViewHolder(SNViewHolder holder, int position) {
        String snCode = snCodes.get(position);
        holder.snEdit.setText(snCode);
    }

    @Override
    public int getItemCount() {
        return snCodes == null ? 0 : snCodes.size();
    }

    public class SNViewHolder extends RecyclerView.ViewHolder implements ClickUtils.ClickCallback{

        private EditText snEdit;// 序列号输入框
        private ImageView deleteButton;// 删除序列号按钮

        public SNViewHolder(View itemView) {
            super(itemView);
            snEdit = (EditText) itemView.findViewById(R.id.et_sn_code);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete_btn);
            ClickUtils.setOnClick(deleteButton, this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition may be NO_POSITION (-1) while the list is changing, and it is
            // passed on unchecked.
            if (onDeleteListener != null) {
                onDeleteListener.onDelete(getAdapterPosition());
            }
        }
    }

    public void setOnDeleteListener(OnSnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnSnDeleteListener {
        void onDelete(int position);
    }

}
