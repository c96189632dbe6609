/*
 * Adds getMtaParam, which joins mId and sortId with an underscore: mId "banner" and sortId 2 give
 * "banner_2".
 */
package com.weltetia.sdk.platform.base;

import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

/**
 * One business floor as the server describes it (its data in mData).
 */
public class BaseEntity extends BaseTemplateEntity {

    /** The parameter of the floor's reports: which module it is and where it stands on the page. */
    public String getMtaParam() {
        return mId + "_" + sortId;
    }
}
