/*
 * Mutable, serializable holder of the stock list's filters, so it can be placed in an Intent or
 * Bundle. Each of the three category levels keeps its id and name as separate Strings. A caller
 * changing a level must set both, since neither setter touches the other.
 */
package com.nordarex.qipei.stocknew.bean;

import java.io.Serializable;

/**
 * 库存列表的筛选条件: 搜索关键字、扫码参数、三级分类的id和名称
 */
public class StockFilterBean implements Serializable {
    private String keyword;
    private String scanParam;
    /**
     * Ids are Strings here, unlike the long id of StockCategoryBean, so a category id must be
     * turned into text before it is stored.
     */
    private String firstCategoryId;
    private String firstCategoryName;
    private String secondCategoryId;
    private String secondCategoryName;
    private String thirdCategoryId;
    private String thirdCategoryName;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getScanParam() {
        return scanParam;
    }

    public void setScanParam(String scanParam) {
        this.scanParam = scanParam;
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
}
