/*
 * A status code and a list of task DataBean entries, each with an image, title, subtitle, a count
 * kept as a string, and a nested list of UpgradesBean holding one mval string each.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class MemberTaskListBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String img;
        private String title;
        private String subtitle;
        /**
         * Kept as a String, so a caller that needs a number must parse it and handle a null or
         * non-numeric value.
         */
        private String countVal;
        private List<UpgradesBean> upgrades;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getCountVal() {
            return countVal;
        }

        public List<UpgradesBean> getUpgrades() {
            return upgrades;
        }


        public static class UpgradesBean implements Serializable {
            private String mval;

            public String getMval() {
                return mval;
            }
        }
    }
}
