/*
 * Records launch timing in one shared instance. create resets it, start stamps the monitor's
 * start, and recordStart and recordEnd time each page by name; the first recordEnd after start
 * also stamps the first-page end. All times come from SystemClock.elapsedRealtime, so they count
 * from boot and include deep sleep, and only differences between them mean anything.
 */
package com.jd.sentry.performance.startup;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the launch timings: when the monitor started, when the first page finished launching, and
 * each page's launch session.
 */
public class PerfManager {
    private static PerfManager instance;

    /**
     * Keyed by page name; a second recordStart for the same name replaces the earlier session.
     */
    private final Map<String, StartUpSession> sessions = new ConcurrentHashMap<>();
    private long startTime;
    private long firstPageEndTime;

    public static synchronized PerfManager getInstance() {
        if (instance == null) {
            instance = new PerfManager();
        }
        return instance;
    }

    public PerfManager create() {
        sessions.clear();
        startTime = 0;
        firstPageEndTime = 0;
        return this;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public long getStartTime() {
        return startTime;
    }

    public long getFirstPageEndTime() {
        return firstPageEndTime;
    }

    public Map<String, StartUpSession> getSessions() {
        return sessions;
    }

    public void recordStart(String pageName) {
        StartUpSession session = new StartUpSession();
        session.pageName = pageName;
        session.startTime = SystemClock.elapsedRealtime();
        sessions.put(pageName, session);
    }

    /**
     * Ends the page's launch; returns true for the first page to finish.
     */
    public boolean recordEnd(String pageName) {
        long now = SystemClock.elapsedRealtime();
        StartUpSession session = sessions.get(pageName);
        // The endTime check keeps only the first end: with a start at 1200 and ends at 1500 and
        // then 1800, timeCost stays 300.
        if (session != null && session.endTime == 0) {
            session.endTime = now;
            session.timeCost = now - session.startTime;
        }
        // This runs even when the page has no session, so any first recordEnd after start counts.
        // Before start, startTime is 0 and nothing is stamped.
        if (firstPageEndTime == 0 && startTime > 0) {
            firstPageEndTime = now;
            return true;
        }
        return false;
    }

    public void clear() {
        sessions.clear();
    }
}
