/*
 * Plain mutable holder, Serializable so it can travel in an Intent extra between screens; setters
 * store values as given, with no checks.
 */
package com.nordarex.qipei.diqin.visit.entity;

import java.io.Serializable;

/** Who a visit plan is for and on which day: handed from the plan screen to the add-plan screen. */
public class Executor implements Serializable {
    private String name;
    private String erp;
    /**
     * The date is kept as text in whatever form the caller set.
     */
    private String date;
    /**
     * The route and salesman ids are ints, so an unset one reads 0.
     */
    private int planRouteId;
    private int salesmanId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getErp() {
        return erp;
    }

    public void setErp(String erp) {
        this.erp = erp;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPlanRouteId(int planRouteId) {
        this.planRouteId = planRouteId;
    }

    public int getSalesmanId() {
        return salesmanId;
    }

    public void setSalesmanId(int salesmanId) {
        this.salesmanId = salesmanId;
    }
}
