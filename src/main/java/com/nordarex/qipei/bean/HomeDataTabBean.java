package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of an app-host call: status 200 is success, msg tells why not, data is the answer. data lists the home goods tabs.
 */
public class HomeDataTabBean implements Serializable {
    private int status;
    private String msg;
    private ArrayList<DataBean> data;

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

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
    }
}
