/*
 * A status code and message wrapping a DataBeanX, whose list holds DataBean items with id, type,
 * title, publish time, image and the view, like and jump values. The view count, like flag and
 * like count have setters, so a screen can update an item in place after an action without
 * reloading the list; those changes stay in this object.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class PlayListBean {
    private int status;
    private String msg;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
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
            private int id;
            private int typeId;
            private String typeName;
            private String title;
            private String publishTime;
            private int viewNum;
            private int jumpType;
            /**
             * isLike and likeNum are separate ints with nothing keeping them in step, so a caller
             * that flips one must update the other too.
             */
            private int isLike;
            private int likeNum;
            private String image;

            public int getId() {
                return id;
            }

            public int getTypeId() {
                return typeId;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getTitle() {
                return title;
            }

            /**
             * A String, shown as given; nothing here parses it as a time.
             */
            public String getPublishTime() {
                return publishTime;
            }

            public int getViewNum() {
                return viewNum;
            }

            public int getJumpType() {
                return jumpType;
            }

            public int getIsLike() {
                return isLike;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public void setViewNum(int viewNum) {
                this.viewNum = viewNum;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
