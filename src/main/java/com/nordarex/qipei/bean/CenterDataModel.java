/*
 * Reads the content list inside the mycenter block; both levels are read-only and null when
 * absent.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class CenterDataModel {
    private MycenterBean mycenter;

    public MycenterBean getMycenter() {
        return mycenter;
    }

    public static class MycenterBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * One data entry: its title, a rate for the progress bar and the value shown.
         */
        public static class ContentBean {
            private String title;
            /**
             * An int stored as received; nothing here keeps it within a bar's range.
             */
            private int rate;
            /**
             * Kept as text, so no number formatting happens here.
             */
            private String value;

            public String getTitle() {
                return title;
            }

            public int getRate() {
                return rate;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
