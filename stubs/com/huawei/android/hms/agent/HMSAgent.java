/*
 * Stand-in for Huawei's HMSAgent (com.huawei.android.hms.agent, source that Huawei's tool writes; no registry
 * serves it), which connects to Huawei Mobile Services on EMUI devices. Without them init has nothing to
 * connect to and reports that it did not start.
 */
package com.huawei.android.hms.agent;

import android.app.Application;

public final class HMSAgent {

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        return false;
    }
}
