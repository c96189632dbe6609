/*
 * Holds an int status and a list of material entries. Each entry has a name, a thumbnail link, a
 * select flag and download figures: total length, current size, state and progress. Every field
 * has only a getter, so the values are whatever was parsed, defaulting to false or 0.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class FwsMaterialsDataBean {
    private int status;
    private ArrayList<DataBean> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Defaults to false; with no setter here, the flag only changes through whatever fills the
         * field directly.
         */
        private boolean select;
        private String materialsName;
        private String thumbnail;
        /**
         * Both sizes are longs, so sizes over 2 GB do not overflow as they would in an int.
         */
        private long contentLength;
        private long currentSize;
        /**
         * An int whose values get no meaning in this class; it defaults to 0.
         */
        private int state;
        /**
         * Read as stored; this class never computes it from currentSize and contentLength.
         */
        private int progress;

        public boolean isSelect() {
            return select;
        }

        public String getMaterialsName() {
            return materialsName;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public long getContentLength() {
            return contentLength;
        }

        public long getCurrentSize() {
            return currentSize;
        }

        public int getState() {
            return state;
        }

        public int getProgress() {
            return progress;
        }
    }
}
