/*
 * Summarises one block's wall-clock window, block flag and page name as a string map, sent
 * alongside the stack and CPU maps.
 */
package com.jd.sentry.performance.block.report;

import com.jd.sentry.Configuration;
import com.jd.sentry.performance.block.util.TimeFormatter;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 时间实体类
 */
public class TimeReport implements Serializable {

    public String sessionId;
    public String stackType="timeInfo";
    public String typeId=Configuration.MODULE_BLOCK;
    public String chId=Configuration.ITEM_BLOCK;
    public long timeCost;
    public long timeStart;
    public long timeEnd;
    public boolean isBlockStack;
    public String occurTime;
    public String curPageName;

    public TimeReport(String sessionId, long startTime, long endTime, boolean isBlockStack, String pageName) {
        this.sessionId = sessionId;
        // Derived from the wall times LooperPrinter measured; for example, start 10000 and end
        // 11500 give 1500 ms.
        this.timeCost = endTime - startTime;
        this.timeStart = startTime;
        this.timeEnd = endTime;
        this.isBlockStack = isBlockStack;
        // occurTime comes from TimeFormatter when the report is built, not from the measured
        // window. timeStart and timeEnd stay raw millisecond values in the map.
        this.occurTime=TimeFormatter.formatNow();
        this.curPageName=pageName;
    }


    public HashMap<String,String> toMap(){
        HashMap<String,String> map=new HashMap<String, String>();
        map.put("sessionId", sessionId);
        map.put("stackType", stackType);
        map.put("typeId", typeId);
        map.put("chId", chId);
        map.put("occurTime", String.valueOf(occurTime));
        map.put("timeCost",String.valueOf(timeCost));
        map.put("timeStart", String.valueOf(timeStart));
        map.put("timeEnd", String.valueOf(timeEnd));
        map.put("isBlockStack",String.valueOf(isBlockStack));
        map.put("curPageName",curPageName);

        return map;
    }

}
