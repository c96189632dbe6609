/*
 * Holds a status and a DataBean with an int curr and a list of levels. Each level carries images,
 * text, a status int and two counts, total_frag and ywc_frag, with getters of the same names.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class MemberLevelBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * curr reads 0 when missing; nothing here ties it to a list index, so a caller using it as
         * one must check it against the list size.
         */
        private int curr;
        private List<ListBean> list;

        public int getCurr() {
            return curr;
        }

        public List<ListBean> getList() {
            return list;
        }


        public static class ListBean {
            private String bgimg;
            private String desc;
            private String ename;
            private String name;
            private String img;
            private String spimg;
            private int status;
            /**
             * Both counts are ints: dividing ywc_frag by total_frag truncates (3/4 gives 0), and a
             * total_frag of 0 throws ArithmeticException.
             */
            private int total_frag;
            private int ywc_frag;

            public String getBgimg() {
                return bgimg;
            }

            public String getDesc() {
                return desc;
            }

            public String getEname() {
                return ename;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getSpimg() {
                return spimg;
            }

            public int getStatus() {
                return status;
            }

            public int getTotal_frag() {
                return total_frag;
            }

            public int getYwc_frag() {
                return ywc_frag;
            }
        }
    }
}
