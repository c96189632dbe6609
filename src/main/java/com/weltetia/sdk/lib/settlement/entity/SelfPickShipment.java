/*
 * Extends BaseShipment with self pick-up details. The chosen site's id, name, address and
 * coordinates are public fields. Three site lists and the date list are private, behind setters
 * only.
 */
package com.weltetia.sdk.lib.settlement.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A self pick-up way: the chosen site and its address, the sites (with cabinets, all sorted, without
 * cabinets), the dates, and whether it is a shop's own pick-up.
 */
public class SelfPickShipment extends BaseShipment {
    public String codDate;
    public long pickId;
    public String showBanDateTip;
    /**
     * Coordinates are kept as strings, so they must be parsed before any numeric use.
     */
    public String latitude;
    public String longitude;
    public String pickSiteHelpMessage;
    public String promise211;
    public String pickSite;
    public String pickSiteAddress;
    public boolean isSopSelf;
    /**
     * The four lists below have setters but no getters in this class.
     */
    private ArrayList<PickSite> pickSiteList;
    private ArrayList<PickSite> allPickSiteList;
    private ArrayList<PickSite> disablePickSiteList;
    private List<PickDates> pickDateList;

    public void setPickSiteList(ArrayList<PickSite> pickSiteList) {
        this.pickSiteList = pickSiteList;
    }

    public void setAllPickSiteList(ArrayList<PickSite> allPickSiteList) {
        this.allPickSiteList = allPickSiteList;
    }

    public void setDisablePickSiteList(ArrayList<PickSite> disablePickSiteList) {
        this.disablePickSiteList = disablePickSiteList;
    }

    public void setPickDateList(List<PickDates> pickDateList) {
        this.pickDateList = pickDateList;
    }
}
