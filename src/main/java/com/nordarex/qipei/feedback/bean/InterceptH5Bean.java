/*
 * Read-only carrier of a call name, its parameters and a callback name; params is a plain Object,
 * so whoever reads it must cast or convert it.
 */
package com.nordarex.qipei.feedback.bean;

/**
 * 反馈页通过链接调用本地: 调用名(des)、参数和回调函数名
 */
public class InterceptH5Bean {
    private String des;
    private Object params;
    private String callback;

    public String getDes() {
        return des;
    }

    public Object getParams() {
        return params;
    }

    public String getCallback() {
        return callback;
    }
}
