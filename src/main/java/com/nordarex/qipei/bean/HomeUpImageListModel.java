/*
 * Wraps a status, a msg and a list of home images under data.indexImageResps. Getters and setters
 * exist at the top level; the inner classes have getters only. All levels are Serializable so the
 * model can travel inside DisPlayDataBean, which holds two instances.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of an app-host call: status 200 is success, msg tells why not, data is the answer.
 */
public class HomeUpImageListModel implements Serializable {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * null rather than empty when absent.
         */
        private ArrayList<IndexImageRespsBean> indexImageResps;

        public ArrayList<IndexImageRespsBean> getIndexImageResps() {
            return indexImageResps;
        }

        /**
         * One home activity image: its address and the activity's type ("3" shows no image).
         */
        public static class IndexImageRespsBean implements Serializable {
            private String imageUrl;
            /**
             * A string, so a check against "3" should be "3".equals(activityType), which also
             * returns false on null, rather than ==.
             */
            private String activityType;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getActivityType() {
                return activityType;
            }
        }
    }
}
