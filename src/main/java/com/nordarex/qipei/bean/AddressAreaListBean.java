/*
 * Lists the areas under one parent as id-name pairs, each with a selection flag.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read: the areas
 * (province, city, district or town) under one parent.
 */
public class AddressAreaListBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int areaId;
        private String areaName;
        /**
         * Starts false and changes only through setSeclct; nothing here clears the flag on other
         * entries, so keeping a single choice is up to the caller.
         */
        private boolean seclct;

        /**
         * The only constructor; areaId and areaName have no setters, so they are fixed here.
         */
        public DataBean(int areaId, String areaName) {
            this.areaId = areaId;
            this.areaName = areaName;
        }

        public int getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public boolean isSeclct() {
            return seclct;
        }

        public void setSeclct(boolean seclct) {
            this.seclct = seclct;
        }
    }
}
