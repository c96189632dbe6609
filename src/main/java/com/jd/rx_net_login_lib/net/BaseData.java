/*
 * Serializable, so subclasses can travel in Intents and Bundles; success defaults to false and msg
 * to null.
 */
package com.jd.rx_net_login_lib.net;

import java.io.Serializable;

/** Base of the retail gateway's data beans: the operation's own success flag and message. */
public class BaseData implements Serializable {
    /**
     * The operation's own result, apart from the envelope's success flag.
     */
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
