/*
 * Exposes getters only, so the tier cannot be changed from outside. maxNeedNum is a boxed Integer
 * so it can be null, while needNum is a primitive that defaults to 0. fixedPrice is a BigDecimal,
 * which keeps decimal prices exact.
 */
package com.nordarex.qipei.aura.common;

import java.math.BigDecimal;

/**
 * One price tier of a sku: from needNum pieces up to maxNeedNum (null or Integer.MAX_VALUE: no upper
 * bound) each piece costs fixedPrice.
 */
public class LadderPrice {
    private int needNum;
    private Integer maxNeedNum;
    private BigDecimal fixedPrice;

    public int getNeedNum() {
        return needNum;
    }

    public Integer getMaxNeedNum() {
        return maxNeedNum;
    }

    public BigDecimal getFixedPrice() {
        return fixedPrice;
    }
}
