/*
 * It has setters and no getters, so nothing in this code reads the values back once they are set.
 */
package com.nordarex.qipei.diqin.visit.entity;

/** One store of a visit plan as the plan is saved: the store and its place in the day's route. */
public class StoreInfo {
    private long storeId;
    private int rank;

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
