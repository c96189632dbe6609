/*
 * Serializable, so whole questions can travel in fragment arguments together with their options;
 * selected is the only field that can change.
 */
package com.nordarex.qipei.examination.bean;

import java.io.Serializable;

/** One option of an exam question: its letter (key), its text (value) and whether it is picked. */
public class ChooseQuestionBean implements Serializable {
    private String key;
    private String value;
    private boolean selected;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * The question fragments' pick methods flip this flag, and getAnswer joins the keys of the
     * options where it is set.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
