/*
 * Exposes an int status. It also declares a nested DataBean type with an image name, an activity
 * slogan and an image link, all strings with getters only.
 */
package com.nordarex.qipei.bean;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class HomeBrandDataBean {
    private int status;

    public int getStatus() {
        return status;
    }

    /**
     * No field of the outer class has this type, so a parsed answer fills only status.
     */
    public static class DataBean {
        private String imageName;
        private String activitySlogan;
        private String newImageUrl;

        public String getImageName() {
            return imageName;
        }

        public String getActivitySlogan() {
            return activitySlogan;
        }

        public String getNewImageUrl() {
            return newImageUrl;
        }
    }
}
