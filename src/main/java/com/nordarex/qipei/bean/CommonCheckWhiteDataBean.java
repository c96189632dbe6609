/*
 * Holds just a status code and message, each with a getter and a setter, so the bean can be built
 * by hand as well as parsed.
 */
package com.nordarex.qipei.bean;

/**
 * Answer of /common/checkWhite: status 200 (or 500) lets the device sign in.
 */
public class CommonCheckWhiteDataBean {
    private int status;
    private String msg;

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
}
