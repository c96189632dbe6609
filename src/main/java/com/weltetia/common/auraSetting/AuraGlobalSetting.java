package com.weltetia.common.auraSetting;

import android.app.Application;

import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.oklog.OKLog;

/**
 * Start-up setting of the mall libraries: hands them the application and turns their logs on for a debug build.
 */
public class AuraGlobalSetting {
    public static void initJdMallBaseApplication(Application application, boolean isDebug) {
        JdSdk.getInstance().setApplication(application);
        OKLog.D = isDebug;
        OKLog.I = isDebug;
        OKLog.E = isDebug;
    }
}
