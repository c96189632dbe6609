/*
 * Cart adapter whose rows come from CartKuCunModel item beans and use the cart_kucun limit string.
 */
package com.nordarex.qipei.mall.adapter;

import android.content.Context;

import com.nordarex.qipei.bean.CartKuCunModel;

import java.util.List;

public class CartKuCunAdapter extends BaseCartAdapter {

    public CartKuCunAdapter(Context context) {
        super(context);
    }

    /**
     * Replacing the list clears both per-position maps so no counts from the old list remain.
     */
    public void setItems(List<CartKuCunModel.CartBean.CartModelItemBean> items) {
        this.items = items;
        selectedCounts.clear();
        stockCounts.clear();
        notifyDataSetChanged();
    }

    /**
     * The limit comes from getStockNum, a row is checked when getIsSelect() is 1, and getHasStock
     * supplies the status, so only a value of 1 makes the row active.
     */
    @Override
    public void loadItemData(int position) {
        CartKuCunModel.CartBean.CartModelItemBean item = (CartKuCunModel.CartBean.CartModelItemBean)items.get(position);
        limitType="200";
        selectedCounts.put(position, item.getSkuNum());
        stockCounts.put(position, item.getStockNum());
        imageUrl = item.getImageUrl();
        skuName = item.getSkuName();
        checked = item.getIsSelect() == 1;
        price = item.getSkuPrice();
        itemStatus = item.getHasStock();

    }
}
