/*
 * Index groups for the statistics page. The nested IndexListBean has the same fields as
 * bean.IndexListBean (type, title, and rows of keyname and keyvalue) but is a separate type, so
 * its values must be copied before they can go where the top-level type is expected.
 */
package com.nordarex.qipei.statistic.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class StatisticPageModel {
    private List<IndexListBean> index_list;

    public List<IndexListBean> getIndex_list() {
        return index_list;
    }

    public static class IndexListBean {
        private String type;
        private String title;
        private List<ListBean> list;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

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
}
