/*
 * Holds a closed-store report as three pairs of evidence, each a picture list with its
 * description: door head removed, shop attribute removed and authorization card. It also keeps a
 * start time and an end time as strings. Every field is read-only here.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/** Answer bean of the closed-store report call (diqin.api.ApiService); it holds the fields its callers read. */
public class ClosedStoreReportBean {
    /**
     * Each picture list is returned exactly as the field holds it, so it is null when the answer
     * had none.
     */
    private List<String> doorHeadRemovedPic;
    private List<String> shopAttrRemovedPic;
    private List<String> authorizationCardPic;
    private String doorHeadRemovedDesc;
    private String shopAttrRemovedDesc;
    private String authorizationCardDesc;
    private String startTime;
    private String endTime;

    public List<String> getDoorHeadRemovedPic() {
        return doorHeadRemovedPic;
    }

    public List<String> getShopAttrRemovedPic() {
        return shopAttrRemovedPic;
    }

    public List<String> getAuthorizationCardPic() {
        return authorizationCardPic;
    }

    public String getDoorHeadRemovedDesc() {
        return doorHeadRemovedDesc;
    }

    public String getShopAttrRemovedDesc() {
        return shopAttrRemovedDesc;
    }

    public String getAuthorizationCardDesc() {
        return authorizationCardDesc;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
