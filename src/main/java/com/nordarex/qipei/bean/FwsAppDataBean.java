/*
 * Holds an int status and one data object of five strings: three money amounts, a customer count
 * and a link. The amounts and count stay strings, so display keeps the server's formatting, and
 * math needs parsing first. data is null when absent.
 */
package com.nordarex.qipei.bean;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class FwsAppDataBean {
    private int status;

    public int getStatus() {
        return status;
    }

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The three money fields and customerNum are strings, so a value such as "12.50" keeps its
         * two decimals for display.
         */
        private String msellMoney;
        private String customerNum;
        private String brandMoney;
        private String profitMoney;
        /**
         * A link string, returned unchanged with no validation.
         */
        private String fwsUrl;

        public String getMsellMoney() {
            return msellMoney;
        }

        public String getCustomerNum() {
            return customerNum;
        }

        public String getBrandMoney() {
            return brandMoney;
        }

        public String getProfitMoney() {
            return profitMoney;
        }

        public String getFwsUrl() {
            return fwsUrl;
        }
    }
}
