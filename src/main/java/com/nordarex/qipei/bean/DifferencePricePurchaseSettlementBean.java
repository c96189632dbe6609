/*
 * Extends BaseData with one tradeInfo record, which groups the settlement's address, cart items,
 * chosen invoice, the list of allowed payment ways and the chosen way. Every nested class is
 * read-only, so the whole tree comes only from the parsed answer. Any level may be null if its key
 * is absent.
 */
package com.nordarex.qipei.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * Settlement of a price-difference purchase, as the retail gateway answers it: the order's trade
 * information (address, goods, invoice and payment ways).
 */
public class DifferencePricePurchaseSettlementBean extends BaseData {
    /**
     * Null when the answer holds no trade information, so callers must check it before reaching
     * any nested record.
     */
    private TradeInfoBean tradeInfo;

    public TradeInfoBean getTradeInfo() {
        return tradeInfo;
    }

    public static class TradeInfoBean {
        private AddressInfoVoBean addressInfoVo;
        private List<PurChaseCartItemVosBean> purChaseCartItemVos;

        private SelectInvoiceBean selectInvoice;
        /**
         * The allowed ways and the chosen way are separate classes that each hold a single
         * paymentId, so the chosen way is matched against the list by id, not by object.
         */
        private List<PaymentInfoVosBean> paymentInfoVos;
        private PaymentInfoVoBean paymentInfoVo;

        public AddressInfoVoBean getAddressInfoVo() {
            return addressInfoVo;
        }

        public List<PurChaseCartItemVosBean> getPurChaseCartItemVos() {
            return purChaseCartItemVos;
        }

        public SelectInvoiceBean getSelectInvoice() {
            return selectInvoice;
        }

        /** the payment ways the order may use */
        public List<PaymentInfoVosBean> getPaymentInfoVos() {
            return paymentInfoVos;
        }

        /** the payment way chosen now */
        public PaymentInfoVoBean getPaymentInfoVo() {
            return paymentInfoVo;
        }

        /** The invoice chosen: type 0 an ordinary invoice to a title, 1 a VAT invoice to a company. */
        public static class SelectInvoiceBean {
            /**
             * The ordinary taxpayer code goes with the title name and the added-tax code goes with
             * the company name, matching the two invoice types; invoiceMode is held beside them as
             * a plain int.
             */
            private int invoiceType;
            private int invoiceMode;
            private String invoiceTitleName;
            private String invoiceOrdinaryTaxpayerCode;
            private String invoiceCompanyName;
            private String invoiceAddedTaxpayerCode;

            public int getInvoiceType() {
                return invoiceType;
            }

            public int getInvoiceMode() {
                return invoiceMode;
            }

            public String getInvoiceTitleName() {
                return invoiceTitleName;
            }

            public String getInvoiceOrdinaryTaxpayerCode() {
                return invoiceOrdinaryTaxpayerCode;
            }

            public String getInvoiceCompanyName() {
                return invoiceCompanyName;
            }

            public String getInvoiceAddedTaxpayerCode() {
                return invoiceAddedTaxpayerCode;
            }
        }

        /** A payment way: 4 online, 1 offline. */
        public static class PaymentInfoVosBean {
            /**
             * Held as a long, like the paymentId in DiffPriceSubmitBean.
             */
            private long paymentId;

            public long getPaymentId() {
                return paymentId;
            }
        }

        public static class PaymentInfoVoBean {
            private long paymentId;

            public long getPaymentId() {
                return paymentId;
            }
        }
    
        /**
         * The address comes split into province, city, county and town names plus a detail line,
         * each a separate string that stays null if absent; nothing here joins them.
         */
        public static class AddressInfoVoBean {
            private String name;
            private String mobile;
            private String provinceName;
            private String cityName;
            private String countyName;
            private String townName;
            private String addressDetail;

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getCityName() {
                return cityName;
            }

            public String getCountyName() {
                return countyName;
            }

            public String getTownName() {
                return townName;
            }

            public String getAddressDetail() {
                return addressDetail;
            }
        }

        public static class PurChaseCartItemVosBean {
            private String imageUrl;
            private String skuName;
            /**
             * finalLimit and skuNum are ints that read 0 when absent, and nothing here checks
             * skuNum against finalLimit.
             */
            private int finalLimit;
            private int skuNum;
            /**
             * finalPrice is a double, so sums of several prices can carry binary rounding error:
             * for example, 0.1 + 0.2 gives 0.30000000000000004 rather than 0.3.
             */
            private double finalPrice;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getSkuName() {
                return skuName;
            }

            public int getFinalLimit() {
                return finalLimit;
            }

            public int getSkuNum() {
                return skuNum;
            }

            public double getFinalPrice() {
                return finalPrice;
            }
        }
    }
}
