/*
 * Callbacks for one upload; the crash handler deletes its saved file on onEnd but keeps it on
 * onError.
 */
package com.weltetia.sdk.jdcrashreport;

import com.weltetia.sdk.jdcrashreport.common.CrashInfo;

/**
 * Progress of one crash report upload.
 */
public interface JDCrashReportListener {
    void onStart(CrashInfo crashInfo);

    void onEnd(int result, String errmsg, CrashInfo crashInfo);

    void onError(int result, String errmsg, CrashInfo crashInfo);
}
