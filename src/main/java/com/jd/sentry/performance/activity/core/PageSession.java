/*
 * Holds the data for one page visit: a session id, memory baseline and peak growth, plus a
 * PageMetrics object with lifecycle timestamps and traffic counters. Instances come only from
 * Factory.create. ActivityPerfRecorder fills the fields from lifecycle callbacks and reads the
 * derived costs when it reports. The derived getters return -1 when their inputs are missing or
 * inconsistent, and isInvalid uses that to filter out unusable pages.
 */
package com.jd.sentry.performance.activity.core;

import com.jd.sentry.util.SystemInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每个页面都分配一个Session, 这个Session保存页面的数据上报结果，便于时候在下发对应控制
 * <p>
 * 这里只管理页面通用的生命周期的数据，像单帧，帧率信息由不同的监测器维护 <b></b>注意: Activity 的相同实例可能会屡次进入前后台</b>
 * <p>
 * Activity，作为为了Android组件之一，可能会被系统清理，这里是否需要清理？只要App，还在运行，这里的Map就不需要清理 如果实在要清理，每次这个Session的生命周期结束之后，就应该清理
 * <p>
 * 每个页面用一个PageSession去维护，防止页面之间相互覆盖的问题，比如交错的页面生命周期
 * </p>
 */

public class PageSession {

    private PageSession() {

    }

    public String pageName;  // 目前用componentName

    /**
     * Generated once per object; getSessionId only regenerates it if it was set to null.
     */
    public String sessionId = SystemInfo.createSessionId();
    public long baseMemory;  // onActivityStart刚进入时的内存最小值
    public long maxMemory;   // 单次生命周期中内存最大增加值

    // Activity生命周期
    public PageMetrics metrics = new PageMetrics();

    /**
     * Recreates the metrics if a caller nulled the public field, so callers never get null.
     */
    public PageMetrics getMetrics() {
        if (metrics == null) {
            metrics = new PageMetrics();
        }
        return metrics;

    }

    /**
     * onActivityStart时记录base内存, 计算delta
     */
    public void recordMemory(long mem) {
        // Zero means no baseline yet. Example: the first reading of 100 sets the baseline, a
        // reading of 130 makes maxMemory 30, and a later 120 leaves it at 30.
        if (baseMemory == 0) {
            baseMemory = mem;
            maxMemory = 0;
        } else {
            long delta = mem - baseMemory;
            if (maxMemory < delta) {
                maxMemory = delta;
            }
        }
    }

    public String getSessionId() {
        if (sessionId == null) {
            sessionId = SystemInfo.createSessionId();
        }
        return sessionId;
    }

    public long getMaxMemoryIncreaseMb() {
        // Divides by 1048576 and truncates, so 3,145,728 gives 3 and anything below 1048576 gives
        // 0.
        return (long) (maxMemory * 1.0f / (1024 * 1024));
    }

    public static class Factory {

        public static PageSession create() {
            return new PageSession();
        }
    }

    /**
     * Inner, non-static class, so each metrics object belongs to a PageSession instance.
     */
    public class PageMetrics {
        public long beginDrawTime; // 上升沿产生的，记录基准时间
        public long endDrawTime;// 下降沿产生的，计算耗时

        public boolean traceDrawFinished;
        public long onCreateTime;   // onCreate时间戳
        public long onResumeTime;   // onResume时间戳

        public long startFlow;      // onStart时的总流量值
        public long endFlow;        // onStop时的总流量值

        public long startTimestamp; // onStart时的时间戳(SystemClock.elapsedRealtime)
        public long endTimestamp;   // onStop时的时间戳(SystemClock.elapsedRealtime)

        public long getStartUpTimeCost() {
            // Falls back to onCreateTime and onResumeTime and writes them into the draw fields, so
            // later calls reuse them. Example: onCreate at 1000 and onResume at 1350 give 350.
            if (beginDrawTime == 0) {
                beginDrawTime = onCreateTime;
            }
            if (endDrawTime == 0) {
                endDrawTime = onResumeTime;
            }

            long delta = endDrawTime - beginDrawTime;
            // A missing start time, or an end time not after the start, yields -1.
            if (delta <= 0 || beginDrawTime <= 0) {
                return -1;
            }

            return delta;
        }

        public long getTrafficFlowCost() {
            long ret = -1;
            // Both counters must be positive. Example: start 50,000 and end 60,240 differ by
            // 10,240 bytes, which gives 10.
            if (endFlow > 0 && startFlow > 0) {
                long delta = endFlow - startFlow;
                if (delta >= 0) {
                    ret = delta / 1024; // KB
                }
            }
            return ret;
        }

        public long getStayTime() {
            long ret = -1;
            if (endTimestamp > 0 && startTimestamp > 0) {
                long delta = endTimestamp - startTimestamp;
                // Integer seconds, so a 2500 ms stay gives 2 and an 800 ms stay gives -1.
                if (delta > 0) {
                    ret = delta / 1000; // seconds
                }
            }
            return ret;
        }

        public boolean isInvalid() {

            // Startup time is not checked, so a page with traffic and a stay of at least one
            // second is valid even when its launch time is -1.
            return getTrafficFlowCost() == -1 || getStayTime() <= 0;
        }

        @Override
        public String toString() {
            String ret = null;
            try {
                JSONObject all = new JSONObject();
                all.put("", "CommonDataEntity{" +
                        "beginDrawTimeStamp=" + beginDrawTime +
                        ", endDrawTimeStamp=" + endDrawTime +
                        ", traceDrawFinish=" + traceDrawFinished +
                        ", onCreateTimeStamp=" + onCreateTime +
                        ", onResumeTimeStamp=" + onResumeTime +
                        ", startFlowStamp=" + startFlow +
                        ", endFlowStamp=" + endFlow +
                        ", startTimestamp=" + startTimestamp +
                        ", endTimestamp=" + endTimestamp +
                        '}');
                // Calling getStartUpTimeCost here can fill the draw time fields as a side effect.
                all.put("startUpTimeCost", getStartUpTimeCost());
                all.put("trafficFlowCost", getTrafficFlowCost());
                all.put("stayTime", getStayTime());
                ret = all.toString();
            } catch (JSONException e) {
                ret = super.toString();
            }
            return ret;
        }
    }

}
