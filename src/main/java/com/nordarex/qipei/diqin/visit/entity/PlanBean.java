/*
 * There are no setters or constructor arguments, so the fields are set by whatever builds the
 * object and otherwise stay 0 or null.
 */
package com.nordarex.qipei.diqin.visit.entity;

/** One salesperson in the manager calendar: who, their ERP code and how many stores they plan to visit. */
public class PlanBean {
    private int id;
    private String name;
    private String erp;
    private int planShopNum;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getErp() {
        return erp;
    }

    public int getPlanShopNum() {
        return planShopNum;
    }
}
