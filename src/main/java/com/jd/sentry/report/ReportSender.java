/*
 * Thin wrappers that pass a list or map of string records to JdReporter with fixed ids. Any
 * Throwable is printed and swallowed, so callers never see a send failure.
 */
package com.jd.sentry.report;

import com.jd.amon.sdk.JdBaseReporter.JdReporter;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportSender {

    public static void reportList(ArrayList<HashMap<String, String>> arrayList,
            String typeId, String subItemId) {
        // All failures, including errors, end here.
        try {
            JdReporter.getInstance().sendList(arrayList, "1.0.4", typeId, subItemId);
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    public static void reportMap(HashMap<String, String> hashMap,
            String typeId, String subItemId) {
        try {
            JdReporter.getInstance().sendMap(hashMap, "1.0.4", typeId, subItemId);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }



}
