/*
 * Gathers a device-data JSON object and posts it to the url the page gives, on a worker thread of
 * a shared cached pool, then hands the parsed reply to the page on the main thread. The same
 * executor is lent to JdcnOaidManager through getExecutor, so OAID lookups and risk requests share
 * one pool. The callback's code reflects only whether the reply parsed as a JSON object, not what
 * the server said.
 */
package com.selroza.risk.biometric.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selroza.risk.device.entity.DeviceFlags;
import com.selroza.risk.device.identity.BootTime;
import com.selroza.risk.device.identity.BuildInfo;
import com.selroza.risk.device.identity.DebugDetector;
import com.selroza.risk.device.identity.TimeZoneInfo;
import com.selroza.risk.device.identity.WifiInfo2;
import com.selroza.risk.util.biometric.Logger;
import com.selroza.risk.util.httputil.JsonHttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The risk SDK's device-risk entry. biometricForJS collects the device data off the main thread,
 * posts it to the risk url a web page gives, and hands the reply to the page's callback.
 */
public class BiometricManager {

    /** The reply was a JSON object. */
    public static final int CODE_SUCCESS = 0;
    /** The request failed; the callback's JSON carries the error in "msg". */
    public static final int CODE_FAIL = 1;

    /**
     * Passed as both timeout arguments of JsonHttpPoster.postJson.
     */
    private static final int TIMEOUT = 10000;

    /**
     * Created eagerly when the class loads, so every caller shares the one executor.
     */
    private static final BiometricManager INSTANCE = new BiometricManager();

    /**
     * A cached pool reuses idle threads and starts a new one when all are busy, so concurrent
     * requests are not queued behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private BiometricManager() {
    }

    public static BiometricManager getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void biometricForJS(final Context context, final String url, final String pin, final JSCallback callback) {
        // Bound to the main looper, not the caller's, so the callback runs on the main thread
        // whichever thread called biometricForJS.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Runs entirely on the executor thread: the device data is collected here, not on
                // the caller's thread, and the body is sent as the object's string form.
                String reply = JsonHttpPoster.postJson(url, collectDeviceData(context, pin).toString(), TIMEOUT, TIMEOUT);
                JSONObject result;
                int code;
                try {
                    // Any reply that parses as a JSON object counts as success; for example a
                    // plain-text reply "timeout" fails here and becomes {"msg":"timeout"} with
                    // CODE_FAIL.
                    result = new JSONObject(reply);
                    code = CODE_SUCCESS;
                } catch (JSONException e) {
                    result = new JSONObject();
                    try {
                        result.put("msg", reply);
                    } catch (JSONException ignored) {
                    }
                    code = CODE_FAIL;
                }
                // Final copies, because the anonymous Runnable below can only capture final
                // locals.
                final int requestCode = code;
                final JSONObject jsonObject = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback still sends the request; its result is then dropped.
                        if (callback != null) {
                            callback.onFinish(requestCode, jsonObject);
                        }
                    }
                });
            }
        });
    }

    /**
     * All puts share one try, so the first throw ends collection and the fields put before it are
     * still sent; if the BSSID lookup throws, the body holds pin through timeZone only.
     */
    private JSONObject collectDeviceData(Context context, String pin) {
        JSONObject data = new JSONObject();
        try {
            // With Android's org.json a null value removes the key, so a null pin is simply left
            // out of the body.
            data.put("pin", pin);
            data.put("eid", BaseInfoService.getInstance(context).getDeviceID(context));
            data.put("androidId", BaseInfoService.getAndroidID(context));
            data.put("oaid", JdcnOaidManager.getInstance().getOaid(context));
            data.put("brand", BuildInfo.getBrand());
            data.put("model", BuildInfo.getModel());
            data.put("manufacturer", BuildInfo.getManufacturer());
            data.put("osVersion", BuildInfo.getOsVersion());
            data.put("bootTime", BootTime.getBootTime());
            data.put("timeZone", TimeZoneInfo.getTimeZoneId());
            data.put("bssid", WifiInfo2.getBssid(context));
            data.put("adb", DebugDetector.isAdbEnabled(context));
            data.put("debug", DebugDetector.isTampered(context));
            // Reads the static bits as they stand at collection time; later changes are not
            // reflected in an object already sent.
            data.put("flags", DeviceFlags.flags);
        } catch (Throwable e) {
            Logger.error(e);
        }
        return data;
    }
}
