/*
 * Plain generic bean with getters and setters; T is the payload type.
 */
package com.jd.rx_net_login_lib.bean;

/** Envelope of the retail gateway's answers: success flag, code, message and the data. */
public class BaseResponse<T> {
    private boolean success;
    /**
     * Defaults to 0 when unset; success defaults to false.
     */
    private int code;
    /**
     * Has a getter but no setter, so code can read it but not set it.
     */
    private String msg;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
