/*
 * id and nickName are read-only. selected is the only field with a setter, so the picked state is
 * kept on the bean itself.
 */
package com.nordarex.qipei.sell.bean;

/**
 * A shopping guide (salesman) the spot-sale order can name: id, nick name and whether it is picked.
 */
public class ShoppingGuideBean {
    private Long id;
    private String nickName;
    private boolean selected;

    public Long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Setting one bean does not clear the others, so whoever holds the list must enforce a single
     * choice.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
