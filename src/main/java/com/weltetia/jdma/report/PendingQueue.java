/*
 * Sends each report type's stored records in batches on one worker thread. A type joins the
 * sending set when a send starts, and a second send for it meanwhile only records a resend
 * request. The worker reads the oldest rows, posts them as one JSON array, deletes them on success
 * and reports to the callback. The sending mark and the resend request are cleared only through
 * markIdle and clearResendRequest, never by the worker itself.
 */
package com.weltetia.jdma.report;

import android.content.Context;

import com.weltetia.jdma.collector.response.SendResult;
import com.weltetia.jdma.common.utils.GlobalConfig;
import com.weltetia.jdma.db.ReportDatabase;
import com.weltetia.jdma.model.ReportRecord;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the stored records of a type in batches, one send per type at a time; a send asked for
 * while one runs is remembered and made right after.
 */
public class PendingQueue {
    private final Context context;
    /**
     * Concurrent sets, since send, markIdle and the worker may run on different threads.
     */
    private final Set<Integer> sending = ConcurrentHashMap.newKeySet();
    private final Set<Integer> resendRequests = ConcurrentHashMap.newKeySet();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile SendCallback callback;

    public PendingQueue(Context context) {
        this.context = context;
    }

    public void setCallback(SendCallback callback) {
        this.callback = callback;
    }

    public boolean isSending(int type) {
        return sending.contains(type);
    }

    public void markIdle(int type) {
        sending.remove(type);
    }

    public boolean hasResendRequest(int type) {
        return resendRequests.contains(type);
    }

    public void clearResendRequest(int type) {
        resendRequests.remove(type);
    }

    public void release() {
        executor.shutdownNow();
        callback = null;
    }

    public void send(Context ctx, final ReportTypes.TypeConfig config, final int batchSize) {
        final int type = config.getType();
        // add returns false when the type is already marked; for example, a second send for type 1
        // before markIdle(1) only adds 1 to resendRequests.
        if (!sending.add(type)) {
            resendRequests.add(type);
            return;
        }
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                GlobalConfig.sendingCount++;
                try {
                    sendBatch(config, batchSize);
                } finally {
                    GlobalConfig.sendingCount--;
                }
            }
        });
    }

    private void sendBatch(ReportTypes.TypeConfig config, int batchSize) {
        int type = config.getType();
        LinkedHashMap<Long, String> rows = ReportDatabase.getInstance(context).query(config.getTableName(), batchSize);
        SendTask task = new SendTask(type, new ArrayList<Long>(rows.keySet()));
        SendCallback cb = callback;
        // An empty table still reaches the callback, with status 0, so every attempt is reported.
        if (rows.isEmpty()) {
            if (cb != null) {
                cb.onRefreshCount(type);
                cb.onResult(task, 0);
            }
            return;
        }
        JSONArray events = new JSONArray();
        for (Map.Entry<Long, String> row : rows.entrySet()) {
            try {
                // A row whose body isn't valid JSON is left out of the payload, but its id stays
                // in the task, so it is deleted with the batch on success.
                events.put(new JSONObject(row.getValue()));
            } catch (Exception ignored) {
            }
        }
        ReportRecord batch = new ReportRecord();
        batch.setBody(events.toString());
        batch.setType(type);
        SendResult result = HttpSender.send(config.getEndpoint(), batch, null, task);
        // Read again because release may have cleared the callback while the request ran.
        cb = callback;
        if (result.success) {
            ReportDatabase.getInstance(context).delete(config.getTableName(), task.getIds());
            if (cb != null) {
                cb.onSent(type, task.getRecordCount());
            }
        } else if (cb != null) {
            // On failure the rows stay in the table for a later batch, and the callback gets
            // status -3.
            cb.onResult(task, -3);
        }
    }
}
