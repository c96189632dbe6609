/*
 * Read-only view of one visit's details, which PlanDetailPresenter.loadVisitTime hands to the
 * screen's bindDetails. The class has only getters and no constructor taking values, so its fields
 * are never set by its own methods and keep Java defaults (0 or null) when not filled.
 */
package com.nordarex.qipei.diqin.visittask.bean;

import com.nordarex.qipei.diqin.visit.entity.TemplateItem;

import java.util.List;

/** Answer bean of a visit-task gateway call (diqin.api.ApiService); it holds the fields its callers read. */
public class PlanTaskDetailsBean {
    private long visitRecordId;
    private int feld;
    private String storeName;
    private String storeAddress;
    private String createName;
    private String visitDesc;
    private String storeArea;
    private String storePin;
    private String mobileEncrypt;
    private String contactName;
    /**
     * Null when absent; callers must check before walking the templates.
     */
    private List<TemplateItem> templateList;
    /**
     * PlanDetailPresenter.submitStep treats the value 1 as showing the leave dialog and any other
     * value as not.
     */
    private int visitDeparture;
    /**
     * PlanDetailPresenter.submitStep treats the value 1 as opening the photo album and any other
     * value as not.
     */
    private int retrievePhoto;
    private String visitState;

    public long getVisitRecordId() {
        return visitRecordId;
    }

    public int getFeld() {
        return feld;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getCreateName() {
        return createName;
    }

    public String getVisitDesc() {
        return visitDesc;
    }

    public String getStoreArea() {
        return storeArea;
    }

    public String getStorePin() {
        return storePin;
    }

    public String getMobileEncrypt() {
        return mobileEncrypt;
    }

    public String getContactName() {
        return contactName;
    }

    public List<TemplateItem> getTemplateList() {
        return templateList;
    }

    public int getVisitDeparture() {
        return visitDeparture;
    }

    public int getRetrievePhoto() {
        return retrievePhoto;
    }

    public String getVisitState() {
        return visitState;
    }
}
