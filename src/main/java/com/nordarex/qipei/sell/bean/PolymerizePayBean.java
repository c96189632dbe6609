/*
 * Read-only; limitTime is 0 and codeUrl null when the answer leaves them out.
 */
package com.nordarex.qipei.sell.bean;

import java.io.Serializable;

/** 聚合支付二维码：码内容与刷新时限（秒） */
public class PolymerizePayBean implements Serializable {
    private String codeUrl;
    private int limitTime;

    public String getCodeUrl() {
        return codeUrl;
    }

    public int getLimitTime() {
        return limitTime;
    }
}
