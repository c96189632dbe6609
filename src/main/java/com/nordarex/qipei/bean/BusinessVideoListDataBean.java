/*
 * Holds a status code and a list of video entries with id, title, img, duration and isLike. Only
 * the entries are Serializable, so one entry, not the whole answer, can be passed on as a
 * Serializable.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class BusinessVideoListDataBean {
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

        public static class DataBean implements Serializable {
            private int id;
            private String title;
            private String img;
            /**
             * Kept as text; nothing here converts it to a number.
             */
            private String duration;
            private int isLike;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getDuration() {
                return duration;
            }

            public int getIsLike() {
                return isLike;
            }

            /**
             * The only setter, so a list entry can change its isLike in place; it only stores the
             * value.
             */
            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }
        }
    }
}
