/*
 * Saves crash records as UTF-8 JSON files under the app's files dir and hands them to
 * DefaultCrashReporter, one at a time or as a batch, only while the strategy keeps reports on.
 */
package com.weltetia.sdk.jdcrashreport.common;

import com.weltetia.sdk.jdcrashreport.AppInfo2;
import com.weltetia.sdk.jdcrashreport.JDCrashReportListener;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Sends crash records (unless the strategy turned reports off) and keeps unsent ones as files.
 */
public class CrashUploader {

    public static File getCrashDir() {
        // Needs AppInfo2's context, so it can only run after init; the folder is made on first
        // use.
        File dir = new File(AppInfo2.getContext().getFilesDir(), "crash_report");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void save(File file, CrashInfo info) {
        // Overwrites any file of the same name; write errors are only logged.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(info.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.d("[CrashUploader]", e);
        }
    }

    public static void upload(CrashInfo info, JDCrashReportListener listener) {
        // When reports are off the record is dropped and the listener is never called.
        if (AppInfo2.isReportEnabled()) {
            DefaultCrashReporter.report(info, listener);
        }
    }

    public static void upload(List<CrashInfo> infos) {
        if (AppInfo2.isReportEnabled() && infos != null && !infos.isEmpty()) {
            DefaultCrashReporter.reportBatch(infos);
        }
    }
}
