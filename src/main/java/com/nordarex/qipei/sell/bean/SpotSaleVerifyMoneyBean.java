/*
 * Read-only; realPayFee is null when the answer has none, so guard it before arithmetic.
 */
package com.nordarex.qipei.sell.bean;

import java.math.BigDecimal;

/**
 * The server's check of the spot-sale amounts: what the buyer really pays.
 */
public class SpotSaleVerifyMoneyBean {
    private BigDecimal realPayFee;

    public BigDecimal getRealPayFee() {
        return realPayFee;
    }
}
