/*
 * Sorts each record into one of two report types and gives each type its table, endpoint and
 * sending thresholds. A send loop can walk getTypes, fetch getConfig for each type, and use the
 * limit, interval and batch size to decide when to send and how much. Per-type counts live in a
 * shared concurrent map that setCount and getCount read and write from any thread.
 */
package com.weltetia.jdma.report;

import com.weltetia.jdma.common.utils.GlobalConfig;
import com.weltetia.jdma.config.ConfigManager;
import com.weltetia.jdma.model.ReportRecord;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The report types: page views, clicks and exposures (1), and app starts (2), each with its table
 * and its sending rules.
 */
public class ReportTypes {
    public static final int TYPE_EVENT = 1;
    public static final int TYPE_START = 2;
    private static final int[] TYPES = {TYPE_EVENT, TYPE_START};
    /**
     * Last count stored per type; a type that was never set reads as 0.
     */
    private static final ConcurrentHashMap<Integer, Integer> counts = new ConcurrentHashMap<>();

    public static class TypeConfig {
        private final int type;
        private final String tableName;

        TypeConfig(int type, String tableName) {
            this.type = type;
            this.tableName = tableName;
        }

        public int getType() {
            return type;
        }

        public String getTableName() {
            return tableName;
        }

        public String getEndpoint() {
            // Read on every call, so a changed report URL reaches later sends; both types share
            // it.
            return ConfigManager.getInstance().getReportUrl();
        }
    }

    private static final TypeConfig EVENT = new TypeConfig(TYPE_EVENT, "report_event");
    private static final TypeConfig START = new TypeConfig(TYPE_START, "report_start");

    public static int[] getTypes() {
        // Returns a copy, so callers can't change the fixed type order.
        return TYPES.clone();
    }

    public static TypeConfig getConfig(int type) {
        // Any value other than TYPE_START, unknown ones included, gets the event config.
        return type == TYPE_START ? START : EVENT;
    }

    /** App starts ("st") go as their own type; all else as events. */
    public static int typeOf(ReportRecord record) {
        // A null tag counts as an event.
        return "st".equals(record.getTag()) ? TYPE_START : TYPE_EVENT;
    }

    /** Records of a type that make a send due at once; mode 1 sends each record. */
    public static int getSendLimit(int type, int sendMode) {
        // In mode 0, events are due at 20 records and starts at 1; in mode 1, every type is due at
        // 1.
        return sendMode == 1 || type == TYPE_START ? 1 : 20;
    }

    /** Seconds between two sends of a type. */
    public static int getSendInterval(int type, int sendMode) {
        // Mode 1 gives 0; otherwise the milliseconds truncate to whole seconds, so 2500 gives 2.
        return sendMode == 1 ? 0 : (int) (GlobalConfig.intervalMillis / 1000);
    }

    /** Records sent in one request. */
    public static int getBatchSize(int type, int sendMode) {
        return sendMode == 1 ? 1 : 50;
    }

    public static void setCount(int type, int count) {
        counts.put(type, count);
    }

    public static int getCount(int type) {
        Integer count = counts.get(type);
        return count == null ? 0 : count;
    }
}
