/*
 * Keeps every goods-list filter as plain mutable state, with no checks between fields. The goods
 * fragments overwrite the keyword before each request and pass the whole bean to their presenter,
 * so one instance is shared and changed in place. Because it is Serializable, it can be written
 * whole, but only if the list held in tagIds is serializable too.
 */
package com.nordarex.qipei.mallnew.bean;

import java.io.Serializable;
import java.util.List;

/** The filter a goods list is opened with and its filter screens hand back: keyword, categories, brand, price, tags, source. */
public class GoodsFilterBean implements Serializable {
    /**
     * Reset from the search box on every ProductInfoOwnFragment and PurchaseGoodsFragment request,
     * so a keyword set anywhere else is overwritten before it is sent.
     */
    private String keyword;
    /**
     * The three category levels are stored as separate id and name pairs. Nothing ties an id to
     * its name, or a lower level to its parent, so a caller that changes one level must clear or
     * reset the others itself.
     */
    private String firstCategoryId;
    private String firstCategoryName;
    private String secondCategoryId;
    private String secondCategoryName;
    private String thirdCategoryId;
    private String thirdCategoryName;
    /**
     * Brand id and name are set independently, like the category pairs, and must be kept in step
     * by the caller.
     */
    private String brandId;
    private String brandName;
    /**
     * Both price bounds default to 0.0, so an unset bound and a bound of zero look the same;
     * nothing checks that floorPrice is at most highPrice.
     */
    private double floorPrice;
    private double highPrice;
    /**
     * Null until setTagIds is called.
     */
    private List<Integer> tagIds;
    /**
     * The int codes below default to 0 when never set, so 0 also stands for unset.
     */
    private int purchaseType;
    private int prodSource;
    private int goodsType;
    private int goodsSource;
    private String sourceType;
    /**
     * Defaults to 0 when never set.
     */
    private long homeId;
    /**
     * The flags below default to false.
     */
    private boolean homeQuickEntry;
    private boolean hide;
    private boolean exclusive;
    private boolean demandJump;
    private boolean isNew;
    private boolean hot;
    private boolean discountCoupon;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getFirstCategoryId() {
        return firstCategoryId;
    }

    public void setFirstCategoryId(String firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public String getFirstCategoryName() {
        return firstCategoryName;
    }

    public void setFirstCategoryName(String firstCategoryName) {
        this.firstCategoryName = firstCategoryName;
    }

    public String getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setSecondCategoryId(String secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public String getThirdCategoryId() {
        return thirdCategoryId;
    }

    public void setThirdCategoryId(String thirdCategoryId) {
        this.thirdCategoryId = thirdCategoryId;
    }

    public String getThirdCategoryName() {
        return thirdCategoryName;
    }

    public void setThirdCategoryName(String thirdCategoryName) {
        this.thirdCategoryName = thirdCategoryName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public void setFloorPrice(double floorPrice) {
        this.floorPrice = floorPrice;
    }

    public double getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(double highPrice) {
        this.highPrice = highPrice;
    }

    public List<Integer> getTagIds() {
        return tagIds;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in the
     * filter.
     */
    public void setTagIds(List<Integer> tagIds) {
        this.tagIds = tagIds;
    }

    public int getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(int purchaseType) {
        this.purchaseType = purchaseType;
    }

    public int getProdSource() {
        return prodSource;
    }

    public void setProdSource(int prodSource) {
        this.prodSource = prodSource;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public int getGoodsSource() {
        return goodsSource;
    }

    public void setGoodsSource(int goodsSource) {
        this.goodsSource = goodsSource;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public boolean isHomeQuickEntry() {
        return homeQuickEntry;
    }

    public void setHomeQuickEntry(boolean homeQuickEntry) {
        this.homeQuickEntry = homeQuickEntry;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public boolean isDemandJump() {
        return demandJump;
    }

    public void setDemandJump(boolean demandJump) {
        this.demandJump = demandJump;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isDiscountCoupon() {
        return discountCoupon;
    }
}
