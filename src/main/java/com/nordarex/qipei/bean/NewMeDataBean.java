/*
 * A status code and a list of DataBean groups, each tagged by a code and holding
 * ConfigInfoRespsBean entries of image, title, type and link. ConfigInfoRespsBean alone has a
 * constructor, so code can build entries by hand alongside received ones; the other types offer no
 * way to set their fields except reflection.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class NewMeDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    private int status;

    public int getStatus() {
        return status;
    }

    public static class DataBean {
        private String code;
        private ArrayList<ConfigInfoRespsBean> configInfoResps;

        public String getCode() {
            return code;
        }

        public ArrayList<ConfigInfoRespsBean> getConfigInfoResps() {
            return configInfoResps;
        }

        public static class ConfigInfoRespsBean {
            private String imageUrl;
            private String title;
            private String type;
            private String linkUrl;

            /**
             * Sets all four fields at once and offers no setters, so an entry is fixed once built;
             * pass values in the order imageUrl, title, type, linkUrl.
             */
            public ConfigInfoRespsBean(String imageUrl, String title, String type, String linkUrl) {
                this.imageUrl = imageUrl;
                this.title = title;
                this.type = type;
                this.linkUrl = linkUrl;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getLinkUrl() {
                return linkUrl;
            }
        }
    }
}
