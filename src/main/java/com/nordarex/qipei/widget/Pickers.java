/*
 * Immutable pair of display text and id, read through two getters.
 */
package com.nordarex.qipei.widget;

/**
 * One entry of a PickerScrollView: the text it shows and its id.
 */
public class Pickers {

    private final String showConent;
    private final String showId;

    public Pickers(String showConent, String showId) {
        this.showConent = showConent;
        this.showId = showId;
    }

    public String getShowConent() {
        return showConent;
    }

    public String getShowId() {
        return showId;
    }
}
