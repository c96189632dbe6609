/*
 * A single flag; result reads false until a parsed answer sets it, which means the entry is not
 * shown.
 */
package com.nordarex.qipei.sell.bean;

import java.io.Serializable;

/** 是否展示京卡支付入口 */
public class JPassPayBean implements Serializable {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
