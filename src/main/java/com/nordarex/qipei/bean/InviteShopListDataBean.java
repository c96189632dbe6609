/*
 * Holds a status and a DataBean whose list reuses GroupByAuditDataBean's ShopRecsBean type, so a
 * row read here has the same getters as a row from that answer; data and its list are each null
 * when absent.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/**
 * Answer bean of an app server call; it holds the fields its callers read: a page of the invited shops, each as
 * the audit groups give them (name, head image, audit step).
 */
public class InviteShopListDataBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<GroupByAuditDataBean.DataBeanX.DataBean.ShopRecsBean> data;

        public ArrayList<GroupByAuditDataBean.DataBeanX.DataBean.ShopRecsBean> getData() {
            return data;
        }
    }
}
