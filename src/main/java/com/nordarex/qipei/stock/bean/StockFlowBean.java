/*
 * Response model for one page of stock flow records, filled from JSON. The outer list and each
 * record expose getters only, so readers cannot change them through this class.
 */
package com.nordarex.qipei.stock.bean;

import com.jd.rx_net_login_lib.netNew.bean.BaseData_New;

import java.io.Serializable;
import java.util.List;

/**
 * 库存管理：库存流水(入库、出库、调整)的一页
 */
public class StockFlowBean extends BaseData_New {
    /**
     * Null when the reply omits the list. StockFlowListFragment shows a null list as empty.
     */
    private List<StockFlowListBean> dataList;

    public List<StockFlowListBean> getDataList() {
        return dataList;
    }

    /**
     * 一条流水: 单据类型名称、单号、变动数量、时间
     */
    public static class StockFlowListBean implements Serializable {
        private String typeName;
        private String orderNum;
        /**
         * Signed change in stock. The flow list prints positive values with a leading plus sign.
         */
        private int qty;
        private String createTime;

        public String getTypeName() {
            return typeName;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public int getQty() {
            return qty;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
