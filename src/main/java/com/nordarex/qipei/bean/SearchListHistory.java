/*
 * Keeps the history as plain strings under data.historyList, so a caller reads
 * getData().getHistoryList() and checks each step for null.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class SearchListHistory {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<String> historyList;

        public ArrayList<String> getHistoryList() {
            return historyList;
        }
    }
}
