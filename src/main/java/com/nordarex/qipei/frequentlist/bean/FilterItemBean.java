/*
 * A changeable id and name pair with a picked flag; select starts false, and every field has a
 * plain getter and setter.
 */
package com.nordarex.qipei.frequentlist.bean;

/**
 * One category of the frequent goods filter: its id, name and whether it is picked.
 */
public class FilterItemBean {
    private String id;
    private String name;
    /**
     * Whether the user has picked this category in the filter dialog.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
