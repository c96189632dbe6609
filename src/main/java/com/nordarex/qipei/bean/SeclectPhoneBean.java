/*
 * Its two fields are set only by the constructors, so they cannot be reassigned once the event is
 * built.
 */
package com.nordarex.qipei.bean;

import com.nordarex.qipei.adapter.ClockInStoreAdapter;

/**
 * EventBus event of the clock-in photo lists: posted bare when the add cell opens the picker, and with the
 * removed photo and the list it was in (0 storefront, else group) when a photo is deleted.
 */
public class SeclectPhoneBean {
    private ClockInStoreAdapter.PhotoItem imgsBean;
    private int pos;

    /**
     * Leaves imgsBean null and pos 0, the same pos as a storefront deletion, so receivers tell the
     * bare event apart by imgsBean being null.
     */
    public SeclectPhoneBean() {
    }

    public SeclectPhoneBean(ClockInStoreAdapter.PhotoItem imgsBean, int pos) {
        this.imgsBean = imgsBean;
        this.pos = pos;
    }

    public ClockInStoreAdapter.PhotoItem getImgsBean() {
        return imgsBean;
    }

    public int getPos() {
        return pos;
    }
}
