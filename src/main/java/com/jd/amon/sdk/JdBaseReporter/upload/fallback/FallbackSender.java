/*
 * Runs all cache work on one HandlerThread. start() launches the thread once, posts a cleanup of
 * expired rows and schedules flushTask. flushTask reschedules itself after every run, with a delay
 * read afresh from the strategy for the current network type. sendList and sendMap only stamp rows
 * and store them in the database. Uploading happens on the flush thread, table by table in
 * Priority order, with one batch per table per round.
 */
package com.jd.amon.sdk.JdBaseReporter.upload.fallback;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.jd.amon.sdk.JdBaseReporter.JdReporter;
import com.jd.amon.sdk.JdBaseReporter.cache.ReportDbHelper;
import com.jd.amon.sdk.JdBaseReporter.cache.ReportTable;
import com.jd.amon.sdk.JdBaseReporter.callback.ReportCallback;
import com.jd.amon.sdk.JdBaseReporter.info.KeyValue;
import com.jd.amon.sdk.JdBaseReporter.net.ReportSender;
import com.jd.amon.sdk.JdBaseReporter.strategy.StrategyManager;
import com.jd.amon.sdk.JdBaseReporter.upload.BaseSender;
import com.jd.amon.sdk.JdBaseReporter.util.AppInfo2;
import com.jd.amon.sdk.JdBaseReporter.util.LogUtil2;
import com.jd.amon.sdk.JdBaseReporter.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Session-mode reporting: data goes into the report tables, and every report interval of the
 * current network the tables (core first) are uploaded in batches of the report size once the
 * strategy's count threshold is met. A batch is deleted when the upload succeeds and kept for the
 * next round when it fails; rows older than today are dropped at start.
 */
public class FallbackSender extends BaseSender {
    private final HandlerThread thread;
    /**
     * Created in start(); it is null before then, so flushTask must not run earlier.
     */
    private Handler handler;

    private final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            // Any error is caught so that a failing round still reaches the reschedule below.
            try {
                flush();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The delay is recomputed every round, so a change of strategy or network takes effect
            // from the next run.
            handler.postDelayed(this, nextDelay());
        }
    };

    public FallbackSender(Context context) {
        this.context = context;
        thread = new HandlerThread("report-fallback-Thread");
        LogUtil2.info("缓存上报模块初始化");
    }

    @Override
    public synchronized void start() {
        // The synchronized method and the started flag prevent a second HandlerThread.start(),
        // which would throw IllegalThreadStateException.
        if (!started) {
            thread.start();
            handler = new Handler(thread.getLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs before any flush, because the first flush is posted after this on the
                    // same looper.
                    ReportDbHelper.getInstance(context).cleanExpired();
                }
            });
            handler.postDelayed(flushTask, nextDelay());
            started = true;
        }
    }

    @Override
    public void sendList(ArrayList<HashMap<String, String>> data, String ip) {
        if (data != null && data.size() > 0) {
            for (HashMap<String, String> map : data) {
                // Stamps each map in place before storing, so the caller's maps carry the added
                // key afterwards.
                map.put("sdkVersion", ip);
            }
            ReportDbHelper.getInstance(context).insertLists(data);
        }
    }

    @Override
    public void sendMap(HashMap<String, String> map, String ip) {
        if (map != null) {
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            list.add(map);
            sendList(list, ip);
        }
    }

    private long nextDelay() {
        StrategyManager s = JdReporter.getInstance().getStrategy();
        // The strategy's interval is in seconds, and postDelayed takes milliseconds: 30 becomes
        // 30000.
        return s.getIntervalByNet(NetworkUtils.getNetworkType(context)) * 1000L;
    }

    private void flush() {
        StrategyManager s = JdReporter.getInstance().getStrategy();
        String netType = NetworkUtils.getNetworkType(context);
        // The round is skipped entirely when the strategy disallows reporting or its count
        // threshold is not met; flushTask still reschedules.
        if (!s.isReportNetAllowed() || !s.isCountThresholdMet(netType)) {
            return;
        }
        ReportDbHelper db = ReportDbHelper.getInstance(context);
        // Tables are visited in the declaration order of Priority.
        for (ReportDbHelper.Priority priority : ReportDbHelper.Priority.values()) {
            upload(db.getTable(priority), s.getReportSize());
        }
    }

    private void upload(final ReportTable table, long size) {
        // Loads at most size rows; an empty table ends that table's turn.
        ArrayList<KeyValue> entries = table.loadEntries(size);
        if (entries.isEmpty()) {
            return;
        }
        JSONArray array = new JSONArray();
        for (KeyValue entry : entries) {
            try {
                array.put(new JSONObject(entry.getValue()));
            } catch (Exception e) {
                LogUtil2.error("跳过无法解析的缓存数据 " + entry.getKey());
            }
        }
        // The ids of the first and last loaded entries bound the batch. A key that is not a number
        // throws NumberFormatException here.
        final long firstId = Long.parseLong(entries.get(0).getKey());
        final long lastId = Long.parseLong(entries.get(entries.size() - 1).getKey());
        ReportSender sender = new ReportSender();
        sender.setUrl(AppInfo2.getServerUrl());
        sender.report(array, context);
        sender.setCallback(new ReportCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil2.info("缓存数据上报成功 " + table.getTableName());
                // Deleting only on success keeps a failed batch for the next round. The response
                // also updates the strategy.
                table.deleteRange(firstId, lastId);
                JdReporter.getInstance().getStrategy().updateStrategy(response);
            }

            @Override
            public void onError() {
                LogUtil2.info("缓存数据上报失败 保留至下次上报 " + table.getTableName());
            }
        });
        sender.send();
    }
}
