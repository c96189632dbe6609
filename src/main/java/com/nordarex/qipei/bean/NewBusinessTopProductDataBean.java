/*
 * A status code and a DataBean with two lists: vlist of id-title pairs and blist of id-title-image
 * entries; the lists are declared as ArrayList, so callers get the concrete type, and they stay
 * null when the answer omits them.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class NewBusinessTopProductDataBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<VlistBean> vlist;
        private ArrayList<BlistBean> blist;

        public ArrayList<VlistBean> getVlist() {
            return vlist;
        }

        public ArrayList<BlistBean> getBlist() {
            return blist;
        }

        /**
         * Only VlistBean is Serializable, so a vlist entry can go through Java serialization while
         * a BlistBean entry cannot.
         */
        public static class VlistBean implements Serializable {
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class BlistBean {
            private int id;
            private String title;
            private String img;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
