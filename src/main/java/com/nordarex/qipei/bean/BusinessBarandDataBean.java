/*
 * Holds a status code and a list of skus, each with a title and an image, all read-only here.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class BusinessBarandDataBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the answer lacks it; the getter returns the stored list itself.
         */
        private ArrayList<SkuListBean> skuList;

        public ArrayList<SkuListBean> getSkuList() {
            return skuList;
        }

        public static class SkuListBean {
            private String title;
            private String img;

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
