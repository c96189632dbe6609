/*
 * Mutable row model for the receiving list. Every field has a setter, so whatever builds a row
 * sets only what that row needs. Unset fields keep their Java defaults of null, 0 or false.
 * Order-level fields and goods-level fields share this one class, so which ones are meaningful
 * depends on the kind of row.
 */
package com.nordarex.qipei.stock.bean;

import java.util.List;

/**
 * One row of the stock receiving list (StockReceivingBean.convertData): a receiving order merged into one row
 * or one of its goods, with prices in cents, counts and serial numbers.
 */
public class StockReceivingItemBean {
    private String orderNum;
    /**
     * Has a setter but no getter, so it can be stored here but not read back through this class.
     */
    private long orderId;
    private int status;
    private String skuNum;
    private List<String> skuImgs;
    private int skyType;
    private String skuName;
    /**
     * Amounts are long integers, so no rounding applies. For example, 1999 stands for 19.99.
     */
    private long skuPrice;
    private long sellPrice;
    private long purchase;
    /**
     * Like orderId, it has a setter but no getter in this class.
     */
    private boolean serial;
    private int skuCount;
    private int checkCount;
    /**
     * Null until set, so readers must check it before iterating.
     */
    private List<String> serialList;
    /**
     * Selection flag for the list UI. It starts false and changes only through setSelected.
     */
    private boolean selected;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSkuNum() {
        return skuNum;
    }

    public void setSkuNum(String skuNum) {
        this.skuNum = skuNum;
    }

    public List<String> getSkuImgs() {
        return skuImgs;
    }

    public void setSkuImgs(List<String> skuImgs) {
        this.skuImgs = skuImgs;
    }

    public int getSkyType() {
        return skyType;
    }

    public void setSkyType(int skyType) {
        this.skyType = skyType;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public long getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(long skuPrice) {
        this.skuPrice = skuPrice;
    }

    public long getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(long sellPrice) {
        this.sellPrice = sellPrice;
    }

    public long getPurchase() {
        return purchase;
    }

    public void setPurchase(long purchase) {
        this.purchase = purchase;
    }

    public void setSerial(boolean serial) {
        this.serial = serial;
    }

    public int getSkuCount() {
        return skuCount;
    }

    public void setSkuCount(int skuCount) {
        this.skuCount = skuCount;
    }

    public int getCheckCount() {
        return checkCount;
    }

    public void setCheckCount(int checkCount) {
        this.checkCount = checkCount;
    }

    public List<String> getSerialList() {
        return serialList;
    }

    public void setSerialList(List<String> serialList) {
        this.serialList = serialList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
