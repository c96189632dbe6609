/*
 * A status code and a list of named DataBean sections, each listing ClassifiesBean entries of
 * name, image address, link and type. Every field is getter-only, so the structure is read as
 * received; lists stay null when absent, so each level needs a null check before looping.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class NewClassMoreClassifyDataBean {
    private int status;
    private ArrayList<DataBean> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private ArrayList<ClassifiesBean> classifies;

        public String getName() {
            return name;
        }

        public ArrayList<ClassifiesBean> getClassifies() {
            return classifies;
        }

        public static class ClassifiesBean {
            private String name;
            private String imageUrl;
            private String linkUrl;
            private String type;

            public String getName() {
                return name;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getType() {
                return type;
            }
        }
    }
}
