/*
 * Response model listing the storage locations a prototype unit can be shelved to. Each location
 * is a code plus a display name.
 */
package com.nordarex.qipei.stock.bean;

import com.jd.rx_net_login_lib.netNew.bean.BaseData_New;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 库存管理：样机可上架的库位
 */
public class StockProtoWarehouseBean extends BaseData_New {
    /**
     * Declared as ArrayList rather than List, so callers get a concrete list type. It is null when
     * the reply omits it.
     */
    private ArrayList<StockProtoWarehouseListBean> locList;

    public ArrayList<StockProtoWarehouseListBean> getLocList() {
        return locList;
    }

    public static class StockProtoWarehouseListBean implements Serializable {
        /**
         * Kept apart from locName so the code and the shown name can differ.
         */
        private String locCode;
        private String locName;

        public String getLocCode() {
            return locCode;
        }

        public void setLocCode(String locCode) {
            this.locCode = locCode;
        }

        public String getLocName() {
            return locName;
        }

        public void setLocName(String locName) {
            this.locName = locName;
        }
    }
}
