package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Settlement of a price-difference purchase, as the retail gateway answers it: the order's trade
 * information (invoice and payment ways).
 */
public class DifferencePricePurchaseSettlementBean {

    public static class TradeInfoBean {

        private SelectInvoiceBean selectInvoice;
        private List<PaymentInfoVosBean> paymentInfoVos;
        private PaymentInfoVoBean paymentInfoVo;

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
    }
}
