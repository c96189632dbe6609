/*
 * Drains the engine's in-memory record queue on its own thread. Each record is stored in the
 * database under its report type and counted; a record the database refuses is posted over HTTP at
 * once instead. After each drain the counts are either reset or a flush is requested, and the
 * thread then waits on its own monitor until addRecord or destroy notifies it. stop only sets a
 * flag, so the caller must also notify this object to wake a waiting loop.
 */
package com.weltetia.jdma.engine;

import com.weltetia.jdma.collector.response.SendResult;
import com.weltetia.jdma.common.utils.GlobalConfig;
import com.weltetia.jdma.model.ReportRecord;
import com.weltetia.jdma.report.HttpSender;
import com.weltetia.jdma.report.ReportConfig;
import com.weltetia.jdma.report.ReportTypes;
import com.weltetia.jdma.report.SendResultListener;
import com.weltetia.jdma.report.SendTask;

import java.util.Vector;

class RecordSender implements Runnable {

    private ReportEngine engine;

    private boolean idle = false;
    private boolean stopped = false;

    RecordSender(ReportEngine engine) {
        this.engine = engine;
    }

    /**
     * Fire-and-forget send: the listener ignores every callback and any throwable is swallowed, so
     * the record is neither requeued nor counted, whatever the outcome.
     */
    private void sendOne(int dbType, ReportRecord record) {
        try {
            ReportTypes.TypeConfig config = ReportTypes.getConfig(dbType);
            HttpSender.send(config.getEndpoint(), record, new SendResultListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onResponse(SendTask sendTask, SendResult result) {
                }

                @Override
                public void onComplete(SendTask sendTask) {
                }

                @Override
                public void onStatus(int type) {
                }
            }, null);
        } catch (Throwable e) {

        }

    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        // The queue is read only once, so it must exist before the thread starts; if it is null,
        // the loop stops on its first pass.
        Vector<ReportRecord> queue = engine.getMemQueue();

        while (true) {
            if (stopped) {
                break;
            }

            if (queue == null) {
                stopped = true;
                continue;
            }

            // addRecord locks the same Vector, so nothing can be added during the drain, and the
            // clear below removes only records already handled here.
            synchronized (queue) {
                if (!queue.isEmpty()) {
                    idle = false;
                    int size = queue.size();

                    for (int i = 0; i < size; ++i) {

                        ReportRecord record = queue.get(i);

                        int dbType = ReportTypes.typeOf(record);

                        // A true result means the record now sits in its type's table, so the
                        // per-type count that drives send scheduling is raised by one.
                        boolean done = engine.sendRecord(dbType, record);

                        if (done) {
                            engine.addCount(dbType, 1);
                        } else {
                            //入库失败，直接发送
                            sendOne(dbType, record);
                        }
                    }
                    // 全局开关：为真时清除计数，否则执行flush
                    if (GlobalConfig.clearCountOnFlush) {
                        engine.clearCounts();
                    } else {
                        engine.flush();
                    }
                    queue.clear();}
            }

            // The queue is checked again under this monitor before waiting, so a record added after
            // the drain is picked up on the next pass instead of waiting for a later notify.
            if (!idle) {
                // 空闲
                idle = true;
                // Waiting on this object pairs with the notify calls in addRecord and destroy,
                // which lock the same object.
                synchronized (this) {
                    try {
                        if (queue.isEmpty() && !stopped) {
                            this.wait();
                        }
                    } catch (InterruptedException e) {
                        if (ReportConfig.errorReportEnabled) {
                            ReportConfig.getInstance().reportError("RecordThreadWait", e.getMessage());
                        }
                    }
                }
            }
        }

    }
}
