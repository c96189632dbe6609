/*
 * Holds one page of a goods list: the current page number, the total page count, the total item
 * count and the goods on this page. Each entry is an instance of the nested FrequentGoodsBean.
 * Both classes only get and set values and do no logic of their own. Every field keeps its Java
 * default (0, false or null) until a setter or a deserializer fills it, and the outer class adds
 * these fields to whatever BaseData_New carries.
 */
package com.nordarex.qipei.frequentlist.bean;

import com.jd.rx_net_login_lib.netNew.bean.BaseData_New;

import java.math.BigDecimal;
import java.util.List;

public class FrequentGoodsListBean extends BaseData_New {

    /**
     * 当前页码
     */
    private int pageNum;

    /**
     * 总页码
     */
    private int totalPage;


    /**
     * 总数
     */
    private int totalCount;

    /**
     * 数据列表
     */
    private List<FrequentGoodsBean> dataList;

    public int getPageNum() {
        return pageNum;
    }

    /**
     * Values are stored as given. Nothing here keeps pageNum within 1..totalPage or ties
     * totalCount to the size of dataList.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the held list itself, not a copy, so callers that add or remove entries change this
     * bean's data. It is null until set, so check before iterating.
     */
    public List<FrequentGoodsBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<FrequentGoodsBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * This is a non-static inner class, so each instance keeps a reference to an enclosing
     * FrequentGoodsListBean. Creating one in code therefore needs the form outer.new
     * FrequentGoodsBean().
     */
    public class FrequentGoodsBean {
        /**
         * 商品id
         */
        private String skuId;

        /**
         * 商品名称
         */
        private String skuName;

        /**
         * 商品图片链接地址
         */
        private String skuImgUrl;

        /**
         * 商品类型
         */
        private int productType;


        /**
         * 价格
         */
        private BigDecimal jdPrice;

        /**
         * 采购价格
         */
        private BigDecimal purchasePrice;

        /**
         * 返利类型设置类型(0:按照区域比例设置，1:按照区域固定金额设置)
         */
        private int rebateSettingType;

        /**
         * 返利设置比例(数值)
         */
        private BigDecimal rebateSettingValue;

        /**
         * 返利数额
         */
        private BigDecimal inRebate;

        /**
         * 佣金数额
         */
        private BigDecimal comRebate;

        /**
         * 产品类型
         */
        private int prodSource;

        /**
         * 好评率
         */
        private String goodReviewRate;

        /**
         * 关注数
         */
        private int follows;


        /**
         * 是否专享
         */
        private boolean isExclusive;


        /**
         * 是否优惠券
         */
        private boolean isDiscountCoupon;

        /**
         * 是否定时
         */
        private boolean isTask;


        /**
         * 是否活动
         */
        private boolean isPromotion;

        private int purchaseCount;

        /**
         * 满减
         */
        private String reductionPrice;

        public int getFollows() {
            return follows;
        }

        public void setFollows(int follows) {
            this.follows = follows;
        }

        /**
         * The rate is kept as text, not a number, so it must be parsed before any numeric
         * comparison or sorting.
         */
        public String getGoodReviewRate() {
            return goodReviewRate;
        }

        public void setGoodReviewRate(String goodReviewRate) {
            this.goodReviewRate = goodReviewRate;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getSkuImgUrl() {
            return skuImgUrl;
        }

        public void setSkuImgUrl(String skuImgUrl) {
            this.skuImgUrl = skuImgUrl;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }


        /**
         * The price fields are BigDecimal and are null until set. Compare them with compareTo
         * rather than equals, because equals also compares scale: 2.0 and 2.00 are not equal under
         * equals.
         */
        public BigDecimal getJdPrice() {
            return jdPrice;
        }

        public void setJdPrice(BigDecimal jdPrice) {
            this.jdPrice = jdPrice;
        }

        public BigDecimal getPurchasePrice() {
            return purchasePrice;
        }

        public void setPurchasePrice(BigDecimal purchasePrice) {
            this.purchasePrice = purchasePrice;
        }

        public int getRebateSettingType() {
            return rebateSettingType;
        }

        public void setRebateSettingType(int rebateSettingType) {
            this.rebateSettingType = rebateSettingType;
        }

        public BigDecimal getRebateSettingValue() {
            return rebateSettingValue;
        }

        /**
         * The value is stored without any check against rebateSettingType. A type other than 0 or
         * 1 is kept as given.
         */
        public void setRebateSettingValue(BigDecimal rebateSettingValue) {
            this.rebateSettingValue = rebateSettingValue;
        }

        public BigDecimal getInRebate() {
            return inRebate;
        }

        public void setInRebate(BigDecimal inRebate) {
            this.inRebate = inRebate;
        }

        public BigDecimal getComRebate() {
            return comRebate;
        }

        public void setComRebate(BigDecimal comRebate) {
            this.comRebate = comRebate;
        }

        public int getProdSource() {
            return prodSource;
        }

        public void setProdSource(int prodSource) {
            this.prodSource = prodSource;
        }

        public boolean isExclusive() {
            return isExclusive;
        }

        /**
         * The field is named isExclusive, but the accessors follow the JavaBeans boolean form.
         * Tools that go by accessors see a property called exclusive, while tools that read fields
         * see isExclusive. The same split applies to isDiscountCoupon, isTask and isPromotion.
         */
        public void setExclusive(boolean exclusive) {
            isExclusive = exclusive;
        }

        public boolean isDiscountCoupon() {
            return isDiscountCoupon;
        }

        public void setDiscountCoupon(boolean discountCoupon) {
            isDiscountCoupon = discountCoupon;
        }

        public boolean isTask() {
            return isTask;
        }

        public void setTask(boolean task) {
            isTask = task;
        }

        public boolean isPromotion() {
            return isPromotion;
        }

        public void setPromotion(boolean promotion) {
            isPromotion = promotion;
        }

        public int getPurchaseCount() {
            return purchaseCount;
        }

        public void setPurchaseCount(int purchaseCount) {
            this.purchaseCount = purchaseCount;
        }

        /**
         * The reduction is kept as a string, like goodReviewRate, so any arithmetic on it needs
         * parsing first.
         */
        public String getReductionPrice() {
            return reductionPrice;
        }

        public void setReductionPrice(String reductionPrice) {
            this.reductionPrice = reductionPrice;
        }
    }
}
