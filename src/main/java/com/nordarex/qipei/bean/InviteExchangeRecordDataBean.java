/*
 * Wraps a status and a two-level data object. The inner DataBeanX holds one list of exchange rows
 * plus a totalPage count. Each row pairs a goods name, image and count with a receiver's name,
 * phone and address.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class InviteExchangeRecordDataBean {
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
         * The page count the answer reports; it reads 0 when the answer carries none.
         */
        private int totalPage;

        public List<DataBean> getData() {
            return data;
        }

        public int getTotalPage() {
            return totalPage;
        }


        public static class DataBean {
            private String name;
            private String img;
            /**
             * goodsNum is the only numeric row field; the receiver fields are plain text and are
             * null when absent.
             */
            private int goodsNum;
            private String recName;
            private String recPhone;
            private String recAddr;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public String getRecName() {
                return recName;
            }

            public String getRecPhone() {
                return recPhone;
            }

            public String getRecAddr() {
                return recAddr;
            }
        }
    }
}
