package com.nordarex.qipei.bean;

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
        private String head_img;
        private int is_fws;
        private int is_ground;
        private int is_member;
        private int is_staff;

        public String getHead_img() {
            return head_img;
        }

        public int getIs_fws() {
            return is_fws;
        }

        public int getIs_ground() {
            return is_ground;
        }

        public int getIs_member() {
            return is_member;
        }

        public int getIs_staff() {
            return is_staff;
        }
    }
}
