/*
 * A status code and a DataBean of the recognised name and mobile number plus an AddressInfoBean.
 * The address is split into four levels, province, city, district and town, each as a code and a
 * name, plus the detail line, so a caller can work with either the codes or the names.
 */
package com.nordarex.qipei.bean;

/**
 * Answer bean of an app server call; it holds the fields its callers read: a pasted address split into
 * its parts.
 */
public class ParrsingTextToAddressBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String mobilePhone;
        private String name;
        private AddressInfoBean addressInfo;

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getName() {
            return name;
        }

        public AddressInfoBean getAddressInfo() {
            return addressInfo;
        }

        /**
         * Each level's code and name are separate strings with nothing here tying them together;
         * any level absent from the answer stays null, so a caller checks each one.
         */
        public static class AddressInfoBean {
            private String detailAddress;
            /**
             * Codes are strings, so any leading zeros are kept.
             */
            private String provCode;
            private String provName;
            private String cityCode;
            private String cityName;
            private String districtCode;
            private String districtName;
            private String townCode;
            private String townName;

            public String getDetailAddress() {
                return detailAddress;
            }

            public String getProvCode() {
                return provCode;
            }

            public String getProvName() {
                return provName;
            }

            public String getCityCode() {
                return cityCode;
            }

            public String getCityName() {
                return cityName;
            }

            public String getDistrictCode() {
                return districtCode;
            }

            public String getDistrictName() {
                return districtName;
            }

            public String getTownCode() {
                return townCode;
            }

            public String getTownName() {
                return townName;
            }
        }
    }
}
