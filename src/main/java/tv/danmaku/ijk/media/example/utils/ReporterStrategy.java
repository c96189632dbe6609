/*
 * Sends playback analytics for a player. An optional background loop samples VA info at a set
 * interval and posts the samples in batches, and playerStateStrategy queues one report per player
 * event on a cached thread pool. Each public entry point checks, at call time, that
 * Constant.strategyBean has enableReport equal to 1, and the loop re-reads its intervals from that
 * bean on every pass. The state-0 event task reads the first-frame timestamps stored by
 * setFirstFrameLatencyParam, so that setter should run before the task is queued. stop ends the
 * loop, which then posts any samples still buffered.
 */
package tv.danmaku.ijk.media.example.utils;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.mediajdma.common.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class ReporterStrategy {
    private static final String TAG = "ReporterStrategy";

    /**
     * Samples the loop thread has collected since the last post. They are added and cleared only
     * inside the loop's run method, so the list has no locking. cyclicStrategy joins the old loop
     * before starting a new one, so two loops do not use the list at once.
     */
    private List<VAInfoBean> vaInfoBeanList = new ArrayList<>();
    /**
     * Counts capture ticks since the last post, including ticks where no sample was taken because
     * the view was gone. It is reset to 0 after each post.
     */
    private int count = 0;
    private Thread cyclicThread = null;
    private Context context;
    /**
     * These four timestamps come from setFirstFrameLatencyParam. The state-0 task reads them when
     * it runs, not when it is queued. They all start at 0, so if the setter is never called the
     * reported latency is 0.
     */
    private long startTs = 0;
    private long preparedTs = 0;
    private long preparedResumeTs = 0;
    private long renderTs = 0;
    private int states;
    /**
     * Run flag for the loop. It is volatile so the worker thread sees a false written by
     * cyclicStrategy or stop on another thread and leaves its while loop.
     */
    private volatile boolean isStartCycleReport = false;

    /**
     * Created here only if reporting was enabled at construction; otherwise playerStateStrategy
     * creates it on the first enabled call. A cached pool reuses idle threads and adds threads
     * without limit, so a burst of events may each get a thread of its own.
     */
    private ExecutorService playerExecutor;
    /**
     * A weak reference, so this reporter does not keep the view alive. Once the view is collected,
     * get returns null and the loop stops adding samples but keeps counting ticks.
     */
    private WeakReference<IjkVideoView> ijkVideoViewRef = null;

    private VAInfoUtil vaInfoUtil;

    /**
     * Constructor with no view. ijkVideoViewRef and vaInfoUtil stay null, so a loop started from
     * this object never adds samples and posts an empty list at each report interval.
     */
    public ReporterStrategy(Context context) {
        // Only the application context is stored, so an Activity passed in is not retained by this
        // object.
        this.context = context.getApplicationContext();
        if (Constant.strategyBean != null && Constant.strategyBean.getEnableReport() == 1) {
            playerExecutor = Executors.newCachedThreadPool();//创建一个缓冲池，大小无限
        }
    }


    /**
     * Constructor for sampling a view. It does not create the executor, so playerStateStrategy
     * creates one on first use. vaInfoUtil receives the weak reference, not the view itself.
     */
    public ReporterStrategy(Context context, IjkVideoView ijkVideoView) {
        this.context = context.getApplicationContext();
        ijkVideoViewRef = new WeakReference<>(ijkVideoView);
        vaInfoUtil = new VAInfoUtil(context, ijkVideoViewRef);
    }

    /**
     * When reporting is enabled, collects common info through CommonInfoUtil on the calling
     * thread. Any exception from getCommonInfo is printed and swallowed.
     */
    public void commonInfoStrategy() {
        if (Constant.strategyBean.getEnableReport() == 1) {
            CommonInfoUtil commonInfoUtil = new CommonInfoUtil(context);
            try {
                commonInfoUtil.getCommonInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.d("HMA", "埋点关闭");
        }
    }

    /**
     * Starts a fresh sampling loop. Any earlier thread is told to stop, interrupted and awaited
     * first, so only one loop uses the shared samples and counter.
     */
    public void cyclicStrategy() {
        if (Constant.strategyBean != null && Constant.strategyBean.getEnableReport() == 1) {
            if (cyclicThread != null) {
                // The flag is cleared before the interrupt. When the old loop wakes from the
                // InterruptedException, its while check then fails and it moves on to its final
                // flush.
                isStartCycleReport = false;
                try {
                    cyclicThread.interrupt();
                    // join waits for that flush to finish, so the old thread is done with
                    // vaInfoBeanList and count before the new thread touches them.
                    cyclicThread.join();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Set only after the join, because the old worker reads the same field. Setting it
            // earlier could keep the old loop running.
            isStartCycleReport = true;
            cyclicThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // Each pass is one capture tick: sleep, take a sample if the view is alive,
                    // count the tick, and post once the count reaches the batch size.
                    while (isStartCycleReport) {
                        try {
                            // The intervals are re-read on every pass, so a strategy change takes
                            // effect from the next tick. While capture_interval is not positive, a
                            // pass does not sleep, sample or count.
                            if (Constant.strategyBean.getCapture_interval() > 0) {
                                // capture_interval is in seconds; a value of 5 gives a 5000 ms
                                // sleep. An interrupt during the sleep skips the rest of the pass.
                                Thread.sleep(Constant.strategyBean.getCapture_interval() * 1000);

                                //收集VAInfo数据
                                if (ijkVideoViewRef != null && ijkVideoViewRef.get() != null) {
                                    vaInfoBeanList.add(vaInfoUtil.getVAInfo());
                                }

                                count++;
                                // The batch size is report_interval divided by capture_interval
                                // using integer division. The defaults 60 and 5 give 12 samples
                                // per post; 60 and 7 give 8, so a post comes every 56 seconds
                                // rather than 60. Repeating the capture_interval test here keeps
                                // the division from using zero.
                                if (Constant.strategyBean.getCapture_interval() > 0 && Constant.strategyBean.getReport_interval() > 0 &&
                                        count == Constant.strategyBean.getReport_interval() / Constant.strategyBean.getCapture_interval()) {
                                    MediaPlayerUtils.sendVAInfo(context, vaInfoBeanList);
                                    // Clearing the list right after the send starts a new batch,
                                    // and count returns to 0 with it, so the next post again waits
                                    // for a full batch.
                                    vaInfoBeanList.clear();
                                    count = 0;
                                }

                            }
                        } catch (InterruptedException e) {
                            // The interrupt comes from stop or a restart, and the flag is already
                            // false by then, so the while check ends the loop instead of sleeping
                            // again.
                            e.printStackTrace();
                        } catch (Throwable t) {
                            // Any other failure in a tick, for example from getVAInfo or
                            // sendVAInfo, is printed and the loop goes on to the next tick.
                            t.printStackTrace();
                        }
                    }

                    // After the loop ends, samples short of a full batch are posted once. With a
                    // batch size of 12, stopping after 7 sampled ticks posts those 7 samples.
                    try {
                        if (vaInfoBeanList != null && vaInfoBeanList.size() > 0) {
                            MediaPlayerUtils.sendVAInfo(context, vaInfoBeanList);
                            vaInfoBeanList.clear();
                            count = 0;
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                }
            });
            // The anonymous Runnable refers to this reporter, so the reporter stays reachable
            // until the loop ends through stop or a restart.
            cyclicThread.start();
        } else {
            // When reporting is off, a loop started earlier is left running; only stop or a
            // restart ends it.
            LogUtil.d("HMA", "埋点关闭");
        }
    }

    /**
     * Queues one report for the given state code. The switch reads the parameter captured when the
     * call is made, so a later call made before the task runs cannot change which case a queued
     * task takes.
     */
    public void playerStateStrategy(final int states,
                                    final String url,
                                    final String video_id,
                                    final String group,
                                    final int bufferTimes,
                                    final int bufferDuringTime,
                                    final int isLive,
                                    final int errorCode,
                                    final long ifpBufferStartTs,
                                    final long ifpBufferEndTs) {

        this.states = states;
        if (Constant.strategyBean != null && Constant.strategyBean.getEnableReport() == 1) {
            // Created here for an object built with the view constructor, or when reporting was
            // switched on after construction.
            if (playerExecutor == null) {
                playerExecutor = Executors.newCachedThreadPool();//创建一个缓冲池，大小无限
            }
            // Each call queues an independent task. Because a cached pool can run tasks at the
            // same time on different threads, reports may not be sent in the order the calls were
            // made.
            playerExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Built up front but used only by cases 1 to 5 and 7; the other cases
                        // build their own bean type.
                        PlayInfoBean agentJson = new PlayInfoBean();
                        // A code outside 0 to 9 matches no case, so the task sends nothing.
                        switch (states) {
                            case 0:
                                StartPlayInfoBean startInfoBean = new StartPlayInfoBean();
                                startInfoBean.setCode(4000);
                                startInfoBean.setGroup(group);
                                startInfoBean.setPrepared_t(preparedTs);
                                startInfoBean.setPrepared_resume_t(preparedResumeTs);
                                // The latency adds the prepare time to the time from resume until
                                // first render, leaving out any gap between prepared and resume.
                                // For example, start 100, prepared 400, resume 450 and render 600
                                // give 300 + 150 = 450.
                                startInfoBean.setFirst_video_frame_latency(preparedTs - startTs + renderTs - preparedResumeTs);
                                LogUtil.d("time1",(preparedTs - startTs + renderTs - preparedResumeTs)+"-loadCostTime");

                                // If there is no NTP sample (ntpTimeStamp is 0 or less), the local
                                // clock is used. Otherwise the NTP time taken at sysTimeStamp is
                                // moved forward by the local time elapsed since then: ntp 10000,
                                // sys 9000 and now 9500 give 10500.
                                if (Constant.ntpTimeStamp <= 0) {
                                    startInfoBean.setTs(System.currentTimeMillis());
                                } else {
                                    startInfoBean.setTs(Constant.ntpTimeStamp + (System.currentTimeMillis() - Constant.sysTimeStamp));
                                }
                                startInfoBean.setNtp_offset(Constant.ntp_offset);


                                MediaPlayerUtils.sendStartInfo(context, startInfoBean);
                                LogUtil.d("HMAstate开始播放（渲染完成）", startInfoBean.toString());
                                break;
                            case 1:
                                if (Constant.ntpTimeStamp <= 0) {
                                    agentJson.setTs(System.currentTimeMillis());
                                } else {
                                    agentJson.setTs(Constant.ntpTimeStamp + (System.currentTimeMillis() - Constant.sysTimeStamp));
                                }
                                agentJson.setNtp_offset(Constant.ntp_offset);
                                agentJson.setCode(4001);
                                agentJson.setGroup(group);
                                agentJson.setBuffer_times(bufferTimes);
                                agentJson.setBuffer_duration(bufferDuringTime);
                                // play_duration is the local time elapsed since
                                // Constant.startTimeStamp, or 0 when no start has been recorded.
                                if (Constant.startTimeStamp > 0) {
                                    agentJson.setPlay_duration(System.currentTimeMillis() - Constant.startTimeStamp);
                                } else {
                                    agentJson.setPlay_duration(0l);
                                }
                                MediaPlayerUtils.sendPlayerStateInfo(context, agentJson);
                                LogUtil.d("HMAstate暂停播放", agentJson.toString());
                                break;
                            case 2:
                                if (Constant.ntpTimeStamp <= 0) {
                                    agentJson.setTs(System.currentTimeMillis());
                                } else {
                                    agentJson.setTs(Constant.ntpTimeStamp + (System.currentTimeMillis() - Constant.sysTimeStamp));
                                }
                                agentJson.setNtp_offset(Constant.ntp_offset);
                                agentJson.setCode(4002);
                                agentJson.setGroup(group);
                                agentJson.setBuffer_times(bufferTimes);
                                agentJson.setBuffer_duration(bufferDuringTime);
                                if (Constant.startTimeStamp > 0) {
                                    agentJson.setPlay_duration(System.currentTimeMillis() - Constant.startTimeStamp);
                                } else {
                                    agentJson.setPlay_duration(0l);
                                }
                                MediaPlayerUtils.sendPlayerStateInfo(context, agentJson);
                                LogUtil.d("HMAstate暂停恢复播放", agentJson.toString());
                                break;
                            case 3:
                                if (Constant.ntpTimeStamp <= 0) {
                                    agentJson.setTs(System.currentTimeMillis());
                                } else {
                                    agentJson.setTs(Constant.ntpTimeStamp + (System.currentTimeMillis() - Constant.sysTimeStamp));
                                }
                                agentJson.setNtp_offset(Constant.ntp_offset);
                                agentJson.setCode(4003);
                                agentJson.setGroup(group);
                                agentJson.setBuffer_times(bufferTimes);
                                agentJson.setBuffer_duration(bufferDuringTime);
                                if (Constant.startTimeStamp > 0) {
                                    agentJson.setPlay_duration(System.currentTimeMillis() - Constant.startTimeStamp);
                                } else {
                                    agentJson.setPlay_duration(0l);
                                }
                                MediaPlayerUtils.sendPlayerStateInfo(context, agentJson);
                                LogUtil.d("HMAstate结束播放(正常结束)", agentJson.toString());
                                break;
                            case 4:
                                if (Constant.ntpTimeStamp <= 0) {
                                    agentJson.setTs(System.currentTimeMillis());
                                } else {
                                    agentJson.setTs(Constant.ntpTimeStamp + (System.currentTimeMillis() - Constant.sysTimeStamp));
                                }
                                agentJson.setNtp_offset(Constant.ntp_offset);
                                agentJson.setCode(4004);
                                agentJson.setGroup(group);
                                // Of the cases that use agentJson, only this one sets errorCode.
                                agentJson.setErrorCode(errorCode);
                                agentJson.setBuffer_times(bufferTimes);
                                agentJson.setBuffer_duration(bufferDuringTime);
                                if (Constant.startTimeStamp > 0) {
                                    agentJson.setPlay_duration(System.currentTimeMillis() - Constant.startTimeStamp);
                                } else {
                                    agentJson.setPlay_duration(0l);
                                }
                                MediaPlayerUtils.sendPlayerStateInfo(context, agentJson);
                                LogUtil.d("HMAstate连接中断", agentJson.toString());
                                break;
                            case 5:
                                if (Constant.ntpTimeStamp <= 0) {
                                    agentJson.setTs(System.currentTimeMillis());
                                } else {
                                    agentJson.setTs(Constant.ntpTimeStamp + (System.currentTimeMillis() - Constant.sysTimeStamp));
                                }
                                agentJson.setNtp_offset(Constant.ntp_offset);
                                agentJson.setCode(4005);
                                agentJson.setGroup(group);
                                agentJson.setBuffer_times(bufferTimes);
                                agentJson.setBuffer_duration(bufferDuringTime);
                                if (Constant.startTimeStamp > 0) {
                                    agentJson.setPlay_duration(System.currentTimeMillis() - Constant.startTimeStamp);
                                } else {
                                    // As in the other cases, play duration is 0 when no start has
                                    // been recorded.
                                    agentJson.setPlay_duration(0l);
                                }
                                MediaPlayerUtils.sendPlayerStateInfo(context, agentJson);
                                LogUtil.d("HMAstate连接恢复", agentJson.toString());
                                break;
                            case 6:

                                // This case alone sends a VideoInfoBean, with the fixed code 3000
                                // and identity fields taken from Constant.initParamBean.
                                VideoInfoBean videoInfoBean = new VideoInfoBean();

                                //固定编码3000
                                videoInfoBean.setCode(3000);

                                videoInfoBean.setPlatform("android");

                                videoInfoBean.setDevice_ID(Constant.initParamBean.getDevice_id());

                                videoInfoBean.setIs_live(isLive);
                                // A missing uid is still passed through safeEncrypt as an empty
                                // string, so the uid field always goes through the same encryption
                                // call.
                                if (Constant.initParamBean != null && Constant.initParamBean.getUid() != null) {
                                    videoInfoBean.setUid(AES4MEncrypt.safeEncrypt(Constant.initParamBean.getUid()));
                                } else {
                                    videoInfoBean.setUid(AES4MEncrypt.safeEncrypt(""));
                                }

                                if (Constant.initParamBean != null && Constant.initParamBean.getApp_id() != null) {
                                    videoInfoBean.setApp_id(Constant.initParamBean.getApp_id());
                                } else {
                                    videoInfoBean.setApp_id("");
                                }
                                videoInfoBean.setGroup(group);
                                if (url != null && !TextUtils.isEmpty(url)) {
                                    videoInfoBean.setPlay_url(url);
                                    if (url.toLowerCase().contains("rtmp")) {
                                        videoInfoBean.setProtocol("RTMP");
                                    } else if (url.toLowerCase().contains("http")) {
                                        videoInfoBean.setProtocol("TCP");
                                    } else if (url.toLowerCase().contains("https")) {
                                        videoInfoBean.setProtocol("TCP");
                                    } else {
                                        videoInfoBean.setProtocol("");
                                    }
                                } else {
                                    videoInfoBean.setPlay_url("");
                                    videoInfoBean.setProtocol("");
                                }

                                if (video_id != null && !TextUtils.isEmpty(video_id)) {
                                    videoInfoBean.setVideo_id(video_id);
                                } else {
                                    videoInfoBean.setVideo_id("");
                                }

                                if (Constant.ntpTimeStamp <= 0) {
                                    videoInfoBean.setTs(System.currentTimeMillis());
                                } else {
                                    videoInfoBean.setTs(Constant.ntpTimeStamp + (System.currentTimeMillis() - Constant.sysTimeStamp));
                                }
                                videoInfoBean.setNtp_offset(Constant.ntp_offset);

                                MediaPlayerUtils.sendVideoInfo(context, videoInfoBean);
                                LogUtil.d("HMAstate业务层面开始播放", videoInfoBean.toString());
                                break;
                            case 7:
                                if (Constant.ntpTimeStamp <= 0) {
                                    agentJson.setTs(System.currentTimeMillis());
                                } else {
                                    agentJson.setTs(Constant.ntpTimeStamp + (System.currentTimeMillis() - Constant.sysTimeStamp));
                                }
                                agentJson.setNtp_offset(Constant.ntp_offset);
                                agentJson.setCode(4007);
                                agentJson.setGroup(group);
                                agentJson.setBuffer_times(bufferTimes);
                                agentJson.setBuffer_duration(bufferDuringTime);
                                if (Constant.startTimeStamp > 0) {
                                    agentJson.setPlay_duration(System.currentTimeMillis() - Constant.startTimeStamp);
                                } else {
                                    agentJson.setPlay_duration(0l);
                                }
                                MediaPlayerUtils.sendPlayerStateInfo(context, agentJson);
                                LogUtil.d("HMAstate结束播放", agentJson.toString());
                                break;
                            case 8://缓冲开始埋点
                                PlayBufferStartInfoBean playBufferStartInfoBean = new PlayBufferStartInfoBean();
                                playBufferStartInfoBean.setCode(4008);
                                if (Constant.ntpTimeStamp <= 0) {
                                    playBufferStartInfoBean.setTs(System.currentTimeMillis());
                                } else {
                                    // This gives the same NTP-adjusted time as the other cases,
                                    // written as the local time plus the fixed offset between the
                                    // NTP and local clocks.
                                    playBufferStartInfoBean.setTs(System.currentTimeMillis() + (Constant.ntpTimeStamp - Constant.sysTimeStamp));
                                }
                                playBufferStartInfoBean.setNtp_offset(Constant.ntp_offset);
                                playBufferStartInfoBean.setGroup(group);
                                MediaPlayerUtils.sendPlayBufferStartInfo(context, playBufferStartInfoBean);
                                break;
                            case 9://缓冲结束埋点
                                PlayBufferEndInfoBean playBufferEndInfoBean = new PlayBufferEndInfoBean();
                                playBufferEndInfoBean.setCode(4009);
                                playBufferEndInfoBean.setNtp_offset(Constant.ntp_offset);
                                if (Constant.ntpTimeStamp <= 0) {
                                    playBufferEndInfoBean.setTs(System.currentTimeMillis());
                                } else {
                                    playBufferEndInfoBean.setTs(System.currentTimeMillis() + (Constant.ntpTimeStamp - Constant.sysTimeStamp));
                                }
                                playBufferEndInfoBean.setGroup(group);
                                // The buffer start and end times come from the caller, not from
                                // measurement here. The buffer reports carry no play_duration or
                                // buffer counts.
                                playBufferEndInfoBean.setStart_time(ifpBufferStartTs);
                                playBufferEndInfoBean.setEnd_time(ifpBufferEndTs);
                                MediaPlayerUtils.sendPlayBufferEndInfo(context, playBufferEndInfoBean);
                                break;
                        }
                    } catch (Throwable throwable) {
                        // A Throwable from building or sending a report is printed and swallowed
                        // here, so the pool thread survives and later reports still run.
                        throwable.printStackTrace();
                    }
                }
            });

        } else {
            LogUtil.d("HMA", "埋点关闭");
        }
    }

    /**
     * Stores the four timestamps read by the state-0 task. Call it before queuing that task: the
     * executor makes writes done before submission visible to the task, while a later call may
     * race with it.
     */
    public void setFirstFrameLatencyParam(long startTs, long preparedTs, long preparedResumeTs, long renderTs) {
        this.startTs = startTs;
        this.preparedTs = preparedTs;
        this.preparedResumeTs = preparedResumeTs;
        this.renderTs = renderTs;
    }

    /**
     * Clears the flag and interrupts the thread without waiting; the worker flushes its remaining
     * samples on its own thread after this returns. The reference is dropped, so a later
     * cyclicStrategy will not join that worker.
     */
    public void stop() {
        isStartCycleReport = false;

        if (cyclicThread != null) {
            try {
                cyclicThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            cyclicThread = null;
        }
    }
}
