/*
 * Shows prototype units as rows of serial code, creation time, remaining days and state, and
 * reports a tapped row to an optional listener. setData keeps the caller's list by reference,
 * turns null into an empty list and redraws everything. getData hands back that list, so the
 * listener can look up the item at the reported position.
 */
package com.nordarex.qipei.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.stock.bean.StockProtoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 样机列表: 序列号、创建时间、剩余天数、状态; 点击一行交给监听(选库位上架)
 */
public class StockProtoAdapter extends RecyclerView.Adapter<StockProtoAdapter.ProtoViewHolder> {

    private Context context;
    private List<StockProtoBean.StockProtoListBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public StockProtoAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<StockProtoBean.StockProtoListBean> data) {
        this.data = data == null ? new ArrayList<StockProtoBean.StockProtoListBean>() : data;
        notifyDataSetChanged();
    }

    public List<StockProtoBean.StockProtoListBean> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ProtoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProtoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_stock_proto, parent, false));
    }

    @Override
    public void onBindViewHolder(ProtoViewHolder holder, int position) {
        StockProtoBean.StockProtoListBean item = data.get(position);
        // Serial code and remaining days go through format strings, so their wording and units
        // come from resources, not from the bean.
        holder.serialNo.setText(context.getString(R.string.bunch_code, item.getSerialNo()));
        holder.createTime.setText(item.getCreateTime());
        holder.remainTime.setText(context.getString(R.string.stock_proto_remain_days, item.getRemainTime()));
        // Only state 1 counts as on shelf; every other value, including unknown ones, shows as off
        // shelf.
        holder.state.setText(item.getState() == 1 ? R.string.stock_proto_state_on_shelf : R.string.stock_proto_state_off_shelf);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ProtoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView serialNo;
        private TextView createTime;
        private TextView remainTime;
        private TextView state;

        public ProtoViewHolder(View itemView) {
            super(itemView);
            serialNo = (TextView) itemView.findViewById(R.id.tv_proto_serial_no);
            createTime = (TextView) itemView.findViewById(R.id.tv_proto_create_time);
            remainTime = (TextView) itemView.findViewById(R.id.tv_proto_remain_time);
            state = (TextView) itemView.findViewById(R.id.tv_proto_state);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The position may be RecyclerView.NO_POSITION (-1) during a layout change and is
                // passed on unchecked.
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
