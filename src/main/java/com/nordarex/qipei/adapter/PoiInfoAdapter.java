/*
 * Lists places from a map search with their name and address, and highlights one selected row. The
 * caller keeps the list and sets the selection: setSelectedIndex stores the index and redraws
 * every row, and onBindViewHolder compares each position with it to pick the name colour. Taps
 * only report a position to OnItemClickListener, so marking the tapped row needs a call back to
 * setSelectedIndex.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.OnItemClickListener;
import com.nordarex.qipei.R;
import com.nordarex.qipei.map.PoiInfoBean;

import java.util.List;

/**
 * Places found by a map search: name and address; the selected row is marked.
 */
public class PoiInfoAdapter extends RecyclerView.Adapter<PoiInfoAdapter.ItemHolder> {

    private Context context;
    private List<PoiInfoBean> items;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 matches no position, so no row is marked until a selection is set.
     */
    private int selectedIndex = -1;

    public PoiInfoAdapter(Context context, List<PoiInfoBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Marks one row; -1 marks none.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // A full refresh is used because both the previously marked row and the newly marked row
        // must be redrawn.
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.shop_list_adapter_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        PoiInfoBean item = items.get(position);
        holder.nameView.setText(item.getName());
        holder.addressView.setText(item.getAddress());
        // The colour is set on both branches, so a recycled holder that was marked loses the mark.
        // For example, with selectedIndex 2 only position 2 gets the first colour and every other
        // row gets the second.
        holder.nameView.setTextColor(position == selectedIndex ? 0xFFF05A4A : 0xFF333333);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView addressView;

        ItemHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
            addressView = (TextView) itemView.findViewById(R.id.address_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
