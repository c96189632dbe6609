/*
 * Two callbacks, one for each outcome; the failure carries only a plain message string.
 */
package com.nordarex.qipei.contract.clock;

import com.nordarex.qipei.bean.ErpClockBean;

/** What the staff clock-in presenter hands its view: the clock-in answer with the address sent, or an error. */
public interface ErpClockView {

    void clockSuccess(ErpClockBean bean, String address);

    void clockError(String msg);
}
