package com.nordarex.qipei.bean;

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
        private ArrayList<DataBean> data;

        public ArrayList<DataBean> getData() {
            return data;
        }

        /** 一条需求: 需求号, 商品名、品牌、数量, 状态(0待处理 1受理中 2已完成), 提交时间 */
        public static class DataBean {
            private int status;
            private String code;
            private String productName;
            private String brand;
            private String num;
            private String createTime;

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
        }
    }
}
