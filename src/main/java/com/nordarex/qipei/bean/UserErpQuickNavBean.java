/*
 * Wraps a data object whose result field is a list of AdminNavBean, the same entry type that
 * UserMenusBean reads from its own data field.
 */
package com.nordarex.qipei.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
import java.util.List;

public class UserErpQuickNavBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AdminNavBean> result;

        public List<AdminNavBean> getResult() {
            return result;
        }
    }
}
