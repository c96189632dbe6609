/*
 * Carries one floor's common server fields plus its untyped payload mData. The text fields start
 * as empty strings rather than null. isAddToFloor stays false until addToFloor(true) is called.
 */
package com.weltetia.sdk.platform.floor.entity;

/**
 * One floor of a floor page as the server describes it: its module id (mId), block id (bId), reference id, sort
 * order, separator line and background colour (and whether the floor may take its default colour without one),
 * its data, and whether it joins the page.
 */
public class BaseTemplateEntity {
    public String mId = "";
    public String bId = "";
    public String refId = "";
    public int sortId;
    public String divideLine = "";
    public String backgroundColor = "";
    public boolean canUseDefaultBgColor = true;
    /**
     * The value is untyped; the floor that owns the entity has to know what to cast it to.
     */
    public Object mData;
    public String styleId = "";
    public String styleVersion = "";

    private boolean addToFloor;

    public BaseTemplateEntity() {
    }

    public BaseTemplateEntity(String styleId, String styleVersion) {
        this.styleId = styleId;
        this.styleVersion = styleVersion;
    }

    /** Whether the floor joins the page. */
    public void addToFloor(boolean add) {
        addToFloor = add;
    }

    public boolean isAddToFloor() {
        return addToFloor;
    }
}
