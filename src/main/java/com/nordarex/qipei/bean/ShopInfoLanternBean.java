/*
 * Keeps the outcome (success, msg) beside the data, so a caller checks isSuccess before reading
 * getData(), which reads null whenever the answer omits it.
 */
package com.nordarex.qipei.bean;

/**
 * Answer of the shop's particulars (upload.RetailApiService.getShopInfoLantern, read as it is, not in the
 * gateway's envelope): success, message and the shop's name, address and contact.
 */
public class ShopInfoLanternBean {
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String shopName;
        private String address;
        /**
         * contact and phone are separate strings, so showing both needs a null check on each.
         */
        private String contact;
        private String phone;

        public String getShopName() {
            return shopName;
        }

        public String getAddress() {
            return address;
        }

        public String getContact() {
            return contact;
        }

        public String getPhone() {
            return phone;
        }
    }
}
