/*
 * The reason text is fixed at construction, and only checked changes. setChecked touches just this
 * entry, so a list keeps a single checked item only if its caller clears the others.
 */
package com.nordarex.qipei.statistic.bean;

/**
 * One change reason of the camera editor's reason list, and whether it is the checked one.
 */
public class ReasonInfo {
    private String reason;
    private boolean checked;

    public ReasonInfo(String reason, boolean checked) {
        this.reason = reason;
        this.checked = checked;
    }

    public String getReason() {
        return reason;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
