/*
 * Keeps each order only as far as its clerkId, a String; the list and every id read null when the
 * answer leaves them out.
 */
package com.nordarex.qipei.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
import java.util.List;

public class SalerInfoBean {
    private List<OrderListBean> orderList;

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public static class OrderListBean {
        private String clerkId;

        public String getClerkId() {
            return clerkId;
        }
    }
}
