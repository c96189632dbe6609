/*
 * Holds the layout switches as lists of Integer codes plus one int; each setter keeps the list it
 * is given, not a copy, and each getter hands back that same list.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer of the gateway's wj_app_config: the main screen's bottom tabs (tab codes in order), whether
 * the message entry shows, and the cart, mine and top entries to show.
 */
public class BottomTabListBean {
    /**
     * Null when the answer lacks it; a caller that changes the returned list changes this bean's
     * tab order too.
     */
    private List<Integer> bottomNavShow;
    /**
     * A single int rather than a list, 0 when absent; this class does not say which value shows
     * the entry.
     */
    private int messageShow;
    private List<Integer> shoppingCartShow;
    private List<Integer> mineShow;
    private List<Integer> topNavShow;

    public List<Integer> getBottomNavShow() {
        return bottomNavShow;
    }

    public void setBottomNavShow(List<Integer> bottomNavShow) {
        this.bottomNavShow = bottomNavShow;
    }

    public int getMessageShow() {
        return messageShow;
    }

    public void setMessageShow(int messageShow) {
        this.messageShow = messageShow;
    }

    public List<Integer> getShoppingCartShow() {
        return shoppingCartShow;
    }

    public void setShoppingCartShow(List<Integer> shoppingCartShow) {
        this.shoppingCartShow = shoppingCartShow;
    }

    public List<Integer> getMineShow() {
        return mineShow;
    }

    public void setMineShow(List<Integer> mineShow) {
        this.mineShow = mineShow;
    }

    public List<Integer> getTopNavShow() {
        return topNavShow;
    }

    public void setTopNavShow(List<Integer> topNavShow) {
        this.topNavShow = topNavShow;
    }
}
