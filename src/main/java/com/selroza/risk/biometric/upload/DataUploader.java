/*
 * Builds one JSON body from the ids, the eid and a snapshot of SensorRecord.records and posts it
 * synchronously on the caller's thread. A failure anywhere, in building, sending or parsing the
 * reply, is swallowed, and the list is left as it was.
 */
package com.selroza.risk.biometric.upload;

import android.content.Context;

import com.selroza.risk.device.entity.SensorRecord;
import com.selroza.risk.eid.core.EidManager;
import com.selroza.risk.util.httputil.JsonHttpPoster;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the collected sensor records with the caller's app and business ids and the device's eid;
 * the records sent are dropped from the shared list once the server took them.
 */
public class DataUploader {

    static final String SENSOR_URL = "https://risk.biometric.example/sensor/upload";
    private static final int TIMEOUT = 10000;

    public static void upload(Context context, String appId, String businessId, String requestId, String deviceInfoRecordId) {
        // A snapshot taken first, so records added while the post is in flight are neither sent
        // nor removed: with 5 records sent and 2 added meanwhile, the list holds those 2
        // afterwards.
        List<SensorRecord> sent = new ArrayList<>(SensorRecord.records);
        try {
            JSONObject body = new JSONObject();
            body.put("appId", appId);
            body.put("businessId", businessId);
            body.put("requestId", requestId);
            body.put("deviceInfoRecordId", deviceInfoRecordId);
            // The eid is fetched at upload time, not when the records were taken.
            body.put("eid", EidManager.getInstance().getEid(context));
            JSONArray records = new JSONArray();
            for (SensorRecord record : sent) {
                records.put(record.toJson());
            }
            body.put("records", records);
            // a reply that is not JSON (no answer) throws here and keeps the records
            new JSONObject(JsonHttpPoster.postJson(SENSOR_URL, body.toString(), TIMEOUT, TIMEOUT));
            // SensorRecord does not override equals, so removeAll drops exactly the sent objects
            // by identity.
            SensorRecord.records.removeAll(sent);
        } catch (Exception e) {
            // the records stay for the next upload
        }
    }
}
