/*
 * Plain holder of one AddressGlobal, written by its setter and read back through getAddress; null
 * until set.
 */
package com.weltetia.sdk.lib.settlement.entity;

import com.weltetia.common.entity.AddressGlobal;

/**
 * The region a map position lies in, as an address.
 */
public class CoordinateToRegion {
    private AddressGlobal address;

    public AddressGlobal getAddress() {
        return address;
    }

    public void setAddress(AddressGlobal address) {
        this.address = address;
    }
}
