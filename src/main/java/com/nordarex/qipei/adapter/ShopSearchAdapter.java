/*
 * Shows shop name suggestions from a list taken by reference in the constructor. Nothing here
 * replaces that list, so the caller changes its contents and notifies. Each holder attaches one
 * click listener at creation. It reads the adapter's listener field and the holder's adapter
 * position only when tapped.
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
import com.nordarex.qipei.bean.ShopInfoBean;

import java.util.List;

/**
 * Shop name suggestions while typing a shop search.
 */
public class ShopSearchAdapter extends RecyclerView.Adapter<ShopSearchAdapter.ItemHolder> {

    private Context context;
    private List<ShopInfoBean> items;
    /**
     * Null until setOnItemClickListener is called; taps are ignored until then.
     */
    private OnItemClickListener onItemClickListener;

    public ShopSearchAdapter(Context context, List<ShopInfoBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.shop_search_adapter_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ShopInfoBean item = items.get(position);
        // Only the shop name is shown; the other ShopInfoBean fields are not used here.
        holder.nameView.setText(item.getShopName());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        ItemHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read at tap time rather than captured at bind, so it
                        // follows the row's current place in the list.
                        onItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
