/*
 * Adds a pick flag to a tag's label and value so the filter screen can track picks. Unlike
 * TagListBean.TagBean, every field has a setter, so the app can build and change instances itself.
 */
package com.nordarex.qipei.goods.bean;

/** One tag of the goods filter with whether it is picked. */
public class TagStatusBean {
    private String label;
    private String value;
    private boolean selected;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
