/*
 * Builds one JSON record per tracking event and writes it to the Android log at info level under
 * the idcard tag; nothing is sent anywhere from here.
 */
package com.jd.idcard.report;

import android.content.Context;
import android.util.Log;

import com.jd.idcard.entity.IDCardParams;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The scan's tracking events: the event, the page it happened on, the scan's business values and
 * the event's own values, written to the log.
 */
public class BiReporter {

    private static final String TAG = "idcard";

    public static void report(Context context, String event, String pageFrom, IDCardParams params, LinkedHashMap<String, Object> values) {
        JSONObject record = new JSONObject();
        try {
            record.put("event", event);
            record.put("pageFrom", pageFrom);
            // Without params the record holds only the event, the page and the event values.
            if (params != null) {
                record.put("businessId", params.getBusinessId());
                record.put("verifyToken", params.getVerifyToken());
                record.put("logId", params.getLogId());
            }
            // Event values are put last, so one keyed like a field above replaces it; a null map
            // throws here, and the record is then logged without them.
            for (Map.Entry<String, Object> value : values.entrySet()) {
                record.put(value.getKey(), value.getValue());
            }
        } catch (Exception e) {
            // the event is still logged with what it holds
        }
        Log.i(TAG, "report " + record);
    }
}
