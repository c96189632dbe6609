/*
 * Plain fields filled for one ANR and read by CrashPacker.pack; a crashTime of 0 or less makes
 * pack use the current time.
 */
package com.weltetia.sdk.jdcrashreport.crash.anr;

import java.util.Map;

import org.json.JSONObject;

/**
 * One ANR as found: the process, when, the system's messages and the stacks.
 */
class AnrInfo {
    long crashTime;
    String filePath = "";
    String processName = "";
    String shortMsg = "";
    String longMsg = "";
    Map<String, JSONObject> threadMap;
    String packedStack = "";
    String crashStack = "";
}
