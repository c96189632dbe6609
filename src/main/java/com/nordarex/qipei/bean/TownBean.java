/*
 * Holds a success flag and a list of AddressItem from the jdaddressselector library, so the towns
 * are already in that selector's item type. Both are read-only.
 */
package com.nordarex.qipei.bean;

import chihane.jdaddressselector.model.AddressItem;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class TownBean {
    private boolean success;
    private List<AddressItem> towns;

    public boolean isSuccess() {
        return success;
    }

    public List<AddressItem> getTowns() {
        return towns;
    }
}
