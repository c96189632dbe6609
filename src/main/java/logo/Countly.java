/*
 * Singleton entry point that wires a ConnectionQueue to a SharedPreferences-backed store and turns
 * ErrorCode values into encoded report strings for upload. init must run first with a non-null
 * Context; it stores serverUrl in the static appKey field, hands that to the queue as its server
 * URL, and starts sending whatever earlier runs left behind. reportError takes its context from
 * AppState rather than from init. It queues a report only when the stored report switch is 1.
 * UniqueClock hands out distinct millisecond timestamps for report timing.
 */
package logo;

import android.content.Context;

import com.jd.sec.utils.LoadDoor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Countly {
    private static String appKey;
    private ConnectionQueue connectionQueue;

    Countly() {
        this.connectionQueue = new ConnectionQueue();
    }

    private static final UniqueClock timer = new UniqueClock();

    static class UniqueClock {
        final long offset = 0L;
        final List<Long> timestamps = new ArrayList<Long>(10);

        long currentTime() {
            return System.currentTimeMillis() + offset;
        }

        /**
         * Returns the current time, raised past any of the last ten values handed out so that it
         * stays distinct. Example: with 1000 and 1001 recorded and the clock at 1000, the loop
         * yields 1002. When more than two values are recorded and the clock reads below the
         * smallest of them, the history is reset to just the new value.
         */
        synchronized long nextUniqueTimestamp() {
            long uniqueTimestamp = currentTime();
            if (timestamps.size() > 2 && uniqueTimestamp < Collections.min(timestamps)) {
                timestamps.clear();
                timestamps.add(uniqueTimestamp);
            } else {
                while (timestamps.contains(uniqueTimestamp)) {
                    uniqueTimestamp++;
                }
                // Caps the history at ten entries, dropping the oldest first.
                while (timestamps.size() >= 10) {
                    timestamps.remove(0);
                }
                timestamps.add(uniqueTimestamp);
            }
            return uniqueTimestamp;
        }
    }

    private void setAppKey(String appKey) {
        Countly.appKey = appKey;
    }

    public Countly setDeviceId(String deviceId) {
        AppState.setAppId(deviceId);
        return this;
    }

    public static Countly getInstance() {
        return InstanceHolder.instance;
    }

    static synchronized long uniqueTimestamp() {
        return timer.nextUniqueTimestamp();
    }

    public synchronized Countly init(Context context, String serverUrl) {
        if (context == null) {
            throw new IllegalArgumentException("valid mContext is required");
        }

        // The serverUrl argument is stored in appKey, which is then passed on as the queue's
        // server URL.
        setAppKey(serverUrl);

        CountlyStore countlyStore = new CountlyStore(context);

        this.connectionQueue.setServerUrl(appKey);
        this.connectionQueue.setStore(countlyStore);
        this.connectionQueue.setContext(context);
        // Starts sending reports that earlier runs persisted.
        this.connectionQueue.startSending();
        return this;
    }

    public synchronized Countly reportError(ErrorCode e) {
        Context context = AppState.getAppContext();
        // Nothing is reported until AppState holds a context.
        if (context == null) {
            return this;
        }
        if (DeviceIdStore.isReportSwitchOn(context)) {
            String report = ReportBuilder2.buildReport(e);
            AppLog.log("Countly", report);
            report = LoadDoor.getInstance().encode(report);
            // Uses the singleton's queue, so init must already have run on it, or checkConfig
            // throws IllegalStateException.
            Countly.getInstance().connectionQueue.addConnection(report);
        }
        return this;
    }


    /**
     * Holder idiom: class initialization creates the single instance on the first getInstance
     * call, and the JVM makes that step thread-safe.
     */
    static class InstanceHolder {
        static final Countly instance = new Countly();
    }
}
