/*
 * Holds status, msg and data, each with a getter and a setter. The permission arrives as one
 * string, and an unset status reads 0.
 */
package com.nordarex.qipei.bean;

/**
 * Answer of /common/checkPermission: data is the user's permission string.
 */
public class UserPermissionDataBean {
    private int status;
    private String msg;
    /**
     * A single string rather than a list, so callers compare it as a whole and must expect null
     * until it is set.
     */
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
