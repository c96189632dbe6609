/*
 * Wraps guideList, which is null when the answer has none, so check it before iterating.
 */
package com.nordarex.qipei.sell.bean;

import java.util.List;

/**
 * The shop's shopping guides a spot-sale order can name.
 */
public class ShoppingGuideListBean {
    private List<ShoppingGuideBean> guideList;

    public List<ShoppingGuideBean> getGuideList() {
        return guideList;
    }
}
