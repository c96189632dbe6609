/*
 * A read-only holder of one tab's name, number and state. There are no setters or constructors, so
 * every value comes from whatever fills the private fields, and it is Serializable so it can be
 * passed between screens.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;

/**
 * 店招审核的一个页签: 名称, 页签号(0待处理 1待审核 2已驳回 其他已通过)和查询的审核状态
 */
public class InTheAuditDataBean implements Serializable {
    private String name;
    private int number;
    /**
     * A value separate from number; both default to 0, which makes an unfilled tab read as the
     * first tab.
     */
    private int state;

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public int getState() {
        return state;
    }
}
