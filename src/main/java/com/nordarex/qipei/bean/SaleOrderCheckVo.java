package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class SaleOrderCheckVo {
    private OrderCheckVoBean orderCheckVo;

    public OrderCheckVoBean getOrderCheckVo() {
        return orderCheckVo;
    }

    public static class OrderCheckVoBean {
        private List<CouponInfoListBean> couponInfoList;

        public List<CouponInfoListBean> getCouponInfoList() {
            return couponInfoList;
        }

        /**
         * One coupon the order may use; checked marks the one in use.
         */
        public static class CouponInfoListBean {
            private long id;
            private String name;
            private boolean checked;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
