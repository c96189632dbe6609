/*
 * Holds status and msg, both settable. An unset status reads 0, so only an explicit 200 counts as
 * saved.
 */
package com.nordarex.qipei.bean;

/**
 * Answer of /utag/saveHangye: status 200 when the user's industry and sub-industries are saved.
 */
public class UserLabelSaveDataBean {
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
