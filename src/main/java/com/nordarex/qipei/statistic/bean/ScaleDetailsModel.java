/*
 * Detail tables, each with a title, a type string and rows. The rows have the same fields as
 * BarListBean.ListBean (keyid, keyname, num, rate) but are a separate type, so BarDataEntity's
 * parse methods can't take them directly. ScaleDetailsView.showDetails receives the whole model.
 */
package com.nordarex.qipei.statistic.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class ScaleDetailsModel {
    private List<TableListBean> table_list;

    public List<TableListBean> getTable_list() {
        return table_list;
    }

    public static class TableListBean {
        private String title;
        private String type;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public List<ListBean> getList() {
            return list;
        }


        public static class ListBean {
            /**
             * Read through getKeyid to identify the row; like the other values, it is text.
             */
            private String keyid;

            public String getKeyid() {
                return keyid;
            }

            private String keyname;
            private String num;
            private String rate;

            public String getKeyname() {
                return keyname;
            }

            public String getNum() {
                return num;
            }

            public String getRate() {
                return rate;
            }
        }
    }
}
