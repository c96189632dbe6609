/*
 * Holds a status code and a list of banners, each an image, a link and an activityType.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class ClassBannerBean {
    private int status;
    private ArrayList<DataBean> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String imageUrl;
        private String linkUrl;
        /**
         * An int here, while ClickDataBean keeps activityType as a String, so moving a value
         * between them needs a conversion.
         */
        private int activityType;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getActivityType() {
            return activityType;
        }
    }
}
