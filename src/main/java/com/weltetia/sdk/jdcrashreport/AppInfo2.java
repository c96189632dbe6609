/*
 * Keeps process-wide static state for the crash SDK: the context and Config set by init, and the
 * last pulled strategy JSON. The getters only read fields of the current Config, so values read
 * before init are Config's defaults, while getContext stays null until init.
 */
package com.weltetia.sdk.jdcrashreport;

import android.app.Activity;
import android.content.Context;

import com.weltetia.sdk.jdcrashreport.recover.RecoverView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The host app's details and settings for crash reports, and the strategy last pulled from the
 * server. Filled once by JDCrashReport.init.
 */
public class AppInfo2 {

    /**
     * What the host app hands to JDCrashReport.init.
     */
    public static class Config {
        public String appId = "";
        public String pin = "";
        public String partner = "";
        public String versionName = "";
        public int versionCode;
        public String deviceId = "";
        public boolean debug;
        public boolean recoverEnabled = true;
        public int queueCapacity = 20;
        public CrashHandleCallback crashHandleCallback;
        public JDCrashReportListener reportListener;
        public RecoverView recoverView;
        public Class<? extends Activity> launchActivity;
        /**
         * A mutable list; getIgnoredActivities returns this same list, so adding to it changes the
         * config.
         */
        public List<Class<? extends Activity>> ignoredActivities = new ArrayList<>();
    }

    private static Context context;
    /**
     * Starts as a default Config so the getters never hit a null before init runs.
     */
    private static Config config = new Config();
    /**
     * Volatile so a strategy stored on the pull thread is seen by crash and upload threads; the
     * empty object means reports are on.
     */
    private static volatile JSONObject strategy = new JSONObject();

    static void init(Context ctx, Config cfg) {
        // The application context outlives any activity passed in; the given context is kept only
        // when it has none.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // A null config falls back to the defaults.
        config = cfg != null ? cfg : new Config();
    }

    public static Context getContext() {
        return context;
    }

    public static Config getConfig() {
        return config;
    }

    public static String getAppId() {
        return config.appId;
    }

    public static String getPin() {
        return config.pin;
    }

    public static String getPartner() {
        return config.partner;
    }

    public static String getVersionName() {
        return config.versionName;
    }

    public static int getVersionCode() {
        return config.versionCode;
    }

    public static String getDeviceId() {
        return config.deviceId;
    }

    public static boolean isDebug() {
        return config.debug;
    }

    public static CrashHandleCallback getCrashHandleCallback() {
        return config.crashHandleCallback;
    }

    public static JDCrashReportListener getReportListener() {
        return config.reportListener;
    }

    public static boolean hasRecoverView() {
        return config.recoverView != null;
    }

    public static RecoverView getRecoverView() {
        return config.recoverView;
    }

    public static Class<? extends Activity> getLaunchActivity() {
        return config.launchActivity;
    }

    public static List<Class<? extends Activity>> getIgnoredActivities() {
        return config.ignoredActivities;
    }

    /**
     * Keeps the pulled strategy; its "enable" switch, when 0, stops uploads.
     */
    public static void updateStrategy(JSONObject data) {
        // A null pull result leaves the last strategy in place.
        if (data != null) {
            strategy = data;
        }
    }

    public static boolean isReportEnabled() {
        // optInt defaults to 1, so a missing or non-numeric "enable" keeps reports on; only 0,
        // e.g. {"enable":0}, turns them off.
        return strategy.optInt("enable", 1) != 0;
    }
}
