/*
 * Runs a face liveness session. Camera preview frames go from onPreviewFrame into a FaceDetector
 * built on the first frame, and its callbacks drive the action animations, tip text, a circular
 * progress bar and a per-action countdown. Server policy read once in onCreate sets the timeouts,
 * retry budget, action groups and optional steps such as the colorful phase, preview resize and
 * thumbnail reporting. When detection ends, handleFrameDetectEnd starts a verify loader and an
 * image service. checkIdentity then turns the reply into a finish callback or a dialog whose retry
 * button calls tryAgain. Detection callbacks and the timeout timer share mCountDownTimerLock and
 * static holders such as IntentMemoryData.
 */
package com.selroza.risk.identity.face.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.fenrelin.fcsdk.FsEngine;
import com.fenrelin.fcsdk.FsEngineCallback;
import com.fenrelin.fcsdk.bean.FsSDKFrameInfo;
import com.fenrelin.fcsdk.camera.FsCameraProxy;
import com.fenrelin.fcsdk.camera.FsCameraTextureView;
import com.selroza.risk.identity.face.R;
import com.selroza.risk.identity.face.VerityFaceEngine;
import com.selroza.risk.identity.face.bean.FaceInfo;
import com.selroza.risk.identity.face.bean.FaceRect;
import com.selroza.risk.identity.face.bean.FrameInfo;
import com.selroza.risk.identity.face.bean.IdentityResultIn;
import com.selroza.risk.identity.face.bean.IntentMemoryData;
import com.selroza.risk.identity.face.bean.JDCNSize;
import com.selroza.risk.identity.face.bean.PolicyConfigForServer;
import com.selroza.risk.identity.face.bean.TrackerFaceFrameData;
import com.selroza.risk.identity.face.constants.VerifyFaceContants;
import com.selroza.risk.identity.face.detector.FaceDetector;
import com.selroza.risk.identity.face.detector.FsPerFrameCallback;
import com.selroza.risk.identity.face.loader.ReqIdentityVerifyLoader;
import com.selroza.risk.identity.face.pool.FaceDetectStatusPool;
import com.selroza.risk.identity.face.pool.FsThreadPool;
import com.selroza.risk.identity.face.presenter.CameraResizePresenter;
import com.selroza.risk.identity.face.presenter.ColorfulPresenter;
import com.selroza.risk.identity.face.presenter.FaceConfigHelper;
import com.selroza.risk.identity.face.presenter.ThumbnailPresenter;
import com.selroza.risk.identity.face.presenter.TipTextHelper;
import com.selroza.risk.identity.face.presenter.TrackerHelper;
import com.selroza.risk.identity.face.service.AysImgIntentService;
import com.selroza.risk.identity.face.utils.BrightnessTools;
import com.selroza.risk.identity.face.utils.ImageUtils;
import com.selroza.risk.identity.face.utils.OMPAffinityOperator;
import com.selroza.risk.identity.face.view.CircleProgress;
import com.selroza.risk.identity.face.view.VerityFaceDialog;
import com.selroza.risk.jdcn.common.utils.JDCNLogUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the view side of several presenters and the camera preview sink. Presenters call
 * back through the implemented interfaces (texts, colors, progress, preview data), so those
 * methods must work whenever a presenter is alive, which is after initView has bound the views in
 * onResume.
 */
public class VerityFaceCheckActivity extends FragmentActivity implements View.OnClickListener,
        FsEngineCallback,// FaceSDK回调
        FsPerFrameCallback,// FaceSDK回调, 用于人脸大小提示
        CameraResizePresenter.CameraResizeView,// 修改预览size的接口
        ColorfulPresenter.ColorfulView,// 炫彩接口
        ThumbnailPresenter.ThumbnailView,// 上报缩略图接口
        Camera.PreviewCallback

{

    /**
     * Public static, so it is one value shared across instances. setOpenBackgroundLight sets it to
     * true when changing the brightness throws, and onPause sets it back to false.
     */
    public static boolean noLight = false;//是否没有背光灯权限

    /**
     * Dialog kinds for showDialogForType. SINGLE shows only the "我知道了" button, TRY_AGAIN's
     * positive button calls tryAgain, and TO_LINK's positive button opens new_guide_link.
     */
    private static final int DIALOG_SINGLE = 1;
    private static final int DIALOG_TRY_AGAIN = 2;
    private static final int DIALOG_TO_LINK = 3;

    /**
     * Message codes handled by MainHandler on the main looper. Work that starts on detector
     * callback threads is routed through these codes.
     */
    private static final int MSG_CCOUNTDOWN_DOWNGRADE_TIMERSTART = 0X14; // 降级倒计时开始
    private static final int MSG_DIALOG_CLEAR_SHOW_STATUS = 0X13; // 清除对话框上显示中的状态信息
    private static final int MSG_COLORFUL_START = 0X11;// 炫彩开始
    private static final int MSG_RESOLUTIONCHANGE_RETRY = 0X15;// 修改分辨率重试
    private static final int MSG_CHANGE_PREVIEWSIZE = 0X16;// 修改预览尺寸

    private RelativeLayout lay_loading;
    private ImageView mPreviewCoverIv;
    private FsCameraProxy mCameraProxy;
    private FsCameraTextureView cameraTextureView; // 相机渲染层
    /**
     * Volatile because onPreviewFrame writes it while getPreviewData (for thumbnails) and
     * changePreviewSize read it. It always holds the newest frame, and no copy is made.
     */
    private volatile byte[] mPreviewData = null;//当前预览帧数据
    /**
     * Retries still allowed. tryAgain decrements it unless it is returning from the FAQ page, and
     * failure paths show the retry dialog only while it is above zero. Example: with the value 1,
     * the first failure shows a retry; after tryAgain it is 0, so the next failure ends the
     * session with code 1.
     */
    private int retryCount_total_last = 1;    //重试总次数
    /**
     * Attempt number sent with the tracking calls. It starts from the intent extra
     * "retry_count_isOcrUse" (default 1) and grows by one for each counted retry.
     */
    private int retryCount_point = 1;        //当前是第几次重试
    /**
     * Seconds for the first countdown of each attempt, which onResume and tryAgain start with
     * action code 1000.
     */
    private int timeout_detect_frame = 10;    //刷脸超时时间
    /**
     * Seconds before the detector config is switched to the downgraded one. With the default 0,
     * the CountDownTimer has zero length, so it finishes almost as soon as facePerFrameCallback
     * requests it.
     */
    private int timeout_policy_downGrade = 0;    //刷脸降级时间
    /**
     * Interval handed to ThumbnailPresenter.startImagesRecordsTask when thumbnail reporting is
     * enabled.
     */
    private int timeDur_Tracker_interval = 3;    //截图间隙
    private boolean sdk_verification_report_enable;//是否上报缩略图
    private String new_guide_link;//详情链接
    /**
     * Set to true by the downgrade timer's onFinish and read from detector callbacks. It is copied
     * into IntentMemoryData.faceDetectSdkDowngraded and passed to the tracking and pass/reject
     * calls.
     */
    private volatile boolean isDownGrade = false;
    /**
     * Selects the end-of-detection path. With 2, no verify request is made: the image service is
     * started and the session finishes with callbackFinishSDKAttachImg. With 3, success is
     * reported through callbackFinishSDKAttachImg. Any other value uses the plain
     * callbackFinishSDK.
     */
    private int scene_config = 1;//是否走业务方请求反欺诈和核身
    LottieAnimationView faceAnimationView;
    /**
     * Action code strings for the current attempt. They are fed into the detector config builders
     * and used by setCircleProgress to place progress. getFaceActionRulesPositionActions replaces
     * the list with the next rule group.
     */
    private List<String> face_actions = new ArrayList<>();
    private RelativeLayout mLottieRl;
    /**
     * Index of the next group in face_action_rules. onCreate and each tryAgain advance it until it
     * reaches the end, after which face_actions keeps the last group taken. Example: with two
     * groups, the first attempt uses group 0, the first retry uses group 1, and later retries stay
     * on group 1.
     */
    private int face_action_rules_position = 0;
    private CircleProgress mCircleProgress;

    /**
     * Set to 1000 when the policy strategy is "1" and to 1002 when it is "2"; any other value
     * keeps 1002. Only 1000 lets facePerFrameCallback start the downgrade timer.
     */
    private int liveMode = 1002;

    // 权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handled only once the texture view exists. A result of -1 is a denial. When the system
        // will no longer show a rationale (denied with don't-ask-again), the session is ended and
        // both finish tracking events are sent. The results are still forwarded so the camera view
        // can react.
        if (cameraTextureView != null) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == -1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // 用户拒绝且不再提示时结束
                        if (!shouldShowRequestPermissionRationale(permissions[i])) {
                            mTrackerHelper.allFinishFace(VerityFaceCheckActivity.this, retryCount_point);
                            finish();
                            mTrackerHelper.allFinishIdentity(VerityFaceCheckActivity.this, retryCount_point);
                        }
                    }
                }
            }
            cameraTextureView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * 全屏展示
     */
    private void fullScreen() {

        // Hides the status bar and keeps the screen on for the whole session, so the preview is
        // not interrupted by the screen timeout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        //兼容刘海屏
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // On API 28 and above, SHORT_EDGES lets the full-screen layout extend into the display
        // cutout instead of leaving a black band.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Startup tracing hook, recorded before super.onCreate so that it covers the whole
        // creation.
        StartUpTrace.recordActivityOnCreateStart("com.selroza.risk.identity.face.activity.VerityFaceCheckActivity");
        super.onCreate(savedInstanceState);
        // Resets the static memory shared with the image and verify steps, so nothing from an
        // earlier session leaks in. onDestroy and tryAgain clear it again.
        IntentMemoryData.initMemory();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mFaceConfigHelper = new FaceConfigHelper();
        mTipTextHelper = new TipTextHelper();
        mTrackerHelper = new TrackerHelper();
        mTrackerHelper.trackEnter(this);
        FsThreadPool.initThreadPool();
        // Created on the main thread, so the handler's messages run on the main looper.
        mMainHandler = new MainHandler(this);
        // Must run before initView (called from onResume), because initView reads mFaqEnable,
        // mBottomJumpEnable and sdk_verification_report_enable, which are set here.
        initPolicyConfigParams();// 无关view 初始化在前
        // Takes the first action group. The advanced position makes each later tryAgain take the
        // next one.
        getFaceActionRulesPositionActions();
    }

    /**************************************** 反欺诈逻辑****************************************/
    private PolicyConfigForServer policyConfigForServer;
    private int mSeverCode;
    private boolean mImageSecurityCodeEnable = false; // 是否在去h5时候 图片安全码
    private List<PolicyConfigForServer.Face_action_rules> face_action_rules;

    /**
     * desc   : 初始化参数
     */
    private void initPolicyConfigParams() {
        // Each policy value is read in its own try, so a missing policy, a missing field or a
        // malformed number only leaves that field at its default. The other fields are still read.
        try {
            retryCount_point = getIntent().getIntExtra("retry_count_isOcrUse", 1);
            policyConfigForServer = VerityFaceEngine.getInstance().getPolicyConfigForServer();
            String sdk_face_identify_strategy = policyConfigForServer.verificationSdk.config.sdk_face_identify_strategy;
            // The first statement of this try dereferences the policy. If the policy is null, the
            // exception is caught here and liveMode keeps 1002.
            if (sdk_face_identify_strategy.equals("1")) {
                liveMode = 1000;
            } else if (sdk_face_identify_strategy.equals("2")) {
                liveMode = 1002;
            }
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "onCreate", e);
        }
        try {
            sdk_verification_report_enable = policyConfigForServer.verificationSdk.config.sdk_verification_report_enable;
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "onCreate", e);
            sdk_verification_report_enable = false;
        }
        try {
            // Integer.parseInt throws on null or non-numeric text. For example, "abc" leaves
            // retryCount_total_last at 1.
            retryCount_total_last = Integer.parseInt(policyConfigForServer.verificationSdk.config.sdk_verification_retry_count);
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "onCreate", e);
        }
        try {
            timeout_detect_frame = Integer.parseInt(policyConfigForServer.verificationSdk.config.sdk_face_detection_timeout);
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "onCreate", e);
        }
        try {
            timeout_policy_downGrade = Integer.parseInt(policyConfigForServer.verificationSdk.config.sdk_face_detection_degradation_time);
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "onCreate", e);
        }
        try {
            timeDur_Tracker_interval = Integer.parseInt(policyConfigForServer.verificationSdk.config.sdk_verification_report_thumbnail_interval);
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "onCreate", e);
        }
        try {
            // Null here leaves face_actions as the empty list it was created with, because
            // getFaceActionRulesPositionActions then skips the assignment.
            face_action_rules = policyConfigForServer.faceSdk.config.face_action_rules;
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "onCreate", e);
        }
        try {
            mBottomJumpEnable = Boolean.parseBoolean(policyConfigForServer.verificationSdk.config.jump_other_verification_flag);
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "onCreate", e);
        }
        // This needs no try of its own. mBottomJumpEnable can only be true if the policy
        // dereference above succeeded.
        if (mBottomJumpEnable) {
            mBottomJumpText = policyConfigForServer.verificationSdk.config.jump_text;
            mBottomJumpColor = policyConfigForServer.verificationSdk.config.jump_colour;
        }
        try {
            // The presenter exists only when the flag parses to true. Every other use checks
            // mColorfulPresenter for null, so colorful steps are skipped when it is absent.
            mColorfulEnable = Boolean.parseBoolean(policyConfigForServer.verificationSdk.config.facedazzle_flag);
            if (mColorfulEnable) {
                mColorfulPresenter = new ColorfulPresenter(this, policyConfigForServer);
            }
        } catch (Exception e) {
            mColorfulEnable = false;
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "onCreate", e);
        }

        try {
            // When true, onFaceDetectCallBack copies the "security_code" bytes from the best-frame
            // bundle into IntentMemoryData.
            mImageSecurityCodeEnable = Boolean.parseBoolean(policyConfigForServer.verificationSdk.config.imageCrcFlag);
        } catch (Exception e) {
        }

        // scene_config falls back to 1 on any failure, including a missing policy.
        try {
            scene_config = Integer.parseInt(policyConfigForServer.verificationSdk.config.scene_config);
        } catch (Exception e) {
            scene_config = 1;
        }

        try {
            openmp_flag = Boolean.parseBoolean(policyConfigForServer.verificationSdk.config.openmp_flag);
        } catch (Exception e) {
            openmp_flag = false;
        }

        // Affinity is changed here and undone in onDestroy under the same flag. The two calls stay
        // paired only while openmp_flag is not changed in between.
        if (openmp_flag) {
            OMPAffinityOperator.performSetDisableAffinity();
        }

        boolean resolutionImageFlag = false;
        try {
            resolutionImageFlag = Boolean.parseBoolean(policyConfigForServer.verificationSdk.config.resolutionImageFlag);
        } catch (Exception e) {
        }

        // Always constructed, even without a policy (the flag is then false). The non-null checks
        // elsewhere therefore only matter before this line runs.
        mCameraResizePresenter = new CameraResizePresenter(this, resolutionImageFlag);
        // 上报截图
        mThumbnailPresenter = new ThumbnailPresenter(this);

        try {
            new_guide_link = policyConfigForServer.verificationSdk.config.new_guide_link;

            mFaqEnable = Boolean.parseBoolean(policyConfigForServer.verificationSdk.config.faqFlag);
            mFaqUrl = policyConfigForServer.verificationSdk.config.faqUrl;
            mFaqText = policyConfigForServer.verificationSdk.config.faqText;

            // The FAQ entry is kept only when both URL and text are present. initView hides the
            // FAQ view when it is off, and setFAQVisibility refuses to show it.
            if (mFaqEnable) {
                boolean fUrlEmpty = TextUtils.isEmpty(mFaqUrl);
                boolean fTextEmpty = TextUtils.isEmpty(mFaqText);
                if (fUrlEmpty || fTextEmpty) {
                    mFaqEnable = false;
                }
            }
        } catch (Exception exception) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "", exception);
        }
    }
    /**************************************** 反欺诈逻辑****************************************/


    /**************************************** 处理图片压缩逻辑****************************************/
    //布局管理
    private ConstraintLayout mMainRl;
    //底部文字
    private TextView mBottomTv;
    //faq
    private TextView mFaqTv;

    private boolean mFaqEnable;
    private String mFaqUrl;
    private String mFaqText;
    //底部文字开关
    private boolean mBottomJumpEnable = false;
    //底部文字跳转文字
    private String mBottomJumpText = "";
    //底部文字文字颜色
    private String mBottomJumpColor = "";
    //炫彩开关
    private boolean mColorfulEnable = false;
    //处理图片压缩view
    private CameraResizePresenter mCameraResizePresenter;
    @Nullable
    private ColorfulPresenter mColorfulPresenter;
    private ThumbnailPresenter mThumbnailPresenter;
    private FaceConfigHelper mFaceConfigHelper;
    private MainHandler mMainHandler;
    private TrackerHelper mTrackerHelper;
    private TipTextHelper mTipTextHelper;
    private Bundle mFrameSelectEndBundle;
    private boolean openmp_flag;
    /**
     * Static, holding the activity weakly, so queued or delayed messages such as the 300 ms
     * colorful start do not keep a finished activity alive. Messages that arrive after the
     * activity is collected are dropped.
     */
    private static class MainHandler extends Handler {

        WeakReference<VerityFaceCheckActivity> mHost;

        MainHandler(VerityFaceCheckActivity owner) {
            mHost = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            VerityFaceCheckActivity host = mHost.get();
            if (host != null) {
                switch (msg.what) {
                    case MSG_CCOUNTDOWN_DOWNGRADE_TIMERSTART:
                        // arg1 carries the downgrade seconds that facePerFrameCallback put into
                        // the message.
                        host.countDownDownGradeTimerStart(msg.arg1); // 降级不可回退
                        break;
                    case MSG_DIALOG_CLEAR_SHOW_STATUS:
                        JDCNLogUtils.d(VerifyFaceContants.LOG_TAG, "清除对话框显示中的状态信息");
                        break;
                    case MSG_COLORFUL_START:
                        host.colorfulStart();
                        break;
                    case MSG_CHANGE_PREVIEWSIZE:
                        host.changePreviewSize();
                        break;
                    case MSG_RESOLUTIONCHANGE_RETRY: {
                        // obj carries the text that onPreviewFrame attaches when the preview size
                        // changes mid-detection.
                        host.showRetryDialog((String) msg.obj);
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            initView();
            if (mFaceDetector != null) {
                mFaceDetector.nativeResume();
            } else {
                FsEngine.getInstance().detectFaceSDKResume();
            }
            // isShowFragment_retry stays false only until the first onPause, which always sets it
            // to true.
            if (!isShowFragment_retry) {
                mDetecting = true;
                requestFaceFrame();
                // 开始落入页面countDownTimerDetectStart
                countDownDetectStart(timeout_detect_frame, 1000);
                if (mFaceDetector != null) {
                    mFaceDetector.resumeDetect();
                }
            } else if (retryCount_total_last <= 0) {
                VerityFaceEngine.getInstance().callbackFinishSDK(
                        1,
                        "核验失败，回到桌面后返回，重试耗尽。",
                        VerityFaceEngine.getInstance().getIdentitySdkParams().getVerifyToken(),
                        new Bundle());
                mTrackerHelper.allFinishIdentity(VerityFaceCheckActivity.this, retryCount_point);
                finish();
            }

            setOpenBackgroundLight();
            // Returning from the FAQ page: tryAgain restarts detection with the config cached in
            // onClick and, because mGotoFAQ is still set, does not use up a retry.
            if (mGotoFAQ) {
                tryAgain();
                mGotoFAQ = false;
            }
            // Resets the action state to code 1000, the initial code that
            // faceActionAnimationChange maps to the silence animation.
            isNotCallbackActChange = false;
            mCurrentActionType = 1000;
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "onResume", e);
            mTrackerHelper.allFinishIdentity(VerityFaceCheckActivity.this, retryCount_point);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Thumbnails read mPreviewData, so they are stopped before the camera is released.
            mThumbnailPresenter.cancelImagesRecordsTask();
            mCameraProxy.releaseCamera();//停止获取预览数据回调
            FaceDetectStatusPool.resetDetectStatus();
            trackerListClear();
            FsEngine.getInstance().release();
            countDownDetectCancel();
            countDownDownGradeTimerCancel(); // onpause 之后就可以取消降级
            resetOldScreenBright();
            if (mColorfulPresenter != null) {
                mColorfulPresenter.onStop();
            }
            cancelReqFaceFrame();
            if (!mGotoFAQ) { // 当去FAQ界面时不显示弹框
                if (retryCount_total_last > 0) {
                    showDialogForType(DIALOG_TRY_AGAIN, "刷脸失败，请重试");
                    cancelrequestIdentityVerifyServer();
                }
                // Set in both branches so that onResume does not restart detection on its own; the
                // dialog or the FAQ return decides what happens next.
                isShowFragment_retry = true;
            } else {
                isShowFragment_retry = true;
                cancelrequestIdentityVerifyServer();
            }
            noLight = false;
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "onPause", e);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs after super, releasing the shared memory, the thread pool, the native detector and
        // the resize presenter. The affinity is undone only when onCreate set it.
        super.onDestroy();
        IntentMemoryData.clearMemory();
        // 线程池终止
        FsThreadPool.shutdownNow();
        //释放sdk内存
        if (mFaceDetector != null) {
            mFaceDetector.release();
        }
        if (mCameraResizePresenter != null) {
            mCameraResizePresenter.onDestroy();
        }
        if (openmp_flag) {
            OMPAffinityOperator.performUnsetAffinity();
        }
    }

    @Override
    public Context getMVPContext() {
        return this;
    }

    /**
     * 预览尺寸切换成功
     */
    @Override
    public void cameraResizeSuccess() {
        JDCNLogUtils.d(VerifyFaceContants.LOG_TAG, "cameraResizeSuccess!!!!!");
        handleFrameDetectEnd(mFrameSelectEndBundle);
        mTrackerHelper.trackerTestMethod(this, "checkDetectEnd", "cameraResizeSuccess", "" + mCurrentActionType);
    }

    @Override
    public void cameraResizeFaild() {
        JDCNLogUtils.d(VerifyFaceContants.LOG_TAG, "cameraResizeFaild!!!!!");
        handleFrameDetectEnd(mFrameSelectEndBundle);
        mTrackerHelper.trackerTestMethod(this, "checkDetectEnd", "cameraResizeFaild", "" + mCurrentActionType);
    }

    /**
     * 弹出重试框，重试次数耗尽时结束核验
     */
    private void showRetryDialog(String msg) {
        countDownDetectCancel();
        resetOldScreenBright();
        setShowTipTestReset();
        mThumbnailPresenter.cancelImagesRecordsTask();
        if (retryCount_total_last > 0) {
            showDialogForType(DIALOG_TRY_AGAIN, "人脸出框，请重试");
        } else {
            VerityFaceEngine.getInstance().callbackFinishSDK(1, "核验失败",
                    VerityFaceEngine.getInstance().getIdentitySdkParams().getVerifyToken(), new Bundle());
            mTrackerHelper.allFinishFace(VerityFaceCheckActivity.this, retryCount_point);
            finish();
        }
    }

    /**
     * desc   : 相机预览帧回调
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Stored before anything else, so getPreviewData returns this frame even when the frame is
        // not passed to the detector.
        mPreviewData = data;
        // 首帧时创建 mFaceDetector
        if (mFaceDetector == null) {

            JDCNLogUtils.d(VerifyFaceContants.LOG_TAG, "重新创建线程 width = " + mCameraProxy.getmPreviewWidth() + "" +
                    "  height = " + mCameraProxy.getmPreviewHeight());
            mFaceDetector = new FaceDetector
                    (mCameraProxy.getmPreviewWidth(),
                            mCameraProxy.getmPreviewHeight());
            mFaceDetector.nativeSetConfig(mFaceConfigHelper.buildServerFaceConfig(policyConfigForServer, mCameraProxy.getDegrees_for_pre(), face_actions));
            mFaceDetector.setDetectFrameCallback(this);
            // The detector starts here, but onResume's requestFaceFrame ran while mFaceDetector
            // was still null. It is resumeDetect from tryAgain or other restarts that later reopen
            // the flow.
            mFaceDetector.start();

            if (mColorfulPresenter != null) {
                mColorfulPresenter.init(mFaceDetector, mCameraProxy.getDegrees_for_pre());
            }
            mThumbnailPresenter.init(mFaceDetector, mCameraProxy.getDegrees_for_pre());
            mTrackerHelper.trackPreviewSize(this, mCameraProxy.getmPreviewWidth(), mCameraProxy.getmPreviewHeight());
            mCameraResizePresenter.setCameraParams(mCameraProxy, this);
        }

        // 每一帧都判断尺寸
        JDCNSize v = null;
        if (mCameraResizePresenter != null) {
            // checkFrameSize returns null while the frame size is unchanged. When it is not null,
            // positive dimensions mean the preview changed size. A non-null result with a zero or
            // negative side drops the frame, because neither branch runs.
            v = mCameraResizePresenter.checkFrameSize(data, camera);
        }
        if (v == null) { // size不变时，正常走
            mFaceDetector.putFrame(data);
        } else if (v.getWidth() > 0 && v.getHeight() > 0) {//这里一旦发生切换调用setPreviewSize
            // Detection is paused before resizing the detector, so no frame of the old size is
            // analysed with the new dimensions. The retry dialog is queued on the main looper
            // through mMainHandler.
            cancelReqFaceFrame();
            mMainHandler.sendMessage(mMainHandler.obtainMessage(MSG_RESOLUTIONCHANGE_RETRY, "系统开小差，请重试！"));
            // 修改预览尺寸
            mFaceDetector.setPreviewSize(v.getWidth(), v.getHeight());
        }

    }

    /**
     * 设置提示文字
     */
    @Override
    public void setActionViewText(int resId) {
        // Called by presenters with a string resource id, so text set here replaces any tip
        // written by setShowSilenceTipsText.
        actionTextView.setText(resId);
    }

    @Override
    public void setActionViewColor(int resId) {
        actionTextView.setTextColor(resId);
    }

    @Override
    public void setMainLayoutBackgroundColor(int color) {
        mMainRl.setBackgroundColor(color);
    }

    @Override
    public void setMainLayoutBackgroundResource(int resId) {
        mMainRl.setBackgroundResource(resId);
    }

    /**
     * 设置Lottie动画layout是否显示
     *
     * @param visibility
     */
    @Override
    public void setLottieLayoutVisibility(int visibility) {
        mLottieRl.setVisibility(visibility);
    }

    @Override
    public void setBottomTvVisibility(int visibility) {
        mBottomTv.setVisibility(visibility);
    }

    @Override
    public void setCountDownTimeTvVisibility(int isVisibility) {
        txtId_countDownTime.setVisibility(isVisibility);
    }

    /**
     * 设置问答是否显示
     */
    @Override
    public void setFAQVisibility(int visibility) {
        // VISIBLE is applied only when the FAQ is enabled, GONE is always applied, and INVISIBLE
        // is ignored.
        if (mFaqEnable && (visibility == View.VISIBLE)) {
            mFaqTv.setVisibility(visibility);
        }
        if (visibility == View.GONE) {
            mFaqTv.setVisibility(visibility);
        }
    }
    /**************************************** 处理图片压缩逻辑****************************************/


    /**************************************** faceSdk分析逻辑 ****************************************/
    private FaceDetector mFaceDetector;
    private CountDownTimer mDetectFrameTimer;
    private volatile boolean mDetecting = true;
    private volatile boolean mDetectFrameTimeout = false; // 检测超时
    private final Object mCountDownTimerLock = new Object();
    private int mCurrentActionType = 1000; // 当前进行的活体动作
    private volatile boolean mGotoFAQ = false;
    private volatile boolean isShowFragment_retry = false;
    private String json_file_silence = "jdcnSilence.json";
    private String json_file_eyeBlink = "jdcnEyeBlink.json";
    private String json_file_shakeHead = "jdcnLeftRightRound.json";
    private String json_file_openMouth = "jdcnMouthOpen.json";
    private String json_file_nodeHead = "jdcnUpDownRound.json";
    private String json_file_colorfull = "jdcnColorfullLottie.json";
    private boolean isNotCallbackActChange = false;
    private boolean faceIsShow = false;
    private boolean faceIsShow_timeStart = false;
    /**
     * 每帧人脸信息回调
     */
    @Override
    public void facePerFrameCallback(List<Bundle> faceInfoList, byte[] previewData) {
        if (faceInfoList != null && !faceInfoList.isEmpty()) {
            FaceInfo faceInfo = new FaceInfo();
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
            TrackerFaceFrameData.faceInfoList.add(faceInfo);
            // faceIsShow_timeStart is never reset, so the downgrade timer is requested at most
            // once per activity instance, and only in liveMode 1000.
            faceIsShow = true;
            // 判定是否启动降级逻辑
            if (!faceIsShow_timeStart) {
                faceIsShow_timeStart = true;
                if (liveMode == 1000) {
                    // Sent through mMainHandler so the CountDownTimer is built on the main thread,
                    // whose looper receives its ticks.
                    mMainHandler.sendMessage(mMainHandler.obtainMessage(MSG_CCOUNTDOWN_DOWNGRADE_TIMERSTART, timeout_policy_downGrade, 0));
                }
            }
        } else {
            FaceInfo faceInfo = new FaceInfo();
            TrackerFaceFrameData.faceInfoList.add(faceInfo);
        }
    }

    /**
     * FaceSdk 初始化结果回调
     */
    @Override
    public void onFaceSdkInitResult(int type, String error) {
        // Init result type 2001 ends the session with code 4 and an empty token before any
        // detection runs.
        if (2001 == type) {
            VerityFaceEngine.getInstance().callbackFinishSDK(4,
                    "没有相机权限，或so没有成功加载", "", new Bundle());
            mTrackerHelper.allFinishFace(this, retryCount_point);
            finish();
            mTrackerHelper.allFinishIdentity(this, retryCount_point);
        }
    }

    /**
     * 人脸检测结果回调
     */
    @Override
    public void onFaceDetectCallBack(List<Bitmap> bitmapList, List<byte[]> bestFrameList,
                                     Bundle bestFrameBundle, final int actionType, final int callbackType) {
        if (!mDetecting || mDetectFrameTimeout) {
            return;
        }
        synchronized (mCountDownTimerLock) {
            if (callbackType == 1001) { // 检测结束
                if (mImageSecurityCodeEnable) {
                    // Only stored when mImageSecurityCodeEnable is set. Otherwise any earlier
                    // value in IntentMemoryData is left untouched.
                    IntentMemoryData.securityCode = bestFrameBundle.getByteArray("security_code");
                }
                // 选择的框
                try {
                    // The chosen face rectangle goes into IntentMemoryData.faceRectSuccess. A
                    // malformed bundle is only printed, and detection end still proceeds.
                    Bundle faceInfoBundle = bestFrameBundle.getBundle("FsSDKFaceInfo");
                    if (faceInfoBundle != null) {
                        FaceRect faceRect = new FaceRect();
                        faceRect.setX0(faceInfoBundle.getInt("x0"));
                        faceRect.setY0(faceInfoBundle.getInt("y0"));
                        faceRect.setWidth(faceInfoBundle.getInt("width"));
                        faceRect.setHeight(faceInfoBundle.getInt("height"));
                        IntentMemoryData.faceRectSuccess = faceRect;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                try {
                    // Frame statistics are captured before the end-of-action and end-of-detection
                    // tracking calls, which send TrackerFaceFrameData.
                    getFaceSDKFrameInfo();

                    mTrackerHelper.trackActionEnd(this, mCurrentActionType);
                    mTrackerHelper.trackDetectEnd(this, retryCount_point, isDownGrade);

                    // Frames left from an earlier attempt are removed, so the check list holds
                    // only this attempt's frames.
                    if (IntentMemoryData.faceCheckListBytes != null && IntentMemoryData.faceCheckListBytes.size() > 0) {
                        mTrackerHelper.trackerTestMethod(this, "checkListSize", "onFaceDetectCallBack", "size : " + IntentMemoryData.faceCheckListBytes.size());
                        IntentMemoryData.faceCheckListBytes.clear();
                    }
                    // The first frame always goes to the check list. When there are several
                    // frames, the last one is also added, and every frame from index 1 goes to the
                    // activity list. Example: frames [a,b,c] give check [a,c] and activity [b,c].
                    // An empty list stops here, and no verify request starts.
                    if (bestFrameList != null && bestFrameList.size() > 0) {
                        IntentMemoryData.faceCheckListBytes.add(bestFrameList.get(0));
                        if (bestFrameList.size() > 1) {
                            IntentMemoryData.faceCheckListBytes.add(bestFrameList.get(bestFrameList.size() - 1));
                            for (int i = 1; i < bestFrameList.size(); i++) {
                                IntentMemoryData.faceActivityListBytes.add(bestFrameList.get(i));
                            }
                        }

                        IntentMemoryData.faceDetectSdkDowngraded = isDownGrade;

                        // The colorful phase runs first. The bundle is kept for
                        // colorfulProcessFinish, and the phase itself starts 300 ms later through
                        // MSG_COLORFUL_START.
                        if (mColorfulEnable) {
                            mFrameSelectEndBundle = bestFrameBundle;
                            if (mColorfulPresenter != null) {
                                mColorfulPresenter.colorfulStartPre();
                            }
                            mMainHandler.sendEmptyMessageDelayed(MSG_COLORFUL_START, 300);
                        } else {
                            // A resize is done before sending images. The bundle is kept for
                            // cameraResizeSuccess or cameraResizeFaild, which call
                            // handleFrameDetectEnd once the size change is settled.
                            if (mCameraResizePresenter != null && mCameraResizePresenter.isChangePreviewSizeEnable()) {
                                mFrameSelectEndBundle = bestFrameBundle;
                                mMainHandler.sendEmptyMessage(MSG_CHANGE_PREVIEWSIZE);
                            } else {
                                handleFrameDetectEnd(bestFrameBundle);
                                mTrackerHelper.trackerTestMethod(this, "checkDetectEnd", "onFaceDetectCallBack", "" + mCurrentActionType);
                            }
                        }
                    }
                } catch (Exception e) {
                    JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "onFaceDetectCallBack", e);
                }
            } else if (callbackType == 1004) { // 动作切换
                // 清空原来的
                trackerListClear();
                if (mCurrentActionType != 1000) {
                    mTrackerHelper.trackActionEnd(this, mCurrentActionType);
                }
                mTrackerHelper.trackActionBegin(this, actionType);
                mCurrentActionType = actionType;
            } else if (callbackType == 1015) { // 人脸超出
                mTrackerHelper.trackActionBreak(this, mCurrentActionType);
                // Face out: frames stop at once, and the retry dialog comes from the main-thread
                // block below.
                cancelReqFaceFrame();
            }
        }

        // View updates must run on the main thread. The timeout is checked again there because the
        // timer may finish between the locked block and this post.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mDetectFrameTimeout) { // 如果已经超时了。取消当前任务。
                    return;
                }
                if (callbackType == 1004) {
                    // Marks that an action is in progress, so later 1011 callbacks show that
                    // action's tip in setShowSilenceTipsText.
                    isNotCallbackActChange = true;
                    faceActionAnimationChange(actionType);
                    timeOutTextShow(actionType);
                    setCircleProgress(actionType);
                } else if (callbackType == 1001) {
                    mCircleProgress.setValue(mCircleProgress.getMaxValue());
                } else if (callbackType == 1015) { // 人脸超出
                    if (mColorfulPresenter != null && mColorfulPresenter.isColorfulMode()) {
                        // Colorful mode is stopped even when it was interrupted before finishing,
                        // so the screen color does not stay changed behind the dialog.
                        mColorfulPresenter.stopColorful(); // 即使被打断也要关闭
                    }
                    showRetryDialog("人脸出框，请重试");
                }
                setShowSilenceTipsText(actionType, callbackType);
            }
        });
    }

    /**
     * 检测结束：发起核验请求并上传图片
     */
    private void handleFrameDetectEnd(final Bundle bestFrameBundle) {
        cancelReqFaceFrame();
        countDownDetectCancel();
        countDownDownGradeTimerCancel();
        mTrackerHelper.trackerSupportList(this, mCameraProxy.getCamera());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                faceAnimationViewIsShow(false);
                resetOldScreenBright();
                // A timeout recorded by the countdown's onFinish in FaceDetectStatusPool wins over
                // a late detection end, so nothing is sent.
                if (FaceDetectStatusPool.getDetectTimeout().getBoolean("isTimeout")) { // 结束的超时状态
                    // 不做处理
                } else {
                    lay_loading.setVisibility(View.VISIBLE);
                    if (scene_config != 2) {
                        requestIdentityVerify();
                    }
                    mThumbnailPresenter.cancelImagesRecordsTask();
                    Intent dIntent = new Intent(VerityFaceCheckActivity.this, AysImgIntentService.class);
                    Bundle dBundle = new Bundle();
                    // 预览的宽高
                    dBundle.putInt("pre_width", mCameraProxy.getmPreviewWidth());
                    dBundle.putInt("pre_height", mCameraProxy.getmPreviewHeight());
                    dIntent.putExtra("AysImgIntentService", dBundle);
                    startService(dIntent);
                    // Scene 2 finishes with code 0 right after starting the image service. No
                    // loader was started, so checkIdentity never runs.
                    if (scene_config == 2) {
                        VerityFaceEngine.getInstance().callbackFinishSDKAttachImg(0,
                                "原子核验完成",
                                VerityFaceEngine.getInstance().getIdentitySdkParams().getVerifyToken(),
                                new Bundle());
                        finish();
                    }
                }
            }
        });

        Bundle faceInfoBundle = bestFrameBundle.getBundle("FsSDKFaceInfo");
        if (faceInfoBundle != null) {
            FaceInfo selectFaceInfo = new FaceInfo();
            selectFaceInfo.setFaceYaw(faceInfoBundle.getFloat("faceYaw"));
            selectFaceInfo.setFacePitch(faceInfoBundle.getFloat("facePitch"));
            selectFaceInfo.setFaceRoll(faceInfoBundle.getFloat("faceRoll"));
            selectFaceInfo.setFaceBrightness(faceInfoBundle.getFloat("faceBrightness"));
            selectFaceInfo.setOccMouth(faceInfoBundle.getFloat("occMouth"));
            selectFaceInfo.setOccEyeL(faceInfoBundle.getFloat("occEyeL"));
            selectFaceInfo.setOccEyeR(faceInfoBundle.getFloat("occEyeR"));
            TrackerFaceFrameData.faceInfoFrameSuccess = selectFaceInfo;
        }
    }

    /**
     * Copies the engine's frame counters into TrackerFaceFrameData.frameInfo. A null from the
     * engine stores an empty FrameInfo. It is synchronized because both timer callbacks and
     * detector callbacks call it.
     */
    private synchronized void getFaceSDKFrameInfo() {
        FrameInfo frameInfo = new FrameInfo();
        FsSDKFrameInfo frameInfo_bookJni = FsEngine.getInstance().getFaceSDKFrameInfo();
        if (frameInfo_bookJni != null) {
            frameInfo.setFind_face(frameInfo_bookJni.getFind_face());
            frameInfo.setFrame_blink(frameInfo_bookJni.getFrame_blink());
            frameInfo.setFrame_blur(frameInfo_bookJni.getFrame_blur());
            frameInfo.setFrame_far(frameInfo_bookJni.getFrame_far());
            frameInfo.setFrame_near(frameInfo_bookJni.getFrame_near());
            frameInfo.setFrame_num(frameInfo_bookJni.getFrame_num());
            frameInfo.setFrame_out(frameInfo_bookJni.getFrame_out());
            frameInfo.setFrame_pose(frameInfo_bookJni.getFrame_pose());
        }
        TrackerFaceFrameData.frameInfo = frameInfo;
    }

    /**
     * Clears the per-attempt face list and replaces frameInfo with an empty one. It is
     * synchronized on the activity, like getFaceSDKFrameInfo.
     */
    private synchronized void trackerListClear() {
        if (!TrackerFaceFrameData.faceInfoList.isEmpty()) {
            TrackerFaceFrameData.faceInfoList.clear();
        }
        TrackerFaceFrameData.frameInfo = null;
        TrackerFaceFrameData.frameInfo = new FrameInfo();
    }

    /**
     * 处理核验结果
     */
    private void checkIdentity(IdentityResultIn data) {
        IdentityResultIn.Data data1 = data.getData();
        if (data.getCode() == 0) {
            if (data1 != null) {
                mTrackerHelper.trackPass(this, isDownGrade, retryCount_point, data1.getVerifyId());
            }
            if (scene_config == 3) {
                VerityFaceEngine.getInstance().callbackFinishSDKAttachImg(0, "Verity Success",
                        VerityFaceEngine.getInstance().getIdentitySdkParams().getVerifyToken(), new Bundle());
            } else {
                VerityFaceEngine.getInstance().callbackFinishSDK(0, "Verity Success",
                        VerityFaceEngine.getInstance().getIdentitySdkParams().getVerifyToken(), new Bundle());
            }
            if (data1 != null) {
                mTrackerHelper.trackAllPass(this, retryCount_point, data1.getVerifyId());
            }
            finish();
        } else {
            if (data1 != null) {
                mTrackerHelper.trackAllReject(this, isDownGrade, retryCount_point, data.getCode(), data1.getVerifyId());
            }
            // Message priority: the prompt from data, then the top-level message, then the default
            // text. Example: an empty prompt with msg "x" shows "x".
            String msg = "";
            if (data1 != null && !TextUtils.isEmpty(data1.getPromptMsg())) {
                msg = data1.getPromptMsg();
            } else if (!TextUtils.isEmpty(data.getMsg())) {
                msg = data.getMsg();
            } else {
                msg = "系统开小差，请重试";
            }
            // Stored so the single-button dialog can decide between verityWarn (code 1183) and
            // verityFailFinish.
            mSeverCode = data.getCode();
            // These server codes get the single-button dialog, which offers no retry. Code 1103
            // gets the link dialog, and everything else is retried while the budget lasts.
            if (mSeverCode == 1160 || mSeverCode == 1159 || mSeverCode == 1183 ||
                    mSeverCode == 1161 || mSeverCode == 50 || mSeverCode == 1187 ||
                    mSeverCode == 1154 || mSeverCode == 108 || mSeverCode == 1186) {
                showDialogForType(DIALOG_SINGLE, msg);
            } else if (mSeverCode == 1103) {
                showDialogForType(DIALOG_TO_LINK, msg);
            } else {
                if (retryCount_total_last > 0) {
                    showDialogForType(DIALOG_TRY_AGAIN, msg);
                } else {
                    mTrackerHelper.allFinishFace(this, retryCount_point);
                    VerityFaceEngine.getInstance().callbackFinishSDK(1, msg,
                            VerityFaceEngine.getInstance().getIdentitySdkParams().getVerifyToken(), new Bundle());
                    finish();
                    mTrackerHelper.allFinishIdentity(this, retryCount_point);
                }
            }
        }
    }

    /**
     * Only the hide branch checks for null views. The show branch is called from tryAgain, which
     * runs after initView.
     */
    private void faceAnimationViewIsShow(boolean isShow) {
        if (isShow) {
            faceAnimationView.setVisibility(View.VISIBLE);
            actionTextView.setVisibility(View.VISIBLE);
            actionTextView.setText(R.string.identify_face_focus);
        } else {
            if (faceAnimationView != null && actionTextView != null) {
                faceAnimationView.setVisibility(View.INVISIBLE);
                actionTextView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 重试逻辑
     */
    private void tryAgain() {
        try {
            JDCNLogUtils.d(VerifyFaceContants.LOG_TAG, "tryAgain 1 !!!!!!!!!!!!!!!!!!!!!");
            IntentMemoryData.clearMemory();
            mCurrentActionType = 1000;
            mDetectFrameTimeout = false; // 超时判断
            setShowTipTestReset();

            // 重置超时检测
            Bundle detectTimeout = new Bundle();
            detectTimeout.putBoolean("isTimeout", false);
            FaceDetectStatusPool.setDetectTimeout(detectTimeout);

            if (mCameraResizePresenter != null && mCameraResizePresenter.isChangePreviewSizeEnable()) {
                // Removes the still frame that changePreviewSize laid over the preview.
                mPreviewCoverIv.setVisibility(View.GONE); // 预览遮照去掉
            }
            trackerListClear();
            mDetecting = true;
            faceAnimationViewIsShow(true);
            // 开始落入页面countDownTimerDetectStart
            countDownDetectStart(timeout_detect_frame, 1000);
            faceActionAnimationChange(1000);
            isNotCallbackActChange = false;
            getFaceActionRulesPositionActions();
            if (mColorfulEnable && mColorfulPresenter != null) { // 炫彩之后进行重置
                mColorfulPresenter.reset();
            }
            // Each attempt gets its own local session id.
            VerityFaceEngine.getInstance().getIdentitySdkParams().buildLocalSessionId();
            if (!mGotoFAQ) {
                retryCount_total_last--;
                retryCount_point++;
                mTrackerHelper.trackTryAgain(this, retryCount_point);
            } else {
                mGotoFAQ = false;
            }
            if (sdk_verification_report_enable) {
                mThumbnailPresenter.startImagesRecordsTask(timeDur_Tracker_interval);
            }
            setOpenBackgroundLight();
            // 重开SDK
            Bundle bundle = mFAQCacheDetectConfig;
            if (bundle == null) {
                bundle = mFaceConfigHelper.buildServerFaceConfig(policyConfigForServer, mCameraProxy.getDegrees_for_pre(), face_actions);
            } else {
                mFaceConfigHelper.handleActionConfig(bundle, face_actions);
                bundle = mFAQCacheDetectConfig;
                mFaceConfigHelper.handleActionConfig(bundle, face_actions);
                mFAQCacheDetectConfig = null;
            }
            if (mFaceDetector != null) {
                mFaceDetector.nativeSetConfig(bundle);
            } else {
                FsEngine.getInstance().setFaceSDKConfig(bundle);
            }
            // 恢复监测
            if (mFaceDetector != null) {
                mFaceDetector.nativeResume();
            } else {
                FsEngine.getInstance().detectFaceSDKResume();
            }
            // 开始送帧
            requestFaceFrame();
            JDCNLogUtils.d(VerifyFaceContants.LOG_TAG, "tryAgain 2 !!!!!!!!!!!!!!!!!!!!!");
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "tryAgain", e);
        }
    }

    /**
     * 结束返回
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        VerityFaceEngine.getInstance().callbackFinishSDK(3,
                "用户取消核验",
                VerityFaceEngine.getInstance().getIdentitySdkParams().getVerifyToken(),
                new Bundle());
    }

    /**
     * 按顺序取下一组活体动作
     */
    private void getFaceActionRulesPositionActions() {
        try {
            if (face_action_rules != null && face_action_rules.size() > 0) {
                if (face_action_rules_position < face_action_rules.size()) {
                    face_actions = face_action_rules.get(face_action_rules_position).face_actions;
                    face_action_rules_position++;
                }
            }
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "getFaceActionRulesPositionActions", e);
            face_actions.add("1003");
        }
        if (JDCNLogUtils.isDebug()) {
            JDCNLogUtils.d(VerifyFaceContants.LOG_TAG, "===========================================");
            for (String faceActions : face_actions) {
                JDCNLogUtils.d(VerifyFaceContants.LOG_TAG, "getFaceActionRulesPositionActions = " + faceActions);
            }
            JDCNLogUtils.d(VerifyFaceContants.LOG_TAG, "===========================================");
        }
    }

    /**
     * 按动作类型重新开始检测倒计时
     */
    private void timeOutTextShow(int face_sdk_action_type) {
        int timeOutSeconds = 10;
        PolicyConfigForServer policyForServer = VerityFaceEngine.getInstance().getPolicyConfigForServer();
        countDownDetectCancel();
        try {
            switch (face_sdk_action_type) {
                case 1002:
                    timeOutSeconds = Integer.parseInt(policyForServer.faceSdk.config.face_action_timeout_1002);
                    break;
                case 1005:
                    timeOutSeconds = Integer.parseInt(policyForServer.faceSdk.config.face_action_timeout_1005);
                    break;
                case 1003:
                    timeOutSeconds = Integer.parseInt(policyForServer.faceSdk.config.face_action_timeout_1003);
                    break;
                case 1004:
                    timeOutSeconds = Integer.parseInt(policyForServer.faceSdk.config.face_action_timeout_1004);
                    break;
            }
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "timeOutTextShow", e);
        }
        try {
            countDownDetectStart(timeOutSeconds, face_sdk_action_type);
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "timeOutTextShow", e);
        }
    }

    /**
     * 动画展示初始化
     */
    private void initFaceActionsAnimations() {
        try {
            faceAnimationView = (LottieAnimationView) findViewById(R.id.animation_view);
            if (faceAnimationView != null) {
                faceAnimationView.cancelAnimation();
                faceAnimationView.setAnimation(json_file_silence);
                faceAnimationView.playAnimation();
                faceAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (mColorfulPresenter != null) {
                            mColorfulPresenter.colorfulTimerStart();
                        }
                    }
                });
            }
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "initFaceActionsAnimations", e);
        }
    }

    /**
     * 按动作类型切换动画
     */
    @Override
    public void faceActionAnimationChange(int faceAction) {
        try {
            switch (faceAction) {
                case 1003:
                    faceAnimationView.cancelAnimation();
                    faceAnimationView.setAnimation(json_file_eyeBlink);
                    faceAnimationView.playAnimation();
                    break;
                case 1004:
                    faceAnimationView.cancelAnimation();
                    faceAnimationView.setAnimation(json_file_shakeHead);
                    faceAnimationView.playAnimation();
                    break;
                case 1002:
                    faceAnimationView.cancelAnimation();
                    faceAnimationView.setAnimation(json_file_openMouth);
                    faceAnimationView.playAnimation();
                    break;
                case 1005:
                    faceAnimationView.cancelAnimation();
                    faceAnimationView.setAnimation(json_file_nodeHead);
                    faceAnimationView.playAnimation();
                    break;
                case 1000:
                    faceAnimationView.cancelAnimation();
                    faceAnimationView.setAnimation(json_file_silence);
                    faceAnimationView.playAnimation();
                    break;
                case 10000:
                    faceAnimationView.cancelAnimation();
                    faceAnimationView.setAnimation(json_file_colorfull);
                    faceAnimationView.playAnimation();
                    break;
            }
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "faceActionAnimationChange", e);
        }
    }

    /**
     * 设置ActionText重置
     */
    private void setShowTipTestReset() {
        if (!TextUtils.isEmpty("请正对屏幕")) {
            actionTextView.setText("请正对屏幕");
        }
        mCircleProgress.reset(); // 重置进度
    }

    /**
     * 更新提示文字
     */
    private void setShowSilenceTipsText(int actionType, int callbackType) {
        if (mColorfulPresenter != null && mColorfulPresenter.isColorfulMode()) {
            return; // 炫彩动图
        }
        if (isNotCallbackActChange && (callbackType == 1011)) {
            String text = mTipTextHelper.getTipTextByActionType(mCurrentActionType);
            if (!TextUtils.isEmpty(text)) {
                actionTextView.setText(text);
            }
        } else {
            String text = mTipTextHelper.getSilentTipTextByCallbackType(callbackType);
            if (!TextUtils.isEmpty(text)) {
                actionTextView.setText(text);
            }
        }
    }

    /**
     * 重置进度
     */
    @Override
    public void circleProgressReset() {
        mCircleProgress.reset();
    }

    @Override
    public void setGradientColors(int[] colors) {
        mCircleProgress.setGradientColors(colors);
    }

    /**
     * 设置正圆进度数值
     */
    @Override
    public void setColorfulCircleProgress(float progress) {
        JDCNLogUtils.d(VerifyFaceContants.LOG_TAG, "setColorfulCircleProgress percent = " + progress);
        // progress is a fraction of the ring. For example, 0.5 with a max of 100 sets 50.
        mCircleProgress.setValue(mCircleProgress.getMaxValue() * progress);
    }

    @Override
    public byte[] getPreviewData() {
        return mPreviewData;
    }

    @Override
    public boolean canUploadThumbnail() {
        // Thumbnails are held back while a preview resize is in progress, or when no resize
        // presenter exists.
        return mCameraResizePresenter != null && !mCameraResizePresenter.isChangePreviewSizeProcessing();
    }

    /**
     * Runs 300 ms after detection end. The countdown and the downgrade timer are cancelled, so the
     * colorful phase cannot time out or change the detector config.
     */
    private void colorfulStart() {
        isNotCallbackActChange = false;
        countDownDetectCancel();
        countDownDownGradeTimerCancel(); // 炫彩之后就不能降级了。
        if (mColorfulPresenter != null) {
            mColorfulPresenter.colorfulStart();
        }
    }

    /**
     * 炫彩识别结束回调
     */
    @Override
    public void colorfulProcessFinish() {
        if (mCameraResizePresenter != null && mCameraResizePresenter.isChangePreviewSizeEnable()) {
            mMainHandler.sendEmptyMessage(MSG_CHANGE_PREVIEWSIZE);
        } else {
            handleFrameDetectEnd(mFrameSelectEndBundle);
            mTrackerHelper.trackerTestMethod(this, "checkDetectEnd", "colorfulProcessFinish", "" + mCurrentActionType);
        }
    }

    /**
     * 按动作在列表中的位置设置进度
     *
     * @param progress 动作类型
     */
    private void setCircleProgress(int progress) {
        try {
            if (face_actions != null && face_actions.size() > 0) {
                int actionIndex = face_actions.indexOf("" + progress);
                actionIndex += 1;
                Log.e("onFaceDetectCallBack","face_actions position : " + actionIndex);
                float percent = (float) actionIndex / (face_actions.size()+1);
                mCircleProgress.setValue(percent * mCircleProgress.getMaxValue());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Null when no downgrade countdown is pending. The cancel method clears it, so a later start
     * can build a new one.
     */
    private CountDownTimer mDownGradeTimer;

    /**
     * 启动人脸降级倒计时
     *
     * @param second 倒计时 秒
     */
    public void countDownDownGradeTimerStart(int second) {
        if (mDownGradeTimer == null) {
            mDownGradeTimer = new CountDownTimer(second * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (!isFinishing()) {
                    }
                }

                @Override
                public void onFinish() {
                    if (!isFinishing()) {
                        countDownDownGradeTimerCancel();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // 重新获取一下现在状态
                                getFaceSDKFrameInfo();
                            }
                        });

                        try {
                            isDownGrade = true;
                            mTrackerHelper.trackDowngrage(VerityFaceCheckActivity.this, retryCount_point);
                            trackerListClear();
                        } catch (Exception e) {
                            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "countDownDownGradeTimerStart", e);
                        }
                        JDCNLogUtils.d(VerifyFaceContants.LOG_TAG, "人脸降级！！！！！");
                        if (mFaceDetector != null) {
                            mFaceDetector.nativeSetConfig(mFaceConfigHelper.buildServerFaceConfigDowngraded(policyConfigForServer, mCameraProxy.getDegrees_for_pre(), face_actions));
                        } else {
                            FsEngine.getInstance().setFaceSDKConfig(mFaceConfigHelper.buildServerFaceConfigDowngraded(policyConfigForServer, mCameraProxy.getDegrees_for_pre(), face_actions));
                        }
                    }
                }
            };

            mDownGradeTimer.start();

        }
    }

    /**
     * 取消当前倒计时
     */

    public void countDownDownGradeTimerCancel() {
        if (mDownGradeTimer != null) {
            mDownGradeTimer.cancel();
            mDownGradeTimer = null;
        }
    }

    private SparseArray<String> mCountDownStrCache = new SparseArray<>();
    private TextView txtId_countDownTime;

    /**
     * 启动检测超时倒计时
     *
     * @param second 倒计时 秒
     */
    @SuppressLint("SetTextI18n")
    public void countDownDetectStart(int second, final int faceAction) {
        mDetectFrameTimeout = false;
        txtId_countDownTime.setText(second + "s");
        if (mDetectFrameTimer == null) { // 检测刷脸时间
            mDetectFrameTimer = new CountDownTimer(second * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    DecimalFormat decimalFormat = new DecimalFormat("00");
                    int s = (int) (millisUntilFinished / 1000);
                    String formatString = mCountDownStrCache.get(s);
                    if (TextUtils.isEmpty(formatString)) {
                        formatString = decimalFormat.format(s);
                        mCountDownStrCache.put(s, formatString);
                    }
                    txtId_countDownTime.setText(formatString + "s");
                    if (!isFinishing()) {
                    }
                }

                @Override
                public void onFinish() {
                    JDCNLogUtils.d(VerifyFaceContants.LOG_TAG, "countDownTimerDetectStart onFinish 1!");
                    // Held together with onFaceDetectCallBack's lock, so a detection end and a
                    // timeout cannot both act. The timeout flag is raised before frames stop, so
                    // late callbacks are ignored.
                    synchronized (mCountDownTimerLock) {
                        if (!isFinishing()) {
                            mDetectFrameTimeout = true; // 网络请求的时候要返回
                            cancelReqFaceFrame(); // faceSDK
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // The loader is destroyed on the main looper, as LoaderManager
                                    // calls expect.
                                    cancelrequestIdentityVerifyServer();
                                }
                            });
                            // Records the timeout in the pool. handleFrameDetectEnd then skips
                            // sending, until tryAgain stores a bundle with isTimeout set to false.
                            FaceDetectStatusPool.setDetectTimeout(null); // 超时状态
                            countDownDetectCancel();
                            // tracking 当前进度
                            getFaceSDKFrameInfo();
                            try {
                                if (1000 == faceAction) {
                                    mTrackerHelper.silenceDetectTimeout(VerityFaceCheckActivity.this, retryCount_point);
                                } else {
                                    mTrackerHelper.trackActionFail(VerityFaceCheckActivity.this, mCurrentActionType);
                                }
                            } catch (Exception e) {
                                JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "countDownTimerDetectStart", e);
                            } finally {
                                trackerListClear();
                            }

                            if (retryCount_total_last > 0) {
                                mThumbnailPresenter.cancelImagesRecordsTask();
                                showDialogForType(DIALOG_TRY_AGAIN, "刷脸超时，请再试一次");
                            } else {
                                VerityFaceEngine.getInstance().callbackFinishSDK(1, "核验失败，超时后重试耗尽。",
                                        VerityFaceEngine.getInstance().getIdentitySdkParams().getVerifyToken(), new Bundle());
                                mTrackerHelper.allFinishIdentity(VerityFaceCheckActivity.this, retryCount_point);
                                finish();
                            }
                        }
                        JDCNLogUtils.d(VerifyFaceContants.LOG_TAG, "countDownTimerDetectStart onFinish 2!");
                    }
                }
            };

            mDetectFrameTimer.start();

        }
    }

    /**
     * 取消当前倒计时
     */

    public void countDownDetectCancel() {
        if (mDetectFrameTimer != null) {
            mDetectFrameTimer.cancel();
            mDetectFrameTimer = null;
        }

    }

    /**
     * 拉起送帧
     */
    public void requestFaceFrame() {
        if (mFaceDetector != null) {
            mFaceDetector.resumeDetect();
            mDetecting = true;
        }
    }

    /**
     * Always clears mDetecting, even without a detector, which makes onFaceDetectCallBack drop any
     * callback still in flight.
     */
    public void cancelReqFaceFrame() {
        if (mFaceDetector != null) {
            mFaceDetector.pauseDetect();
        }
        mDetecting = false;
    }

    /**
     * One callbacks object, whose hashCode is the loader id, so restartLoader and destroyLoader
     * always target the same loader.
     */
    LoaderManager.LoaderCallbacks<Bundle> requestIdentityVerifyCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            return new ReqIdentityVerifyLoader(VerityFaceCheckActivity.this);
        }

        @Override
        public void onLoadFinished(Loader loader, Bundle data) {
            // The loader puts the decrypted result under "resultDecrypt". A missing result is
            // treated as a network error, with its code and message tracked, and a retry dialog is
            // shown. The loading view is hidden either way.
            IdentityResultIn identityResultIn = (IdentityResultIn) data.getSerializable("resultDecrypt");
            if (identityResultIn != null) {
                checkIdentity(identityResultIn);
            } else {
                mTrackerHelper.netErrorIdentity(VerityFaceCheckActivity.this, data.getInt("err_code", 0), data.getString("err_msg", ""));
                showDialogForType(DIALOG_TRY_AGAIN, "系统开小差，请重试");
            }
            lay_loading.setVisibility(View.GONE);
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    /**
     * 发起核验请求
     */
    public void requestIdentityVerify() {
        // restartLoader drops any earlier loader with this id, so each call sends a new request.
        getSupportLoaderManager().restartLoader(requestIdentityVerifyCallbacks.hashCode(), null, requestIdentityVerifyCallbacks);
    }

    /**
     * Used on pause, on timeout and when leaving for the FAQ page, so a late reply cannot reach
     * checkIdentity.
     */
    public void cancelrequestIdentityVerifyServer() {
        getSupportLoaderManager().destroyLoader(requestIdentityVerifyCallbacks.hashCode());
    }

    /**
     * 切换预览尺寸，期间用当前帧画面遮住预览
     */
    private void changePreviewSize() {
        if (mCameraResizePresenter != null) {
            cancelReqFaceFrame();
            countDownDetectCancel();
            countDownDownGradeTimerCancel(); // 改变预览尺寸之后 也不允许降级
            mThumbnailPresenter.cancelImagesRecordsTask();
            if (mFaceDetector != null && mPreviewData != null) {
                JDCNLogUtils.d(VerifyFaceContants.LOG_TAG, "准备开始对图片旋转");
                Bitmap previewBitmap = ImageUtils.nv21ToBitmap(this
                        , mPreviewData
                        , mFaceDetector.getPreviewWidth()
                        , mFaceDetector.getPreviewHeight());
                previewBitmap = ImageUtils.rotateBitmap(previewBitmap
                        , -mCameraProxy.getDegrees_for_pre());
                if (previewBitmap != null) {
                    mPreviewCoverIv.setVisibility(View.VISIBLE);
                    mPreviewCoverIv.setImageBitmap(previewBitmap);
                }
                JDCNLogUtils.d(VerifyFaceContants.LOG_TAG, "结束开始对图片旋转");
            }
            mCameraResizePresenter.changePreviewSize(mCameraProxy);
        }
    }


    /**
     * Built in onClick when the FAQ opens and used once by tryAgain on return.
     */
    private Bundle mFAQCacheDetectConfig = null;//跳转到web页面的时候，缓存检测的config


    /**
     * 控件响应
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.vf_faq_tv) {
            mGotoFAQ = true;
            mFAQCacheDetectConfig = mFaceConfigHelper.buildServerFaceConfig(policyConfigForServer, mCameraProxy.getDegrees_for_pre(), face_actions);
            VerifyFAQWebActivity.intentTo(this, mFaqUrl);
        } else if (view.getId() == R.id.vf_bottom_tv) {
            VerityFaceEngine.getInstance().callbackFinishSDK(7,
                    "用户点击跳转",
                    VerityFaceEngine.getInstance().getIdentitySdkParams().getVerifyToken(),
                    new Bundle());
            mTrackerHelper.allFinishFace(this, retryCount_point);
            finish();
        } else if (view.getId() == R.id.face_identity_verify_cancel_button) {
            try {
                getFaceSDKFrameInfo();
                mTrackerHelper.trackExist(this, retryCount_point);
                trackerListClear();
            } catch (Exception e) {
                JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "initView", e);
            }
            VerityFaceEngine.getInstance().callbackFinishSDK(3, "用户取消核验",
                    VerityFaceEngine.getInstance().getIdentitySdkParams().getVerifyToken(), new Bundle());
            mTrackerHelper.allFinishFace(this, retryCount_point);
            finish();
        }
    }

    /*************************************** 屏幕亮度管理*****************************************/

    private int oldScreenBright;  //刷脸之前的屏幕亮度
    private boolean oldAutoBrightness;

    /**
     * 将屏幕亮度调到最大
     */
    private void setOpenBackgroundLight() {
        try {
            oldScreenBright = BrightnessTools.getScreenBrightness(this); //获取当前的屏幕亮度
            if (BrightnessTools.isAutoBrightness(this)) {
                oldAutoBrightness = true;
            }
            if (oldScreenBright != 255) {//屏幕亮度不是最大值，调整
                if (BrightnessTools.isAutoBrightness(this)) {
                    BrightnessTools.stopAutoBrightness(this);//停止自动亮度调节
                }
                BrightnessTools.setBrightness(this, 255);//屏幕亮度
            }
        } catch (Exception e) {
            e.printStackTrace();
            noLight = true;
        }
    }

    /**
     * Writes back the saved brightness and turns auto mode on again if it was on. It runs after
     * detection end, on failures and on pause.
     */
    private void resetOldScreenBright() {
        try {
            if (BrightnessTools.isAutoBrightness(this)) {
                BrightnessTools.stopAutoBrightness(this);//停止自动亮度调节
            }
            BrightnessTools.setBrightness(this, oldScreenBright);
            if (oldAutoBrightness) {
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            }
        } catch (Exception e) {
            JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "resetOldScreenBright", e);
        }

    }

    /**
     * Ends with code 1 and the given message, passing the same code to both finish tracking calls.
     */
    private void verityFailFinish(String msg) {
        VerityFaceEngine.getInstance().callbackFinishSDK(1, msg,
                VerityFaceEngine.getInstance().getIdentitySdkParams().getVerifyToken(), new Bundle());
        mTrackerHelper.allFinishFace(this, retryCount_point, 1);
        finish();
        mTrackerHelper.allFinishIdentity(this, retryCount_point, 1);
    }

    private void verityWarn() {
        VerityFaceEngine.getInstance().callbackFinishSDK(6, "环境存在风险",
                VerityFaceEngine.getInstance().getIdentitySdkParams().getVerifyToken(), new Bundle());
        mTrackerHelper.allFinishFace(this, retryCount_point, 6);
        finish();
        mTrackerHelper.allFinishIdentity(this, retryCount_point, 6);
    }

    private void verityUserCancel() {
        VerityFaceEngine.getInstance().callbackFinishSDK(3, "用户取消核验",
                VerityFaceEngine.getInstance().getIdentitySdkParams().getVerifyToken(), new Bundle());
        mTrackerHelper.allFinishFace(this, retryCount_point, 3);
        finish();
        mTrackerHelper.allFinishIdentity(this, retryCount_point, 3);
    }

    /**************************************** 弹出一个Dialog的逻辑 ****************************************/
    private VerityFaceDialog warnDialog;

    /**
     * 显示dialog
     *
     * @param type type
     */
    private void showDialogForType(final int type, String msg) {
        if (isFinishing()) {
            return;
        }

        if (warnDialog != null && warnDialog.isShowing()) {
            return;
        }

        if (warnDialog == null) {
            warnDialog = new VerityFaceDialog(this);
        }
        warnDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean ret = false;
                // Back only closes the dialog and is consumed, so the activity's onBackPressed
                // does not run from here.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeWarnDialog();
                    ret = true;
                }
                return ret;
            }
        });
        boolean isSingle = false;
        String strPositive = "再试一次";
        switch (type) {
            case DIALOG_TRY_AGAIN:
                break;
            case DIALOG_TO_LINK:
                strPositive = "更多信息";
                break;
            case DIALOG_SINGLE:
                isSingle = true;
                break;
        }
        warnDialog
                .setMessage(msg)
                .setNegtive("取消")
                .setPositive(strPositive)
                .setSureKnow("我知道了")
                .setSingle(isSingle)
                .setOnClickBottomListener(new VerityFaceDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // The link button opens new_guide_link and leaves the dialog and detection
                        // state as they are. Every other positive button starts a new attempt.
                        if (type == DIALOG_TO_LINK) { // 到链接去
                            VerifyFAQWebActivity.intentTo(VerityFaceCheckActivity.this, new_guide_link);
                        } else {
                            tryAgain();
                            closeWarnDialog();
                        }
                    }

                    @Override
                    public void onNegtiveClick() {
                        // Cancel ends with code 3 through verityUserCancel, which already finishes
                        // the activity.
                        closeWarnDialog();
                        verityUserCancel();
                        VerityFaceCheckActivity.this.finish();
                    }

                    @Override
                    public void onSureKnowClick() {
                        // The single-button path: server code 1183 ends with code 6, and any other
                        // code ends with code 1.
                        closeWarnDialog();
                        if (mSeverCode == 1183) {
                            verityWarn();
                        } else {
                            verityFailFinish("校验失败，请返回上层重试");
                        }
                    }
                });
        if (!isFinishing()) {
            if (!warnDialog.isShowing()) {
                warnDialog.show();
            }
        }
    }

    /**
     * 关闭dialog
     */
    private void closeWarnDialog() {
        // Dropping the reference makes the next showDialogForType build a new dialog.
        if (warnDialog != null) {
            warnDialog.dismiss();
            warnDialog = null;
        }
    }

    private TextView actionTextView;


    /**
     * 初始化view
     */
    private void initView() {
        setContentView(R.layout.vf_activity_face_check_new);

        fullScreen();
        mMainRl = (ConstraintLayout) findViewById(R.id.face_check_mail_rl);
        mLottieRl = (RelativeLayout) findViewById(R.id.layId_LottieAnimationView);
        mCircleProgress = (CircleProgress) findViewById(R.id.circle_progress_bar);
        mCircleProgress.setValue(mCircleProgress.getMaxValue() * 0.0f);
        lay_loading = (RelativeLayout) findViewById(R.id.lay_loading);
        actionTextView = (TextView) findViewById(R.id.oliveapp_step_hint_text);
        txtId_countDownTime = (TextView) findViewById(R.id.txtId_countDownTime);
        mBottomTv = (TextView) findViewById(R.id.vf_bottom_tv);

        mFaqTv = (TextView) findViewById(R.id.vf_faq_tv);
        if (mFaqEnable) {
            mFaqTv.setText(mFaqText);
            mFaqTv.setOnClickListener(this);
        } else {
            mFaqTv.setVisibility(View.GONE);
        }

        mPreviewCoverIv = (ImageView) findViewById(R.id.previewview_cover_iv);
        initFaceActionsAnimations();
        if (sdk_verification_report_enable) { // 定时截图上报
            // Thumbnail reporting restarts on each resume, because onPause cancelled it.
            mThumbnailPresenter.startImagesRecordsTask(timeDur_Tracker_interval);
        }

        cameraTextureView = (FsCameraTextureView) findViewById(R.id.main_textureview);
        // 相机管理类
        mCameraProxy = cameraTextureView.getCameraProxy();
        // 初始化FaceSDK model
        FsEngine.getInstance().initFaceSDKModel(this);
        // 注册faceSDK回调
        FsEngine.getInstance().setFaceSDKCallback(this);
        // 注册相机数据回调
        mCameraProxy.setPreviewCallback(this);

        ImageView fsCancel_face = (ImageView) findViewById(R.id.face_identity_verify_cancel_button);
        fsCancel_face.setOnClickListener(this);

        // 底部文字处理
        if (mBottomJumpEnable) {
            mBottomTv.setText(mBottomJumpText);
            mBottomTv.setTextSize(17);
            try {
                mBottomTv.setTextColor(Color.parseColor(mBottomJumpColor));
            } catch (Exception e) {
                // Color.parseColor throws on an invalid or empty string, so a bad configured color
                // falls back to the default.
                mBottomTv.setTextColor(Color.parseColor("#3967ff")); // 默认蓝色
            }
            mBottomTv.setOnClickListener(this);
        }
    }

}
