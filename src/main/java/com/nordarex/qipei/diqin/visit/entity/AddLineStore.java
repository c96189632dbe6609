/*
 * Plain mutable holder with no checks: setters store values as given and getters return them, so
 * strings may be null and newEdit starts false.
 */
package com.nordarex.qipei.diqin.visit.entity;

/** A store on the add-plan screen: its ids, name, place in the route and whether it was added in this session. */
public class AddLineStore {
    /**
     * The rank is kept as text, so this class never treats or parses it as a number.
     */
    private String rank;
    private String shopId;
    private String shopName;
    private String storeId;
    private boolean newEdit;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public boolean isNewEdit() {
        return newEdit;
    }

    public void setNewEdit(boolean newEdit) {
        this.newEdit = newEdit;
    }
}
