/*
 * Handles alarm intents on the IntentService worker thread. onHandleIntent swallows every
 * Throwable, and dispatchIntent drops a null intent or an empty action and passes only actions
 * starting with a_a_gather to handleGather. handleGather may save the bundle's items, reschedules
 * the alarm while the per-action run count stays below the repeat extra, and sends the report once
 * DeviceIdStore's alarm count allows it.
 */
package com.jd.sec.logo;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import logo.AlarmScheduler;
import logo.AppLog;
import logo.DeviceIdStore;
import logo.ReportManager;

public class AlarmIntentService extends IntentService {

    private static String tag = "AlarmHandleIntent";

    public AlarmIntentService() {
        super("AlarmIntentService");
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            dispatchIntent(intent);
        } catch (Throwable ignored) {
        }

    }

    /**
     * Dispatch intent by action.
     */
    private void dispatchIntent(Intent intent) {
        if (null == intent) {
            return;
        }

        final String action = intent.getAction();

        if (TextUtils.isEmpty(action)) {
            return;
        }

        final Bundle bundle = intent.getExtras();
        AppLog.info(tag, "received action = " + action);

        if (action.startsWith("a_a_gather")) {
            handleGather(action, bundle);
        }
    }


    /**
     * Handle collection.
     *
     * @param action intent action
     * @param bundle data
     */
    private void handleGather(String action, @Nullable Bundle bundle) {
        // The do/while(false) runs once; each break skips the remaining steps.
        do {
            if (null == bundle) {
                break;
            }

            final String node = bundle.getString("node");
            final String append = bundle.getString("append");

            /*
             * save
             */
            String match = String.format("a_a_gather_%s_%s_%s", node, append, bundle.getInt("key", 0));
            // Items are saved only when the action equals the name rebuilt from the extras: node
            // n, append x and key 3 give a_a_gather_n_x_3, and a missing key formats as 0.
            if (match.equals(action)) {
                ReportManager.getInstance(this).saveItems(bundle);
            }

            /*
             * repeat event report.
             */
            int repeater = bundle.getInt("repeat");
            // The count rises on every run, whether or not the items matched. With repeat 3, runs
            // 1 and 2 reschedule and run 3 does not; a missing repeat reads as 0 and never
            // reschedules.
            int executed = DeviceIdStore.incrementGatherCount(this, action);
            if (repeater > executed) {
                // re-schedule.
                AlarmScheduler.schedule(this, action, bundle, false);
            }

            AppLog.debug(tag, "repeat = " + repeater + " amount = " + executed);

            // The report is sent once every alarm of this node and append has gone off,
            // independent of whether items were saved above.
            if (!DeviceIdStore.incrementAlarmCount(this, node, append)) {
                break;
            }

            ReportManager.getInstance(this).sendReport(bundle);

        } while (false);
    }

}
