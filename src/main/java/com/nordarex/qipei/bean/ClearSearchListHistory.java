/*
 * Carries only a boolean data, false when the answer lacks it.
 */
package com.nordarex.qipei.bean;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class ClearSearchListHistory {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
