/*
 * Read-only line as the React Native order page sends it. Here skuId is a long and itemCount an
 * int, unlike the String id and count of JPassPayGoodsInfoBean, so turning one into the other
 * needs explicit formatting.
 */
package com.nordarex.qipei.sell.bean;

import java.io.Serializable;

/** RN 订单页传来的支付商品行 */
public class JPassRNGoodsItem implements Serializable {
    private long skuId;
    private String skuName;
    private float skuPrice;
    private int itemCount;

    public long getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public float getSkuPrice() {
        return skuPrice;
    }

    public int getItemCount() {
        return itemCount;
    }
}
