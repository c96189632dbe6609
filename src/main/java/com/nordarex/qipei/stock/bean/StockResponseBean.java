/*
 * Reply model for stock submit calls, read-only once JSON fills code and msg. An absent code stays
 * at 0, which reads as success.
 */
package com.nordarex.qipei.stock.bean;

import java.io.Serializable;

/**
 * 库存提交类接口的回答: code 为 0 表示成功, msg 为提示语
 */
public class StockResponseBean implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
