package com.nordarex.qipei.sell.bean;

import java.util.List;

/**
 * A goods added to the spot-sale order: sku, channel (100 mall, 3 own purchase), name, picture, price and its serial numbers.
 */
public class SpotSaleAddedGoodsBean {
    private long skuId;
    private int channel;
    private String goodsName;
    private String goodsImgPath;
    private double goodsPrice;
    private List<SpotSaleGoodsSnBean> goodsSnList;

    public long getSkuId() {
        return skuId;
    }

    public int getChannel() {
        return channel;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImgPath() {
        return goodsImgPath;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public List<SpotSaleGoodsSnBean> getGoodsSnList() {
        return goodsSnList;
    }
}
