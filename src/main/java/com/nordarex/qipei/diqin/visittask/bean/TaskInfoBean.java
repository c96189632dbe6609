/*
 * Carries one task between screens. It is Serializable so VisitTaskRecordActivity.start can put it
 * in an intent, and its taskId, storeId, creatorType, storeName, storeAddress and visitor are the
 * values that build the history request's parameters.
 */
package com.nordarex.qipei.diqin.visittask.bean;

import java.io.Serializable;

/** One visit task of the task list: the store, who set and runs it, its dates and how often it is to be visited. */
public class TaskInfoBean implements Serializable {
    /**
     * A long, so ids beyond the int range are kept whole.
     */
    private long taskId;
    private long storeId;
    private String storeName;
    private String storeAddress;
    private String creator;
    private int creatorType;
    private String acceptor;
    private String visitor;
    private String startDate;
    private String endDate;
    private int needCount;
    private int finishedCount;
    private int intervalDay;
    private int status;
    /**
     * Boxed, unlike the int fields, so absence stays null instead of becoming 0; unboxing a null
     * here throws.
     */
    private Integer storeStatus;
    /**
     * Also boxed and may be null.
     */
    private Integer visitShopType;

    public long getTaskId() {
        return taskId;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getCreator() {
        return creator;
    }

    public int getCreatorType() {
        return creatorType;
    }

    public String getAcceptor() {
        return acceptor;
    }

    public String getVisitor() {
        return visitor;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getNeedCount() {
        return needCount;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public int getIntervalDay() {
        return intervalDay;
    }

    public int getStatus() {
        return status;
    }

    public Integer getStoreStatus() {
        return storeStatus;
    }

    public Integer getVisitShopType() {
        return visitShopType;
    }
}
