/*
 * Holds a list of items, each a single text string; the list is null, not empty, when the answer
 * omits it.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class SearchHotWordDataBean {
    private ArrayList<ItemsBean> items;

    public ArrayList<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String text;

        public String getText() {
            return text;
        }
    }
}
