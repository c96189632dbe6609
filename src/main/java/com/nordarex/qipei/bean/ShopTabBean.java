/*
 * A mutable holder that the constructor fills with all three values at once; the setters let a tab
 * be renamed, re-pointed at another area or highlighted in place.
 */
package com.nordarex.qipei.bean;

/**
 * One area-level tab of the store lists' area filter (province, city, district, town): the text it shows, the id
 * of the area chosen at that level (-1 for none) and whether the tab is highlighted.
 */
public class ShopTabBean {
    private String nameStr;
    private int id;
    /**
     * A primitive boolean, so a tab's highlight is either on or off, never unset.
     */
    private boolean select;

    /**
     * Stores the arguments as given without checking them, so a null name or any int id is kept
     * unchanged.
     */
    public ShopTabBean(String nameStr, int id, boolean select) {
        this.nameStr = nameStr;
        this.id = id;
        this.select = select;
    }

    public String getNameStr() {
        return nameStr;
    }

    public void setNameStr(String nameStr) {
        this.nameStr = nameStr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
