/*
 * Grid of storage locations with single selection. A tap stores the position, redraws the grid so
 * only that cell is marked selected, and then tells the listener. The selection lives only in
 * selectedPosition, read through getSelectedPosition, and every new data set clears it.
 */
package com.nordarex.qipei.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.stock.bean.StockProtoWarehouseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 库位宫格: 单选, 点中的库位高亮, 点击也交给监听
 */
public class StockProtoWarehouseAdapter extends RecyclerView.Adapter<StockProtoWarehouseAdapter.WarehouseViewHolder> {

    private Context context;
    private List<StockProtoWarehouseBean.StockProtoWarehouseListBean> data = new ArrayList<>();
    /**
     * -1 means nothing is selected; this is also the state after every setData.
     */
    private int selectedPosition = -1;
    private OnItemClickListener onItemClickListener;

    public StockProtoWarehouseAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<StockProtoWarehouseBean.StockProtoWarehouseListBean> data) {
        this.data = data == null ? new ArrayList<StockProtoWarehouseBean.StockProtoWarehouseListBean>() : data;
        // Reset because an old index would point into the new list, possibly past its end.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public List<StockProtoWarehouseBean.StockProtoWarehouseListBean> getData() {
        return data;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public WarehouseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WarehouseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_stock_proto_warehouse, parent, false));
    }

    @Override
    public void onBindViewHolder(WarehouseViewHolder holder, int position) {
        holder.locName.setText(data.get(position).getLocName());
        // Every bound cell has its selected flag set or cleared, so a recycled view never keeps an
        // old highlight.
        holder.locName.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class WarehouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView locName;

        public WarehouseViewHolder(View itemView) {
            super(itemView);
            locName = (TextView) itemView.findViewById(R.id.tv_warehouse_place);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A tap during a layout change has no valid position and is ignored, leaving both the
            // selection and the listener untouched.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = position;
            // A full redraw clears the former cell and marks the new one in one pass.
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
