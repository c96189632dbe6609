package com.nordarex.qipei.bean;

import com.nordarex.qipei.adapter.DemandSubmissionImgsAdapter;

import java.util.List;

/**
 * One goods card of the demand form: its code, three-level category (labels and values), brand,
 * model, number, price, wanted period, remark and picked images; jumpInfo marks a card that came
 * with its goods already known, which hides the brand, model and category rows.
 */
public class DemandSubmissionBean {
    private List<DemandSubmissionImgsAdapter.ImgItem> selectImgs;
    private boolean jumpInfo;
    private String goodsCode;
    private String skuName;
    private String oneLabel;
    private int ontValue;
    private String twoLabel;
    private int twoValue;
    private String threeLable;
    private int threeValue;
    private String goodsBrand;
    private long brandId;
    private String goodsMarque;
    private String goodsNumber;
    private String goodsPrice;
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
}
