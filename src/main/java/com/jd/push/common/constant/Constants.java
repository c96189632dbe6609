/*
 * One shared mutable counter, volatile so that threads see each other's writes.
 */
package com.jd.push.common.constant;

public class Constants {

    /**
     * 已发出但还没有收到回执的心跳数: 发心跳时加1, 收到心跳回执时减1, 连接成功时清0
     */
    public static volatile int JD_PUSH_HEART_TIME = 0;
}
