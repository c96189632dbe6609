/*
 * Exposes a binder whose submit attaches a user's message to the crash saved under LAST_CRASH and
 * uploads it.
 */
package com.weltetia.sdk.jdcrashreport;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.weltetia.sdk.jdcrashreport.common.CrashInfo;
import com.weltetia.sdk.jdcrashreport.common.CrashUploader;
import com.weltetia.sdk.jdcrashreport.common.LocalStore;

import org.json.JSONObject;

/**
 * Bound by the recover screen; sends what the user wrote about the last crash along with it.
 */
public class CrashService extends Service {

    public class CrashServiceBinder extends Binder {
        public void submit(String message) {
            // The crash handler stores the last crash as CrashInfo.toString JSON; empty means
            // nothing is pending or it was already sent.
            String last = LocalStore.get(JDCrashReport.LAST_CRASH, "");
            if (TextUtils.isEmpty(message) || TextUtils.isEmpty(last)) {
                return;
            }
            try {
                CrashInfo info = CrashInfo.parse(new JSONObject(last));
                info.feedback.put("message", message);
                CrashUploader.upload(info, AppInfo2.getReportListener());
                // Clearing after the upload makes a second submit return early; if parsing throws,
                // the saved crash stays.
                LocalStore.put(JDCrashReport.LAST_CRASH, "");
            } catch (Exception ignored) {
            }
        }
    }

    private final CrashServiceBinder binder = new CrashServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
