/*
 * Builds JSON event payloads for the face verification flow and passes each one to
 * IdentityTracker.tracker under an event name such as enter, end, pass, reject or allreject. Most
 * payloads carry a p_Code label (face, verify, face_nofeel or face_nofeel_result) and a pin taken
 * from the server policy's extra.userId. Methods that serialize the static fields of
 * TrackerFaceFrameData run as tasks on a two-thread executor. The rest build and send on the
 * caller's thread. buildTrackerFaceFrameDataFaceInfoList, buildFaceInfoFrameSuccess and
 * trackerGetFaceSDKFrameInfo fill those statics from detector output, trackerListClear resets
 * them, and the queued tasks send whatever the statics hold when each task actually runs.
 */
package com.selroza.risk.identity.face.presenter;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.fenrelin.fcsdk.FsEngine;
import com.fenrelin.fcsdk.bean.FsSDKFrameInfo;
import com.selroza.risk.identity.face.IdentityTracker;
import com.selroza.risk.identity.face.VerityFaceEngine;
import com.selroza.risk.identity.face.bean.FaceInfo;
import com.selroza.risk.identity.face.bean.FrameInfo;
import com.selroza.risk.identity.face.bean.PolicyConfigForServer;
import com.selroza.risk.identity.face.bean.TrackerFaceFrameData;
import com.selroza.risk.identity.face.constants.VerifyFaceContants;
import com.selroza.risk.jdcn.common.utils.FsGsonUtil;
import com.selroza.risk.jdcn.common.utils.JDCNLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Keeps only two lookup tables and an executor per instance. All the detector data it reports
 * lives in TrackerFaceFrameData's static fields, so every instance reads and writes the same
 * shared data.
 */
public class TrackerHelper {
    /**
     * Each of these public constants holds a string equal to its own name.
     */
    public static final String checkActionType = "checkActionType";
    public static final String checkDetectEnd = "checkDetectEnd";
    public static final String checkFaceDetector = "checkFaceDetector";
    public static final String checkSetFaceSDKConfig = "checkSetFaceSDKConfig";
    public static final String checkFaceSDKResume = "checkFaceSDKResume";
    public static final String checkNativeSetConfig = "checkNativeSetConfig";
    public static final String checkNativeResume = "checkNativeResume";
    public static final String checkSecurityCode = "checkSecurityCode";
    public static final String checkListSize = "checkListSize";
    public static final String mCurrentActionType = "mCurrentActionType";

    //tracker 埋点池
    private Executor mExecutor;


    /**
     * Keys into mActionTypeSuffixList. getActionEventStr appends the matching suffix to an action
     * prefix to form a per-action event name.
     */
    private final int EVENT_BEGIN = 1;
    private final int EVENT_END = 2;
    private final int EVENT_FAIL = 3;
    private final int EVENT_BREAK = 4;
    // Tracker
    private SparseArray<String> mActionTypePrefixList = new SparseArray<>();
    /**
     * Maps each EVENT_* value to its event-name suffix. The prefix table above maps action codes
     * 1002 to 1005 to prefixes that already end in an underscore, so prefix and suffix join
     * directly.
     */
    private SparseArray<String> mActionTypeSuffixList = new SparseArray<>();

    /**
     * Fills both lookup tables and then starts the executor. A tracking call made right after
     * construction can therefore already resolve action names and queue tasks.
     */
    public TrackerHelper() {
        //启动tracker埋点线程池
        mActionTypePrefixList.put(1002, "face_mouth_");
        mActionTypePrefixList.put(1003, "face_blink_");
        mActionTypePrefixList.put(1004, "face_shake_");
        mActionTypePrefixList.put(1005, "face_nod_");

        mActionTypeSuffixList.put(EVENT_BEGIN, "begin");
        mActionTypeSuffixList.put(EVENT_END, "end");
        mActionTypeSuffixList.put(EVENT_FAIL, "fail");
        mActionTypeSuffixList.put(EVENT_BREAK, "break_fail");

        initWorkThreadPool();
    }

    /**
     * At most two worker threads drain an unbounded LinkedBlockingQueue. Extra tasks wait in
     * arrival order instead of being refused. DiscardPolicy drops any rejected task silently
     * instead of throwing RejectedExecutionException. allowCoreThreadTimeOut lets both threads
     * exit after 5 idle seconds, so an idle helper keeps no threads alive.
     */
    private void initWorkThreadPool() {
        int coreSize = 2;
        int maxSize = 2;
        int keepAliveTimeSec = 5;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        LinkedBlockingQueue<Runnable> taskQueue =
                new LinkedBlockingQueue<>();
        ThreadPoolExecutor.DiscardPolicy handler =
                new ThreadPoolExecutor.DiscardPolicy();
        mExecutor = new ThreadPoolExecutor(coreSize, maxSize, keepAliveTimeSec,
                timeUnit, taskQueue, Executors.defaultThreadFactory(), handler);
        ((ThreadPoolExecutor) mExecutor).allowCoreThreadTimeOut(true);
    }

    /**
     * Builds an event name as prefix plus suffix. A known action code uses its table prefix: 1003
     * with EVENT_FAIL gives face_blink_fail. Any other code falls back to its decimal text with no
     * separator: 1010 with EVENT_END gives 1010end.
     */
    private String getActionEventStr(int actionType, int eventType) {
        JDCNLogUtils.d(VerifyFaceContants.LOG_TAG, "getActionEventStr actionType = " + actionType);
        String actionPrefix = mActionTypePrefixList.get(actionType);
        // TextUtils.isEmpty also covers the null that SparseArray.get returns for a code missing
        // from the prefix table.
        String actionStr = TextUtils.isEmpty(actionPrefix) ? String.valueOf(actionType) : actionPrefix;
        String actionEvent = mActionTypeSuffixList.get(eventType);
        return actionStr + actionEvent;
    }

    // 进入埋点
    public void trackEnter(Context context) {
        // Runs on the caller's thread. Any exception from building the JSON or from tracking is
        // printed, and the enter event is then not sent.
        try {
            JSONObject params = new JSONObject();
            //自家p_Code
            params.put("p_Code", "face");
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            // Adds pin only when both extra and its userId exist. A missing userId leaves the key
            // out instead of sending an empty value. The same guard repeats in most methods below.
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", mExtra.userId);
            }
            IdentityTracker.tracker(context, "enter", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //退出埋点
    public void trackExist(final Context context, final int retryCount_point) {
        // Queued on the executor, so faceInfoList and frameInfo are serialized when the task runs,
        // not when this method is called. A trackerListClear or a new frame snapshot in between
        // changes what is sent. Any failure inside the task is swallowed without logging.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject params = new JSONObject();
                    params.put("msg1", FsGsonUtil.toJsonString(TrackerFaceFrameData.faceInfoList));
                    params.put("msg3", FsGsonUtil.toJsonString(TrackerFaceFrameData.frameInfo));

                    // The retry count goes out as a JSON number under times.
                    params.put("times", retryCount_point);
                    params.put("p_Code", "face");
                    params.put("pin", VerityFaceEngine.getInstance().getPolicyConfigForServer().extra.userId);
                    IdentityTracker.tracker(context, "exit", params);
                } catch (Exception e) {

                }
            }
        });
    }


    //开始检测某个动作
    public void trackActionBegin(Context context, int actionType) {
        try {
            // Resolves the name first, e.g. action 1002 gives face_mouth_begin. It sends only
            // p_Code and pin, with no frame data, so it needs no snapshot of the shared statics
            // and runs synchronously.
            String event = this.getActionEventStr(actionType, EVENT_BEGIN);
            JSONObject params = new JSONObject();
            //自家p_Code
            params.put("p_Code", "face");
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", mExtra.userId);
            }
            IdentityTracker.tracker(context, event, params);
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "trackActionBegin", e);
        }
    }

    //结束检测某个动作
    public void trackActionEnd(final Context context, final int actionType) {
        // Runs on the executor. Each frame field is added only when non-null, so a missing one is
        // left out of the payload. This is the one per-action event that also sends msg2, the last
        // faceInfoFrameSuccess snapshot.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The event name is resolved inside the task, e.g. action 1004 gives
                    // face_shake_end.
                    String event = TrackerHelper.this.getActionEventStr(actionType, EVENT_END);
                    JSONObject params = new JSONObject();

                    if(TrackerFaceFrameData.faceInfoList != null) {
                        params.put("msg1", FsGsonUtil.toJsonString(TrackerFaceFrameData.faceInfoList));
                    }

                    if(TrackerFaceFrameData.faceInfoFrameSuccess != null) {
                        params.put("msg2", FsGsonUtil.toJsonString(TrackerFaceFrameData.faceInfoFrameSuccess));
                    }

                    if(TrackerFaceFrameData.frameInfo != null) {
                        params.put("msg3", FsGsonUtil.toJsonString(TrackerFaceFrameData.frameInfo));
                    }

                    //自家p_Code
                    params.put("p_Code", "face");
                    PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
                    if (mExtra != null && mExtra.userId != null) {
                        params.put("pin", mExtra.userId);
                    }
                    IdentityTracker.tracker(context, event, params);
                } catch (Exception e) {
                    JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "trackActionEnd", e);
                }
            }
        });
    }

    //动作检测失败
    public void trackActionFail(final Context context, final int actionType) {
        // Queued like trackActionEnd but adds msg1 and msg3 without null checks and never adds
        // msg2. The name ends in fail, e.g. face_nod_fail for action 1005.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String event = TrackerHelper.this.getActionEventStr(actionType, EVENT_FAIL);
                    JSONObject params = new JSONObject();

                    params.put("msg1", FsGsonUtil.toJsonString(TrackerFaceFrameData.faceInfoList));

                    params.put("msg3", FsGsonUtil.toJsonString(TrackerFaceFrameData.frameInfo));

                    //自家p_Code
                    params.put("p_Code", "face");
                    PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
                    if (mExtra != null && mExtra.userId != null) {
                        params.put("pin", mExtra.userId);
                    }
                    IdentityTracker.tracker(context, event, params);
                } catch (Exception e) {
                    JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "trackActionFail", e);
                }
            }
        });
    }

    //动作中断
    public void trackActionBreak(final Context context, final int actionType) {
        // Same payload shape as trackActionFail. The suffix here is break_fail, so action 1002
        // gives face_mouth_break_fail.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String event = getActionEventStr(actionType, EVENT_BREAK);
                    JSONObject params = new JSONObject();

                    params.put("msg1", FsGsonUtil.toJsonString(TrackerFaceFrameData.faceInfoList));
                    params.put("msg3", FsGsonUtil.toJsonString(TrackerFaceFrameData.frameInfo));

                    //自家p_Code
                    params.put("p_Code", "face");
                    PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
                    if (mExtra != null && mExtra.userId != null) {
                        params.put("pin", mExtra.userId);
                    }
                    IdentityTracker.tracker(context, event, params);
                } catch (Exception e) {
                    JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "trackActionBreak", e);
                }
            }
        });
    }

    //检测结束
    public void trackDetectEnd(final Context context, final int retryCountPoint, final boolean isDownGrade) {
        // Queued on the executor and sent as event end. It adds each of the three frame fields
        // only if non-null, the retry count as times, and isDownGrade under the key timeout.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject params = new JSONObject();
                    if(TrackerFaceFrameData.faceInfoList != null) {
                        params.put("msg1", FsGsonUtil.toJsonString(TrackerFaceFrameData.faceInfoList));
                    }

                    if(TrackerFaceFrameData.faceInfoFrameSuccess != null) {
                        params.put("msg2", FsGsonUtil.toJsonString(TrackerFaceFrameData.faceInfoFrameSuccess));
                    }

                    if(TrackerFaceFrameData.frameInfo != null) {
                        params.put("msg3", FsGsonUtil.toJsonString(TrackerFaceFrameData.frameInfo));
                    }

                    params.put("times", retryCountPoint);

                    // The key is named timeout but carries the isDownGrade flag as a JSON boolean.
                    params.put("timeout", isDownGrade);
                    PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
                    if (mExtra != null && mExtra.userId != null) {
                        params.put("pin", VerityFaceEngine.getInstance().getPolicyConfigForServer().extra.userId);
                    }
                    params.put("p_Code", "face");
                    IdentityTracker.tracker(context, "end", params);
                } catch (Exception e) {
                    JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "trackDetectEnd", e);
                }
            }
        });
    }

    //所有动作都被拒绝
    public void allFinishFace(Context context, int times) {
        // Sends the same allreject payload as the three-argument overload, with sdkCode fixed at
        // 4. times goes out as a JSON number here, whereas both allFinishIdentity overloads send
        // it as text.
        try {
            JSONObject params = new JSONObject();
            params.put("times", times);
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", VerityFaceEngine.getInstance().getPolicyConfigForServer().extra.userId);
            }
            params.put("p_Code", "face");
            params.put("sdkCode", 4);
            IdentityTracker.tracker(context, "allreject", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //各种sdk拒绝埋点
    public void allFinishFace(Context context, int times, int sdkCode) {
        // The caller chooses sdkCode. Otherwise this matches the two-argument overload.
        try {
            JSONObject params = new JSONObject();
            params.put("times", times);
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", VerityFaceEngine.getInstance().getPolicyConfigForServer().extra.userId);
            }
            params.put("p_Code", "face");
            params.put("sdkCode", sdkCode);
            IdentityTracker.tracker(context, "allreject", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //所有认证失败
    public void allFinishIdentity(Context context,int times) {
        // Differs from allFinishFace in its p_Code, verify, and in sending times as a string, e.g.
        // 3 becomes "3". sdkCode is fixed at 4.
        try {
            JSONObject params = new JSONObject();
            params.put("times", times + "");
            params.put("p_Code", "verify");
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", mExtra.userId);
            }
            params.put("sdkCode", 4);
            IdentityTracker.tracker(context, "allreject", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //所有认证失败
    public void allFinishIdentity(Context context,int times, int sdkCode) {
        // Same as the two-argument allFinishIdentity, except the caller supplies sdkCode.
        try {
            JSONObject params = new JSONObject();
            params.put("times", times + "");
            params.put("p_Code", "verify");
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", mExtra.userId);
            }
            params.put("sdkCode", sdkCode);
            IdentityTracker.tracker(context, "allreject", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //网络请求服务器失败/返回失败
    public void netErrorIdentity(Context context, int code, String errorMsg) {
        // Code goes out as the decimal text of the code, e.g. 500 as "500", alongside the raw
        // errorMsg. The event name reject is shared with silenceDetectTimeout, trackAllReject and
        // the invisible-mode rejects, so the receiving side has to tell them apart by their keys.
        try {
            JSONObject params = new JSONObject();
            params.put("Code", String.valueOf(code));
            params.put("errorMsg", errorMsg);
            params.put("p_Code", "face");
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", VerityFaceEngine.getInstance().getPolicyConfigForServer().extra.userId);
            }
            IdentityTracker.tracker(context, "reject", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //埋点：动作检测时间过长
    public void actDetectTimeout(Context context, String msg1, String msg3, int times, int act, boolean timeout, int rejectIndex) {
        // Takes msg1 and msg3 already serialized by the caller instead of reading
        // TrackerFaceFrameData, which lets it run synchronously. rejectIndex is appended to the
        // event name, so index 2 gives reject_act2.
        try {
            JSONObject params = new JSONObject();
            params.put("msg1", msg1);
            params.put("msg3", msg3);
            params.put("times", times);
            params.put("act", act);
            params.put("timeout", timeout);
            params.put("p_Code", "face");
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", mExtra.userId);
            }
            IdentityTracker.tracker(context, "reject_act" + rejectIndex, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //埋点：没有检测到人脸
    public void silenceDetectTimeout(final Context context, final int retryCount_point) {
        // Same frame payload as trackExist, but with the pin guard and the event name reject.
        // Frame statics are read when the task runs.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject params = new JSONObject();
                    params.put("msg1", FsGsonUtil.toJsonString(TrackerFaceFrameData.faceInfoList));
                    params.put("msg3", FsGsonUtil.toJsonString(TrackerFaceFrameData.frameInfo));
                    params.put("times", retryCount_point);
                    params.put("p_Code", "face");
                    PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
                    if (mExtra != null && mExtra.userId != null) {
                        params.put("pin", mExtra.userId);
                    }
                    IdentityTracker.tracker(context, "reject", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //从服务器得到认证通过
    public void trackPass(Context context, boolean timeout, int times, String serverVerifyid) {
        // Reports a server pass with its verify id. times is sent as text and timeout as a JSON
        // boolean.
        try {
            JSONObject params = new JSONObject();
            params.put("timeout", timeout);
            params.put("times", String.valueOf(times));
            params.put("serverVerifyid", serverVerifyid);
            params.put("p_Code", "face");
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", mExtra.userId);
            }
            IdentityTracker.tracker(context, "pass", params);
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "trackPass", e);
        }
    }

    //从服务器得到认证全流程通过
    public void trackAllPass(Context context, int times, String serverVerifyid) {
        // Like trackPass but with p_Code verify, event allpass and no timeout flag.
        try {
            JSONObject params = new JSONObject();
            params.put("times", String.valueOf(times));
            params.put("serverVerifyid", serverVerifyid);
            params.put("p_Code", "verify");
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", mExtra.userId);
            }
            IdentityTracker.tracker(context, "allpass", params);
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "trackAllPass", e);
        }
    }

    //从服务器得到认证拒绝
    public void trackAllReject(Context context, boolean timeout, int times, int code, String serverVerifyid) {
        // Sends event reject with p_Code face. Code stays a JSON number here, unlike the text form
        // netErrorIdentity uses for the same key.
        try {
            JSONObject params = new JSONObject();
            params.put("timeout", timeout);
            params.put("times", String.valueOf(times));
            params.put("Code", code);
            params.put("serverVerifyid", serverVerifyid);
            params.put("p_Code", "face");
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", mExtra.userId);
            }
            IdentityTracker.tracker(context, "reject", params);
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "trackAllReject", e);
        }
    }

    // 点击再试一次
    public void trackTryAgain(Context context, int times) {
        // Synchronous. Sends try_again with times as a JSON number.
        try {
            JSONObject params = new JSONObject();
            params.put("times", times);
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", mExtra.userId);
            }
            params.put("p_Code", "face");
            IdentityTracker.tracker(context, "try_again", params);
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "trackAllReject", e);
        }
    }

    // 降级埋点
    public void trackDowngrage(final Context context, int retryCount_point) {
        // retryCount_point is not declared final yet is captured by the anonymous Runnable, which
        // compiles only because it is never reassigned. The event name is timeout, and times is
        // sent as text.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject params = new JSONObject();
                    params.put("times", String.valueOf(retryCount_point));
                    params.put("msg1", FsGsonUtil.toJsonString(TrackerFaceFrameData.faceInfoList));
                    params.put("msg3", FsGsonUtil.toJsonString(TrackerFaceFrameData.frameInfo));
                    params.put("p_Code", "face");
                    PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
                    if (mExtra != null && mExtra.userId != null) {
                        params.put("pin", mExtra.userId);
                    }
                    IdentityTracker.tracker(context, "timeout", params);
                } catch (Exception e) {
                    JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "trackDowngrage", e);
                }
            }
        });
    }

    /**
     * Sends the source preview dimensions. Unlike the three preview methods after it, this one
     * calls the tracker without a context check. All four swallow every exception silently.
     */
    public void trackPreviewSize(Context context, int width, int height) {
        try {
            JSONObject params = new JSONObject();
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", mExtra.userId);
            }
            params.put("p_Code", "face");
            params.put("source_width", width);
            params.put("source_height", height);
            IdentityTracker.tracker(context, "preview_size", params);
        } catch (Exception e) {

        }

    }

    public void trackPreviewResize(Context context, int width, int height) {
        try {
            JSONObject params = new JSONObject();
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", mExtra.userId);
            }
            params.put("p_Code", "face");
            params.put("rewidth", width);
            params.put("reheight", height);
            // The payload is built first, but nothing is sent when context is null.
            if (context != null) {
                IdentityTracker.tracker(context, "change_preview_size", params);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends the caller's reason text as reason_msg, only when context is non-null.
     */
    public void trackPreviewResizeTimeout(Context context, String reasonMsg) {
        try {
            JSONObject params = new JSONObject();
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", mExtra.userId);
            }
            params.put("p_Code", "face");
            params.put("reason_msg", reasonMsg);
            if (context != null) {
                IdentityTracker.tracker(context, "change_preview_size_timeout", params);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends the caller's failure text as faild_msg, only when context is non-null.
     */
    public void trackChangePreviewFaild(Context context, String faildMsg) {

        try {
            JSONObject params = new JSONObject();
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", mExtra.userId);
            }
            params.put("p_Code", "face");
            params.put("faild_msg", faildMsg);
            if (context != null) {
                IdentityTracker.tracker(context, "change_preview_faild", params);
            }
        } catch (Exception e) {

        }


    }

    /**
     * Queued on the executor. The event name is testAction_ plus tag, so tag init gives
     * testAction_init. The payload carries no p_Code, only pin, from_method and Test_msg.
     */
    public void trackerTestMethod(Context context, final String tag, final String from_method, final String msg) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject params = new JSONObject();
                    PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
                    if (mExtra != null && mExtra.userId != null) {
                        params.put("pin", mExtra.userId);
                    }
                    params.put("from_method", from_method);
                    params.put("Test_msg", msg);
                    if (context != null) {
                        IdentityTracker.tracker(context, "testAction_" + tag, params);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Queries the camera's supported preview sizes on an executor thread, so the camera must still
     * be usable when the task runs. Any exception thrown there, such as one from a released
     * camera, is swallowed and nothing is sent.
     */
    public void trackerSupportList(final Context context, final Camera camera) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject params = new JSONObject();
                    PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
                    if (mExtra != null && mExtra.userId != null) {
                        params.put("pin", mExtra.userId);
                    }
                    List<String> resulteList = new ArrayList<>();
                    List<Camera.Size> list = camera.getParameters().getSupportedPreviewSizes();
                    // A null or empty size list still sends the event, with an empty cameraList.
                    if (list != null && list.size() > 0) {
                        for (Camera.Size size : list) {
                            // Each entry joins both labels with no space between them, so a 640 by
                            // 480 size becomes "width : 640height : 480".
                            resulteList.add("width : " + size.width + "height : " + size.height);
                        }
                    }
                    params.put("cameraList", resulteList);
                    if (context != null) {
                        IdentityTracker.tracker(context, "testAction_cameraSupportList", params);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    //============================无感模式==================================

    public void trackInvisibleEnter(Context context) {
        // Same as trackEnter but with p_Code face_nofeel, the label most invisible-mode events
        // below use. The server pass and reject results use face_nofeel_result instead.
        try {
            JSONObject params = new JSONObject();
            //自家p_Code
            //拼装埋点p_Code用到的字符，传到服务器去
            params.put("p_Code", "face_nofeel");
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", mExtra.userId);
            }
            IdentityTracker.tracker(context, "enter", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike silenceDetectTimeout, this serializes the frame statics on the caller's thread, so it
     * captures their values at call time.
     */
    public void trackInvisibleDetectTimeout(Context context, int times) {
        try {
            JSONObject params = new JSONObject();
            params.put("msg1", FsGsonUtil.toJsonString(TrackerFaceFrameData.faceInfoList));
            params.put("msg3", FsGsonUtil.toJsonString(TrackerFaceFrameData.frameInfo));

            params.put("times", times);
            params.put("p_Code", "face_nofeel");
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", mExtra.userId);
            }
            IdentityTracker.tracker(context, "reject", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Synchronous counterpart of trackDetectEnd for invisible mode. It null-checks each frame
     * field the same way but sends no timeout flag.
     */
    public void trackInvisibleDetectEnd(Context context, int times) {
        try {
            JSONObject params = new JSONObject();
            if(TrackerFaceFrameData.faceInfoList != null) {
                params.put("msg1", FsGsonUtil.toJsonString(TrackerFaceFrameData.faceInfoList));
            }

            if(TrackerFaceFrameData.faceInfoFrameSuccess != null) {
                params.put("msg2", FsGsonUtil.toJsonString(TrackerFaceFrameData.faceInfoFrameSuccess));
            }

            if(TrackerFaceFrameData.frameInfo != null) {
                params.put("msg3", FsGsonUtil.toJsonString(TrackerFaceFrameData.frameInfo));
            }

            params.put("times", times);

            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", VerityFaceEngine.getInstance().getPolicyConfigForServer().extra.userId);
            }
            params.put("p_Code", "face_nofeel");
            IdentityTracker.tracker(context, "end", params);
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "trackInvisibleDetectEnd", e);
        }
    }

    /**
     * Reports a server pass in invisible mode under p_Code face_nofeel_result, with times as text.
     */
    public void trackInvisiblePass(Context context, int times, String serverVerifyid) {
        try {
            JSONObject params = new JSONObject();
            params.put("times", String.valueOf(times));
            params.put("serverVerifyid", serverVerifyid);
            params.put("p_Code", "face_nofeel_result");
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", mExtra.userId);
            }
            IdentityTracker.tracker(context, "pass", params);
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "trackInvisiblePass", e);
        }
    }

    /**
     * Reports a server reject in invisible mode. Code stays a JSON number and times is sent as
     * text.
     */
    public void trackInvisibleReject(Context context, int times, int code, String serverVerifyid) {
        try {
            JSONObject params = new JSONObject();
            params.put("times", String.valueOf(times));
            params.put("Code", code);
            params.put("serverVerifyid", serverVerifyid);
            params.put("p_Code", "face_nofeel_result");
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", mExtra.userId);
            }
            IdentityTracker.tracker(context, "reject", params);
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "trackInvisibleReject", e);
        }
    }

    /**
     * Sends allpass for invisible mode with times as text and no verify id.
     */
    public void trackInvisibleAllPass(Context context, int times) {
        try {
            JSONObject params = new JSONObject();
            params.put("times", String.valueOf(times));
            params.put("p_Code", "face_nofeel");
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", mExtra.userId);
            }
            IdentityTracker.tracker(context, "allpass", params);
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "trackInvisibleAllPass", e);
        }
    }

    /**
     * Invisible-mode allreject. times is sent as a string and sdkCode is chosen by the caller.
     */
    public void allInvisibleFaceFinish(Context context, int times, int sdkCode) {
        try {
            JSONObject params = new JSONObject();
            params.put("times", times + "");
            params.put("p_Code", "face_nofeel");
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", mExtra.userId);
            }
            params.put("sdkCode", sdkCode);
            IdentityTracker.tracker(context, "allreject", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 点击再试一次
    public void trackInvisibleTryAgain(Context context, int times) {
        // Invisible-mode try_again with times as a JSON number.
        try {
            JSONObject params = new JSONObject();
            params.put("times", times);
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", mExtra.userId);
            }
            params.put("p_Code", "face_nofeel");
            IdentityTracker.tracker(context, "try_again", params);
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "trackAllReject", e);
        }
    }


    /**
     * Puts the numeric code under p_Code instead of a fixed label, so this payload has no face or
     * verify label at all.
     */
    public void trackAndroidSoInitFail(Context context, int code, String errorMsg) {
        try {
            JSONObject params = new JSONObject();
            PolicyConfigForServer.Extra mExtra = VerityFaceEngine.getInstance().getPolicyConfigForServer().extra;
            if (mExtra != null && mExtra.userId != null) {
                params.put("pin", mExtra.userId);
            }
            params.put("p_Code", code);
            params.put("errorMsg", errorMsg);
            IdentityTracker.tracker(context, "androidSoInitFail", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends exactly one FaceInfo per call when params is non-null. If FsSDKFaceInfoList holds
     * any face, that FaceInfo carries the first face's pose, quality, occlusion and probability
     * values; otherwise it is empty. The list length therefore counts processed frames, not
     * detected faces. A null params adds nothing.
     */
    public void buildTrackerFaceFrameDataFaceInfoList(Bundle params) {
        if(params != null) {
            // Unchecked cast. There is no try block here, so a value of another type throws
            // ClassCastException straight to the caller.
            List<Bundle> faceInfoList = (List<Bundle>) params.getSerializable("FsSDKFaceInfoList");
            if(faceInfoList != null && !faceInfoList.isEmpty()) {
                long id = faceInfoList.get(0).getLong("face_id");
                int x0 = faceInfoList.get(0).getInt("x0");
                int y0 = faceInfoList.get(0).getInt("y0");
                int w = faceInfoList.get(0).getInt("width");
                int h = faceInfoList.get(0).getInt("height");
                int[] landmarks = faceInfoList.get(0).getIntArray("landmarks");
            }

            if(faceInfoList != null && !faceInfoList.isEmpty()) {

                FaceInfo faceInfo = new FaceInfo();
                // Bundle getters return 0.0f for a missing float key and null for a missing string
                // key. Absent values are therefore recorded as zero or null rather than causing a
                // failure.
                faceInfo.setFaceYaw(faceInfoList.get(0).getFloat("faceYaw"));
                faceInfo.setFacePitch(faceInfoList.get(0).getFloat("facePitch"));
                faceInfo.setFaceRoll(faceInfoList.get(0).getFloat("faceRoll"));
                faceInfo.setFaceBrightness(faceInfoList.get(0).getFloat("faceBrightness"));
                faceInfo.setFaceBlur(faceInfoList.get(0).getFloat("faceBlur"));
                faceInfo.setOccMouth(faceInfoList.get(0).getFloat("occMouth"));
                faceInfo.setOccEyeL(faceInfoList.get(0).getFloat("occEyeL"));
                faceInfo.setOccEyeR(faceInfoList.get(0).getFloat("occEyeR"));

                faceInfo.setStrEyeProb(faceInfoList.get(0).getString("strEyeProb"));
                faceInfo.setStrMouthProb(faceInfoList.get(0).getString("strMouthProb"));
                faceInfo.setStrHeadActionProb(faceInfoList.get(0).getString("strHeadActionProb"));

                // The list keeps growing across calls until trackerListClear empties it.
                TrackerFaceFrameData.faceInfoList.add(faceInfo);
            } else {
                FaceInfo faceInfo = new FaceInfo();
                TrackerFaceFrameData.faceInfoList.add(faceInfo);
            }

        }
    }
    /**
     * params must be non-null because getBundle is called on it directly. A missing FsSDKFaceInfo
     * bundle leaves the previous faceInfoFrameSuccess in place. Unlike the list builder, this
     * overwrites a single snapshot and reads no blur or probability values.
     */
    public void buildFaceInfoFrameSuccess(Bundle params) {
        Bundle faceInfoDetectBundle = params.getBundle("FsSDKFaceInfo");
        if(faceInfoDetectBundle != null) {

            FaceInfo faceInfo = new FaceInfo();
            faceInfo.setFaceYaw(faceInfoDetectBundle.getFloat("faceYaw"));
            faceInfo.setFacePitch(faceInfoDetectBundle.getFloat("facePitch"));
            faceInfo.setFaceRoll(faceInfoDetectBundle.getFloat("faceRoll"));
            faceInfo.setFaceBrightness(faceInfoDetectBundle.getFloat("faceBrightness"));
            faceInfo.setOccMouth(faceInfoDetectBundle.getFloat("occMouth"));
            faceInfo.setOccEyeL(faceInfoDetectBundle.getFloat("occEyeL"));
            faceInfo.setOccEyeR(faceInfoDetectBundle.getFloat("occEyeR"));

            // Replaces the shared snapshot that trackActionEnd, trackDetectEnd and
            // trackInvisibleDetectEnd send as msg2.
            TrackerFaceFrameData.faceInfoFrameSuccess = faceInfo;
        }

    }

    /**
     * Resets per-attempt data by emptying faceInfoList and installing a fresh empty FrameInfo.
     * faceInfoFrameSuccess is left as it was, so msg2 can still carry a snapshot from before the
     * reset.
     */
    public void trackerListClear() {
        if(!TrackerFaceFrameData.faceInfoList.isEmpty()) {
            TrackerFaceFrameData.faceInfoList.clear();
        }

        TrackerFaceFrameData.frameInfo = null;
        TrackerFaceFrameData.frameInfo = new FrameInfo();

    }

    /**
     * Synchronized on this helper, so two snapshot calls on the same instance cannot interleave.
     * The FrameInfo is filled completely before it replaces the shared field. If the engine
     * returns null, the field still becomes an empty FrameInfo and the previous counts are
     * dropped.
     */
    public synchronized void trackerGetFaceSDKFrameInfo() {
        FrameInfo frameInfo = new FrameInfo();
        FsSDKFrameInfo fsSDKFrameInfo = FsEngine.getInstance().getFaceSDKFrameInfo();

        if(fsSDKFrameInfo != null) {
            frameInfo.setFind_face(fsSDKFrameInfo.getFind_face());
            frameInfo.setFrame_blink(fsSDKFrameInfo.getFrame_blink());
            frameInfo.setFrame_blur(fsSDKFrameInfo.getFrame_blur());
            frameInfo.setFrame_far(fsSDKFrameInfo.getFrame_far());
            frameInfo.setFrame_near(fsSDKFrameInfo.getFrame_near());
            frameInfo.setFrame_num(fsSDKFrameInfo.getFrame_num());
            frameInfo.setFrame_out(fsSDKFrameInfo.getFrame_out());
            frameInfo.setFrame_pose(fsSDKFrameInfo.getFrame_pose());
        }

        TrackerFaceFrameData.frameInfo = frameInfo;
    }

}
