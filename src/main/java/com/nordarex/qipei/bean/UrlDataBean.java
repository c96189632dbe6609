/*
 * Fully mutable: status, msg and data each have a getter and a setter, and data is a plain string
 * that the caller reads as it needs.
 */
package com.nordarex.qipei.bean;

/**
 * Answer of an app-host call: status 200 is success, msg tells why not, data is the answer.
 */
public class UrlDataBean {
    /**
     * An int, so an unset status reads 0, which is not 200 and so counts as a failure.
     */
    private int status;
    private String msg;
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
