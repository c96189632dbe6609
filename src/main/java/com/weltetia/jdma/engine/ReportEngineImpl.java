/*
 * Reporting engine: addRecord puts records into a bounded in-memory queue, and a RecordSender
 * thread stores them in per-type database tables and keeps a count per type. The counts drive
 * scheduleSendForType, which posts messages coded as type times ten to a HandlerThread. That
 * handler calls sendType, which hands a batch to PendingQueue, and EngineSendCallback then lowers
 * the counts and reschedules. Configuration comes from ConfigManager, whose refresh is itself a
 * delayed handler message. init must run before any other method, because it creates the handler,
 * queue, pending queue, scheduler and sender thread that the rest of the class uses.
 */
package com.weltetia.jdma.engine;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.weltetia.jdma.collector.ReportCollector;
import com.weltetia.jdma.common.utils.GlobalConfig;
import com.weltetia.jdma.common.utils.LogUtil;
import com.weltetia.jdma.common.utils.NetworkUtil;
import com.weltetia.jdma.common.utils.SharedPrefsHelper;
import com.weltetia.jdma.config.ConfigManager;
import com.weltetia.jdma.db.ReportDatabase;
import com.weltetia.jdma.minterface.MaInitCommonInfo;
import com.weltetia.jdma.model.CommonInfoHolder;
import com.weltetia.jdma.model.ReportRecord;
import com.weltetia.jdma.report.PendingQueue;
import com.weltetia.jdma.report.ReportConfig;
import com.weltetia.jdma.report.ReportTypes;
import com.weltetia.jdma.report.SendCallback;
import com.weltetia.jdma.report.SendScheduler;
import com.weltetia.jdma.report.SendTask;

import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class ReportEngineImpl implements ReportEngine {

    /**
     * Receives outcomes from PendingQueue; every path marks the type idle again and either
     * reschedules it or posts its handler message so sending continues.
     */
    public class EngineSendCallback implements SendCallback {
        //发送完成，扣减当前类型的计数，根据当前类型重新配置发送任务
        @Override
        public void onSent(int type, int n) {
            // 设置为空闲
            pendingQueue.markIdle(type);
            subtractCount(type, n);
            scheduleSendForType(type);
            sendIfIdle();
        }

        @Override
        public void onRefreshCount(int type) {
            // 加载对应的数量
            long nowTime = System.currentTimeMillis();
            // The database count is reloaded only when it is older than the configured interval;
            // with an interval of 60 the reload happens at most once per 60000 ms per type.
            if (nowTime - getLastFlushTime(type) > ConfigManager.getInstance().getCountLoadInterval() * 1000) {
                loadCount(type);
                setLastFlushTime(type, nowTime);
            }
        }

        @Override
        public void onResult(SendTask sendTask, int what) {
            // A null task maps to type -1, whose message code is -10; dividing back by ten gives
            // -1 again in getTypeByCode.
            int type = -1;
            if (sendTask != null) {
                type = sendTask.getType();
            }
            int poistion = toMessageWhat(type);
            if (what == -3) {
                // 5分钟后重试
                handler.sendEmptyMessageDelayed(poistion, 300000L);
                pendingQueue.markIdle(type);
                sendIfIdle();
            } else {
                // A pending resend request replaces any delayed message for the type with an
                // immediate one.
                if (pendingQueue.hasResendRequest(type)) {
                    pendingQueue.clearResendRequest(type);
                    handler.removeMessages(poistion);
                    handler.sendEmptyMessage(poistion);
                } else {
                    long interval = 300000L;
                    // Only a -2 result with the scheduler enabled subtracts the sent rows and
                    // retries at once; every other result waits 300000 ms.
                    if (what == -2 && isReady()) {
                        updateCountAfterSend(sendTask);
                        interval = 0;
                    }
                    pendingQueue.markIdle(type);
                    handler.sendEmptyMessageDelayed(poistion,
                            interval);
                    sendIfIdle();
                }
            }
        }
    }

    public void triggerFlush() {
        if (isReady()) {
            sendScheduler.flush();
        }
    }


    /**
     * Guards every read-modify-write of the per-type counts; the map alone keeps each put atomic
     * but not the get-then-set pairs.
     */
    private Object lock = new Object();
    //key:type， value:计数值
    private ConcurrentHashMap<Integer, Integer> counts = new ConcurrentHashMap<Integer, Integer>(3);
    private Context context;
    private Vector<ReportRecord> memQueue;
    private RecordSender sender;
    //数据发送线程
    private Thread senderThread;

    private PendingQueue pendingQueue;
    //存储数据上次实际发送的时间，key:type,value:时间
    private ConcurrentHashMap<Integer, Long> lastSendTimes = new ConcurrentHashMap<Integer, Long>(3);
    //存储上次从数据库加载计数的时间，key:type,value:时间
    private ConcurrentHashMap<Integer, Long> lastFlushTimes = new ConcurrentHashMap<Integer, Long>(3);
    private MaInitCommonInfo initInfo;
    /**
     * A single field shared by all types; sendType uses whatever value the latest
     * scheduleSendForType call stored.
     */
    private volatile int batchSize = 10;

    private SendScheduler sendScheduler;
    private boolean destroyed = false;

    public ReportEngineImpl(Context ctx, MaInitCommonInfo initCommonInfo) {
        // The application context is kept where available so the engine does not hold an activity;
        // the passed context is used only when that is null.
        context = ctx.getApplicationContext();
        if (context == null) {
            context = ctx;
        }
        this.initInfo = initCommonInfo;
    }

    @Override
    public Vector<ReportRecord> getMemQueue() {
        return memQueue;
    }

    /**
     * Order matters: the sender is stopped and then notified so its wait returns and it sees the
     * flag. ACTION_DESTROY goes last, so the database is closed on the handler thread after
     * messages already queued there.
     */
    public void destroy() {
        LogUtil.d("JDMAEngineImpl", "destroy");
        destroyed = true;

        //取消配置更新
        handler.removeMessages(ACTION_LOAD_CONFIG, null);

        if (sender != null) {
            sender.stop();
            synchronized (sender) {
                try {
                    sender.notify();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (memQueue != null) {
            memQueue.clear();
        }
        cancelPendingMessages();
        ReportCollector.getInstance().release();
        pendingQueue.release();
        sendScheduler.stop();
        handler.sendEmptyMessage(ACTION_DESTROY);
    }

    public void init() {
        if (LogUtil.isDebug()) {
            LogUtil.d("JDMAEngineImpl", "init,pid=" + android.os.Process.myPid());
        }


        // The handler must exist before ConfigManager.init, because its listener posts
        // ACTION_LOAD_CONFIG messages through it.
        recordThread = new HandlerThread("JDMA");
        recordThread.start();
        handler = new Handler(recordThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int poistion = msg.what;
                int type = -1;
                // The control codes 9, 11 and 12 are not multiples of MESSAGE_INTERVAL, so they
                // never clash with a type's code; for example, type 2 uses code 20.
                switch (msg.what) {
                    case ACTION_DESTROY:
                        if (LogUtil.isDebug()) {
                            LogUtil.d("database close");
                        }
                        try {
                            ReportDatabase.getInstance(context).close();
                            recordThread.quit();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case ACTION_RETRY:
                        retrySend();
                        break;
                    case ACTION_LOAD_CONFIG:
                        if (!destroyed) {
                            initConfigManager();
                        }
                        break;
                    default:
                        //发送尝试：达到了发送阈值，或者到了轮询时间点
                        type = getTypeByCode(poistion);
                        sendType(type);
                        break;
                }


            }
        };

        SharedPrefsHelper.getInstance(context).setSiteId(this.initInfo.site_id);
        CommonInfoHolder.getInstance().init(context, this.initInfo);

        ConfigManager.getInstance().setBuild(this.initInfo.build);

        ConfigManager.getInstance().setAppVersion(this.initInfo.appv);

        ReportConfig.getInstance().setAppVersion(this.initInfo.appv);

        ReportConfig.getInstance().setBuild(this.initInfo.build);

        GlobalConfig.zipEnabled = this.initInfo.zipFlag == 1 ? true : false;

        if (this.initInfo.domainInterface != null) {
            ConfigManager.getInstance().setStrategyDomain(this.initInfo.domainInterface.getStrategyDomain());
            ConfigManager.getInstance().setReportDomain(this.initInfo.domainInterface.getReportDomain());
        }

        // The queue is created before the sender thread starts, since RecordSender reads it once
        // and stops if it is null.
        memQueue = new Vector<>();
        pendingQueue = new PendingQueue(context);
        pendingQueue.setCallback(new EngineSendCallback());
        sendScheduler = new SendScheduler(context, this);

        ConfigManager.getInstance().init(this.context, this.initInfo.site_id, new ConfigManager.ConfigListener() {
            @Override
            public void onConfigUpdated() {
                // The strategy gives seconds; for example, 30 becomes 30000 ms.
                GlobalConfig.intervalMillis = ConfigManager.getInstance().getStrategy().getIntervalSeconds() * 1000; //单位为秒，需转换为毫秒
                flush();
            }

            @Override
            public void onScheduleRefresh() {

                // With a value of 30, the refresh message is posted 1800000 ms later; a value of
                // zero or less schedules no refresh.
                long interval = ConfigManager.getInstance().getStrategy().getConfigRefreshMinutes();//单位为分钟，需再转换为毫秒
                if (interval > 0) {
                    handler.removeMessages(ACTION_LOAD_CONFIG);
                    handler.sendEmptyMessageDelayed(ACTION_LOAD_CONFIG, interval * 60 * 1000);
                }
            }
        });


        sender = new RecordSender(this);
        senderThread = new Thread(sender);
        senderThread.start();

        // Counts start empty, so persisted rows from earlier runs are loaded on a background
        // thread and a flush follows once they are known.
        loadCountFromDB();
    }

    private void loadCountFromDB() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int types[] = ReportTypes.getTypes();

                for (int i = 0; i < types.length; ++i) {
                    loadCount(types[i]);
                }
                flush();
            }
        }).start();
    }

    /**
     * Replaces the in-memory count with the row count of the type's table, under the same lock as
     * add and subtract.
     */
    private void loadCount(int type) {
        synchronized (lock) {
            ReportTypes.TypeConfig config = ReportTypes.getConfig(type);
            setCount(type, ReportDatabase.getInstance(context).count(config.getTableName()));
        }
    }

    private void cancelPendingMessages() {
        int types[] = ReportTypes.getTypes();

        for (int i = 0; i < types.length; ++i) {
            int poistion = toMessageWhat(types[i]);
            handler.removeMessages(poistion);
        }
    }

    private void initConfigManager() {
        ConfigManager.getInstance().loadConfig(context);
    }

    private int getTypeByCode(int what) {
        return what / MESSAGE_INTERVAL;
    }

    private HandlerThread recordThread;
    private Handler handler;
    /**
     * Type message codes are type * 10 and are decoded by integer division; for example, code 30
     * gives type 3.
     */
    private static final int MESSAGE_INTERVAL = 10;
    //销毁
    private static final int ACTION_DESTROY = 9;
    //重试
    private static final int ACTION_RETRY = 12;
    //配置
    private static final int ACTION_LOAD_CONFIG = 11;

    /**
     * Synchronized with sendType, so scheduling and sending for a type never interleave on this
     * object.
     */
    private synchronized void scheduleSendForType(int type) {
        //destroy状态下，系统不进行发送类操作
        if (destroyed) {
            return;
        }
        if (ConfigManager.getInstance().getStrategy().getReportSwitch() != 1) {
            return;
        }
        // Any pending rows also trigger a scheduler flush, and this happens before the in-flight
        // check below.
        long count = getCount(type);
        if (count > 0) {
            triggerFlush();
        }
        if (count == 0 || pendingQueue.isSending(type)) {
            return;
        }
        int poistion = toMessageWhat(type);
        int t = ReportTypes.getSendInterval(type, GlobalConfig.sendMode);
        int limit = ReportTypes.getSendLimit(type, GlobalConfig.sendMode);
        batchSize = ReportTypes.getBatchSize(type, GlobalConfig.sendMode);
        // At or above the type's limit, the send is posted immediately, replacing any delayed one.
        if (count >= limit) {
            Message msg = handler.obtainMessage(poistion);
            handler.removeMessages(poistion);
            handler.sendMessage(msg);
        } else {
            long timeLimitMS = t * 1000;
            long lastSendTime = getLastSendTime(type);
            long delta = System.currentTimeMillis() - lastSendTime;
            // Example: with a 30 s interval and the last send 10000 ms ago, the delay is 20000 ms.
            // A type never sent has time 0, so the delay is 0.
            long delay = (delta > timeLimitMS) ? 0 : (timeLimitMS - delta);
            if (delay < 0) {
                delay = 0;
            }
            Message msg = handler.obtainMessage(poistion);
            handler.removeMessages(poistion);
            handler.sendMessageDelayed(msg, delay);
        }
    }

    private long getLastSendTime(int type) {
        return lastSendTimes.containsKey(type) ? lastSendTimes.get(type) : 0;
    }

    private void setLastSendTime(int type, long time) {
        lastSendTimes.put(type, time);
    }

    private long getLastFlushTime(int type) {
        return lastFlushTimes.containsKey(type) ? lastFlushTimes.get(type) : 0;
    }

    private void setLastFlushTime(int type, long time) {
        lastFlushTimes.put(type, time);
    }

    public boolean isReady() {
        return sendScheduler.isEnabled();
    }

    public void retrySend() {
        if (isReady()) {
            try {
                sendScheduler.retry();
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }
    }

    public void sendIfIdle() {
        // The OR of the three counters is zero only when all of them are zero, so the next send
        // starts only when nothing is sending, pending or retrying.
        if (isReady() && (GlobalConfig.sendingCount | GlobalConfig.pendingCount | GlobalConfig.retryingCount) == 0) {
            sendScheduler.sendNext();
        }
    }

    public void updateCountAfterSend(SendTask sendTask) {
        if (isReady()) {
            // A negative sent count is treated as zero, so the subtraction can never raise the
            // count.
            int remain = sendScheduler.getSentCount(sendTask);
            if (remain < 0) {
                remain = 0;
            }
            subtractCount(sendTask != null ? sendTask.getType() : -1, remain);
        }
    }

    private synchronized void sendType(int type) {
        ReportTypes.TypeConfig config = ReportTypes.getConfig(type);
        // The last-send time is stamped when the batch is handed over, and scheduleSendForType
        // measures its interval from that time.
        pendingQueue.send(context, config, batchSize);
        setLastSendTime(type, System.currentTimeMillis());
    }

    @Override
    public boolean sendRecord(int type, ReportRecord record) {
        ReportTypes.TypeConfig config = ReportTypes.getConfig(type);
        int count = getCount(type);
        // The type's current count is passed along with the record to the database insert; a false
        // result makes RecordSender post the record directly.
        return ReportDatabase.getInstance(context).insert(config.getTableName(), record, count);

    }

    /**
     * The argument is passed to the database as the table to count.
     */
    public int getDbValue(String body) {
        return ReportDatabase.getInstance(context).count(body);
    }


    @Override
    public void clearCounts() {
        synchronized (lock) {
            int[] types = ReportTypes.getTypes();
            for (int i = 0; i < types.length; ++i) {
                setCount(types[i], 0);
            }
        }
    }

    @Override
    public void addCount(int type, int num) {
        synchronized (lock) {
            int count = getCount(type);
            setCount(type, count + num);
        }
    }

    public void subtractCount(int type, int num) {
        synchronized (lock) {
            //假如count可能丢失的情况
            int count = getCount(type);
            count -= num;
            if (count < 0) {
                count = 0;
            }
            setCount(type, count);
        }
    }

    private int getCount(int type) {
        return counts.containsKey(type) ? counts.get(type) : 0;
    }

    /**
     * Every change is mirrored into ReportTypes so its copy stays in step with this map.
     */
    private void setCount(int type, int count) {
        counts.put(type, count);
        ReportTypes.setCount(type, count);
    }

    private int toMessageWhat(int type) {
        return type * MESSAGE_INTERVAL;
    }

    /**
     * Does nothing while the device is offline; otherwise only types with a positive count are
     * scheduled.
     */
    @Override
    public void flush() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }
        for (int type : ReportTypes.getTypes()) {
            if (getCount(type) > 0) {
                scheduleSendForType(type);
            }
        }
    }


    /**
     * Records are dropped silently once the engine is destroyed or the strategy's report switch is
     * not 1.
     */
    public void addRecord(HashMap<String, String> record, String path) {
        if (destroyed) {
            return;
        }
        if (ConfigManager.getInstance().getStrategy().getReportSwitch() != 1) {
            return;
        }
        if (memQueue != null) {
            //同步内存队列，限制队列大小
            synchronized (memQueue) {
                // The queue holds at most 256 records; a record arriving at that size is dropped,
                // not queued.
                if (memQueue.size() < 256) {
                    ReportRecord r = new ReportRecord();
                    r.setBodyFromMap(record);
                    r.setTag(path);
                    memQueue.add(r);
                    if (LogUtil.isDebug()) {
                        LogUtil.d("[vec]add record:" + r.getBody());
                    }
                } else {
                    // 内存队列最大为256，超过后丢弃
                    if (LogUtil.isDebug()) {
                        LogUtil.e("JDMAEngineImpl", "drop report from memqueue");
                    }
                }

            }

            //通知发送线程处理内存队列
            if (sender != null) {
                // Notified after the queue lock is released, so the sender may check the
                // queue while holding its own lock without a lock-order deadlock.
                synchronized (sender) {
                    try {
                        sender.notify();
                    } catch (Exception e) {
                        if (ReportConfig.errorReportEnabled) {
                            ReportConfig.getInstance().reportError("RecordThreadNotify", e.getMessage());
                        }
                    }
                }
            }

        }
    }


    /**
     * Any retry already waiting is removed first, so only the latest delay takes effect.
     */
    @Override
    public void scheduleRetry(final long delayms) {
        if (isReady()) {
            handler.removeMessages(ACTION_RETRY);
            handler.sendEmptyMessageDelayed(ACTION_RETRY, delayms);
        }
    }

}
