/*
 * Tracking contract: track takes any arguments, and flush takes none.
 */
package com.nordarex.qipei.statistic.tracking;

/**
 * 数据跟踪类
 */
public interface Tracker {
    void track(Object... args);

    void flush();
}
