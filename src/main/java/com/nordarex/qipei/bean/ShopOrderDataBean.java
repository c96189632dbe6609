package com.nordarex.qipei.bean;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class ShopOrderDataBean {
    public static class DataBeanX {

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
