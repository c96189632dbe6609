/*
 * Reads the app's total network bytes, received plus sent, from TrafficStats for the app's uid.
 * The uid is looked up once through the PackageManager and cached in a static field. Callers take
 * two readings and subtract them to get the traffic for a page.
 */
package com.jd.sentry.performance.traffic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import com.jd.sentry.Sentry;
import com.jd.sentry.util.Log;
import com.jd.sentry.util.PackageUtil;

public class FlowMonitor {

    /**
     * -1 means not looked up yet; a failed lookup leaves it at -1, so the lookup is retried on the
     * next call.
     */
    public static int uid = -1;

    /**
     * 监测当前整个APP在一个页面流量消耗
     */
    public static long getTotalBytes() {
        long totalBytes = -1;
        Context context = Sentry.getApplication().getApplicationContext();
        if (context != null) {
            // Only the first successful lookup hits the PackageManager; later calls reuse the
            // cached uid.
            if (uid == -1) {
                try {
                    ApplicationInfo ai = context.getPackageManager().getApplicationInfo(PackageUtil.getPackageName(), PackageManager.GET_ACTIVITIES);
                    uid = ai.uid;
                    if (Log.LOGSWITCH) {
                        Log.d("self_flowData","uid= "+uid);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    if (Log.LOGSWITCH) {
                        e.printStackTrace();
                    }
                }
            }

            // From here on, a reading that throws returns 0 instead of -1.
            totalBytes = 0;
            try {
                // TrafficStats returns -1 for unsupported counters, so the sum can be negative;
                // PageMetrics treats any non-positive reading as missing.
                long rxBytes = TrafficStats.getUidRxBytes(uid);
                long txBytes = TrafficStats.getUidTxBytes(uid);
                totalBytes = rxBytes + txBytes;//单位bytes

                if (Log.LOGSWITCH) {
                Log.d("self_flowData","uid="+uid+"  ;  totalBytes="+totalBytes+"     ;  rxBytes="+rxBytes+"     ;  txBytes="+txBytes);
                }
            } catch (Throwable ex) {
                if (Log.LOGSWITCH) {
                    ex.printStackTrace();
                }
            }

        }
        return totalBytes;

    }

}
