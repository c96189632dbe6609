/*
 * Holds one SKU list response: an int status, a message and a list of DataBean items, each
 * describing a single SKU with its name, image, prices, rebate settings and review figures. The
 * outer class extends BaseData_SX but is not itself declared Serializable, while DataBean is, so
 * single items can be serialized on their own. Every accessor returns or stores its field
 * unchanged, so a field that was never set reads as null, 0 or false.
 */
package com.nordarex.qipei.bean;

import com.jd.rx_net_login_lib.sxnet.BaseData_SX;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoSkuListDataBean extends BaseData_SX {

    /**
     * Defaults to 0 until set; this class attaches no meaning to any value.
     */
    private int status;
    private String msg;
    /**
     * Null until setData is called, so an unfilled response has no list at all rather than an
     * empty one.
     */
    private ArrayList<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the held list itself; adding or removing items through it changes this bean.
     */
    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * Stores the reference as passed, with no copy and no null check.
     */
    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One SKU entry; every text and number-like field is a String, and only the two flags are
     * booleans.
     */
    public static class DataBean implements Serializable {

        private String sku;
        private String cornerMark;
        private String imageUrl;
        private String goodsName;
        /**
         * Prices are kept as Strings, so any arithmetic or comparison needs parsing first, and
         * their format is not fixed here.
         */
        private String nowPrice;
        private String stationPrice;
        /**
         * Both flags default to false; their getters use the is prefix, giving isIfCommission and
         * isIfPurchase.
         */
        private boolean ifCommission;
        private boolean ifPurchase;
        /**
         * Profit rates and rebates come in in/com pairs, each one a String like the prices.
         */
        private String inProfitRate;
        private String comProfitRate;
        private String inRebate;
        private String comRebate;
        private String prodSource;
        private String inExclusive;
        /**
         * Setting types are Strings too; no value is checked against a fixed set.
         */
        private String inRebateSettingType;
        private String comRebateSettingType;
        /**
         * Review rate and follows are Strings, so a count such as follows must be parsed before it
         * is used as a number.
         */
        private String goodReviewRate;
        private String follows;

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getCornerMark() {
            return cornerMark;
        }

        public void setCornerMark(String cornerMark) {
            this.cornerMark = cornerMark;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getNowPrice() {
            return nowPrice;
        }

        public void setNowPrice(String nowPrice) {
            this.nowPrice = nowPrice;
        }

        public String getStationPrice() {
            return stationPrice;
        }

        public void setStationPrice(String stationPrice) {
            this.stationPrice = stationPrice;
        }

        public boolean isIfCommission() {
            return ifCommission;
        }

        public void setIfCommission(boolean ifCommission) {
            this.ifCommission = ifCommission;
        }

        public boolean isIfPurchase() {
            return ifPurchase;
        }

        public void setIfPurchase(boolean ifPurchase) {
            this.ifPurchase = ifPurchase;
        }

        public String getInRebate() {
            return inRebate;
        }

        public void setInRebate(String inRebate) {
            this.inRebate = inRebate;
        }

        public String getComRebate() {
            return comRebate;
        }

        public void setComRebate(String comRebate) {
            this.comRebate = comRebate;
        }

        public String getInProfitRate() {
            return inProfitRate;
        }

        public void setInProfitRate(String inProfitRate) {
            this.inProfitRate = inProfitRate;
        }

        public String getComProfitRate() {
            return comProfitRate;
        }

        public void setComProfitRate(String comProfitRate) {
            this.comProfitRate = comProfitRate;
        }

        public String getProdSource() {
            return prodSource;
        }

        public void setProdSource(String prodSource) {
            this.prodSource = prodSource;
        }

        public String getInExclusive() {
            return inExclusive;
        }

        public void setInExclusive(String inExclusive) {
            this.inExclusive = inExclusive;
        }

        public String getInRebateSettingType() {
            return inRebateSettingType;
        }

        public void setInRebateSettingType(String inRebateSettingType) {
            this.inRebateSettingType = inRebateSettingType;
        }

        public String getComRebateSettingType() {
            return comRebateSettingType;
        }

        public void setComRebateSettingType(String comRebateSettingType) {
            this.comRebateSettingType = comRebateSettingType;
        }

        public String getGoodReviewRate() {
            return goodReviewRate;
        }

        public void setGoodReviewRate(String goodReviewRate) {
            this.goodReviewRate = goodReviewRate;
        }

        public String getFollows() {
            return follows;
        }

        public void setFollows(String follows) {
            this.follows = follows;
        }
    }
}
