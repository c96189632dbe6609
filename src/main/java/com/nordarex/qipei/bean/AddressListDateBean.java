/*
 * Holds one page of saved addresses, with contact and phone, plus the page count. The outer bean
 * is read-only, while every entry field has a getter and a setter, so a screen can fill or edit an
 * entry field by field. Entries are Serializable, so one can be handed on wherever a Serializable
 * is needed.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class AddressListDateBean {
    /**
     * 0 when the answer lacks it; nothing here checks it against the number of entries.
     */
    private int totalPage;
    /**
     * Null when absent; the getter returns the stored list itself, not a copy.
     */
    private ArrayList<DataListBean> dataList;

    public int getTotalPage() {
        return totalPage;
    }

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean implements Serializable {
        /**
         * Entry id as a long; province, city and country ids are ints but streetId is a long, so
         * each level's id type must match its own field.
         */
        private long id;
        private int provinceId;
        private String provinceName;
        private int cityId;
        private String cityName;
        private int countryId;
        private String countryName;
        private long streetId;
        private String streetName;
        /**
         * addressDetail and the id-name pairs are separate from fullAddress; no setter rebuilds
         * fullAddress, so changing a part leaves it stale until it is set too.
         */
        private String addressDetail;
        private String fullAddress;
        /**
         * An int flag; which value marks the default address is not fixed in this class, and 0 is
         * what an absent value gives.
         */
        private int defaultAddress;
        private String contact;
        private String phone;

        public long getId() {
            return id;
        }

        /**
         * Like every setter below, stores its argument as given, with no range, null or format
         * check and no effect on other fields.
         */
        public void setId(long id) {
            this.id = id;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public int getCountryId() {
            return countryId;
        }

        public void setCountryId(int countryId) {
            this.countryId = countryId;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public long getStreetId() {
            return streetId;
        }

        public void setStreetId(long streetId) {
            this.streetId = streetId;
        }

        public String getStreetName() {
            return streetName;
        }

        public void setStreetName(String streetName) {
            this.streetName = streetName;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public String getFullAddress() {
            return fullAddress;
        }

        public void setFullAddress(String fullAddress) {
            this.fullAddress = fullAddress;
        }

        public int getDefaultAddress() {
            return defaultAddress;
        }

        public void setDefaultAddress(int defaultAddress) {
            this.defaultAddress = defaultAddress;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
