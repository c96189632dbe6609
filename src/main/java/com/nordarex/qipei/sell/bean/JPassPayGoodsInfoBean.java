/*
 * Goods line built once by its constructor and never changed, since it has no setters.
 * SellOrderRNActivity.handleBundle passes a list of these to the checkout.
 */
package com.nordarex.qipei.sell.bean;

import java.io.Serializable;

/** 京卡支付的商品行：商品编号、名称、类型、单价、数量 */
public class JPassPayGoodsInfoBean implements Serializable {
    private String goodsId;
    private String goodsName;
    private String goodsType;
    private float goodsPrice;
    /**
     * goodsNum is a String while goodsPrice is a float, so a count must be turned into text before
     * a line is built.
     */
    private String goodsNum;

    public JPassPayGoodsInfoBean(String goodsId, String goodsName, String goodsType, float goodsPrice, String goodsNum) {
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsType = goodsType;
        this.goodsPrice = goodsPrice;
        this.goodsNum = goodsNum;
    }

    @Override
    public String toString() {
        return "JPassPayGoodsInfoBean{goodsId='" + goodsId + "', goodsName='" + goodsName + "', goodsType='" + goodsType
                + "', goodsPrice=" + goodsPrice + ", goodsNum='" + goodsNum + "'}";
    }
}
