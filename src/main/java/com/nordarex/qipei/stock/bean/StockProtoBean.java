/*
 * Model for prototype units. The outer class adds no fields to BaseData_New. Each
 * StockProtoListBean is a mutable, serializable record with a getter and a setter per field.
 */
package com.nordarex.qipei.stock.bean;

import com.jd.rx_net_login_lib.netNew.bean.BaseData_New;

import java.io.Serializable;

/**
 * 库存管理：样机列表
 */
public class StockProtoBean extends BaseData_New {

    /**
     * 一台样机: 序列号、创建时间、剩余天数、状态(0 未上架, 1 已上架)
     */
    public static class StockProtoListBean implements Serializable {
        private String serialNo;
        private String createTime;
        /**
         * A plain int, so a reply without this field leaves it at 0.
         */
        private int remainTime;
        /**
         * Ints other than 0 and 1 are stored as given, since the setter does no range check.
         */
        private int state;

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getRemainTime() {
            return remainTime;
        }

        public void setRemainTime(int remainTime) {
            this.remainTime = remainTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
