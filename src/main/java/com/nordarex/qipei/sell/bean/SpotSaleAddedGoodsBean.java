/*
 * Cart line model. Most fields have setters, so a line can be built or updated locally, while
 * deliverWay can only be read. For a serial-number goods, snGoods is true and sn holds the one
 * serial the line stands for, while goodsSnList carries the goods' serial numbers. goodsPrice is a
 * BigDecimal, so totals add up without binary rounding.
 */
package com.nordarex.qipei.sell.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * A goods added to the spot-sale order: sku, channel (100 mall, 3 own purchase), name, picture, price, its serial numbers,
 * count, stock, deliver way (1 delivered, 2 picked up) and, for a serial-number goods, the one serial it stands for.
 */
public class SpotSaleAddedGoodsBean {
    private long skuId;
    private int channel;
    private String goodsName;
    private String goodsImgPath;
    /**
     * The search results (FastSearchGoodsBean, ShopProduct) hold prices as doubles. Convert them
     * with BigDecimal.valueOf to keep the decimal text, since new BigDecimal(double) carries the
     * binary error.
     */
    private BigDecimal goodsPrice;
    private List<SpotSaleGoodsSnBean> goodsSnList;
    /**
     * goodsNum and stock are plain ints with no bound checked here, so a count above stock is not
     * rejected by this bean.
     */
    private int goodsNum;
    private int newGoodsNum;
    private int stock;
    /**
     * An Integer, so null means no deliver way was given. It has no setter, so in this class it is
     * only read.
     */
    private Integer deliverWay;
    private String sn;
    private boolean snGoods;
    private boolean selfPurchase;
    /**
     * Reads 0 until setAddCartTime is called, and 0 sorts before any real time if lines are ever
     * ordered by it.
     */
    private long addCartTime;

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

    public BigDecimal getGoodsPrice() {
        return goodsPrice;
    }

    public List<SpotSaleGoodsSnBean> getGoodsSnList() {
        return goodsSnList;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsImgPath(String goodsImgPath) {
        this.goodsImgPath = goodsImgPath;
    }

    public void setGoodsPrice(BigDecimal goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsSnList(List<SpotSaleGoodsSnBean> goodsSnList) {
        this.goodsSnList = goodsSnList;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setNewGoodsNum(int newGoodsNum) {
        this.newGoodsNum = newGoodsNum;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public Integer getDeliverWay() {
        return deliverWay;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public boolean isSnGoods() {
        return snGoods;
    }

    public void setSnGoods(boolean snGoods) {
        this.snGoods = snGoods;
    }

    public boolean isSelfPurchase() {
        return selfPurchase;
    }

    public void setSelfPurchase(boolean selfPurchase) {
        this.selfPurchase = selfPurchase;
    }

    public long getAddCartTime() {
        return addCartTime;
    }

    public void setAddCartTime(long addCartTime) {
        this.addCartTime = addCartTime;
    }
}
