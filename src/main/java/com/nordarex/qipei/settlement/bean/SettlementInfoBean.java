/*
 * A serializable value holding one settlement statement's id, period and status, with getters
 * only. Being Serializable lets it go into intent extras, and a missing status reads as 0.
 */
package com.nordarex.qipei.settlement.bean;

import java.io.Serializable;

/**
 * One settlement statement of the list: its id, its period (yyyy-MM) and its status, the three things the list
 * request filters on.
 */
public class SettlementInfoBean implements Serializable {
    private String settlementId;
    private String period;
    private int status;

    public String getSettlementId() {
        return settlementId;
    }

    public String getPeriod() {
        return period;
    }

    public int getStatus() {
        return status;
    }
}
