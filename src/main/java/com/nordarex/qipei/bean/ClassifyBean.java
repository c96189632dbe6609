/*
 * Holds a status code and a list of class entries; label and value can be changed in place, while
 * the image fields and activityType are read-only.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class ClassifyBean {
    private int status;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private ArrayList<DataBean> data;

        public ArrayList<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String label;
            /**
             * An int, 0 when absent; setValue replaces it with no check.
             */
            private int value;
            /**
             * imageName and imageUrl are separate fields; nothing here derives one from the other.
             */
            private String imageName;
            private String imageUrl;
            private String linkUrl;
            /**
             * An int, 0 when absent, and not interpreted here.
             */
            private int activityType;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public String getImageName() {
                return imageName;
            }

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
}
