/*
 * Runs ID card detection in a loop on its own thread. The camera side pushes the latest preview
 * buffer and its sizes through setFrameData and setFrameInfo, and signals each new frame with
 * onFrameAvailable. run passes each buffer to LocalIDCardRecognizer and collects the results in a
 * queue. When a frame first yields a card class, a timer starts; if that time runs out, the
 * recognizer is switched once to the downgrade config and the event is reported. A separate scan
 * timer fires scanTimeout over and over, and configLock keeps detect and setConfig from
 * overlapping with release.
 */
package com.jd.idcard.recognize;

import com.jd.idcard.utils.IDCardUtils;
import com.jd.idcard.report.BiReporter;
import com.jd.idcard.entity.FrameInfo;
import com.jd.idcard.entity.IDCardParams;
import com.jd.idcard.entity.IDCardResult;
import com.selroza.risk.jdcn.common.utils.JDCNLogUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 扫描线程
 */
public class IDCardRecognizeThread extends Thread {
    /**
     * sdk info
     */
    private String sdkInfo = "";
    /**
     * Preview bounds from setFrameInfo; while either is 0 the loop only sleeps, and no config is
     * applied.
     */
    private volatile float boundWidth, boundHeight;
    private volatile int frameWidth, frameHeight;
    private volatile boolean stopped = false;
    private volatile boolean paused = false;
    private final Object pauseLock = new Object();

    private volatile long scanStartTime;//扫描超时计时起点
    private volatile long thumbnailTime;//上次回调缩略图的时间

    //临时结果保存
    private Queue<IDCardResult> resultQueue = new ConcurrentLinkedQueue<>();
    /**
     * Set under configLock by release; detect and setConfig check it under the same lock before
     * touching the recognizer.
     */
    private volatile boolean released = false;


    private volatile boolean downgraded = false;
    /**
     * Read and written only in run, so it needs no volatile; it makes the normal config apply
     * once, on the first pass that has frame data and bounds.
     */
    private boolean configApplied = false;
    private final Object configLock = new Object();
    /**
     * current scanning data
     */
    private volatile byte[] frameData = null;
    /**
     * Holds only wake-up tokens; the loop takes one per pass and waits at most one second, so
     * detection keeps pace with incoming frames without blocking for good.
     */
    private final BlockingQueue<Object> frameQueue = new LinkedBlockingQueue<>();


    //降级计时起点
    private long downgradeStartTime = -1;


    /**
     * Weak, so this thread does not keep the callback alive; once the reference is cleared or
     * collected, the loop exits on its next pass.
     */
    private WeakReference<ILocalRecognizeCallback> callbackRef;
    private IDCardParams params;
    private LocalIDCardRecognizer recognizer;


    /**
     * The recognizer is created and initialised on the caller's thread, so sdkInfo is ready before
     * start is called.
     */
    public IDCardRecognizeThread(ILocalRecognizeCallback callback, IDCardParams idCardParams) {
        this.callbackRef = new WeakReference<>(callback);
        this.setName("IDCARD_RECOGNIZE");
        this.params = idCardParams;

        this.recognizer = new LocalIDCardRecognizer();
        recognizer.init("", callback);
        this.sdkInfo = recognizer.getSdkInfo();
    }

    /**
     * Returns the live queue, not a copy; it is cleared whenever a config is applied.
     */
    public Queue<IDCardResult> getResults() {
        return this.resultQueue;
    }

    public void setFrameInfo(int width, int height, float boundW, float boundH) {
        this.boundWidth = boundW;
        this.boundHeight = boundH;
        this.frameWidth = width;
        this.frameHeight = height;
    }

    /**
     * 有可能会是null
     */
    public void setFrameData(byte[] data) {
        this.frameData = data;
    }

    /**
     * Clears paused as well, so a paused loop leaves its wait and then sees stopped.
     */
    public void stopScan() {
        this.paused = false;
        this.stopped = true;
    }

    /**
     * 来新的帧数据通知
     *
     * @param data : 这个byte[]对象不一定要
     */
    public void onFrameAvailable(byte[] data) {
        // Only a token is queued; the pixels are always read from frameData.
        try {
            this.frameQueue.put(new Object());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void pause() {

        this.paused = true;
    }

    /**
     * Restores the normal config before unpausing, so scanning resumes undowngraded with an empty
     * result queue; notifyAll wakes the loop before its one-second wait ends.
     */
    public void resumeScan() {
        //重置配置
        resetConfig();
        this.paused = false;
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
    }


    public void clearFrameData() {
        this.frameData = null;
    }


    /**
     * Runs on a new thread because taking configLock can wait for a detect in progress; clearing
     * the callback reference then ends the run loop.
     */
    public void release() {
        //放另一个线程执行，调用线程不用堵塞
        new Thread() {
            @Override
            public void run() {
                super.run();
                synchronized (configLock) {
                    released = true;
                    if (recognizer != null) {
                        recognizer.release();
                    }
                }
                callbackRef.clear();
                interrupt();
            }
        }.start();

    }

    /**
     * Returns null after release; in run it is called with configLock already held.
     */
    public FrameInfo getFrameInfo() {
        if (null != recognizer && !released) {
            return recognizer.getFrameInfo();
        }
        return null;
    }

    public boolean isDowngraded() {
        return downgraded;
    }

    /**
     * 重置降级配置
     */
    public void resetConfig() {
        // Reapplies the normal config only when bounds are known; otherwise it just resets the
        // downgrade state, and the first-frame setup applies the config later.
        JDCNLogUtils.d("gggl", "重置Config");
        downgraded = false;
        downgradeStartTime = -1;
        //在摄像头开启需要数据进行设置
        if (null != recognizer && 0 != boundWidth && 0 != boundHeight) {
            LocalIDCardConfig localIDCardConfig = params.getIdCardConfig();
            localIDCardConfig.boundW = boundWidth;
            localIDCardConfig.boundH = boundHeight;
            synchronized (configLock) {
                if (!released) {
                    recognizer.setConfig(localIDCardConfig);
                    resultQueue.clear();
                }
            }
        }
    }

    /**
     * 重置降级时间
     */
    public void resetDowngradeTimer() {
        this.downgradeStartTime = -1;
    }

    /**
     * 重置所有计时起点
     */
    synchronized public void resetTimers() {
        this.scanStartTime = System.currentTimeMillis();

        if (this.params.isUploadThumbnail()) {
            this.thumbnailTime = System.currentTimeMillis();
        } else {
            // With Long.MAX_VALUE, now minus thumbnailTime stays negative, so the thumbnail check
            // in run never fires.
            this.thumbnailTime = Long.MAX_VALUE;
        }
    }

    @Override
    public void run() {
        resetTimers();

        LinkedHashMap<String, Object> report;

        while (!stopped) {
            ILocalRecognizeCallback callback = this.callbackRef.get();
            if (null == callback) {
                break;
            }
            // Without frame data or bounds, the loop checks again every 500 ms.
            if (frameData == null || boundHeight == 0f || boundWidth == 0f) {
                try {
                    sleep(500);
                    continue;
                } catch (InterruptedException ignored) {
                }
            }
            //首次有预览数据时设置识别配置
            if (!configApplied) {
                // The config object from params is changed in place with the current bounds.
                LocalIDCardConfig localIDCardConfig = params.getIdCardConfig();
                localIDCardConfig.boundW = boundWidth;
                localIDCardConfig.boundH = boundHeight;
                synchronized (configLock) {
                    if (!released) {
                        recognizer.setConfig(localIDCardConfig);
                        resultQueue.clear();
                    }
                }
                downgraded = false;
                configApplied = true;
            }

            // Waits in one-second slices and checks paused again after each, so a resume is
            // noticed even without a notify.
            while (paused) {//暂停后台运行
                try {
                    synchronized (pauseLock) {
                        JDCNLogUtils.d("gggl", "pause wait!!!!");
                        pauseLock.wait(1000);
                    }
                } catch (InterruptedException e) {
                }
            }
            if (stopped) {
                break;
            }

            if (frameData != null) {
                try {
                    // The token itself is discarded; if the wait times out, the current buffer is
                    // simply detected again.
                    this.frameQueue.poll(1, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                IDCardResult result = new IDCardResult();
                // frameData is checked again under the lock because clearFrameData may have nulled
                // it since the outer check.
                synchronized (configLock) {
                    if (!released && frameData != null) {
                        recognizer.detect(frameData, frameWidth, frameHeight, callback.getCardType(), result);
                    }
                }

                //超过缩略图间隔则回调一次缩略图
                if (System.currentTimeMillis() - this.thumbnailTime > this.params.getThumbnailInterval() * 1000) {
                    // Example: with an interval of 3, a thumbnail goes out once more than 3000 ms
                    // have passed since the last one.
                    callback.thumbnail(frameData, frameWidth, frameHeight, this.sdkInfo);
                    this.thumbnailTime = System.currentTimeMillis();
                }

                // downgradeStartTime of -1 marks the timer as idle, so only the first non-zero
                // nClass starts it.
                if (0 != result.nClass && downgradeStartTime == -1) {
                    downgradeStartTime = System.currentTimeMillis();//读到证件后开始降级计时
                    JDCNLogUtils.d("gggl", "检测到有身份证，设置降级时间");
                }
                this.resultQueue.add(result);

                if (frameData != null) {
                    // Hands the buffer back to the callback once detection has finished with it.
                    callback.addCallbackBuffer(frameData);

                }
            }
            //检测到证件后超过降级时间仍未完成，切换到降级配置
            if (System.currentTimeMillis() - downgradeStartTime > params.getDowngradeTime() && params.getIdCardDowngradeConfig() != null && !downgraded && downgradeStartTime != -1) {
                // Fires at most once until resetConfig or the first-frame setup clears downgraded.
                // Example: with a downgrade time of 5000 and a detection at t=0, the switch
                // happens on the first pass after t=5000. The report carries the results gathered
                // under the normal config, taken before the queue is cleared.
                report = new LinkedHashMap<>();
                report.put("msg1", IDCardUtils.formatResults(this.resultQueue));
                synchronized (configLock) {
                    FrameInfo frameInfo = getFrameInfo();
                    if (null != frameInfo && -1 != frameInfo.frame_num) {
                        report.put("msg3", frameInfo.toJson());
                    }
                    LocalIDCardConfig localIDCardConfig = this.params.getIdCardDowngradeConfig();
                    localIDCardConfig.boundW = boundWidth;
                    localIDCardConfig.boundH = boundHeight;
                    if (!released) {
                        recognizer.setConfig(localIDCardConfig);
                        resultQueue.clear();
                        downgraded = true;
                    }
                }
                if (callback.getMVPContext() != null) {
                    BiReporter.report(callback.getMVPContext().getApplicationContext(), "timeout", IDCardUtils.cardTypeToString(callback.getCardType()), params, report);
                }
                JDCNLogUtils.d("gggl", "降级降级降级");
            }
            //扫描超时逻辑 单独执行
            if ((System.currentTimeMillis() - this.scanStartTime) >= this.params.getOcrCheckTime()) {
                // Clearing the downgrade timer means the next detection starts a fresh downgrade
                // wait.
                downgradeStartTime = -1;
                callback.scanTimeout();
                this.scanStartTime = System.currentTimeMillis();
            }
        }
    }

}
