/*
 * sn and inCart are read-only, while selected is local pick state set through setSelected.
 */
package com.nordarex.qipei.sell.bean;

/**
 * One serial number of a spot-sale goods: the code, whether it is already in the cart (1) and whether it is picked.
 */
public class SpotSaleGoodsSnBean {
    private String sn;
    /**
     * An int flag; by the class comment's rule, any value other than 1 reads as not in the cart.
     */
    private int inCart;
    private boolean selected;

    public String getSn() {
        return sn;
    }

    public int getInCart() {
        return inCart;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
