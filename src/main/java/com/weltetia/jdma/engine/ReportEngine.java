/*
 * Contract the record sender thread relies on: the shared record queue, per-type counters,
 * database insertion, flushing and retry scheduling.
 */
package com.weltetia.jdma.engine;

import com.weltetia.jdma.model.ReportRecord;

import java.util.Vector;

public interface ReportEngine {
    public Vector<ReportRecord> getMemQueue();

    public void clearCounts();

    public void scheduleRetry(long delayms);

    public void addCount(int type, int num);

    public void flush();

    public boolean sendRecord(int code, ReportRecord record);
}
