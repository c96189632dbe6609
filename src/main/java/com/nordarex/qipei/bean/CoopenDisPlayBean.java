/*
 * Carries only the status and message, each with a setter; an absent status reads 0, which differs
 * from the 200 success code.
 */
package com.nordarex.qipei.bean;

/**
 * Answer of /index/getCoopenAdvertising, the splash advert: status 200 is success, msg tells why not.
 */
public class CoopenDisPlayBean {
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
