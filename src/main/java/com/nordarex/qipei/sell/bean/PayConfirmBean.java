/*
 * One flag; it reads false until a parsed answer sets it.
 */
package com.nordarex.qipei.sell.bean;

import java.io.Serializable;

/** 支付确认结果 */
public class PayConfirmBean implements Serializable {
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }
}
