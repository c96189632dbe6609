/*
 * Declares one listener: onClockResult delivers an ErpClockBean with a message, and onError
 * delivers only a message.
 */
package com.nordarex.qipei.callback;

import com.nordarex.qipei.bean.ErpClockBean;

public interface ErpClockCallback {


    interface ErpClockListener {
        //success
        void onClockResult(ErpClockBean erpClockBean, String msg);

        //fail
        void onError(String msg);
    }
}
