/*
 * Fetches a remote strategy configuration once in the background. pull() hands a new StrategyTask
 * to TaskExecutor until some task has set the shared loaded flag. The task posts app and device
 * parameters with an appId JSON body. On response code "0" it passes the data object to
 * AppInfo2.updateStrategy, saves its text under "STRATEGY" in LocalStore and sets loaded. Every
 * failure is only logged, so a later pull() tries again.
 */
package com.weltetia.sdk.jdcrashreport.common;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.weltetia.sdk.jdcrashreport.AppInfo2;

public class StrategyPuller {

    /**
     * Set by the worker thread and read in pull(); volatile makes that write visible across
     * threads.
     */
    private volatile static boolean loaded = false;

    /**
     * 在后台拉取策略配置，成功后不再重复拉取
     */
    public synchronized static void pull() {
        // Only a finished success is checked, not a running task, so each pull() before the first
        // success submits another task.
        if (!loaded) {
            try {
                TaskExecutor.execute(new StrategyTask());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private static class StrategyTask implements Runnable {
        /**
         * Built during construction, so the parameters reflect app and device state at the time
         * pull() is called.
         */
        private volatile HttpClient2 request = new HttpClient2.HttpRequestBuilder()
                .url("https://api.m.jd.com")
                .functionId("configPull")
                .method(HttpClient2.HttpMethod.POST)
                .readTimeout(15000)
                .connectTimeout(10000)
                .headers(buildHeaders())
                .params(buildParams())
                .body(buildBody())
                .build();

        /**
         * The field initializer runs inside this constructor, so any checked exception from
         * building the request must be declared here.
         */
        private StrategyTask() throws IOException, IllegalAccessException {
        }

        private Map<String, String> buildHeaders() {
            Map<String, String> map = new HashMap<>();
            map.put("connection", "close");
            map.put("Accept-Encoding", "gzip,deflate");
            map.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            return map;
        }

        /**
         * If reading the appId fails, an empty object is sent instead and the request still goes
         * out.
         */
        private JSONObject buildBody() {
            JSONObject object;
            try {
                object = new JSONObject();
                object.put("appId", AppInfo2.getAppId());
            } catch (Exception e) {
                object = new JSONObject();
            }
            return object;
        }


        private Map<String, String> buildParams() {
            Map<String, String> map = new HashMap<>();
            map.put("networkType", DeviceUtils.getNetworkType());
            map.put("pin", AppInfo2.getPin());
            map.put("clientVersion", AppInfo2.getVersionName());
            map.put("build", String.valueOf(AppInfo2.getVersionCode()));
            map.put("client", "android");
            map.put("d_brand", DeviceUtils.getBrand());
            map.put("d_model", DeviceUtils.getModel());
            map.put("osVersion", DeviceUtils.getOsVersion());
            map.put("screen", DeviceUtils.getScreenSize());
            map.put("partner", AppInfo2.getPartner());
            map.put("sdkVersion", String.valueOf(DeviceUtils.getSdkVersion()));
            map.put("uuid", DeviceUtils.getUuid());
            return map;
        }

        @Override
        public void run() {
            try {
                // A body that is not JSON makes the next line throw, and the outer catch handles
                // it with loaded left false.
                String statusAndResult = request.execute();
                JSONObject responseObject = new JSONObject(statusAndResult);
                // optString gives "" for a missing key, so only an explicit code of "0" counts as
                // success.
                String code = String.valueOf(responseObject.optString("code"));
                if ("0".equals(code)) {
                    // If data is missing or not an object this is null, and the step ends in the
                    // outer catch by data.toString() at the latest, so loaded is not set.
                    JSONObject data = responseObject.optJSONObject("data");
                    AppInfo2.updateStrategy(data);
                    LocalStore.put("STRATEGY", data.toString());
                    // Set only after the strategy has been applied and stored, so a failure at
                    // either step lets a later pull() retry.
                    loaded = true;
                }
                String msg = "";
                try {
                    msg = String.valueOf(responseObject.optString("message"));
                } catch (Throwable ignored) {
                }

                // Logged for every parsed response, including non-zero codes.
                Logger.info("StrategyTask", "UV ----> code: " + code + " msg: " + msg
                        + " Time: " + DateUtils2.formatTime(System.currentTimeMillis()));
            } catch (Exception e) {
                Logger.error("StrategyTask", e.getMessage());
            } finally {
                // Runs on success and failure; nulling the request leaves each task instance
                // usable for one run only.
                request.disconnect();
                request = null;
            }
        }
    }

}
