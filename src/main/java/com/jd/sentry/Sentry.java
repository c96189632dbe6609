/*
 * Static entry point that keeps the Application, the active SentryConfig and the main-process
 * flag. initialize accepts a config once: it stores these values, hooks BlockDetector and
 * ActivityPerfRecorder into Instrumenter, starts block detection and creates the SdkInitializer
 * instance. getSentryConfig falls back to a default config when none is set, and setIsDebug also
 * drives the Log switch.
 */
package com.jd.sentry;

import android.app.Application;

import com.jd.amon.sdk.JdBaseReporter.JdReporter;
import com.jd.sentry.lifecycle.Instrumenter;
import com.jd.sentry.report.startup.SdkInitializer;
import com.jd.sentry.performance.activity.core.ActivityPerfRecorder;
import com.jd.sentry.performance.block.BlockDetector;
import com.jd.sentry.util.Log;

public class Sentry {

    private static Application sApplication;
    private static SentryConfig sentryConfig;
    private static boolean sIsMainProcess;//是否主进程
    private static boolean hasInitilize = false;
    private static boolean isDebug = false;

    /**
     * 更新AccountId
     *
     * @param accountId
     */
    public static void updateAccountId(String accountId) {
        // Nothing is stored here; the value goes straight to the reporter's logInfo, just as
        // updateUUID's goes to logError.
        JdReporter.getInstance().logInfo(accountId);
    }

    /**
     * 更新UUID
     *
     * @param uuid
     */
    public static void updateUUID(String uuid) {
        JdReporter.getInstance().logError(uuid);
    }

    /**
     * 获取 Application
     */
    public static Application getApplication() {
        return sApplication;
    }

    /**
     * 获取 SentryConfig，未设置时使用默认配置
     */
    public static SentryConfig getSentryConfig() {
        // Before initialize, this creates a default config with no Application; a later successful
        // initialize replaces it.
        if (sentryConfig == null) {
            sentryConfig = SentryConfig.getDefault();
        }
        return sentryConfig;
    }


    /**
     * 判断是否初始化了
     */
    public static boolean hasInitilize() {
        return hasInitilize;
    }


    /**
     * 初始化
     *
     * @param application
     * @param appid       appid
     */
    public static void initialize(Application application, String appid) {
        initialize(SentryConfig.newBuilder(application).setAppId(appid).build());
    }

    /**
     * 使用SentryConfig初始化
     *
     * @param config
     */
    public static void initialize(SentryConfig config) {
        // Repeat calls do nothing once the flag is set at the end; a config built by getDefault
        // has no Application and is rejected too.
        if (config == null || hasInitilize) {
            return;
        }
        if (config.getApplication() == null) {
            return;
        }

        sApplication = config.getApplication();
        sIsMainProcess = config.isMainProcess();
        sentryConfig = config;

        // Instrumenter is initialized before getInstance is used to add listeners, and the
        // detector is started only after it is registered.
        Instrumenter.init(getApplication());
        Instrumenter.getInstance().addListener(BlockDetector.getInstance());
        Instrumenter.getInstance().addListener(ActivityPerfRecorder.getInstance());
        BlockDetector.getInstance().start();

        SdkInitializer.getInstance();
        hasInitilize = true;
    }

    /**
     * 是否处于debug模式
     */
    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * 是否主进程
     */
    public static boolean isMainProcess() {
        return sIsMainProcess;
    }

    /**
     * 设置 Application
     *
     * @param app Application
     */
    public static void setApplication(Application app) {
        Sentry.sApplication = app;
    }

    /**
     * 设置是否调试模式
     *
     * @param debug 是否调试模式
     */
    public static void setIsDebug(boolean debug) {
        isDebug = debug;
        Log.LOGSWITCH = debug;
    }


}
