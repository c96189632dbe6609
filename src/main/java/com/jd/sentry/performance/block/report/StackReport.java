/*
 * Holds one sampled main-thread stack for a session and turns it into a string map. The
 * isBlockStack flag of any report in a block decides the flag on that block's TimeReport.
 */
package com.jd.sentry.performance.block.report;

import com.jd.sentry.Configuration;
import com.jd.sentry.performance.block.util.StackTraceParser;
import com.jd.sentry.performance.block.util.TimeFormatter;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 堆栈实体类
 */
public class StackReport implements Serializable {
    public String sessionId;
    public boolean isBlockStack;
    public String stackType = "stackInfo";
    public String typeId = Configuration.MODULE_BLOCK;
    public String chId = Configuration.ITEM_BLOCK;
    public long occurTime;
    /**
     * Defaults to 1 and is written to the map as mCount.
     */
    public int count = 1;
    public String stack;
    public String firstStack;
    public String secondStack;
    public String stackTrace;

    public StackReport() {
    }

    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sessionId", sessionId);
        map.put("stackType",stackType);
        map.put("typeId",typeId);
        map.put("chId",chId);
        map.put("occurTime", TimeFormatter.formatMillis(occurTime));
        map.put("mStack", stack);
        map.put("mFirstStack", firstStack);
        map.put("mSecondStack", secondStack);
        map.put("mCount", String.valueOf(count));
        map.put("isBlockStack", String.valueOf(isBlockStack));

        // These three location fields are all parsed from the single stackTrace string. stack,
        // firstStack and secondStack are copied unchanged under m-prefixed keys.
        map.put("mStackAbstract", StackTraceParser.getMethodName(stackTrace));
        map.put("fileRow", StackTraceParser.getFileName(stackTrace));
        map.put("fileNum", StackTraceParser.getLineNumber(stackTrace));
        return map;
    }
}
