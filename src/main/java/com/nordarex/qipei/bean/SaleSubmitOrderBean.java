/*
 * Carries only the uuid taken from a checked order; it stays null until setUuid is called.
 */
package com.nordarex.qipei.bean;

/** What the spot-stock checkout submits: the checked order's uuid. */
public class SaleSubmitOrderBean {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
