/*
 * data can be null whatever the code, so callers check code first and still guard data before
 * reading it.
 */
package com.nordarex.qipei.purchase.prototype.bean;

/**
 * Answer of the prototype gateway: a code (0 for success) and its data.
 */
public class PrototypeResult<T> {

    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
