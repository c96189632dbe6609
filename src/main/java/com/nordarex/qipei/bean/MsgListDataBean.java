/*
 * A status code wrapping a DataBeanX, which wraps the list of message DataBean entries, so a
 * reader goes getData().getData() to reach the list; each message is read-only except its read
 * flag, which setIsread lets a screen change locally.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class MsgListDataBean {
    private int status;

    public int getStatus() {
        return status;
    }

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * A long, so message ids beyond the int range keep their value.
             */
            private long id;
            private String pushTitle;
            private String pushSubTitle;
            private String createTime;
            private int pushType;
            private String pushContent;
            private int isread;

            public long getId() {
                return id;
            }

            public String getPushTitle() {
                return pushTitle;
            }

            public String getPushSubTitle() {
                return pushSubTitle;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getPushType() {
                return pushType;
            }

            public String getPushContent() {
                return pushContent;
            }

            public int getIsread() {
                return isread;
            }

            /**
             * Changes only this in-memory copy; nothing here sends the new value anywhere.
             */
            public void setIsread(int isread) {
                this.isread = isread;
            }
        }
    }
}
