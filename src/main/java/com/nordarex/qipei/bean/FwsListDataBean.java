/*
 * Holds one page of articles nested three levels deep. The list is reached as
 * getData().getData().getData(), and each of those steps can return null. totalPage sits beside
 * the list so callers can stop paging. Each article's isRead is the only value code can change
 * after parsing.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/**
 * Answer bean of an app server call; it holds the fields its callers read: a page of service-provider articles.
 */
public class FwsListDataBean {
    private int status;
    private DataBeanXX data;

    public int getStatus() {
        return status;
    }

    public DataBeanXX getData() {
        return data;
    }

    /**
     * Adds one wrapping level and no fields of its own; it only leads to DataBeanX.
     */
    public static class DataBeanXX {
        private DataBeanX data;

        public DataBeanX getData() {
            return data;
        }

        public static class DataBeanX {
            /**
             * Page count as an int; it is 0 when absent, which a paging loop would read as no
             * pages at all.
             */
            private int totalPage;
            private ArrayList<DataBean> data;

            public int getTotalPage() {
                return totalPage;
            }

            public ArrayList<DataBean> getData() {
                return data;
            }

            /** 一篇文章: id, 标题, 发布时间, 是否已读(1 已读) */
            public static class DataBean {
                /**
                 * A long id, so values past the int range still fit.
                 */
                private long id;
                private String title;
                private String createTime;
                private int isRead;

                public long getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getIsRead() {
                    return isRead;
                }

                /**
                 * Changes only this in-memory object; nothing here sends the new value anywhere,
                 * so a fresh fetch replaces it with the server's value.
                 */
                public void setIsRead(int isRead) {
                    this.isRead = isRead;
                }
            }
        }
    }
}
