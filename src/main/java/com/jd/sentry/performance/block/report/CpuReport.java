/*
 * Holds one CPU usage sample tied to a session and turns it into a string map. Its stackType
 * value, cpuInfo, sets it apart from the stack and time maps in the same BlockReport list.
 */
package com.jd.sentry.performance.block.report;

import com.jd.sentry.Configuration;
import com.jd.sentry.performance.block.util.PercentParser;
import com.jd.sentry.performance.block.util.TimeFormatter;

import java.io.Serializable;
import java.util.HashMap;

/**
 * CPU实体类
 */
public class CpuReport implements Serializable {
    public String sessionId;
    public String stackType = "cpuInfo";
    public String typeId = Configuration.MODULE_BLOCK;
    public String chId = Configuration.ITEM_BLOCK;
    public long occurTime;
    public String cpu;
    public String appCpu;
    public String user;
    public String system;
    public String ioWait;

    public CpuReport() {
    }

    /**
     * The percent fields go through PercentParser and the sample time through TimeFormatter, so
     * the map holds formatted text rather than the raw field values.
     */
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sessionId", sessionId);
        map.put("stackType",stackType);
        map.put("typeId",typeId);
        map.put("chId",chId);
        map.put("occurTime", TimeFormatter.formatMillis(occurTime));
        map.put("cpu", PercentParser.parsePercent(cpu));
        map.put("appCpu", PercentParser.parsePercent(appCpu));
        map.put("user", PercentParser.parsePercent(user));
        map.put("system", PercentParser.parsePercent(system));
        map.put("ioWait", PercentParser.parsePercent(ioWait));
        return map;
    }

}
