/*
 * Holds one delivery address as plain public fields: the receiver, region ids from province down
 * to town, the address texts, the default flag, contact extras, and a coordinate with its type.
 * Fields can be read directly or through the accessors, which only copy values and neither
 * validate nor derive anything.
 */
package com.weltetia.common.entity;

/**
 * A delivery address of the user: who, where (region ids and text) and its flags.
 */
public class AddressGlobal {
    public long id;
    public String name;
    public String mobile;
    /**
     * The region ids go from coarse to fine; an id never set stays 0.
     */
    public int provinceId;
    public int cityId;
    public int countyId;
    public int townId;
    /**
     * fullAddress and addressDetail are stored independently, so setting one leaves the other as
     * it was.
     */
    public String fullAddress;
    public String addressDetail;
    public boolean addressDefault;
    public String identityCard;
    public String postCode;
    public String areaCode;
    public String email;
    /**
     * Longitude and latitude stay 0.0 until assigned and are read together with coordType; these
     * three have getters but no setters, so they are set through the public fields.
     */
    public double longitude;
    public double latitude;
    public String coordType;

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getCoordType() {
        return coordType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }
}
