/*
 * Holds a mutable title and an int icon id. An unset icon reads 0, which Android never uses as a
 * resource id.
 */
package com.nordarex.qipei.bean;

/**
 * One entry of the "my config" grid: its title and icon resource.
 */
public class WjAppConfigListBean {
    private String itemName;
    private int iconNameId;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getIconNameId() {
        return iconNameId;
    }

    public void setIconNameId(int iconNameId) {
        this.iconNameId = iconNameId;
    }
}
