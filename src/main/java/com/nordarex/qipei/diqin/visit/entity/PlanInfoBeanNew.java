/*
 * Plain fields with one getter and one setter each and no logic: a plan's id and description, its
 * stores as ShopBeanNew items, and its progress figures.
 */
package com.nordarex.qipei.diqin.visit.entity;

import java.util.List;

/** Answer bean of a field-visit gateway call (diqin.api.ApiService); it holds the fields its callers read. */
public class PlanInfoBeanNew {
    private long planId;
    private String visitDesc;
    /**
     * Null unless set, so callers that loop over the stores must check it first.
     */
    private List<ShopBeanNew> planList;
    /**
     * planCount and finishedPlanCount are separate ints; nothing here ties them to each other or
     * to the size of planList.
     */
    private int planCount;
    /**
     * The finished rate is kept as text, not a number, so any arithmetic on it needs parsing by
     * the caller.
     */
    private String finishedRate;
    private String executorName;
    private int finishedPlanCount;

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public String getVisitDesc() {
        return visitDesc;
    }

    public void setVisitDesc(String visitDesc) {
        this.visitDesc = visitDesc;
    }

    public List<ShopBeanNew> getPlanList() {
        return planList;
    }

    public void setPlanList(List<ShopBeanNew> planList) {
        this.planList = planList;
    }

    public int getPlanCount() {
        return planCount;
    }

    public void setPlanCount(int planCount) {
        this.planCount = planCount;
    }

    public String getFinishedRate() {
        return finishedRate;
    }

    public void setFinishedRate(String finishedRate) {
        this.finishedRate = finishedRate;
    }

    public String getExecutorName() {
        return executorName;
    }

    public void setExecutorName(String executorName) {
        this.executorName = executorName;
    }

    public int getFinishedPlanCount() {
        return finishedPlanCount;
    }

    public void setFinishedPlanCount(int finishedPlanCount) {
        this.finishedPlanCount = finishedPlanCount;
    }
}
