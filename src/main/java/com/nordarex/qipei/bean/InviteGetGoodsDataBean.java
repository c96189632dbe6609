/*
 * Holds a status and one nested value, modalNum, kept as text, so a caller wanting a number must
 * parse it; data is null if absent.
 */
package com.nordarex.qipei.bean;

/**
 * Answer bean of an app server call; it holds the fields its callers read: the medals the shop holds for exchange.
 */
public class InviteGetGoodsDataBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String modalNum;

        public String getModalNum() {
            return modalNum;
        }
    }
}
