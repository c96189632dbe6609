/*
 * Builds ANR crash records: toAnrInfo copies a parsed trace into an AnrInfo and trims its stack
 * with packStack, and pack turns an AnrInfo into a CrashInfo with busiType "anr", optionally
 * adding every thread's stack.
 */
package com.weltetia.sdk.jdcrashreport.crash.anr;

import com.weltetia.sdk.jdcrashreport.AppInfo2;
import com.weltetia.sdk.jdcrashreport.common.CrashInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * Turns what was found about an ANR into a crash record.
 */
class CrashPacker {
    private static final int MAX_STACK_LINES = 64;

    static AnrInfo toAnrInfo(TraceParser.TraceInfo traceInfo) {
        AnrInfo anrInfo = new AnrInfo();
        // A null trace gives an AnrInfo with empty stacks, which pack rejects by returning null.
        if (traceInfo != null) {
            anrInfo.crashTime = traceInfo.crashTime;
            anrInfo.processName = traceInfo.processName;
            anrInfo.crashStack = traceInfo.stack;
            anrInfo.packedStack = packStack(traceInfo.stack);
        }
        return anrInfo;
    }

    /**
     * The first lines of a stack, enough to tell ANRs apart.
     */
    static String packStack(String stack) {
        if (stack == null) {
            return "";
        }
        String[] lines = stack.split("\n");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < lines.length && i < MAX_STACK_LINES; i++) {
            builder.append(lines[i]).append('\n');
        }
        return builder.toString();
    }

    /**
     * The record of an ANR; with allThreads the other threads' stacks are added after the main one.
     * Null when there is no stack at all.
     */
    static CrashInfo pack(AnrInfo anrInfo, boolean allThreads) {
        // && binds tighter than ||, so this is true for a null AnrInfo or when both stacks are
        // empty.
        if (anrInfo == null || (anrInfo.crashStack == null || anrInfo.crashStack.isEmpty())
                && (anrInfo.packedStack == null || anrInfo.packedStack.isEmpty())) {
            return null;
        }
        CrashInfo info = new CrashInfo();
        info.msgType = "3";
        info.busiType = "anr";
        // E.g. shortMsg "x" gives "ANR: x", and an empty one gives plain "ANR".
        info.crashType = "ANR" + (anrInfo.shortMsg == null || anrInfo.shortMsg.isEmpty() ? "" : ": " + anrInfo.shortMsg);
        // The full stack is preferred; the packed one is used only when the full one is empty.
        StringBuilder stack = new StringBuilder(anrInfo.crashStack == null || anrInfo.crashStack.isEmpty()
                ? anrInfo.packedStack : anrInfo.crashStack);
        if (allThreads && anrInfo.threadMap != null) {
            for (Map.Entry<String, JSONObject> entry : anrInfo.threadMap.entrySet()) {
                // Each thread's JSON follows a "----- name -----" header, in the map's order.
                stack.append("\n----- ").append(entry.getKey()).append(" -----\n").append(entry.getValue());
            }
        }
        info.crashStack = stack.toString();
        // TraceParser leaves -1 when no time was found, so any time not above zero becomes now.
        info.crashTime = anrInfo.crashTime > 0 ? anrInfo.crashTime : System.currentTimeMillis();
        info.processName = anrInfo.processName;
        info.threadName = "main";
        info.clientVersion = AppInfo2.getVersionName();
        return info;
    }
}
