/*
 * Body for a coordinate-to-region lookup. Longitude and latitude travel as strings with coord_type
 * beside them, and the picked place's names come along in an AddressParamer.
 */
package com.weltetia.sdk.lib.settlement.entity;

import com.weltetia.sdk.lib.settlement.entity.address.AddressParamer;

/**
 * A map position to turn into a region: coordinates, their type and the place picked.
 */
public class ToAddressBody {
    public String longitude;
    public String latitude;
    public String coord_type;
    private AddressParamer addressParamer;

    public AddressParamer getAddressParamer() {
        return addressParamer;
    }

    public void setAddressParamer(AddressParamer addressParamer) {
        this.addressParamer = addressParamer;
    }
}
