/*
 * Holds a picked delivery region as parallel id and name pairs for levels one to four. The
 * constructor fills only the three required levels, and level four is set afterwards through its
 * setters. checkAddressValid decides whether the bean can be used, and copy yields a separate
 * bean, so setting level four on one leaves the other unchanged.
 */
package com.nordarex.qipei.sell.bean;

import android.text.TextUtils;

import java.io.Serializable;

/** 配送地址：省、市、县三级必有，第四级（街道）可选 */
public class AddressDataBean implements Serializable {
    /**
     * Integer rather than int, so an unset level is null, which checkAddressValid reads as
     * missing.
     */
    private Integer hierarchy1ID;
    private Integer hierarchy2ID;
    private Integer hierarchy3ID;
    private Integer hierarchy4ID;
    private String hierarchy1Name;
    private String hierarchy2Name;
    private String hierarchy3Name;
    private String hierarchy4Name;

    /**
     * Takes only the three required levels; level four stays null until setHierarchy4ID and
     * setHierarchy4Name are called.
     */
    public AddressDataBean(Integer hierarchy1ID, Integer hierarchy2ID, Integer hierarchy3ID,
                           String hierarchy1Name, String hierarchy2Name, String hierarchy3Name) {
        this.hierarchy1ID = hierarchy1ID;
        this.hierarchy2ID = hierarchy2ID;
        this.hierarchy3ID = hierarchy3ID;
        this.hierarchy1Name = hierarchy1Name;
        this.hierarchy2Name = hierarchy2Name;
        this.hierarchy3Name = hierarchy3Name;
    }

    /** 三级的编号与名称都在才是可用地址 */
    public boolean checkAddressValid() {
        // Level four is not checked, so a bean with only levels one to three passes; an empty name
        // fails just as a null one does.
        return hierarchy1ID != null && hierarchy2ID != null && hierarchy3ID != null
                && !TextUtils.isEmpty(hierarchy1Name) && !TextUtils.isEmpty(hierarchy2Name) && !TextUtils.isEmpty(hierarchy3Name);
    }

    public AddressDataBean copy() {
        // Goes through the three-level constructor and then copies level four by hand, since the
        // constructor has no slot for it; a field added later must also be copied here.
        AddressDataBean bean = new AddressDataBean(hierarchy1ID, hierarchy2ID, hierarchy3ID, hierarchy1Name, hierarchy2Name, hierarchy3Name);
        bean.hierarchy4ID = hierarchy4ID;
        bean.hierarchy4Name = hierarchy4Name;
        return bean;
    }

    public Integer getHierarchy1ID() {
        return hierarchy1ID;
    }

    public Integer getHierarchy2ID() {
        return hierarchy2ID;
    }

    public Integer getHierarchy3ID() {
        return hierarchy3ID;
    }

    public Integer getHierarchy4ID() {
        return hierarchy4ID;
    }

    public void setHierarchy4ID(Integer hierarchy4ID) {
        this.hierarchy4ID = hierarchy4ID;
    }

    public String getHierarchy1Name() {
        return hierarchy1Name;
    }

    public String getHierarchy2Name() {
        return hierarchy2Name;
    }

    public String getHierarchy3Name() {
        return hierarchy3Name;
    }

    public String getHierarchy4Name() {
        return hierarchy4Name;
    }

    public void setHierarchy4Name(String hierarchy4Name) {
        this.hierarchy4Name = hierarchy4Name;
    }
}
