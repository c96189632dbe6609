/*
 * Wraps one ArrayList of AddressGlobal. getData returns the stored list itself, and returns null
 * until setData is called.
 */
package com.weltetia.sdk.lib.settlement.entity.address;

import com.weltetia.common.entity.AddressGlobal;
import java.util.ArrayList;

/**
 * The user's delivery addresses as the gateway lists them.
 */
public class AllAddressByPin {
    private ArrayList<AddressGlobal> data;

    public ArrayList<AddressGlobal> getData() {
        return data;
    }

    public void setData(ArrayList<AddressGlobal> data) {
        this.data = data;
    }
}
