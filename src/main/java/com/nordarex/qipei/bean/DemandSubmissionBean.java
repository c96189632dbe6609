/*
 * Holds the editable state of one goods card in the demand form. Every field has a getter and a
 * setter and nothing is set at construction, so strings start null, the ints and brandId start at
 * 0, and jumpInfo starts false until the form fills them. The category is kept as three
 * label-and-value pairs, one per level, and the picked images as a list of the adapter's ImgItem.
 */
package com.nordarex.qipei.bean;

import com.nordarex.qipei.adapter.DemandSubmissionImgsAdapter;

import java.util.List;

/**
 * One goods card of the demand form: its code, three-level category (labels and values), brand,
 * model, number, price, wanted period, remark and picked images; jumpInfo marks a card that came
 * with its goods already known, which hides the brand, model and category rows.
 */
public class DemandSubmissionBean {
    /**
     * setSelectImgs stores the list it is given and getSelectImgs returns that same object, so
     * changes made through either side show in both; the list is null until set.
     */
    private List<DemandSubmissionImgsAdapter.ImgItem> selectImgs;
    private boolean jumpInfo;
    private String goodsCode;
    private String skuName;
    private String oneLabel;
    /**
     * Spelled ontValue, while its label is oneLabel; the getter and the setter keep that spelling.
     */
    private int ontValue;
    private String twoLabel;
    private int twoValue;
    /**
     * Spelled threeLable, unlike oneLabel and twoLabel, in the field and in both accessors.
     */
    private String threeLable;
    private int threeValue;
    private String goodsBrand;
    /**
     * brandId is a long that stays 0 until a brand is set, kept beside the brand's display name in
     * goodsBrand.
     */
    private long brandId;
    private String goodsMarque;
    /**
     * Number and price are kept as strings, so checking or summing them needs parsing first.
     */
    private String goodsNumber;
    private String goodsPrice;
    /**
     * Both ends of the wanted period are strings, and nothing here checks that the start comes
     * before the end.
     */
    private String startTime;
    private String endTime;
    private String remark;

    public List<DemandSubmissionImgsAdapter.ImgItem> getSelectImgs() {
        return selectImgs;
    }

    public boolean isJumpInfo() {
        return jumpInfo;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getOneLabel() {
        return oneLabel;
    }

    public int getOntValue() {
        return ontValue;
    }

    public String getTwoLabel() {
        return twoLabel;
    }

    public int getTwoValue() {
        return twoValue;
    }

    public String getThreeLable() {
        return threeLable;
    }

    public int getThreeValue() {
        return threeValue;
    }

    public String getGoodsBrand() {
        return goodsBrand;
    }

    public long getBrandId() {
        return brandId;
    }

    public String getGoodsMarque() {
        return goodsMarque;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setSelectImgs(List<DemandSubmissionImgsAdapter.ImgItem> selectImgs) {
        this.selectImgs = selectImgs;
    }

    public void setJumpInfo(boolean jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setOneLabel(String oneLabel) {
        this.oneLabel = oneLabel;
    }

    public void setOntValue(int ontValue) {
        this.ontValue = ontValue;
    }

    public void setTwoLabel(String twoLabel) {
        this.twoLabel = twoLabel;
    }

    public void setTwoValue(int twoValue) {
        this.twoValue = twoValue;
    }

    public void setThreeLable(String threeLable) {
        this.threeLable = threeLable;
    }

    public void setThreeValue(int threeValue) {
        this.threeValue = threeValue;
    }

    public void setGoodsBrand(String goodsBrand) {
        this.goodsBrand = goodsBrand;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public void setGoodsMarque(String goodsMarque) {
        this.goodsMarque = goodsMarque;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
