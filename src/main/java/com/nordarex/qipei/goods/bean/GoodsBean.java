/*
 * Holds one product's listing data as a mutable, serializable value object: identifiers, names and
 * image, brand and category ids, prices, rebate figures, purchase limits and display flags. It has
 * no logic of its own. Each field has a plain getter and setter that store and return the value
 * unchanged, with no validation, so any range or consistency rule between fields is up to the code
 * that fills it. Because it is Serializable, a whole instance can travel as an Intent extra or
 * inside a Bundle.
 */
package com.nordarex.qipei.goods.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 商品信息
 */
public class GoodsBean implements Serializable {

    /**
     * The maximum, minimum and current quantities are independent ints, and nothing checks that
     * min ≤ current ≤ max. All three stay 0 until set, so a bean filled without them reports a
     * maximum of 0.
     */
    private int skuMaxNum;
    private int skuMinNum;
    private int skuNum;

    //是否显示布局
    private boolean isShowLayout;

    //是否是梯度价格
    private boolean isLadderPrice;

    //是否被收藏
    private boolean isCollect = false;

    //商家编号
    private String merchantId;
    //商家名称
    private String merchantName;
    private String departNo;
    private String projectId;

    //二维码地址
    private String qrCode;

    //地区限购
    private boolean ifAreaLimit;

    //可购买量
    private long availablePurchases;

    //京东商品最大购买量
    private int jdMaxPurchQty;

    /**
     * Like the other prices, this is a BigDecimal that stays null until set, so code that compares
     * or formats it must check for null first. BigDecimal keeps the decimal amount exact, avoiding
     * binary floating-point rounding on money values.
     */
    private BigDecimal wjPurchasePrice;

    //列表的标签
    private List<String> tagNames;

    /**
     * Also null until set. Nothing in this class ties it to purchasePrice or to the rebate end
     * prices.
     */
    private BigDecimal tokenPrice;

    //商品类型
    private int productType;

    //品牌ID
    private long brandId;
    //一级分类
    private int firstCategory;
    //二级分类
    private int secondCategory;
    //三级分类
    private int thirdCategory;

    //商品skuid
    private String skuId;
    //商品名称
    private String skuName;
    //商品图片地址
    private String skuImgUrl;

    //京东价格
    private BigDecimal jdPrice;

    //采购价格
    private BigDecimal purchasePrice;
    private boolean isTask;
    //商品收藏数
    private int follows;
    //好评率
    private Double goodReviewRate;

    //返利设置类型
    private int rebateSettingType;

    //返利设置值
    private BigDecimal rebateSettingValue;

    //个人返利
    private BigDecimal inRebate;

    //公司返利
    private BigDecimal comRebate;

    //个人返利比例
    private BigDecimal inProfitRate;

    //公司返利比例
    private BigDecimal comProfitRate;

    //个人折后价
    private BigDecimal inEndPrice;

    //公司折后价
    private BigDecimal comEndPrice;

    //商品来源
    private int prodSource;

    //是否是平台专享商品
    private boolean isExclusive;

    //是否是热销商品
    private boolean isHot;

    //是否有优惠卷
    private boolean isDiscountCoupon;

    //是否是促销商品
    private boolean isPromotion;

    //是否是原型商品
    private boolean isPrototype;

    public int getSkuMaxNum() {
        return skuMaxNum;
    }

    public void setSkuMaxNum(int skuMaxNum) {
        this.skuMaxNum = skuMaxNum;
    }

    public int getSkuMinNum() {
        return skuMinNum;
    }

    public void setSkuMinNum(int skuMinNum) {
        this.skuMinNum = skuMinNum;
    }

    public int getSkuNum() {
        return skuNum;
    }

    public void setSkuNum(int skuNum) {
        this.skuNum = skuNum;
    }

    /**
     * Boolean fields carry an is prefix, but their accessors are named isShowLayout and
     * setShowLayout. JavaBeans-style introspection therefore names the property showLayout, not
     * isShowLayout, and the same pattern holds for every is-prefixed flag below.
     */
    public boolean isShowLayout() {
        return isShowLayout;
    }

    public void setShowLayout(boolean showLayout) {
        isShowLayout = showLayout;
    }

    public boolean isLadderPrice() {
        return isLadderPrice;
    }

    public void setLadderPrice(boolean ladderPrice) {
        isLadderPrice = ladderPrice;
    }

    /**
     * Returns false for a new bean, because the field is initialized to false, which is also the
     * boolean default.
     */
    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getDepartNo() {
        return departNo;
    }

    public void setDepartNo(String departNo) {
        this.departNo = departNo;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * The getter adds the is prefix on top of the field's own if prefix, so by bean naming the
     * property is ifAreaLimit.
     */
    public boolean isIfAreaLimit() {
        return ifAreaLimit;
    }

    public void setIfAreaLimit(boolean ifAreaLimit) {
        this.ifAreaLimit = ifAreaLimit;
    }

    /**
     * The purchasable count is a long while jdMaxPurchQty is an int. Comparing the two widens the
     * int to long, so that comparison cannot overflow.
     */
    public long getAvailablePurchases() {
        return availablePurchases;
    }

    public void setAvailablePurchases(long availablePurchases) {
        this.availablePurchases = availablePurchases;
    }

    public int getJdMaxPurchQty() {
        return jdMaxPurchQty;
    }

    public void setJdMaxPurchQty(int jdMaxPurchQty) {
        this.jdMaxPurchQty = jdMaxPurchQty;
    }

    public BigDecimal getWjPurchasePrice() {
        return wjPurchasePrice;
    }

    public void setWjPurchasePrice(BigDecimal wjPurchasePrice) {
        this.wjPurchasePrice = wjPurchasePrice;
    }

    /**
     * Returns the very list passed to setTagNames, not a copy, so changes made through either
     * reference are seen by the bean. It is null until set.
     */
    public List<String> getTagNames() {
        return tagNames;
    }

    public void setTagNames(List<String> tagNames) {
        this.tagNames = tagNames;
    }

    public BigDecimal getTokenPrice() {
        return tokenPrice;
    }

    public void setTokenPrice(BigDecimal tokenPrice) {
        this.tokenPrice = tokenPrice;
    }

    /**
     * The brand id is a long while the three category levels are ints, all defaulting to 0. An
     * unset category therefore cannot be told apart from a real category 0 here.
     */
    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public int getFirstCategory() {
        return firstCategory;
    }

    public void setFirstCategory(int firstCategory) {
        this.firstCategory = firstCategory;
    }

    public int getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(int secondCategory) {
        this.secondCategory = secondCategory;
    }

    public int getThirdCategory() {
        return thirdCategory;
    }

    public void setThirdCategory(int thirdCategory) {
        this.thirdCategory = thirdCategory;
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

    /**
     * This is a boxed Double, so unlike follows (an int defaulting to 0) a missing rating is null.
     * Unboxing it into a double without a check throws NullPointerException.
     */
    public Double getGoodReviewRate() {
        return goodReviewRate;
    }

    public void setGoodReviewRate(Double goodReviewRate) {
        this.goodReviewRate = goodReviewRate;
    }

    public int getFollows() {
        return follows;
    }

    public void setFollows(int follows) {
        this.follows = follows;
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

    public void setRebateSettingValue(BigDecimal rebateSettingValue) {
        this.rebateSettingValue = rebateSettingValue;
    }

    /**
     * The personal and company rebate amounts, profit rates and end prices are six separate
     * fields. Nothing here derives an end price from purchasePrice and a rate, so whoever fills
     * the bean must keep them consistent.
     */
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

    public BigDecimal getInProfitRate() {
        return inProfitRate;
    }

    public void setInProfitRate(BigDecimal inProfitRate) {
        this.inProfitRate = inProfitRate;
    }

    public BigDecimal getComProfitRate() {
        return comProfitRate;
    }

    public void setComProfitRate(BigDecimal comProfitRate) {
        this.comProfitRate = comProfitRate;
    }

    public BigDecimal getInEndPrice() {
        return inEndPrice;
    }

    public void setInEndPrice(BigDecimal inEndPrice) {
        this.inEndPrice = inEndPrice;
    }

    public BigDecimal getComEndPrice() {
        return comEndPrice;
    }

    public void setComEndPrice(BigDecimal comEndPrice) {
        this.comEndPrice = comEndPrice;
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

    public void setExclusive(boolean exclusive) {
        isExclusive = exclusive;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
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

    public boolean isPrototype() {
        return isPrototype;
    }

    public void setPrototype(boolean prototype) {
        isPrototype = prototype;
    }
}
