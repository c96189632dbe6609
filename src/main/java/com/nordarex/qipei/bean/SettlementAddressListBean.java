/*
 * Lists addresses, each with a long id, a using flag and the address split into parts, all read
 * through getters only.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class SettlementAddressListBean {
    private List<AddressListBean> addressList;

    public List<AddressListBean> getAddressList() {
        return addressList;
    }

    public static class AddressListBean {
        private long id;
        /**
         * Each entry has its own flag, and nothing here keeps exactly one entry true, so zero or
         * several may be marked.
         */
        private boolean using;
        private String contact;
        private String phone;
        /**
         * The address arrives split into provinceName, cityName, countryName, streetName and
         * addressDetail. Joining them with + turns a null part into the text "null".
         */
        private String provinceName;
        private String cityName;
        private String countryName;
        private String streetName;
        private String addressDetail;

        public long getId() {
            return id;
        }

        public boolean isUsing() {
            return using;
        }

        public String getContact() {
            return contact;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getStreetName() {
            return streetName;
        }

        public String getAddressDetail() {
            return addressDetail;
        }
    }
}
