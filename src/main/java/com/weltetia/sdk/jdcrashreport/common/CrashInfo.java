/*
 * Holds one crash record, built from a throwable by generateCrashInfo or by CrashPacker for ANRs.
 * toUploadJsonObject gives the JSON that is sent, toString adds the raw millis to it, and parse
 * reads that string back, so a record kept in preferences keeps its time.
 */
package com.weltetia.sdk.jdcrashreport.common;

import android.os.Process;

import com.weltetia.sdk.jdcrashreport.AppInfo2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One crash or ANR record: what happened, where, when, and the host app's extra fields.
 */
public class CrashInfo {
    /**
     * Set to "3" on both the Java and the ANR path; busiType tells them apart as "java" or "anr".
     */
    public String msgType = "";
    public String busiType = "";
    public String crashType = "";
    public String crashStack = "";
    public long crashTime;
    public String processName = "";
    public String threadName = "";
    public String clientVersion = "";
    /**
     * Insertion-ordered so host fields keep the order the callback gave them.
     */
    public LinkedHashMap<String, String> extraInfo = new LinkedHashMap<>();
    public Map<String, String> feedback = new HashMap<>();

    /**
     * The record of an uncaught throwable on the given thread; its type is the root cause's class.
     */
    public static CrashInfo generateCrashInfo(Thread thread, Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        CrashInfo info = new CrashInfo();
        Throwable cause = throwable;
        // Walks to the root cause, stopping on a self-reference; e.g. A caused by B caused by C
        // gives C's class as crashType.
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        info.crashType = cause.getClass().getName();
        StringWriter sw = new StringWriter();
        // The stack text is that of the outer throwable, which prints its causes too.
        throwable.printStackTrace(new PrintWriter(sw));
        info.crashStack = sw.toString();
        info.crashTime = System.currentTimeMillis();
        info.processName = CrashUtils.getProcessName(Process.myPid());
        info.threadName = thread != null ? thread.getName() : "";
        info.clientVersion = AppInfo2.getVersionName();
        return info;
    }

    public JSONObject toUploadJsonObject() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("msgType", msgType);
        object.put("busiType", busiType);
        object.put("crashType", crashType);
        object.put("crashStack", crashStack);
        // Sent as text from DateUtils2, so the millis survive only through the crashTimeMillis key
        // that toString adds.
        object.put("crashTime", DateUtils2.formatTime(crashTime));
        object.put("processName", processName);
        object.put("threadName", threadName);
        object.put("clientVersion", clientVersion);
        object.put("extraInfo", new JSONObject(extraInfo));
        object.put("feedback", new JSONObject(feedback));
        return object;
    }

    /**
     * The opt getters give "" or 0 for missing keys, so a partial object still parses.
     */
    public static CrashInfo parse(JSONObject object) throws JSONException {
        CrashInfo info = new CrashInfo();
        info.msgType = object.optString("msgType");
        info.busiType = object.optString("busiType");
        info.crashType = object.optString("crashType");
        info.crashStack = object.optString("crashStack");
        // Reads the millis key, not the formatted crashTime; JSON without it yields 0.
        info.crashTime = object.optLong("crashTimeMillis");
        info.processName = object.optString("processName");
        info.threadName = object.optString("threadName");
        info.clientVersion = object.optString("clientVersion");
        putAll(object.optJSONObject("extraInfo"), info.extraInfo);
        putAll(object.optJSONObject("feedback"), info.feedback);
        return info;
    }

    private static void putAll(JSONObject from, Map<String, String> to) {
        if (from != null) {
            for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns each value into text, e.g. 5 becomes "5".
                to.put(key, from.optString(key));
            }
        }
    }

    /**
     * The record as JSON, read back by parse.
     */
    @Override
    public String toString() {
        try {
            // On a JSON error the result is "{}", which parse turns into an empty record.
            return toUploadJsonObject().put("crashTimeMillis", crashTime).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
