/*
 * Read-only store entry of a plan list: storeId is a long, distance and planStatus are text, while
 * storeStatus, historyCloseShop and rank are ints whose meanings are not set here.
 */
package com.nordarex.qipei.diqin.visit.entity;

/** One store of a visit plan as the gateway gives it. */
public class ShopBeanNew {
    private long storeId;
    private String storeName;
    private String storeAddress;
    private String planStatus;
    private int storeStatus;
    private int historyCloseShop;
    private String distance;
    /**
     * Nothing here keeps ranks unique or contiguous.
     */
    private int rank;

    public long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getPlanStatus() {
        return planStatus;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    public int getHistoryCloseShop() {
        return historyCloseShop;
    }

    public String getDistance() {
        return distance;
    }

    public int getRank() {
        return rank;
    }
}
