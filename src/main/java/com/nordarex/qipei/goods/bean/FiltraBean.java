/*
 * Holds one option of a sort or filter pop-up. The constructor used decides whether the option
 * carries a numeric id or a field-name string; the other field stays at its default, 0 or null.
 */
package com.nordarex.qipei.goods.bean;

/**
 * One choice of the goods list's sort and filter pop-ups: its title, whether it is picked, and what
 * it stands for (a filter's id, or the sort field sent with the search).
 */
public class FiltraBean {
    private String title;
    private boolean select;
    private int id;
    private String priceFieid;

    /**
     * For filter options; priceFieid stays null.
     */
    public FiltraBean(String title, boolean select, int id) {
        this.title = title;
        this.select = select;
        this.id = id;
    }

    /**
     * For sort options; id stays 0, so getId cannot tell two sort options apart.
     */
    public FiltraBean(String title, boolean select, String priceFieid) {
        this.title = title;
        this.select = select;
        this.priceFieid = priceFieid;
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

    public int getId() {
        return id;
    }

    public String getPriceFieid() {
        return priceFieid;
    }

    public void setPriceFieid(String priceFieid) {
        this.priceFieid = priceFieid;
    }
}
