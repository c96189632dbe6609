/*
 * An HttpSetting that also stores a JDGetWayQueueTools.OnQueueCancelListener. This class defines
 * only the setter for it.
 */
package com.weltetia.sdk.lib.settlement.httpsetting;

import com.weltetia.common.utils.JDGetWayQueueTools;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

/**
 * A settlement request that may wait in the gateway's queue, with a listener for leaving it.
 */
public class OrderQueueHttpSetting extends HttpSetting {
    private JDGetWayQueueTools.OnQueueCancelListener onQueueCancelListener;

    public void setOnQueueCancelListener(JDGetWayQueueTools.OnQueueCancelListener onQueueCancelListener) {
        this.onQueueCancelListener = onQueueCancelListener;
    }
}
