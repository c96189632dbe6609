/*
 * Nests orders under data beside totalPage. A caller reads getData().getData() for the rows and
 * getData().getTotalPage() for the page count, allowing for data being null. Every order field,
 * including price, gmv, salesQtty and ordTm, is a String as received, so sums or date handling
 * need parsing first.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class ShopOrderDataBean {
    private int status;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;
        /**
         * An int that reads 0 when the answer omits it. A paging loop that runs while its page is
         * below totalPage then stops at once: 1 < 0 is false.
         */
        private int totalPage;

        public List<DataBean> getData() {
            return data;
        }

        public int getTotalPage() {
            return totalPage;
        }


        public static class DataBean {
            private String gmv;
            private String img;
            private String name;
            private String ordId;
            private String ordState;
            private String ordTm;
            private String pin;
            private String price;
            private String salesQtty;

            public String getGmv() {
                return gmv;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getOrdId() {
                return ordId;
            }

            public String getOrdState() {
                return ordState;
            }

            public String getOrdTm() {
                return ordTm;
            }

            public String getPin() {
                return pin;
            }

            public String getPrice() {
                return price;
            }

            public String getSalesQtty() {
                return salesQtty;
            }
        }
    }
}
