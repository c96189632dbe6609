/*
 * Holds the live channel's tab list as the app server answers it: a status code plus data.tlist,
 * where each entry gives a tab's id, name and banner type.
 */
package com.nordarex.qipei.live;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer bean of an app server call; it holds the fields its callers read: the live channel's tabs.
 */
public class LiveTabDataBean {
    /**
     * Taken from the answer as is; no value is checked here.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Wraps the tab list; tlist stays null when the answer has no list, so callers should check it
     * before use.
     */
    public static class DataBean {
        private ArrayList<TlistBean> tlist;

        public ArrayList<TlistBean> getTlist() {
            return tlist;
        }

        /** 一个直播分类页签: id, 名称, 横幅样式 */
        public static class TlistBean implements Serializable {
            private int id;
            private String name;
            private int bannerType;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getBannerType() {
                return bannerType;
            }
        }
    }
}
