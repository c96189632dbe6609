/*
 * Models the lookup as result, then two siblings: marketShop, with its audit state, five address
 * parts, a department and two key strings, and marketMerchant, with its own audit state and
 * department. Unlike most beans here, every field has a setter, so code can change or fill values
 * in place after parsing. Each getter returns the held object itself, so a change made through one
 * reference shows through every other holder of the same result.
 */
package com.nordarex.qipei.bean;

/**
 * Answer of the gateway's shop lookup after sign-in: the shop and the merchant the account belongs to, with their audit states, addresses, departments and payment keys.
 */
public class JoinShopModel {
    /**
     * Null until parsed or set, so callers must check it before calling getMarketShop or
     * getMarketMerchant, or a NullPointerException follows.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * marketShop and marketMerchant are independent of each other; either can be null while
         * the other is set.
         */
        private MarketShopBean marketShop;
        private MarketMerchantBean marketMerchant;

        public MarketShopBean getMarketShop() {
            return marketShop;
        }

        public void setMarketShop(MarketShopBean marketShop) {
            this.marketShop = marketShop;
        }

        public MarketMerchantBean getMarketMerchant() {
            return marketMerchant;
        }

        public void setMarketMerchant(MarketMerchantBean marketMerchant) {
            this.marketMerchant = marketMerchant;
        }

        public static class MarketShopBean {
            /**
             * auditStatus here and audit on the merchant are separate ints with different names;
             * reading one tells nothing about the other, and each reads 0 when missing.
             */
            private int auditStatus;
            /**
             * The address arrives in five parts (province, city, country, street, detail); a full
             * address line has to be joined by the caller, and any part may be null.
             */
            private String shopAddressProvinceName;
            private String shopAddressCityName;
            private String shopAddressCountryName;
            private String shopAddressDetail;
            private String shopAddressStreetName;
            /**
             * departId is a long, so values above 2147483647 are kept here but would be cut if
             * copied into an int.
             */
            private long departId;
            /**
             * The two key strings are held as given; these accessors pass them on unchanged.
             */
            private String jdpayDesKey;
            private String jdpayRsaKey;
            private String departName;
            private String departNo;

            public int getAuditStatus() {
                return auditStatus;
            }

            /**
             * Stores any int; no range is checked here.
             */
            public void setAuditStatus(int auditStatus) {
                this.auditStatus = auditStatus;
            }

            public String getShopAddressProvinceName() {
                return shopAddressProvinceName;
            }

            public void setShopAddressProvinceName(String shopAddressProvinceName) {
                this.shopAddressProvinceName = shopAddressProvinceName;
            }

            public String getShopAddressCityName() {
                return shopAddressCityName;
            }

            public void setShopAddressCityName(String shopAddressCityName) {
                this.shopAddressCityName = shopAddressCityName;
            }

            public String getShopAddressCountryName() {
                return shopAddressCountryName;
            }

            public void setShopAddressCountryName(String shopAddressCountryName) {
                this.shopAddressCountryName = shopAddressCountryName;
            }

            public String getShopAddressDetail() {
                return shopAddressDetail;
            }

            public void setShopAddressDetail(String shopAddressDetail) {
                this.shopAddressDetail = shopAddressDetail;
            }

            public String getShopAddressStreetName() {
                return shopAddressStreetName;
            }

            public void setShopAddressStreetName(String shopAddressStreetName) {
                this.shopAddressStreetName = shopAddressStreetName;
            }

            public long getDepartId() {
                return departId;
            }

            /**
             * Takes the long as given; 0 is also the value when nothing was set.
             */
            public void setDepartId(long departId) {
                this.departId = departId;
            }

            public String getJdpayDesKey() {
                return jdpayDesKey;
            }

            public void setJdpayDesKey(String jdpayDesKey) {
                this.jdpayDesKey = jdpayDesKey;
            }

            public String getJdpayRsaKey() {
                return jdpayRsaKey;
            }

            public void setJdpayRsaKey(String jdpayRsaKey) {
                this.jdpayRsaKey = jdpayRsaKey;
            }

            public String getDepartName() {
                return departName;
            }

            public void setDepartName(String departName) {
                this.departName = departName;
            }

            public String getDepartNo() {
                return departNo;
            }

            public void setDepartNo(String departNo) {
                this.departNo = departNo;
            }
        }

        public static class MarketMerchantBean {
            private int audit;
            /**
             * The merchant has its own department trio; it is not linked to the shop's departId,
             * departName and departNo, so the two can differ.
             */
            private long departId;
            private String departName;
            private String departNo;

            public int getAudit() {
                return audit;
            }

            public void setAudit(int audit) {
                this.audit = audit;
            }

            public long getDepartId() {
                return departId;
            }

            public void setDepartId(long departId) {
                this.departId = departId;
            }

            public String getDepartName() {
                return departName;
            }

            public void setDepartName(String departName) {
                this.departName = departName;
            }

            public String getDepartNo() {
                return departNo;
            }

            public void setDepartNo(String departNo) {
                this.departNo = departNo;
            }
        }
    }
}
