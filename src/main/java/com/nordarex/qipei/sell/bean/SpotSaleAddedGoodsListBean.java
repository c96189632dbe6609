/*
 * Read-only snapshot of the server cart. The lines, skuTotalNum and skuTotalAmount are read from
 * the same answer, so they describe the same cart state.
 */
package com.nordarex.qipei.sell.bean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The spot-sale cart as the server answers it after a load or an operation: its goods, the goods count, the total
 * amount and the operation's message.
 */
public class SpotSaleAddedGoodsListBean {
    private ArrayList<SpotSaleAddedGoodsBean> cartProductResponse;
    private int skuTotalNum;
    /**
     * The total exactly as the server gives it; nothing here recomputes it from the lines.
     */
    private BigDecimal skuTotalAmount;
    private String optionMsg;

    public ArrayList<SpotSaleAddedGoodsBean> getCartProductResponse() {
        return cartProductResponse;
    }

    public int getSkuTotalNum() {
        return skuTotalNum;
    }

    public BigDecimal getSkuTotalAmount() {
        return skuTotalAmount;
    }

    public String getOptionMsg() {
        return optionMsg;
    }
}
