/*
 * sendList and sendMap write the given value under "sdkVersion" in each map and put the list on an
 * unbounded queue. A single consumer thread takes one list at a time, turns it into a JSON array
 * and sends it. A successful send passes the server response to StrategyManager.updateStrategy; a
 * failed one writes each element of the array as a row into the CORE cache table. start must be
 * called before queued data is processed, and repeated calls are ignored.
 */
package com.jd.amon.sdk.JdBaseReporter.upload.realtime;

import android.content.Context;
import android.text.TextUtils;

import com.jd.amon.sdk.JdBaseReporter.JdReporter;
import com.jd.amon.sdk.JdBaseReporter.callback.ReportCallback;
import com.jd.amon.sdk.JdBaseReporter.upload.BaseSender;
import com.jd.amon.sdk.JdBaseReporter.cache.ReportDbHelper;
import com.jd.amon.sdk.JdBaseReporter.util.AppInfo2;
import com.jd.amon.sdk.JdBaseReporter.util.LogUtil2;
import com.jd.amon.sdk.JdBaseReporter.net.ReportSender;
import com.jd.amon.sdk.JdBaseReporter.strategy.StrategyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RealtimeSender
 * @Description: 实时上报数据
 */
public class RealtimeSender extends BaseSender {
    /**
     * Unbounded, so offer in the send methods accepts the list without blocking the caller.
     */
    private LinkedBlockingQueue<ArrayList<HashMap<String, String>>> queue;
    private Thread consumerThread;

    public RealtimeSender(Context context) {
        queue = new LinkedBlockingQueue<>();
        this.context = context;
        // consumer is an instance field initializer, which runs before this constructor body, so
        // it is already set when the thread is created here.
        consumerThread = new Thread(consumer, "realTime-Thread");

        LogUtil2.info("实时上报模块初始化");
    }

    Runnable consumer = new Runnable() {
        @Override
        public void run() {
            // Loops for the life of the thread: take blocks while the queue is empty, and an error
            // in one batch is printed before the loop moves on to the next.
            for (; ; ) {
                try {
                    ArrayList<HashMap<String, String>> listMap = queue.take();
                    LogUtil2.info("获取数据并进行上报");
                    upload(toJsonArray(listMap));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 将列表中键值对数据转化成JSONArray
     *
     * @param listMap
     * @return
     */
    private JSONArray toJsonArray(ArrayList<HashMap<String, String>> listMap) {
        JSONArray ja = null;
        // Returns null for a null or empty list. A map whose JSON text is empty is skipped, so a
        // list of three maps with one such map yields a two-element array.
        if (listMap != null && listMap.size() > 0) {
            ja = new JSONArray();
            for (HashMap<String, String> map : listMap) {
                String json = toJson(map);
                if (!TextUtils.isEmpty(json)) {
                    try {
                        ja.put(new JSONObject(json));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return ja;
    }

    /**
     * 上传数据，失败时存入数据库
     *
     * @param array
     */
    private void upload(final JSONArray array) {
        // Null or empty arrays are neither sent nor cached.
        if (array == null || array.length() == 0) {
            return;
        }
        LogUtil2.info("数据不为空 开启网络请求");
        ReportSender sender = new ReportSender();
        sender.setUrl(AppInfo2.getServerUrl());
        LogUtil2.info(AppInfo2.getServerUrl());
        sender.report(array, context);
        sender.setCallback(new ReportCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil2.info("数据上报(onSuccess)");
                // 更新策略
                StrategyManager s = JdReporter.getInstance().getStrategy();

                s.updateStrategy(response);
            }

            @Override
            public void onError() {
                LogUtil2.info("数据上报(onError) 数据存入数据库");
                saveToCache(array);
            }
        });

        sender.send();
    }

    /**
     * 将数据存入数据库
     *
     * @param array
     */
    private void saveToCache(JSONArray array) {
        ArrayList<String> singleJsonStr = new ArrayList<>();
        int len = array.length();
        for (int i = 0; i < len; i++) {
            // optString returns each element's JSON text, so each map becomes one cached row.
            singleJsonStr.add(array.optString(i));
        }
        ReportDbHelper.getInstance(context).getTable(ReportDbHelper.Priority.CORE).insertBatch(singleJsonStr);
    }

    @Override
    public synchronized void start() {
        // synchronized together with the started flag so the consumer thread is started at most
        // once; Thread.start throws if it is called twice.
        if (!started) {
            consumerThread.start();
            started = true;
            LogUtil2.info("实时上报模块启动");
        }
    }

    /**
     * 上报Map列表中的数据
     */
    @Override
    public void sendList(ArrayList<HashMap<String, String>> data, String ip) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // Changes the caller's maps in place; the second argument is stored under the
                // "sdkVersion" key.
                data.get(i).put("sdkVersion", ip);
            }
            queue.offer(data);
            LogUtil2.info("实时上报接收数据并开始处理");
        }
    }

    @Override
    public void sendMap(HashMap<String, String> data, String ip) {
        if (data != null) {
            data.put("sdkVersion", ip);
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            list.add(data);
            queue.offer(list);
            LogUtil2.info("实时上报接收数据并开始处理");
        }
    }
}
