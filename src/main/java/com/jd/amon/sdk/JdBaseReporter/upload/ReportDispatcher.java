/*
 * Routes each report to either the real-time sender or the fallback sender, depending on the
 * strategy's isSendEnabled answer for the type and channel. The constructor starts a RuleFetcher
 * thread that fetches the strategy, and starts the real-time sender. It starts the fallback sender
 * only when partial reporting is enabled; otherwise the fallback sender is created on first need.
 * Exception data bypasses routing and goes to the real-time sender.
 */
package com.jd.amon.sdk.JdBaseReporter.upload;

import android.content.Context;

import com.jd.amon.sdk.JdBaseReporter.JdReporter;
import com.jd.amon.sdk.JdBaseReporter.upload.realtime.RealtimeSender;
import com.jd.amon.sdk.JdBaseReporter.upload.fallback.FallbackSender;
import com.jd.amon.sdk.JdBaseReporter.util.LogUtil2;
import com.jd.amon.sdk.JdBaseReporter.strategy.StrategyManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 上报模块分发器 根据频道，进行实时上报，或者走Session模式上报
 */
public final class ReportDispatcher {

    private Context context;

    // 实时上报
    private RealtimeSender realtimeSender;

    // Session上报
    private FallbackSender fallbackSender;

    public ReportDispatcher(Context context) {
        this.context = context;

        // The fetcher's thread must be started before scheduleFetch, because startThread is where
        // its handler is created.
        RuleFetcher ruleFetcher = new RuleFetcher(context, this);

        ruleFetcher.startThread();
        ruleFetcher.scheduleFetch();

        // Read through the singleton, so JdReporter.init must already have assigned the strategy
        // when this constructor runs.
        StrategyManager s = JdReporter.getInstance().getStrategy();

        realtimeSender = new RealtimeSender(context);
        realtimeSender.start();
        if (s.isPartialReportEnabled()) {
            fallbackSender = new FallbackSender(context);
            fallbackSender.start();
        }
    }

    public void dispatchList(ArrayList<HashMap<String, String>> data, String ip, String typeId,
            String chId) {
        // 这里要做一个异常保护，缺省到fallbackSender发送
        BaseSender sender = null;
        // A pair with sending enabled goes to realtimeSender; any other pair goes to
        // fallbackSender, which may still be null at this point.
        if (JdReporter.getInstance().getStrategy().isSendEnabled(typeId, chId)) {
            sender = realtimeSender;
        }
        else {
            sender = fallbackSender;
        }

        try {
            // Lazily creates the fallback sender and caches it so later calls reuse it. If
            // construction throws, the error is logged only in debug mode, sender stays null, and
            // the data is not sent.
            if (sender == null) {
                sender = new FallbackSender(context);
                fallbackSender = (FallbackSender) sender;
                sender.start();
            }
        } catch (Exception e) {
            if (LogUtil2.debug) {
                LogUtil2.error(e.getMessage());
            }
        }

        if (sender != null) {
            sender.sendList(data, ip);
        }
    }

    /**
     * Ignores the strategy entirely and queues the map on the real-time sender.
     */
    public void sendException(HashMap<String, String> data, String ip) {
        if (realtimeSender != null) {
            realtimeSender.sendMap(data, ip);
        }
    }

    public void dispatchMap(HashMap<String, String> data, String ip, String typeId, String chId) {
        // 这里要做一个异常保护，缺省到fallbackSender发送
        BaseSender sender = null;
        if (JdReporter.getInstance().getStrategy().isSendEnabled(typeId, chId)) {
            sender = realtimeSender;
        }
        else {
            sender = fallbackSender;
        }

        try {
            if (sender == null) {
                sender = new FallbackSender(context);
                fallbackSender = (FallbackSender) sender;
                sender.start();
            }
        } catch (Exception e) {
            if (LogUtil2.debug) {
                LogUtil2.error(e.getMessage());
            }
        }

        if (sender != null) {
            sender.sendMap(data, ip);
        }
    }
}
