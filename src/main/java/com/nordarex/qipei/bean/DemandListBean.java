/*
 * Holds a page of demands as a status plus a data object wrapping an inner data list, with every
 * row field read-only. The rows are Serializable but the outer layers are not, so a single row can
 * be serialized on its own while the page as a whole cannot.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer bean of an app server call; it holds the fields its callers read: a page of demands.
 */
public class DemandListBean {
    private int status;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Returned as held, so edits made by a caller reach this bean; null when the answer has no
         * list.
         */
        private ArrayList<DataBean> data;

        public ArrayList<DataBean> getData() {
            return data;
        }

        /** 一条需求: 需求号, 商品名、品牌、型号、数量、价格, 期望时间, 备注, 图片(逗号分隔), 状态(0待处理 1受理中 2已完成), 提交时间 */
        public static class DataBean implements Serializable {
            /**
             * Rows declare no serialVersionUID, so Java computes one from the class shape, and
             * adding or removing a field can break reading back a row serialized earlier.
             */
            private int status;
            private String code;
            private String productName;
            private String brand;
            /**
             * num and price are strings, so any sum or comparison on them needs parsing first.
             */
            private String num;
            private String createTime;
            private String model;
            private String price;
            private String expectBegintime;
            private String expectEndtime;
            private String remarks;
            private String pics;

            public int getStatus() {
                return status;
            }

            public String getCode() {
                return code;
            }

            public String getProductName() {
                return productName;
            }

            public String getBrand() {
                return brand;
            }

            public String getNum() {
                return num;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getModel() {
                return model;
            }

            public String getPrice() {
                return price;
            }

            public String getExpectBegintime() {
                return expectBegintime;
            }

            public String getExpectEndtime() {
                return expectEndtime;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getPics() {
                return pics;
            }
        }
    }
}
