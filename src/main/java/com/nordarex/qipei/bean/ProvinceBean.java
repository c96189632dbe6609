/*
 * Holds a success flag and a list of AddressItem entries from the address selector library; with
 * no setters, absent values stay false or null.
 */
package com.nordarex.qipei.bean;

import chihane.jdaddressselector.model.AddressItem;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class ProvinceBean {
    private boolean success;
    private List<AddressItem> provinces;

    public boolean isSuccess() {
        return success;
    }

    public List<AddressItem> getProvinces() {
        return provinces;
    }
}
