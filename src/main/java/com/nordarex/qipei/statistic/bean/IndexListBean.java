/*
 * Groups rows under a title and a type string, with every value kept as text. Several ranking
 * models declare a nested type of the same name that shadows this one inside them.
 */
package com.nordarex.qipei.statistic.bean;

import java.util.List;

/**
 * One index group of the statistics answers: its rows of name and value.
 */
public class IndexListBean {
    private String title;
    private String type;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }


    public static class ListBean {
        private String keyname;
        private String keyvalue;

        public String getKeyname() {
            return keyname;
        }

        public String getKeyvalue() {
            return keyvalue;
        }
    }
}
