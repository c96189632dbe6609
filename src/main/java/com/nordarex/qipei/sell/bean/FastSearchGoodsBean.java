/*
 * Read-only row of a quick-search page, carried in FastSearchGoodsListBean's dataList.
 */
package com.nordarex.qipei.sell.bean;

import java.util.List;

/**
 * A goods found by the spot sale's quick search: sku, channel, name, picture, price and its serial numbers with those already in the cart.
 */
public class FastSearchGoodsBean {
    private long skuId;
    private int channel;
    private String skuName;
    private String imgUrl;
    /**
     * A double, unlike the BigDecimal price of SpotSaleAddedGoodsBean, so sums made from it carry
     * binary rounding.
     */
    private double goodsPrice;
    /**
     * snSize is held apart from snInCartResponse; nothing here ties the count to that list's
     * length.
     */
    private int snSize;
    private List<SpotSaleGoodsSnBean> snInCartResponse;

    public long getSkuId() {
        return skuId;
    }

    public int getChannel() {
        return channel;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public int getSnSize() {
        return snSize;
    }

    public List<SpotSaleGoodsSnBean> getSnInCartResponse() {
        return snInCartResponse;
    }
}
