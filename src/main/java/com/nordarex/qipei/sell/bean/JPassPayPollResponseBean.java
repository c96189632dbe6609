/*
 * Holds one poll answer; an unset result reads as 0, which the code table above counts as failure.
 */
package com.nordarex.qipei.sell.bean;

import java.io.Serializable;

/** 支付状态轮询结果：0 失败，1 成功，3 撤销，其余为处理中 */
public class JPassPayPollResponseBean implements Serializable {
    private int result;

    public int getResult() {
        return result;
    }
}
