/*
 * Adds an int business code and the nested orderCheckVo to BaseData; both read 0 or null when
 * absent. discountAmount and payAmount are BigDecimal, while a goods line's skuPrice is a double,
 * so arithmetic mixing them needs a conversion such as BigDecimal.valueOf. The salesman and coupon
 * lists each mark the current choice with checked. Only coupons have setters, so a screen can
 * change their checked flags on these objects without a new answer.
 */
package com.nordarex.qipei.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * A checked spot-stock order, as the retail gateway answers oa.initCheckOut, oa.fastOrder and oa.updateCheckOut:
 * its goods, buyer, salesmen, coupons, points and discount, and the uuid the submit names. A refused update
 * carries a business code.
 */
public class SaleOrderCheckVo extends BaseData {
    private int business;
    private OrderCheckVoBean orderCheckVo;

    public int getBusiness() {
        return business;
    }

    public OrderCheckVoBean getOrderCheckVo() {
        return orderCheckVo;
    }

    public static class OrderCheckVoBean {
        private String uuid;
        private String buyerName;
        private String buyerTel;
        /**
         * Starts as BigDecimal.ZERO, so it is non-null even when the answer omits it. payAmount
         * has no such default and then reads null.
         */
        private BigDecimal discountAmount = BigDecimal.ZERO;
        private int useScore;
        /**
         * useScore and canUseScore are plain ints that read 0 when absent; nothing here keeps
         * useScore within canUseScore.
         */
        private int canUseScore;
        private BigDecimal payAmount;
        private List<SalerInfoListBean> salerInfoList;
        private List<CouponInfoListBean> couponInfoList;
        private List<GoodsInfoListBean> goodsInfoList;

        public String getUuid() {
            return uuid;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public String getBuyerTel() {
            return buyerTel;
        }

        public BigDecimal getDiscountAmount() {
            return discountAmount;
        }

        public int getUseScore() {
            return useScore;
        }

        public int getCanUseScore() {
            return canUseScore;
        }

        public BigDecimal getPayAmount() {
            return payAmount;
        }

        public List<SalerInfoListBean> getSalerInfoList() {
            return salerInfoList;
        }

        public List<CouponInfoListBean> getCouponInfoList() {
            return couponInfoList;
        }

        public List<GoodsInfoListBean> getGoodsInfoList() {
            return goodsInfoList;
        }

        public static class SalerInfoListBean {
            /**
             * An int, the same type as SaleUpdateOrderBean.salerId, so a checked salesman's id
             * passes straight into an update.
             */
            private int salerId;
            private String salerName;
            private boolean checked;

            public int getSalerId() {
                return salerId;
            }

            public String getSalerName() {
                return salerName;
            }

            public boolean isChecked() {
                return checked;
            }
        }

        public static class CouponInfoListBean {
            /**
             * A long, the same type as SaleUpdateOrderBean.useCouponId, so no narrowing is needed
             * when a chosen coupon is sent back.
             */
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

        public static class GoodsInfoListBean {
            private String imageUrl;
            private String skuName;
            private int skuNum;
            /**
             * A double cannot hold most decimal prices exactly: skuPrice 0.1 times skuNum 3 gives
             * 0.30000000000000004, so a line total shown without rounding can carry such digits.
             */
            private double skuPrice;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getSkuName() {
                return skuName;
            }

            public int getSkuNum() {
                return skuNum;
            }

            public double getSkuPrice() {
                return skuPrice;
            }
        }
    }
}
