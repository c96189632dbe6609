/*
 * Holds the list of menu entries. Each DataBean has no setters and is built either empty or from a
 * kind, a page code or URL, and a name.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class UserRoleMenuModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One menu entry: its id, kind (3 and 4 are pages), name, icon and the page code or URL. */
    public static class DataBean {
        /**
         * A long that stays 0 for entries made with the three-argument constructor.
         */
        private long id;
        private int type;
        private String name;
        private String url;
        /**
         * Neither constructor sets iconUrl, so it stays null for entries built in code.
         */
        private String iconUrl;

        /**
         * Leaves every field at its default, 0 or null, until the fields are written directly.
         */
        public DataBean() {
        }

        /** An entry known by its kind, page code or URL and name only (a menu that carries no id). */
        public DataBean(int type, String url, String name) {
            // type, url and name are assigned in parameter order. url and name are both Strings,
            // so swapping them at a call site compiles but stores the wrong values.
            this.type = type;
            this.url = url;
            this.name = name;
        }

        public long getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
