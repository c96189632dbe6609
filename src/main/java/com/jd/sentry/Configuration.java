/*
 * Holds shared constants and mutable static settings for the monitoring code: tag names, metric
 * type codes, sampling intervals and counts, cache sizes, FPS drop thresholds and the module and
 * item codes attached to reports. The non-final fields are plain statics that any code may
 * reassign.
 */
package com.jd.sentry;

public class Configuration {
    public final static String COMMON_TAG = "common";
    public final static String BLOCK_TAG = "block";
    /**
     * Metric type codes 1 to 4, one per kind of metric.
     */
    public static final int METRICS_TYPE_COMMON = 1;
    public static final int METRICS_TYPE_SINGLE_FRAME = 2;
    public static final int METRICS_TYPE_FPS = 3;
    public static final int METRICS_TYPE_SAMPLE = 4;
    /**
     * These stay empty strings until assigned elsewhere, and nothing synchronizes access to these
     * shared values.
     */
    public static String blockEnv = "";
    public static String blockAccountId = "";
    public static String blockBackGround = "";
    public static String blockNet = "";
    ///////////////////////////////////////////////////////////////////////////
    public final static int DEFALUT_MEMORYPOOL_PARAMS_MAXSIZE = 5;
    public final static long DEFAULT_MEMORYPOOL_PARAMS_DELAY_TIME = 30 * 1000;    // 30秒
    public final static int CPU_DEFAULT_SAMPLE_INTERVAL = 300;                // CPU采样间隔

    public final static int DEFAULT_THREAD_MAX_SAMPLE = 180;        // 单个线程最大采样次数
    public final static int DEFAULT_SAMPLE_INTERVAL_S = 3;        // 采样间隔
    ///////////////////////////////////////////////////////////////////////////
    public final static int DEFAULT_COMMONDATA_SWITCH_MAX_CACHE = 3;
    public final static int DEFAULT_COMMONDATA_CYCLE_MAX_CACHE = 10;
    ///////////////////////////////////////////////////////////////////////////
    public final static int DEFAULT_COMMONDATA_CYCLE_DELAY_TIME = 60 * 60 * 1000;    // 一个小时
    // 线程采样参数
    ///////////////////////////////////////////////////////////////////////////
    public final static int DEAULT_SAMPLER_DELAY_TIME = 400;
    /**
     * Final and false, so any branch guarded by it is fixed off at compile time.
     */
    public final static boolean sCollectThreadName = false;
    // Fps参数
    ///////////////////////////////////////////////////////////////////////////
    public final static float DEFAULT_DEVICE_REFRESH_RATE = 16.666668F;
    // 采样参数
    ///////////////////////////////////////////////////////////////////////////
    public final static int STACK_DEFAULT_SAMPLE_INTERVAL = 100;

    /**
     * Every MODULE_ value is "1"; the items tell the features apart: 5 common data, 1 startup, 2
     * block, 6 network, 11 WebView, 14 activity.
     */
    public static String MODULE_COMMON_DATA = "1";// 一级节点
    public static String ITEM_COMMON_DATA = "5";// 二级节点

    public static int pageDelay = 100;  //页面跳转延时（ms）

    public static String MODULE_START_UP = "1";// 一级节点
    public static String ITEM_START_UP = "1";// 二级节点

    public static String MODULE_BLOCK = "1";// 一级节点
    public static String ITEM_BLOCK = "2";// 二级节点

    public static String MODULE_NETWORK = "1";// 一级节点
    public static String ITEM_NETWORK = "6";// 二级节点

    public static String MODULE_WEBVIEW = "1";// 一级节点
    public static String ITEM_WEBVIEW = "11";// 二级节点

    public static String JAVASCRIPT_OBJECT_NAME = "shooterJsb";//对h5提供hook调用

    public static String MODULE_ACTIVITY = "1";// 一级节点
    public static String ITEM_ACTIVITY = "14";// 二级节点

    /////////////////////////////////////////////////////////////
    // FPS 参数
    /////////////////////////////////////////////////////////////
    public static final int DEFAULT_SINGLE_FRAME_MAX_SAMPLE = 20;
    public static final int DEFAULT_FPS_TIME_SLICE_ALIVE_S = 2;
    /**
     * The drop thresholds run from most to least severe: 42, 24, 9, 3.
     */
    public static final int DEFAULT_DROPPED_FROZEN = 42;
    public static final int DEFAULT_DROPPED_HIGH = 24;
    public static final int DEFAULT_DROPPED_MIDDLE = 9;
    public static final int DEFAULT_DROPPED_NORMAL = 3;

    public static final int DEFAULT_BLOCK_THRESHOLD_MILLIS = 1000;//卡顿阈值
}
