/*
 * Uploads crash records to a remote endpoint: report sends one CrashInfo and keeps an optional
 * listener informed, while reportBatch sends a list with no listener. Both wrap the records in a
 * ReportTask whose constructor builds the whole HTTP request up front, including headers, device
 * and app query parameters and a JSON body with a "msg" array. Exceptions thrown while building or
 * submitting reach the caller's catch block directly. The task then goes to TaskExecutor, and its
 * run method executes the request, maps the server's "code" field to onEnd or onError, and
 * disconnects the client in a finally block.
 */
package com.weltetia.sdk.jdcrashreport.common;

import com.weltetia.sdk.jdcrashreport.AppInfo2;
import com.weltetia.sdk.jdcrashreport.JDCrashReportListener;
import com.weltetia.sdk.jdcrashreport.common.CrashInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class DefaultCrashReporter {

    /**
     * onStart fires before the task is built. If construction or submission throws, the listener
     * sees onStart followed by onError with code 0. Success and server errors arrive later, from
     * ReportTask.run, with codes 0 and -1.
     */
    static void report(CrashInfo info, JDCrashReportListener listener) {
        if (listener != null) {
            listener.onStart(info);
        }
        try {
            TaskExecutor.execute(new ReportTask(info, listener));
        } catch (Exception e) {
            Logger.d("[DefaultCrashReporter]", e);
            if (listener != null) {
                listener.onError(0, e.getMessage(), info);
            }
        }
    }

    /**
     * Failures are only logged here. The batch task never gets a listener, so its run method
     * reports results through no callbacks.
     */
    static void reportBatch(List<CrashInfo> infos) {
        try {
            TaskExecutor.execute(new ReportTask(infos));
        } catch (Exception e) {
            Logger.d("[DefaultCrashReporter]", e);
        }
    }

    /**
     * Each constructor sets only one of info or infos, and buildBody chooses its branch by
     * whichever is non-null. In batch tasks info stays null, so that is the value passed to the
     * listener callbacks.
     */
    private static class ReportTask implements Runnable {

        private volatile CrashInfo info;
        private volatile JDCrashReportListener listener;
        private volatile HttpClient2 client;
        private volatile List<CrashInfo> infos;

        /**
         * info must be assigned before the builder runs because buildBody reads it. The timeouts
         * work out to 15 s for reading and 10 s for connecting, and URL signing also happens here,
         * not in run.
         */
        private ReportTask(CrashInfo info, JDCrashReportListener listener) throws IOException, IllegalAccessException {
            this.info = info;
            this.listener = listener;
            // init client
            client = new HttpClient2.HttpRequestBuilder().url("https://api.example")
                    .functionId("crashReport").method(HttpClient2.HttpMethod.POST).readTimeout(15 * 1000)
                    .connectTimeout(10 * 1000).headers(buildHeaders()).params(buildParams()).body(buildBody()).build();
        }

        /**
         * Builds the same request as the single-report constructor, but the body holds one array
         * entry per list element, and an empty list gives an empty array.
         */
        private ReportTask(List<CrashInfo> infos) throws IOException, IllegalAccessException {
            this.infos = infos;
            // init client
            client = new HttpClient2.HttpRequestBuilder().url("https://api.example")
                    .functionId("crashReport").method(HttpClient2.HttpMethod.POST).readTimeout(15 * 1000)
                    .connectTimeout(10 * 1000).headers(buildHeaders()).params(buildParams()).body(buildBody()).build();
        }

        /**
         * "connection: close" asks the server not to keep the socket open. Accept-Encoding permits
         * gzip, which HttpClient2.execute decompresses only when Content-Encoding is exactly gzip.
         * The Content-Type matches the single form field body=... that execute writes.
         */
        private Map<String, String> buildHeaders() {
            Map<String, String> headers = new HashMap<>();
            headers.put("connection", "close");
            headers.put("Accept-Encoding", "gzip,deflate");
            headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            return headers;
        }

        /**
         * Any exception, including one from toUploadJsonObject, is swallowed and yields an empty
         * JSONObject. The request is then still built and sent.
         */
        private JSONObject buildBody() {
            try {
                JSONObject object;
                if (info != null) {
                    JSONArray array = new JSONArray();
                    array.put(info.toUploadJsonObject());
                    object = new JSONObject();
                    object.put("msg", array);
                    Logger.d("crashReport Body", object.toString());
                    return object;
                } else if (infos != null) {
                    JSONArray array = new JSONArray();
                    for (CrashInfo item : infos) {
                        array.put(item.toUploadJsonObject());
                    }
                    object = new JSONObject();
                    object.put("msg", array);
                    Logger.d("crashReport Body", object.toString());
                    return object;
                } else {
                    return new JSONObject();
                }

            } catch (Exception ignored) {
            }
            return new JSONObject();
        }

        /**
         * These become query parameters. HttpClient2.buildUrl adds appid and a timestamp to this
         * same map and then signs all of it.
         */
        private Map<String, String> buildParams() {
            Map<String, String> params = new HashMap<>();
            params.put("networkType", DeviceUtils.getNetworkType());
            params.put("pin", AppInfo2.getPin());
            params.put("clientVersion", AppInfo2.getVersionName());
            params.put("build", String.valueOf(AppInfo2.getVersionCode()));
            params.put("client", "android");
            params.put("d_brand", DeviceUtils.getBrand());
            params.put("d_model", DeviceUtils.getModel());
            params.put("osVersion", DeviceUtils.getOsVersion());
            params.put("screen", DeviceUtils.getScreenSize());
            params.put("partner", AppInfo2.getPartner());
            params.put("sdkVersion", String.valueOf(DeviceUtils.getSdkVersion()));
            params.put("uuid", DeviceUtils.getUuid());
            return params;
        }

        @Override
        public void run() {
            try {
                // Success means only that the "code" field equals the string "0". A missing code
                // gives optString's empty result and leads to onError with -1. A non-200 status
                // (thrown by execute as IllegalStateException), an I/O error or a reply that is
                // not JSON all land in the catch and also report -1.
                String response = client.execute();
                JSONObject object = new JSONObject(response);
                String code = "";
                String message = "no message";
                try {
                    code = object.optString("code");
                    message = object.optString("message");
                } catch (Throwable ignored) {
                }
                if ("0".equals(code)) {
                    Logger.d("[DefaultCrashReporter]", response);
                    if (listener != null) {
                        listener.onEnd(0, message, info);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(-1, message, info);
                    }
                }
            } catch (Exception e) {
                Logger.d("[DefaultCrashReporter]", e.getMessage());
                if (listener != null) {
                    listener.onError(-1, e.getMessage(), info);
                }
            } finally {
                // Releases the connection after every outcome, including thrown exceptions.
                client.disconnect();
            }
        }
    }
}
