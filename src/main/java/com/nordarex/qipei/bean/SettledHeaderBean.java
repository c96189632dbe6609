/*
 * Uses InTheAuditDataBean as each tab's element type beside a status; omitted values read 0 or
 * null.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/**
 * Answer bean of an app server call; it holds the fields its callers read: the audit screen's tabs.
 */
public class SettledHeaderBean {
    private int status;
    private ArrayList<InTheAuditDataBean> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<InTheAuditDataBean> getData() {
        return data;
    }
}
