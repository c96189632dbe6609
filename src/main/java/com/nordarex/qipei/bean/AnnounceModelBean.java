/*
 * Wraps one page of titled entries: the answer's status, a page holder with totalPage and the
 * entry list, and a cityCode the caller can set. Every level implements Serializable, so the whole
 * answer can be passed on as one Serializable.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class AnnounceModelBean implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }

    private DataBeanX data;
    /**
     * The only field with a setter; null until a caller sets it.
     */
    private String cityCode;

    public DataBeanX getData() {
        return data;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public static class DataBeanX implements Serializable {
        /**
         * 0 when the answer lacks it; nothing here relates it to the list size.
         */
        private int totalPage;
        private List<DataBean> data;

        public int getTotalPage() {
            return totalPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private long id;
            private String title;
            private String subTitle;
            /**
             * Text as received; nothing here parses it into a date.
             */
            private String publishTime;
            /**
             * titleBoldRed and isHotNew are plain ints whose values this class does not interpret;
             * both read 0 when absent.
             */
            private int titleBoldRed;
            private int isHotNew;

            public long getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public int getTitleBoldRed() {
                return titleBoldRed;
            }

            public int getIsHotNew() {
                return isHotNew;
            }
        }
    }
}
