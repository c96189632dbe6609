/*
 * Process-wide entry point of the reporting SDK: init builds the strategy manager and the
 * dispatcher, and the send methods then pass data to the dispatcher only when the strategy allows
 * it. Before init, strategy, logger and dispatcher are null, so send and query calls do nothing or
 * return null. The strategy must exist before the dispatcher, because ReportDispatcher's
 * constructor reads it back through getInstance().getStrategy(). Exception data goes through
 * sendException2, which skips the strategy checks and only needs the dispatcher.
 */
package com.jd.amon.sdk.JdBaseReporter;

import android.content.Context;
import android.text.TextUtils;

import com.jd.amon.sdk.JdBaseReporter.upload.ReportDispatcher;
import com.jd.amon.sdk.JdBaseReporter.util.LogUtil2;
import com.jd.amon.sdk.JdBaseReporter.info.ReportContext;
import com.jd.amon.sdk.JdBaseReporter.info.ReportRule;
import com.jd.amon.sdk.JdBaseReporter.strategy.StrategyManager;

import java.util.ArrayList;
import java.util.HashMap;

public class JdReporter {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile JdReporter instance = null;
    private Context context;
    private StrategyManager strategy;
    private ReportContext logger;
    private ReportDispatcher dispatcher;
    private boolean initialized;

    private JdReporter() {
    }


    public static JdReporter getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (JdReporter.class) {
                if (instance == null) {
                    instance = new JdReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化，只执行一次
     *
     * @param cxt            上下文
     * @param rc
     * @param isReportRunLog 是否输出运行日志
     */
    public void init(Context cxt, ReportContext rc, boolean isReportRunLog) {
        // Only the first call takes effect; later calls with a different context or ReportContext
        // leave the first setup in place.
        if (initialized) {
            return;
        }

        // Holding the application context rather than the caller's keeps this long-lived singleton
        // from referring to a shorter-lived context.
        context = cxt.getApplicationContext();
        logger = rc;
        // Must come before the dispatcher is built: ReportDispatcher's constructor fetches this
        // strategy through the singleton and calls isPartialReportEnabled on it.
        strategy = new StrategyManager(context);
        dispatcher = new ReportDispatcher(context);
        LogUtil2.debug = isReportRunLog;

        initialized = true;
    }

    /**
     * 注册策略监听
     *
     * @param l
     */
    public void setStrategyListener(StrategyManager.StrategyListener l) {
        if (strategy != null) {
            strategy.addListener(l);
        }
    }

    public ReportRule getRule(String typeId, String channelId) {
        // Returns null for a null or empty id, or before init; otherwise returns the strategy's
        // entry for the type and channel pair.
        if (TextUtils.isEmpty(typeId)
                || TextUtils.isEmpty(channelId)
                || strategy == null) {
            return null;
        }

        return strategy.getEntry(typeId, channelId);
    }

    /**
     * 记录上下文环境中的用户ID
     *
     * @param accountId
     */
    public void logInfo(String accountId) {
        if (logger != null) {
            logger.setAccountId(accountId);
        }
    }

    /**
     * 上报数据，策略开启且允许联网时才发送
     *
     * @param data     上报数据
     * @param appKey
     * @param typeId   上报项类型
     * @param channlId 上报项频道
     */
    public void sendList(ArrayList<HashMap<String, String>> data, String appKey, String typeId,
                         final String channlId) {
        try {
            LogUtil2.info("send data with typeid : " + typeId + ", chId : " + channlId);
            // Two gates: the type and channel pair must be enabled, and then network reporting
            // must be allowed; failing either drops the data without queueing it. Any Throwable in
            // this block is printed and swallowed, so it does not reach the caller.
            if (strategy != null && strategy.isReportEnabled(typeId, channlId)) {
                if (strategy.isReportNetAllowed()) {
                    // appKey is passed on as the dispatcher's ip argument.
                    dispatcher.dispatchList(data, appKey, typeId, channlId);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报数据，策略开启且允许联网时才发送
     *
     * @param data     上报数据
     * @param appKey
     * @param typeId   上报项类型
     * @param channlId 上报项频道
     */
    public void sendMap(HashMap<String, String> data, String appKey, String typeId,
                        final String channlId) {
        try {
            LogUtil2.info("send data with typeid : " + typeId + ", chId : " + channlId);
            if (strategy != null && strategy.isReportEnabled(typeId, channlId)) {
                if (strategy.isReportNetAllowed()) {
                    dispatcher.dispatchMap(data, appKey, typeId, channlId);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void sendException2(HashMap<String, String> data, String appKey) {
        try {
            if (dispatcher != null) {
                // Unlike sendMap, no enabled or network check is made here; the only requirement
                // is that init has run.
                LogUtil2.warn("sendException() ignore strategy switch state");
                dispatcher.sendException(data, appKey);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @param errNo
     */
    public void logError(String errNo) {
        if (logger != null) {
            // errNo is stored through setMachineCode on the ReportContext.
            logger.setMachineCode(errNo);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public StrategyManager getStrategy() {
        return strategy;
    }

    public ReportContext getLogger() {
        return logger;
    }

    public Context getContext() {
        return context;
    }
}
