/*
 * Public string fields only; even the region ids are strings, not numbers.
 */
package com.weltetia.sdk.lib.settlement.entity.address;

/**
 * An address search: the text typed and the region it is limited to ("0" ids: no limit).
 */
public class AddressSearch {
    public String key;
    public String provinceId;
    public String cityId;
    public String areaId;
    public String region;
}
