/*
 * Sends one record on the caller's thread. The body, which is one event object or an array of
 * them, is wrapped with the common fields as {"common":…,"events":[…]}. It is posted as UTF-8
 * JSON, gzipped when GlobalConfig.zipEnabled is set, and the outcome is returned as a SendResult.
 * The optional listener hears the start, then the response and completion, on failure too.
 */
package com.weltetia.jdma.report;

import com.weltetia.jdma.collector.response.SendResult;
import com.weltetia.jdma.common.utils.GlobalConfig;
import com.weltetia.jdma.model.CommonInfoHolder;
import com.weltetia.jdma.model.ReportRecord;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts a record's events, with the common fields, to the report endpoint; gzip when the app asked.
 */
public class HttpSender {

    /**
     * The record's body is one event object or an array of them. Runs on the caller's thread.
     */
    public static SendResult send(String endpoint, ReportRecord record, SendResultListener listener, SendTask task) {
        if (listener != null) {
            listener.onStart();
        }
        SendResult result;
        HttpURLConnection connection = null;
        try {
            String body = record.getBody().trim();
            // A single object is wrapped in an array, so the server always gets an events list;
            // for example, {"typ":"pv"} becomes [{"typ":"pv"}].
            JSONArray events = body.startsWith("[") ? new JSONArray(body) : new JSONArray().put(new JSONObject(body));
            JSONObject payload = new JSONObject();
            payload.put("common", CommonInfoHolder.getInstance().getCommon());
            payload.put("events", events);
            byte[] bytes = payload.toString().getBytes(StandardCharsets.UTF_8);

            connection = (HttpURLConnection) new URL(endpoint).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            // The header must be set before the output stream is opened, since HttpURLConnection
            // allows no header changes after that.
            if (GlobalConfig.zipEnabled) {
                connection.setRequestProperty("Content-Encoding", "gzip");
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                // Closing the gzip stream writes its trailer, so the bytes are taken only after
                // this block.
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(bytes);
                }
                bytes = zipped.toByteArray();
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            int code = connection.getResponseCode();
            String answer = "";
            // The body is read only on a 200; any other code gives success false and an empty
            // body.
            if (code == HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] chunk = new byte[4096];
                    int n;
                    while ((n = in.read(chunk)) != -1) {
                        buf.write(chunk, 0, n);
                    }
                }
                answer = buf.toString("UTF-8");
            }
            result = new SendResult(code == HttpURLConnection.HTTP_OK, code, answer);
        } catch (Exception e) {
            // Any exception in the request, such as an invalid body or no network, gives code -1
            // with the message as the body.
            result = new SendResult(false, -1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Called after the connection is closed, with the same result that is returned.
        if (listener != null) {
            listener.onResponse(task, result);
            listener.onComplete(task);
        }
        return result;
    }
}
