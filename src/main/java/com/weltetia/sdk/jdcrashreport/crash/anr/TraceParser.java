/*
 * Scans a traces file line by line in one of two modes: parse returns the time of the first block
 * head, and parseForProcess returns the lines of the first block whose Cmd line names the process.
 * Any read or date error ends the scan with a TraceInfo still at its defaults.
 */
package com.weltetia.sdk.jdcrashreport.crash.anr;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the system's ANR traces file: blocks that start "----- pid N at yyyy-MM-dd HH:mm:ss -----",
 * name their process on a "Cmd line:" line and end with "----- end N -----".
 */
class TraceParser {
    private static final Pattern HEAD = Pattern.compile("^----- pid (\\d+) at (\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}) -----");

    static class TraceInfo {
        /**
         * -1 means no block head was found.
         */
        long crashTime = -1;
        String processName = "";
        String stack = "";
    }

    /**
     * The time of the first block; crashTime stays -1 when there is none.
     */
    static TraceInfo parse(String path) {
        return read(path, null);
    }

    /**
     * The first block of the named process, with its stacks.
     */
    static TraceInfo parseForProcess(String processName, String path) {
        return read(path, processName);
    }

    private static TraceInfo read(String path, String processName) {
        TraceInfo info = new TraceInfo();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            StringBuilder block = null;
            long time = -1;
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher head = HEAD.matcher(line);
                if (head.find()) {
                    // Parsed as local time in the device's default zone.
                    time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(head.group(2)).getTime();
                    if (processName == null) {
                        info.crashTime = time;
                        return info;
                    }
                    // Each head starts a new block and drops any unfinished one.
                    block = new StringBuilder();
                } else if (block != null && line.startsWith("Cmd line:")) {
                    // A block for another process is dropped, so its lines are skipped until the
                    // next head.
                    if (!line.substring("Cmd line:".length()).trim().equals(processName)) {
                        block = null;
                    }
                } else if (block != null && line.startsWith("----- end")) {
                    // Returns at the first matching block's end, so later blocks are not read.
                    info.crashTime = time;
                    info.processName = processName;
                    info.stack = block.toString();
                    return info;
                } else if (block != null) {
                    // Head, Cmd line and end lines never reach the stack; every other line inside
                    // a kept block does.
                    block.append(line).append('\n');
                }
            }
        } catch (Exception ignored) {
        }
        // Reached at end of file with no match, or after an error, so crashTime is -1 and the
        // strings are empty.
        return info;
    }
}
