/*
 * Both fields are set only by the constructors and read through getters, so a posted message
 * cannot be reassigned.
 */
package com.nordarex.qipei.bean;

import com.nordarex.qipei.adapter.DemandSubmissionImgsAdapter;

/**
 * EventBus message of the demand form's image grid: the position of the card whose images are
 * being picked, and the image cell it replaces, if any.
 */
public class SeclectPhonePosBean {
    private int position;
    private DemandSubmissionImgsAdapter.ImgItem item;

    /**
     * Leaves item null, which is how a receiver tells a fresh pick from a replacement of an
     * existing cell.
     */
    public SeclectPhonePosBean(int position) {
        this.position = position;
    }

    public SeclectPhonePosBean(int position, DemandSubmissionImgsAdapter.ImgItem item) {
        this.position = position;
        this.item = item;
    }

    public int getPosition() {
        return position;
    }

    public DemandSubmissionImgsAdapter.ImgItem getItem() {
        return item;
    }
}
