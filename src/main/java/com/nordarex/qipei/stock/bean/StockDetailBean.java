/*
 * Carries the stock detail of one item, filled through the inherited BaseData_New base. Quantity
 * getters return the stored int as text, and price getters return the stored double cut to a whole
 * number as text, so callers get display-ready strings while the setters take numeric values.
 */
package com.nordarex.qipei.stock.bean;

import com.jd.rx_net_login_lib.netNew.bean.BaseData_New;

import java.util.ArrayList;

/**
 * 库存管理：商品详情
 */

public class StockDetailBean extends BaseData_New {

    private static final long serialVersionUID = -3034157993204051919L;
    private String skuImg;      //商品主图
    private String skuName;     //商品名称
    private int skuType;        //商品类型
    private int stockQty;       //库存总量
    private double avgPrice;    //平均采购价格
    private double sellPrice;   //上架价格
    private int lockQty;        //预占库存
    private int useableQty;     //可用库存
    private int serialIsNot;
    private String skuNum;      //商品编号
    private String barcode;     //商品条码[若有]
    private int prototypeCount;      //实物套数
    private ArrayList<String> serialList;   //序列号列表

    public String getSkuImg() {
        return skuImg;
    }

    public void setSkuImg(String skuImg) {
        this.skuImg = skuImg;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getSkuType() {
        return skuType;
    }

    public void setSkuType(int skuType) {
        this.skuType = skuType;
    }

    /**
     * Returns the count as text, for example 25 becomes "25", so any caller that needs arithmetic
     * must parse it back.
     */
    public String getStockQty() {
        return String.valueOf(stockQty);
    }

    public void setStockQty(int stockQty) {
        this.stockQty = stockQty;
    }

    /**
     * The int cast drops the fraction toward zero before formatting, so 12.95 gives "12" and -3.7
     * gives "-3"; nothing is rounded.
     */
    public String getAvgPrice() {
        return String.valueOf((int)avgPrice);
    }

    public void setAvgPrice(double avgPrice) {
        this.avgPrice = avgPrice;
    }

    /**
     * Uses the same truncation as getAvgPrice, so 99.99 shows as "99".
     */
    public String getSellPrice() {
        return String.valueOf((int)sellPrice);
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getLockQty() {
        return String.valueOf(lockQty);
    }

    public void setLockQty(int lockQty) {
        this.lockQty = lockQty;
    }

    public String getUseableQty() {
        return String.valueOf(useableQty);
    }

    public void setUseableQty(int useableQty) {
        this.useableQty = useableQty;
    }

    public String getSkuNum() {
        return skuNum;
    }

    public void setSkuNum(String skuNum) {
        this.skuNum = skuNum;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getPrototypeCount() {
        return String.valueOf(prototypeCount);
    }

    public void setPrototypeCount(int prototypeCount) {
        this.prototypeCount = prototypeCount;
    }

    public int getSerialIsNot() {
        return serialIsNot;
    }

    public void setSerialIsNot(int serialIsNot) {
        this.serialIsNot = serialIsNot;
    }

    /**
     * Hands back the field's own list rather than a copy, so edits a caller makes change this
     * bean; it is null if no list was set.
     */
    public ArrayList<String> getSerialList() {
        return serialList;
    }

    public void setSerialList(ArrayList<String> serialList) {
        this.serialList = serialList;
    }
}
