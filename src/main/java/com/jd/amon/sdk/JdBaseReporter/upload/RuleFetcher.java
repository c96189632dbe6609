/*
 * Background thread that requests the reporting strategy from the server until one request
 * succeeds. startThread starts the looper and attaches a handler, and scheduleFetch posts message
 * 1001; handling that message calls fetchRule on this thread. A failed request reposts 1001 after
 * five minutes. A successful one hands the response to StrategyManager.updateStrategy and quits
 * the looper, so no further fetches run.
 */
package com.jd.amon.sdk.JdBaseReporter.upload;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.jd.amon.sdk.JdBaseReporter.JdReporter;
import com.jd.amon.sdk.JdBaseReporter.callback.ReportCallback;
import com.jd.amon.sdk.JdBaseReporter.util.AppInfo2;
import com.jd.amon.sdk.JdBaseReporter.util.LogUtil2;
import com.jd.amon.sdk.JdBaseReporter.net.ReportSender;
import com.jd.amon.sdk.JdBaseReporter.strategy.StrategyManager;

/**
 * RuleFetcher 策略获取类
 */
public class RuleFetcher extends HandlerThread implements ReportCallback {
    private final Context context;
    Handler handler;
    ReportDispatcher dispatcher;

    public RuleFetcher(Context context, ReportDispatcher dispatcher) {
        super("report-rule-time-Thread");
        this.context = context;
        this.dispatcher = dispatcher;
        LogUtil2.info("初始化策略获取类");
    }

    /**
     * Removes any pending 1001 message before quitting, so no retry runs after a success.
     */
    private void quitThread() {
        try {
            handler.removeCallbacksAndMessages(null);
            getLooper().quit();
            LogUtil2.info("策略获取成功 销毁当前线程成功");
        } catch (Throwable e) {
            LogUtil2.info("策略获取成功 销毁当前线程失败 " + e.getMessage());
        }
    }

    /*策略拉取错误的时候 五分钟后再次拉取*/
    @Override
    public void onError() {
        // 5 * 60 * 1000 = 300000 ms, so the retry runs five minutes later on this thread's
        // handler.
        handler.sendEmptyMessageDelayed(1001, 5 * 60 * 1000);
        LogUtil2.info("策略获取error 延时5分钟进行再次请求");
    }

    @Override
    public void onSuccess(String str) {
        LogUtil2.info("策略获取成功 返回结果为：" + str);
        StrategyManager s = JdReporter.getInstance().getStrategy();
        s.updateStrategy(str);
        quitThread();
    }

    public void startThread() {
        // getLooper blocks until the started thread has prepared its looper, so the handler below
        // is bound to this thread and not to the caller's.
        super.start();
        if (handler == null) {
            handler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1001:
                            fetchRule();
                            break;
                        default:
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }
    }

    /**
     * 立即触发一次策略拉取
     */
    public void scheduleFetch() {
        // Requires startThread to have run first; before that, handler is null.
        handler.sendEmptyMessage(1001);
    }

    /**
     * 重新获取规则
     */
    public void fetchRule() {
        LogUtil2.info("开始发送getRule请求");
        ReportSender sender = new ReportSender();
        sender.setUrl(AppInfo2.getServerUrl());
        LogUtil2.info(AppInfo2.getServerUrl());
        // The rule request carries a null payload, and this object is registered as the callback,
        // so the result arrives in onSuccess or onError.
        sender.report(null, context);
        sender.setCallback(this);

        sender.send();
    }
}
