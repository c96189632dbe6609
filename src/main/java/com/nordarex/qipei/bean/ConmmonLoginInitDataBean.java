package com.nordarex.qipei.bean;

import java.io.Serializable;

/**
 * Answer of /common/loginInit: isUtag says whether the user-label screen shows, permission is the user's permission.
 */
public class ConmmonLoginInitDataBean {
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
        private int isUtag;
        private int permission;

        public int getIsUtag() {
            return isUtag;
        }

        public void setIsUtag(int isUtag) {
            this.isUtag = isUtag;
        }

        public int getPermission() {
            return permission;
        }

        public void setPermission(int permission) {
            this.permission = permission;
        }
    }
}
