/*
 * Getter-only envelope whose fields Gson fills through reflection; a missing code or status reads
 * as 0, and missing data as null.
 */
package com.jd.rx_net_login_lib.netNew.bean;

/** Envelope of the functionId gateways' answers: code (0 is success), message, status and the data. */
public class BaseResponse_New<T> {
    private int code;
    private String msg;
    private int status;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
