/*
 * Built with title, select and remark fixed by the constructor; select can then change through
 * setSelect, and cause starts null until setCause stores a remark. Serializable, so an entry can
 * be passed on as one.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;

/**
 * One reason a clock-in at a store failed, as the reason dialog lists them: its title, whether it is picked,
 * whether it takes a typed remark, and the remark typed (cause).
 */
public class CauseDataBaen implements Serializable {
    private String title;
    private boolean select;
    /**
     * No setter, so whether the reason takes a remark is fixed when the entry is built.
     */
    private boolean remark;
    private String cause;

    public CauseDataBaen(String title, boolean select, boolean remark) {
        this.title = title;
        this.select = select;
        this.remark = remark;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isRemark() {
        return remark;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }
}
