/*
 * Cart adapter whose rows come from CartPurchaseModel item beans, with image paths prefixed by a
 * base url and the purchasing limit string.
 */
package com.nordarex.qipei.mall.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.nordarex.qipei.bean.CartPurchaseModel;

import java.util.List;

public class CartPurchaseAdapter extends BaseCartAdapter {


    /**
     * Prefix for item image paths; passing a null or empty value to setItems keeps the previous
     * prefix.
     */
    private String imageBaseUrl = "";

    public CartPurchaseAdapter(Context context) {
        super(context);

    }

    public void setItems(List<CartPurchaseModel.CartInfoBean.CartItemBean> items, String imageBaseUrl) {
        this.items = items;
        if (!TextUtils.isEmpty(imageBaseUrl)) this.imageBaseUrl = imageBaseUrl;
        selectedCounts.clear();
        stockCounts.clear();

        notifyDataSetChanged();
    }


    /**
     * The limit is getFinalLimit. The price is getFinalPrice, or getJdPrc when that is null or
     * empty, and getItemStatus must be 1 for the row to be active.
     */
    @Override
    public void loadItemData(int position) {
        CartPurchaseModel.CartInfoBean.CartItemBean item = (CartPurchaseModel.CartInfoBean.CartItemBean) items.get(position);
        limitType="100";
        selectedCounts.put(position, item.getSkuNum());
        stockCounts.put(position, item.getFinalLimit());
        imageUrl = imageBaseUrl + item.getImageUrl();
        skuName = item.getSkuName();
        checked = item.isChecked();
        price = TextUtils.isEmpty(item.getFinalPrice()) ? item.getJdPrc() : item.getFinalPrice();
        itemStatus = item.getItemStatus();

    }


}
