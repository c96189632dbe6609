package com.nordarex.qipei.mallnew.bean;

/** An own product's detail as the add/edit screen fills its form from it and sends its category and brand back. */
public class OwnProductDetailModel {
    private String skuName;
    private String firstCategoryId;
    private String secondCategoryId;
    private String thirdCategoryId;
    private String thirdCategoryName;
    private String brandId;
    private String brandName;
    private double salePrice;
    private String color;
    private String version;
    private String supplier;
    private String size;
    private String imageUrl;

    public String getSkuName() {
        return skuName;
    }

    public String getFirstCategoryId() {
        return firstCategoryId;
    }

    public String getSecondCategoryId() {
        return secondCategoryId;
    }

    public String getThirdCategoryId() {
        return thirdCategoryId;
    }

    public String getThirdCategoryName() {
        return thirdCategoryName;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public String getColor() {
        return color;
    }

    public String getVersion() {
        return version;
    }

    public String getSupplier() {
        return supplier;
    }

    /** The size as the form shows it, e.g. "60CM * 40CM * 40CM". */
    public String getSize() {
        return size;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
