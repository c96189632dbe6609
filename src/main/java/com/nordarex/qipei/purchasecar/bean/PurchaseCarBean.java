/*
 * Holds a purchase car's summary for one shop and department: how many SKU kinds and how many
 * pieces are checked, their total amount, and the prefix for image paths. It only stores values;
 * nothing here is computed or validated.
 */
package com.nordarex.qipei.purchasecar.bean;

import java.math.BigDecimal;

/**
 * 采购车数据对象类
 */
public class PurchaseCarBean {

    /**
     * 从属于哪个商家
     */
    private long shopId;

    /**
     * 从属于哪个机构ID
     */
    private String departNo;

    /**
     * 勾选SKU种类个数
     */
    private int checkedSkuKind;

    /**
     * 勾选SKU商品总件数
     */
    private int checkedSkuNum;

    /**
     * 勾选的商品总额
     */
    private BigDecimal checkedAmount;

    /**
     * 图片地址的前缀
     */
    private String imgPathPrefix;


    /**
     * Reads 0 when never set, as a long field defaults to 0.
     */
    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getDepartNo() {
        return departNo;
    }

    public void setDepartNo(String departNo) {
        this.departNo = departNo;
    }

    public int getCheckedSkuKind() {
        return checkedSkuKind;
    }

    public void setCheckedSkuKind(int checkedSkuKind) {
        this.checkedSkuKind = checkedSkuKind;
    }

    public int getCheckedSkuNum() {
        return checkedSkuNum;
    }

    public void setCheckedSkuNum(int checkedSkuNum) {
        this.checkedSkuNum = checkedSkuNum;
    }

    /**
     * Null until set, since an object field has no numeric default; formatting code needs a value
     * here.
     */
    public BigDecimal getCheckedAmount() {
        return checkedAmount;
    }

    public void setCheckedAmount(BigDecimal checkedAmount) {
        this.checkedAmount = checkedAmount;
    }

    public String getImgPathPrefix() {
        return imgPathPrefix;
    }

    public void setImgPathPrefix(String imgPathPrefix) {
        this.imgPathPrefix = imgPathPrefix;
    }
}
