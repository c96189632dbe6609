/*
 * RecyclerView adapter binding each shop's name and detailed address into a holder that caches
 * both text views. It keeps the caller's list by reference, with no setter and no copy. Each bind
 * therefore shows whatever that list holds at that moment.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.ShopInfoBean;

import java.util.List;

/**
 * Shop list rows: each shop's name and address. The list is the caller's; it notifies after changing it.
 */
public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.ShopHolder> {

    private Context context;
    private List<ShopInfoBean> shops;

    public ShopListAdapter(Context context, List<ShopInfoBean> shops) {
        this.context = context;
        this.shops = shops;
    }

    @Override
    public ShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ShopHolder holder, int position) {
        // No guard is needed: positions come from RecyclerView within getItemCount.
        ShopInfoBean shop = shops.get(position);
        holder.nameView.setText(shop.getShopName());
        holder.addressView.setText(shop.getShopAddressDetail());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return shops == null ? 0 : shops.size();
    }

    static class ShopHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView addressView;

        ShopHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_shop_name);
            addressView = (TextView) itemView.findViewById(R.id.tv_shop_address);
        }
    }
}
