/*
 * Measures frame rate with Choreographer frame callbacks. start posts the callback, each doFrame
 * reposts it until stop, and the first frame after a reset only marks the start of the period.
 * Later frames are counted and sorted into levels by how many frame intervals they dropped. When
 * the period reaches its configured length, it reports for the current page name and starts a new
 * period.
 */
package com.jd.sentry.performance.activity.core.trace;

import android.app.Activity;
import android.view.Choreographer;

import com.jd.sentry.Sentry;
import com.jd.sentry.performance.activity.core.ActivityPerfContext;
import com.jd.sentry.performance.activity.core.ActivityPerfRecorder;
import com.jd.sentry.performance.activity.report.PageDataReporter;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Frame rate of the resumed page: counts Choreographer frames and, every fps period, reports the
 * frames per second and the dropped-frame levels as "fps" page data. Runs on the main thread.
 */
public class ActivityTraceManager implements Choreographer.FrameCallback {
    private static ActivityTraceManager instance;

    /**
     * Weak, so a tracked Activity can still be collected; detachActivity clears it only for that
     * same Activity.
     */
    private WeakReference<Activity> activityRef;
    private String pageName;
    private boolean running;
    /**
     * 0 means no frame has been seen since the last reset.
     */
    private long periodStartNanos;
    private long lastFrameNanos;
    private int frames;
    private int frozen, high, middle, normal;

    public static synchronized ActivityTraceManager getInstance() {
        if (instance == null) {
            instance = new ActivityTraceManager();
        }
        return instance;
    }

    public void attachActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        pageName = activity.getComponentName().getClassName();
    }

    public void detachActivity(Activity activity) {
        if (activityRef != null && activityRef.get() == activity) {
            activityRef = null;
        }
    }

    public void onPageChanged(String pageName) {
        this.pageName = pageName;
        // Discards the partial period, so frames of the old page are not counted for the new one.
        resetPeriod(0);
    }

    public void start() {
        if (!running) {
            running = true;
            resetPeriod(0);
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    public void stop() {
        if (running) {
            running = false;
            // running false also makes doFrame ignore a callback that is already under way.
            Choreographer.getInstance().removeFrameCallback(this);
        }
    }

    private void resetPeriod(long now) {
        periodStartNanos = now;
        lastFrameNanos = now;
        frames = 0;
        frozen = high = middle = normal = 0;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!running) {
            return;
        }
        if (periodStartNanos == 0) {
            // The first frame only starts the period and is not counted.
            resetPeriod(frameTimeNanos);
        } else {
            frames++;
            ActivityPerfContext context = Sentry.getSentryConfig().getActivtyPerfContext();
            float refresh = com.jd.sentry.Configuration.DEFAULT_DEVICE_REFRESH_RATE;
            // The gap since the previous frame in ms, divided by the refresh constant, truncated,
            // minus one: a gap of one unit gives 0, and a gap of 3.5 units gives 2.
            int dropped = (int) ((frameTimeNanos - lastFrameNanos) / 1000000f / refresh) - 1;
            // The limits are checked from the largest down, so a frame counts in at most one
            // level; a frame below the normal limit counts in none.
            if (dropped >= context.getFpsDropFrozenLimit()) {
                frozen++;
            } else if (dropped >= context.getFpsDropHighLimit()) {
                high++;
            } else if (dropped >= context.getFpsDropMiddleLimit()) {
                middle++;
            } else if (dropped >= context.getFpsDropNormalLimit()) {
                normal++;
            }
            lastFrameNanos = frameTimeNanos;
            long elapsedMs = (frameTimeNanos - periodStartNanos) / 1000000L;
            if (elapsedMs >= context.getFpsPeriodMs()) {
                report(elapsedMs);
                // The next period starts at this frame, so no time falls between periods.
                resetPeriod(frameTimeNanos);
            }
        }
        Choreographer.getInstance().postFrameCallback(this);
    }

    private void report(long elapsedMs) {
        // Reports only for a page that already has a session.
        if (pageName == null || !ActivityPerfRecorder.getInstance().hasSession(pageName)) {
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        // Whole frames per second: 110 frames over 2,000 ms gives 55; max keeps a zero-length
        // period from dividing by zero.
        data.put("fps", String.valueOf(frames * 1000L / Math.max(1, elapsedMs)));
        data.put("frozenFrames", String.valueOf(frozen));
        data.put("highFrames", String.valueOf(high));
        data.put("middleFrames", String.valueOf(middle));
        data.put("normalFrames", String.valueOf(normal));
        PageDataReporter.reportPageData(3, ActivityPerfRecorder.getInstance().getOrCreateSession(pageName), data);
    }
}
