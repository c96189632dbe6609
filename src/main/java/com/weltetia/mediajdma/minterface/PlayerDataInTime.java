/*
 * Immutable record of statistic text plus the wall-clock time at which it was created.
 */
package com.weltetia.mediajdma.minterface;

/**
 * One player statistic as JSON text: an object, or an array of objects.
 */
public class PlayerDataInTime {
    private final String content;
    private final long createTime;

    public PlayerDataInTime(String content) {
        this.content = content;
        // Set when the object is constructed, not when it is queued or sent.
        this.createTime = System.currentTimeMillis();
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
