/*
 * Runs a timed face-liveness check on the camera preview and then asks the server to verify the
 * captured key frames. Preview frames go to a background "detect" HandlerThread, which passes them
 * to FsEngine. The engine's success callback saves the frames into IntentMemoryData. It then posts
 * a stop to the main thread, which plays an animation and starts a Loader request whose response
 * decides the dialog or the finish code. Atomic flags are shared between the camera, detect, timer
 * and upload threads, so each stop, dialog or success step runs once per attempt. A CountDownTimer
 * ends attempts that run too long, and onPause aborts an attempt.
 */
package com.selroza.risk.identity.face.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.fenrelin.fcsdk.FsEngine;
import com.fenrelin.fcsdk.FsEngineCallback;
import com.fenrelin.fcsdk.camera.FsCameraProxy;
import com.fenrelin.fcsdk.camera.FsCameraTextureView;
import com.selroza.risk.identity.face.R;
import com.selroza.risk.identity.face.VerityFaceEngine;
import com.selroza.risk.identity.face.bean.IdentityResultIn;
import com.selroza.risk.identity.face.bean.IntentMemoryData;
import com.selroza.risk.identity.face.bean.PolicyConfigForServer;
import com.selroza.risk.identity.face.constants.VerifyFaceContants;
import com.selroza.risk.identity.face.loader.ReqIdentityVerifyLoader;
import com.selroza.risk.identity.face.presenter.FaceConfigHelper;
import com.selroza.risk.identity.face.presenter.TrackerHelper;
import com.selroza.risk.identity.face.protocol.ThumbnailUpReportProtocol;
import com.selroza.risk.identity.face.utils.BrightnessTools;
import com.selroza.risk.identity.face.utils.OMPAffinityOperator;
import com.selroza.risk.identity.face.view.VerityFaceDialog;
import com.selroza.risk.jdcn.common.utils.JDCNLogUtils;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 无感活体检测验证界面
 * 1. SDK初始化
 * 2. 检测成功后保存关键帧
 * 3. SDK释放
 * 4. 请求服务器验证
 */

public class VerityFaceInvisibleActivity extends FragmentActivity implements Camera.PreviewCallback, FsEngineCallback {

	/**
	 * Message `what` for frames sent to the detect thread; DetectFaceHandlerCallback drops
	 * messages with any other value.
	 */
	private static final int DETECT_FACE = 0x01;
	/**
	 * Dialog styles for showDialogForType: one acknowledge button, cancel plus retry, or cancel
	 * plus a link to the help page.
	 */
	private static final int DIALOG_SINGLE = 0x01;
	private static final int DIALOG_TRY_AGAIN = 0x02;
	private static final int DIALOG_TO_LINK = 0x03;

	//停止检测的原因
	private static final int STOP_DETECT_FOR_SUCCESS = 0;
	/**
	 * Arguments to performOnStopDetected; each decides which images are kept and what the user
	 * sees next.
	 */
	private static final int STOP_DETECT_FOR_TIMEOUT = 1;
	private static final int STOP_DETECT_FOR_ACT_PAUSE = 2;
	//showWarn 的事件类型
	private static final int PERFORM_RESUME = 1;
	/**
	 * Values for showWarn's `what`; only PERFORM_RESPONSE_ERROR is gated on an active network
	 * verification.
	 */
	private static final int PERFORM_TIMEOUT = 2;
	private static final int PERFORM_RESPONSE_ERROR = 3;
	private static final int PERFORM_RESPONSE_SUCCESS = 4;


	/**
	 * Loader id shared by requestIdentityVerify and cancelIdentityVerify, so a restart replaces
	 * the pending request and a pause destroys it.
	 */
	private static final int LOADER_ID_CODE = 100001;
	/**
	 * Bundle key under which every finish callback except the model-load failure passes the last
	 * server code as a string.
	 */
	public static final String serverCode_Key = "serverCode";
	private static final int ANIMATION_DETECT_FACE = R.drawable.vf_check_anim;    //正在刷脸动画
	private static final int ANIMATION_DETECT_OVER = R.drawable.vf_checkover_anim;    //刷脸完成动画
	private static final int ANIMATION_VERITY_REQ = R.drawable.vf_checkreq_anim;    //验证中动画
	private static final int ANIMATION_VERITY_SUC = R.drawable.vf_checksucc_anim;    //通过动画（验证成功）

	/**----------------- Ui view-----------------**/
	private FsCameraTextureView fsCameraTextureView;
	private ConstraintLayout invisibleLayout;
	private VerityFaceDialog warnDialog;
	private TextView vf_check_text;    //text_check字样
	private ImageView imgId_anim_check;    //check动画

	/**----------------- helper--------------------**/
	private FsCameraProxy mCameraProxy;
	private TrackerHelper mTrackerHelper;
	private FaceConfigHelper mFaceConfigHelper;
	/**
	 * Written on each preview frame and read by the upload thread, so volatile makes the newest
	 * array visible there.
	 */
	private volatile byte[] mPreviewData = null;    //最新的预览帧，用于缩略图上报

	/**----------------- 初始化相关cfg--------------------**/
	public static boolean noLight;    //设置屏幕亮度失败标志
	/**
	 * Brightness and auto-mode saved in onResume and restored in onPause.
	 */
	private int oldScreenBright;
	private boolean oldAutoBrightness;
	private boolean openmp_flag;    //CPU亲和性开关

	/**-----------------  策略服务端相关--------------------**/
	private int mSeverCode;
	/**
	 * Decremented once per retry; while it is above zero, failure dialogs offer "try again". With
	 * a configured value of 2, the first and second failures offer a retry and the third shows a
	 * single button.
	 */
	private int retryCount_total_last = 1;    // 剩余可重试次数、默认1次
	/**
	 * 1-based attempt number, passed to every tracker event and finish report.
	 */
	private int retryCount_point = 1;    //当前是第几次检测、从1开始
	private int sdk_face_detection_timeout = 10;    //10s（无感活体检测时长）
	private int timeDur_Tracker_interval = 3;    //每隔3秒一次上报（无感活体检测upReport截图上报）
	/**
	 * When true, the success callback copies the engine's "security_code" bytes into
	 * IntentMemoryData.
	 */
	private volatile boolean mImageSecurityCodeEnable = false;

	/**
	 * Enables periodic thumbnail uploads during each detection attempt.
	 */
	private volatile boolean sdk_verification_report_enable = false;    //沉浸式活体检测Tracker上报
	private String new_guide_link;    //重试弹窗 “更多信息”的帮助中心链接


	/**----------------- Flag--------------------**/
	//1、Activity false表示在后台
	private AtomicBoolean isActForeground = new AtomicBoolean(true);

	//2、检测进行中标志，停止检测时CAS置位
	private AtomicBoolean isDetectOpenFrame = new AtomicBoolean(false);

	//3、检测开启后，首帧预览时设置配置并resume检测
	private AtomicBoolean isDetectOpenResume = new AtomicBoolean(false);

	//4、验证成功回调标志，在onResume中复位
	private AtomicBoolean isVeriftySuccessCallback = new AtomicBoolean(false);

	//5、网络验证过程中标志、防止重复触发弹窗
	private AtomicBoolean isReqNetVerifyProcess = new AtomicBoolean(false);

	//6、Activity首次进入标志，首次onResume时开启检测
	private AtomicBoolean isFirstInPage = new AtomicBoolean(true);

	/**----------------- 刷脸上报 threadPool--------------------**/
	//thread-Up-Report
	private ScheduledExecutorService upReportPool;
	//image post code count
	private AtomicInteger imageCountRequest = new AtomicInteger(0);


	/********------------ startSetUp、Object Lifecycle---------******/
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The creation order matters: the UI must exist first because mCameraProxy comes from the
		// texture view.
		StartUpTrace.recordActivityOnCreateStart("com.selroza.risk.identity.face.activity.VerityFaceInvisibleActivity");
		super.onCreate(savedInstanceState);
		initUiView();
		initHelperObject();
		// Shared image store is prepared before the policy is read and before any frame can
		// arrive.
		IntentMemoryData.initMemory();
		initPolicyConfigParams();

		// The callback is registered before the model loads so the engine's results have a target.
		mTrackerHelper.trackInvisibleEnter(this);
		FsEngine.getInstance().setFaceSDKCallback(this);

		// If the model fails to load, the activity finishes with code 8. The detect thread is
		// still started so onDestroy can quit it.
		boolean isInitSo = FsEngine.getInstance().initFaceSDKModel(this);
		if (!isInitSo) {
			veritySoInitFail();
		}

		startDetectFaceThread();
	}


	@Override
	protected void onResume() {
		super.onResume();
		isActForeground.set(true);
		setOpenBackgroundLight();

		if (isFirstInPage.compareAndSet(true, false)) {
			//首次进入，开启检测
			performDetectInitAndStart();
		} else {
			// This flag is set while the success animation plays. Coming back during it must not
			// turn the success into a failure.
			if (isVeriftySuccessCallback.get()) {
				//验证已成功，复位标志
				isVeriftySuccessCallback.set(false);
			} else {
				//从后台返回，提示刷脸失败
				showWarn(getDialogStyleForRetryCount(), PERFORM_RESUME, "刷脸失败，请重试");
			}
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		isActForeground.set(false);
		isReqNetVerifyProcess.set(false);

		resetOldScreenBright();
		cancelIdentityVerify();
		performOnStopDetected(STOP_DETECT_FOR_ACT_PAUSE);
		// for Tracker Reset
		mTrackerHelper.trackerListClear();
	}

	//Reset
	@Override
	protected void onDestroy() {
		// Teardown order: close the dialog, quit the detect thread, release the camera and engine,
		// free the shared images, then undo the CPU-affinity change if onCreate applied it.
		super.onDestroy();

		closeWarnDialog();
		stopDetectFaceThread();
		mCameraProxy.releaseCamera();
		FsEngine.getInstance().release();
		IntentMemoryData.clearMemory();
		if (openmp_flag) {
			OMPAffinityOperator.performUnsetAffinity();
		}
	}


	/********------------ 事件触发---------******/
	//相机预览帧回调
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		//归还预览缓冲区
		camera.addCallbackBuffer(data);
		//保存最新帧用于上报
		mPreviewData = data;
		// The CAS makes the configure-and-resume step happen exactly once per call to
		// performDetectInitAndStart.
		if (isDetectOpenResume.compareAndSet(true, false)) {
			Bundle setBundle = new Bundle();
			setBundle.putInt("liveMode", 1000);
			//设置检测配置并resume检测
			setBundle = mFaceConfigHelper.buildServerFaceConfig(VerityFaceEngine.getInstance().getPolicyConfigForServer(), mCameraProxy.getDegrees_for_pre(), null);
			FsEngine.getInstance().setFaceSDKConfig(setBundle);
			FsEngine.getInstance().detectFaceSDKResume();
		} else {
			//提交帧到检测线程
			detectFaceFrame(data);
		}
	}


	//停止检测：成功、超时、页面暂停
	private void performOnStopDetected(int type) {
		if (this.isDetectOpenFrame.compareAndSet(true, false)) {
			cancelUpReport();
			countDownTimerDetectCancel();
			switch (type) {
				case STOP_DETECT_FOR_SUCCESS:
					animationDetectFinish();
					// Arms the one-shot gate that lets showWarn display exactly one error dialog
					// for this verification request.
					isReqNetVerifyProcess.set(true);    //进入网络验证过程
					break;
				case STOP_DETECT_FOR_TIMEOUT:
					//超时：清除图片并提示
					IntentMemoryData.clearVerityFaceImgs();
					IntentMemoryData.clearFaceActivityImgs();
					showWarn(getDialogStyleForRetryCount(), PERFORM_TIMEOUT, "刷脸超时，请再试一次");
					break;
				case STOP_DETECT_FOR_ACT_PAUSE:
					// 页面暂停：清除图片
					IntentMemoryData.clearVerityFaceImgs();
					IntentMemoryData.clearFaceActivityImgs();
					break;
				default:
					break;
			}
		}
	}

	//--------->>>>>>>>> 初始化检测操作、首次进入和每次重试时调用<<<<<<--------//
	private void performDetectInitAndStart() {
		// Both flags are set before the timer starts, so the next preview frame resumes the engine
		// and later frames are accepted by the detect thread.
		isDetectOpenResume.set(true);
		isDetectOpenFrame.set(true);
		countDownTimerDetectStart(sdk_face_detection_timeout);
		animationStartDetect();
		if (sdk_verification_report_enable) {
			openUpReport();
		}
	}

	//-------------detect undo、but retry try again ----------------//
	private void performDetectTryAgain() {
		//显示无感检测界面
		invisibleLayout.setVisibility(View.VISIBLE);
		retryCount_total_last--;
		retryCount_point++;
		mTrackerHelper.trackInvisibleTryAgain(this, retryCount_point);
		mTrackerHelper.trackerListClear();
		performDetectInitAndStart();
		//每次重试时，更新sessionID
		VerityFaceEngine.getInstance().getIdentitySdkParams().buildLocalSessionId();
	}

	/**
	 * 将预览帧发送到检测线程
	 */
	private void detectFaceFrame(byte[] data) {
		// The frame array is passed by reference in msg.obj; it is not copied.
		Message msg = detectFaceHandler.obtainMessage();
		msg.obj = data;
		msg.what = DETECT_FACE;
		detectFaceHandler.sendMessage(msg);
	}

	/**
	 * 检测线程
	 */
	private HandlerThread detectFaceThread = null;
	private Handler detectFaceHandler = null;

	/**
	 * Creates the thread and its handler only when missing; stopDetectFaceThread nulls both so a
	 * later start builds new ones.
	 */
	private void startDetectFaceThread() {
		if (detectFaceThread == null) {
			detectFaceThread = new HandlerThread("detect");
		}
		detectFaceThread.start();
		if (detectFaceHandler == null) {
			//get a handle objects
			detectFaceHandler = new Handler(detectFaceThread.getLooper(), new DetectFaceHandlerCallback());
		}
	}

	/**
	 * 停止检测线程
	 */
	private void stopDetectFaceThread() {
		// quit() discards queued frames without processing them, and nulling the handler detaches
		// it from the stopped looper.
		if (detectFaceThread != null) {
			detectFaceThread.quit();
			detectFaceThread = null;
			detectFaceHandler = null;
		}
	}

	/**
	 * 检测人脸帧
	 */
	class DetectFaceHandlerCallback implements Handler.Callback {

		/**
		 * Runs on the detect thread. Frames queued after a stop are skipped because
		 * isDetectOpenFrame is read per message. Size comes from the camera preview, and the front
		 * camera is always declared. Returning false leaves the message unconsumed by this
		 * callback.
		 */
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == DETECT_FACE && msg.obj != null && isDetectOpenFrame.get()) {
				Bundle bundleInitParams = new Bundle();
				bundleInitParams.putInt("face_img_width", mCameraProxy.getmPreviewWidth());
				bundleInitParams.putInt("face_img_height", mCameraProxy.getmPreviewHeight());
				bundleInitParams.putBoolean("cameraFaceIsFront", true);
				byte[] faceImg = (byte[]) msg.obj;
				//FS检测
				Bundle bundleDetect = FsEngine.getInstance().detectFaceSDKFrame(faceImg, bundleInitParams);
				mTrackerHelper.buildTrackerFaceFrameDataFaceInfoList(bundleDetect);
			}
			return false;
		}
	}

	/**
	 * FS SDK初始化结果回调
	 */
	@Override
	public void onFaceSdkInitResult(int resultCode, String msg) {
		// Only records the engine's init result for tracking; the failure exit is driven by the
		// boolean from initFaceSDKModel.
		mTrackerHelper.trackAndroidSoInitFail(this, resultCode, msg);
	}

	/**
	 * FS检测结果回调
	 *
	 * @param frames       关键帧
	 * @param securityCode 检测结果信息
	 */
	@Override
	public void onFaceDetectCallBack(List<Bitmap> rawFrames, final List<byte[]> frames, Bundle securityCode, int faceSdkFrameErrorTypeCode, int faceSdkResult) {
		// Only result 1001 is acted on; every other result leaves detection running until success
		// or the timeout.
		if (faceSdkResult == 1001) {
			buildDetectSuccessData(frames, securityCode);
			mTrackerHelper.buildFaceInfoFrameSuccess(securityCode);
			mTrackerHelper.trackerGetFaceSDKFrameInfo();
			mTrackerHelper.trackInvisibleDetectEnd(this, retryCount_point);

			// The stop is posted to the main looper because it touches views, the timer and
			// dialogs, and this callback may arrive off the main thread.
			Handler mHandler = new Handler(Looper.getMainLooper());
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					performOnStopDetected(STOP_DETECT_FOR_SUCCESS);
				}
			});
		}
	}

	/**
	 * Rebuilds both image lists from scratch. The verification list gets the first frame plus the
	 * last one when there are several; the liveness list gets every frame after the first. For
	 * frames f0..f3 that gives [f0, f3] and [f1, f2, f3]. A single frame gives [f0] and an empty
	 * liveness list, and a null or empty list leaves both lists cleared. Any exception leaves
	 * whatever was added so far.
	 */
	private void buildDetectSuccessData(List<byte[]> frames, Bundle securityCode) {

		if (mImageSecurityCodeEnable) {
			IntentMemoryData.securityCode = securityCode.getByteArray("security_code");
		}

		//对IntentMemory的存放异常捕获，读、写都做处理
		try {
			IntentMemoryData.clearVerityFaceImgs();
			IntentMemoryData.clearFaceActivityImgs();
			if (null != frames && frames.size() > 0) {
				IntentMemoryData.addVerityFaceImgs(frames.get(0));
				if (frames.size() > 1) {
					IntentMemoryData.addVerityFaceImgs(frames.get(frames.size() - 1));
					//从第二帧开始全部加入活体图片
					for (int index = 1; index < frames.size(); index++) {
						IntentMemoryData.addFaceActivityImgs(frames.get(index));
					}
				}
			}
		} catch (Exception e) {
			//忽略异常
		}
	}

	/********------------ 初始化设置---------******/

	private void initHelperObject() {
		mFaceConfigHelper = new FaceConfigHelper();
		mTrackerHelper = new TrackerHelper();
	}

	private void initUiView() {
		setContentView(R.layout.vf_activity_face_invisible_check);
		invisibleLayout = findViewById(R.id.invisibleLayout);
		fsCameraTextureView = findViewById(R.id.cameraTextureViewId);
		mCameraProxy = fsCameraTextureView.getCameraProxy();
		imgId_anim_check = findViewById(R.id.imgId_anim_check);
		vf_check_text = findViewById(R.id.vf_check_text);

		mCameraProxy.setPreviewCallback(this);
	}

	/**
	 * 初始化Sdk策略配置
	 */
	private void initPolicyConfigParams() {

		// Each policy value is read in its own try block, so a missing config path or an
		// unparsable number only resets that one value to its default. Boolean.parseBoolean
		// returns false for null rather than throwing.
		PolicyConfigForServer policyConfig = VerityFaceEngine.getInstance().getPolicyConfigForServer();
		try {
			this.sdk_verification_report_enable = policyConfig.verificationSdk.config.sdk_verification_report_enable;
		} catch (Exception e) {
			this.sdk_verification_report_enable = false;
		}

		try {
			this.retryCount_total_last = Integer.parseInt(policyConfig.verificationSdk.config.sdk_verification_retry_count);
		} catch (Exception e) {
			this.retryCount_total_last = 1;
		}

		try {
			this.sdk_face_detection_timeout = Integer.parseInt(policyConfig.verificationSdk.config.sdk_face_detection_timeout);
		} catch (Exception e) {
			this.sdk_face_detection_timeout = 10;    //默认10s
		}

		try {
			this.timeDur_Tracker_interval = Integer.parseInt(policyConfig.verificationSdk.config.sdk_verification_report_thumbnail_interval);
		} catch (Exception e) {
			this.timeDur_Tracker_interval = 3;    //默认3秒
		}

		try {
			this.mImageSecurityCodeEnable = Boolean.parseBoolean(policyConfig.verificationSdk.config.imageCrcFlag);
		} catch (Exception e) {
			this.mImageSecurityCodeEnable = false;
		}

		try {
			this.new_guide_link = policyConfig.verificationSdk.config.new_guide_link;
		} catch (Exception e) {
			this.new_guide_link = "";
		}

		//CPU亲和性
		try {
			this.openmp_flag = Boolean.parseBoolean(policyConfig.verificationSdk.config.openmp_flag);
		} catch (Exception e) {
			this.openmp_flag = false;
		}
		// Changes CPU affinity right away; onDestroy reverses it under the same flag.
		if (openmp_flag) {
			OMPAffinityOperator.performSetDisableAffinity();
		}
	}


	/********------------ 无感检测超时检测---------******/
	public void countDownTimerDetectStart(int overTimes) {
		// Any earlier timer is cancelled and nulled first, so the null check below always creates
		// a new timer for the given seconds. For example, 10 gives a 10000 ms timer ticking each
		// second; ticks do nothing.
		countDownTimerDetectCancel();
		if (mDetectFrameTimer == null) {
			mDetectFrameTimer = new CountDownTimer(overTimes * 1000, 1000) {

				@Override
				public void onTick(long milliTime) {
					if (isFinishing()) {
						return;
					}

				}

				@Override
				public void onFinish() {
					if (isFinishing()) {
						return;
					}
					// On expiry the attempt stops with the timeout reason (a no-op if success
					// already won the CAS); the timeout is then tracked with the current attempt
					// number.
					performOnStopDetected(STOP_DETECT_FOR_TIMEOUT);
					mTrackerHelper.trackInvisibleDetectTimeout(VerityFaceInvisibleActivity.this, retryCount_point);
				}
			};
			mDetectFrameTimer.start();
		}
	}

	private CountDownTimer mDetectFrameTimer;

	/**
	 * Cancels and forgets the timer; safe to call when none is running.
	 */
	public void countDownTimerDetectCancel() {
		if (mDetectFrameTimer != null) {
			mDetectFrameTimer.cancel();
			mDetectFrameTimer = null;
		}
	}


	/********------------ 网络验证处理---------******/
	LoaderManager.LoaderCallbacks<Bundle> requestIdentityVerifyCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {

		// A new ReqIdentityVerifyLoader is created per restart; its result Bundle is handled on
		// delivery by checkVerifyResponse.
		@Override
		public Loader onCreateLoader(int id, Bundle args) {
			return new ReqIdentityVerifyLoader(VerityFaceInvisibleActivity.this);
		}

		@Override
		public void onLoadFinished(Loader loader, Bundle data) {
			checkVerifyResponse(data);
		}

		@Override
		public void onLoaderReset(Loader loader) {
		}
	};

	//onPause时取消验证请求
	private void cancelIdentityVerify() {
		// Destroying the loader on pause means a response that is still in flight is never
		// delivered to checkVerifyResponse.
		LoaderManager loaderManager = getSupportLoaderManager();
		loaderManager.destroyLoader(LOADER_ID_CODE);
	}

	private void requestIdentityVerify() {
		LoaderManager loaderManager = getSupportLoaderManager();
		// restartLoader discards any previous request under the same id and starts a fresh
		// verification.
		loaderManager.restartLoader(LOADER_ID_CODE, null, requestIdentityVerifyCallbacks);
	}

	/**
	 * Code 0 plays the success path. Otherwise the message comes from the data's prompt text, then
	 * the top-level msg, then a fixed fallback. Codes in the listed set get a single-button
	 * dialog, 1103 gets the help-link dialog, and the rest follow the remaining retry count. A
	 * missing result object is treated as a retryable failure.
	 */
	private void checkVerifyResponse(Bundle data) {

		IdentityResultIn resultIn = (IdentityResultIn) data.getSerializable("resultDecrypt");
		if (resultIn != null) {
			IdentityResultIn.Data resultInData = resultIn.getData();
			mSeverCode = resultIn.getCode();
			if (resultIn.getCode() == 0) {//复核成功
				if (resultInData != null) {
					mTrackerHelper.trackInvisiblePass(this, retryCount_point, resultInData.getVerifyId());
				}
				showWarn(0, PERFORM_RESPONSE_SUCCESS, "成功");
			} else {
				if (resultInData != null) {
					mTrackerHelper.trackInvisibleReject(this, retryCount_point, resultIn.getCode(), resultInData.getVerifyId());
				}
				if (resultInData != null && !TextUtils.isEmpty(resultInData.getPromptMsg())) {
					this.serverErrorMsg = resultInData.getPromptMsg();
				} else if (!TextUtils.isEmpty(resultIn.getMsg())) {
					this.serverErrorMsg = resultIn.getMsg();
				} else {
					this.serverErrorMsg = "系统开小差，请重试";
				}

				if (mSeverCode == 1160 || mSeverCode == 1159 || mSeverCode == 1183 || mSeverCode == 1161
						|| mSeverCode == 50 || mSeverCode == 1187 || mSeverCode == 1154 || mSeverCode == 108
						|| mSeverCode == 1186) {//不可重试的错误码
					showWarn(DIALOG_SINGLE, PERFORM_RESPONSE_ERROR, serverErrorMsg);
				} else if (mSeverCode == 1103) {
					showWarn(DIALOG_TO_LINK, PERFORM_RESPONSE_ERROR, serverErrorMsg);
				} else {//复核失败
					showWarn(getDialogStyleForRetryCount(), PERFORM_RESPONSE_ERROR, serverErrorMsg);
				}
			}
		} else {
			showWarn(getDialogStyleForRetryCount(), PERFORM_RESPONSE_ERROR, "系统开小差，请重试");
		}
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, the flow is reported as a user cancel with code 3.
		super.onBackPressed();
		verityUserCancel();
	}


	/********------------ WarnDialog设置---------******/
	//还有剩余重试次数时显示“再试一次”，否则只显示一个按钮
	private int getDialogStyleForRetryCount() {
		// With retryCount_total_last at 1 this returns DIALOG_TRY_AGAIN; after one retry it is 0
		// and returns DIALOG_SINGLE.
		return retryCount_total_last > 0 ? DIALOG_TRY_AGAIN : DIALOG_SINGLE;
	}

	/**
	 * Does nothing while the page is in the background. Server errors show a dialog only once per
	 * request, consuming the flag set at detection success. Success sets isVeriftySuccessCallback
	 * so the next onResume does not report a failure; timeout and resume show their dialog
	 * directly.
	 */
	private void showWarn(int dialogType, int what, String msg) {
		//窗口若不在前端,则不处理
		if (!isActForeground.get()) {
			return;
		}

		switch (what) {
			case PERFORM_RESPONSE_ERROR:
				if (isReqNetVerifyProcess.compareAndSet(true, false)) {
					showDialogForType(dialogType, msg);
				}
				break;
			case PERFORM_RESPONSE_SUCCESS:
				animationReqVeritySuccess();
				isVeriftySuccessCallback.set(true);
				break;
			case PERFORM_TIMEOUT:
			case PERFORM_RESUME:
				showDialogForType(dialogType, msg);
				break;
			default:
				break;
		}
	}

	/**
	 * Only one dialog is shown at a time: a request that arrives while one is visible is dropped
	 * rather than queued.
	 */
	private void showDialogForType(final int dialogType, String msg) {
		if (isFinishing()) {
			return;
		}

		if (warnDialog != null && warnDialog.isShowing()) {
			return;
		}

		if (warnDialog == null) {
			warnDialog = new VerityFaceDialog(this);
		}

		//拦截事件，防back键关闭dialog，如果要关闭需要用verifyUserCancel
		warnDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closeWarnDialog();
					verityUserCancel();
					return true;
				}
				return false;
			}
		});

		// Retry is the default button; the link style relabels it and single style shows only the
		// acknowledge button.
		String positiveButtonText = "再试一次";
		boolean isSingleButton = false;
		switch (dialogType) {
			case DIALOG_TO_LINK:
				positiveButtonText = "更多信息";
				isSingleButton = false;
				break;
			case DIALOG_SINGLE:
				isSingleButton = true;
				break;
			case DIALOG_TRY_AGAIN:
			default:
				break;
		}

		warnDialog.setMessage(msg).setNegtive("取消").setSingle(isSingleButton).setPositive(positiveButtonText).setSureKnow("我知道了").setOnClickBottomListener(new VerityFaceDialog.OnClickBottomListener() {
			@Override
			public void onPositiveClick() {
				// The link button opens the help page and leaves the dialog open; any other style
				// retries, then dismisses.
				if (dialogType == DIALOG_TO_LINK) {
					VerifyFAQWebActivity.intentTo(VerityFaceInvisibleActivity.this, new_guide_link);
				} else {
					performDetectTryAgain();
					closeWarnDialog();
				}
			}

			@Override
			public void onNegtiveClick() {
				closeWarnDialog();
				verityUserCancel();
			}

			@Override
			public void onSureKnowClick() {
				closeWarnDialog();
				verityFail();
			}
		});
		// Showing the dialog hides the detection layout; performDetectTryAgain makes it visible
		// again.
		if (!isFinishing() && !warnDialog.isShowing()) {
			warnDialog.show();
			invisibleLayout.setVisibility(View.INVISIBLE);
		}
	}

	private void closeWarnDialog() {
		// The dialog is dropped after dismissal, so the next showDialogForType builds a fresh one.
		if (warnDialog != null) {
			warnDialog.dismiss();
			warnDialog = null;
		}
	}

	/********------------ finish回调Sdk、设置---------******/
	private void verityFail() {
		// Failure exit with code 1, carrying the last server message and code; tracked as finish
		// type 1.
		Bundle bundle = new Bundle();
		bundle.putString(serverCode_Key, mSeverCode + "");    //服务端错误码
		VerityFaceEngine.getInstance().callbackFinishSDK(1, serverErrorMsg, VerityFaceEngine.getInstance().getIdentitySdkParams().getVerifyToken(), bundle);
		mTrackerHelper.allInvisibleFaceFinish(this, retryCount_point, 1);
		finish();
	}

	private void veritySoInitFail() {
		// Model-load failure exit with code 8 and an empty bundle.
		Bundle bundle = new Bundle();
		VerityFaceEngine.getInstance().callbackFinishSDK(8, "model load failed", VerityFaceEngine.getInstance().getIdentitySdkParams().getVerifyToken(), bundle);
		mTrackerHelper.allInvisibleFaceFinish(this, retryCount_point, 8);
		finish();
	}

	private void verityUserCancel() {
		// User-cancel exit with code 3; sent from the back key, the dialog's cancel button and the
		// dialog's back key.
		Bundle bundle = new Bundle();
		bundle.putString(serverCode_Key, mSeverCode + "");    //服务端错误码
		VerityFaceEngine.getInstance().callbackFinishSDK(3, "user cancel", VerityFaceEngine.getInstance().getIdentitySdkParams().getVerifyToken(), bundle);
		mTrackerHelper.allInvisibleFaceFinish(this, retryCount_point, 3);
		finish();
	}

	private void veritySuccessFinish() {
		// Success exit with code 0, reached only after the success animation ends.
		Bundle bundle = new Bundle();
		bundle.putString(serverCode_Key, mSeverCode + "");
		VerityFaceEngine.getInstance().callbackFinishSDK(0, "verity Success", VerityFaceEngine.getInstance().getIdentitySdkParams().getVerifyToken(), bundle);
		mTrackerHelper.trackInvisibleAllPass(this, retryCount_point);
		finish();
	}

	/**
	 * Set by checkVerifyResponse on rejection and reported by verityFail; it stays empty if no
	 * rejection was received.
	 */
	private String serverErrorMsg = "";


	/********------------ 屏幕恢复---------******/
	private void setOpenBackgroundLight() {
		// Saves the current level and mode before forcing 255. Auto mode is turned off only when a
		// change is needed. If reading or writing fails, noLight is set and the screen keeps its
		// brightness.
		try {
			oldScreenBright = BrightnessTools.getScreenBrightness(this);
			oldAutoBrightness = BrightnessTools.isAutoBrightness(this);
			if (oldScreenBright != 255) {
				if (oldAutoBrightness) {
					BrightnessTools.stopAutoBrightness(this);
				}
				BrightnessTools.setBrightness(this, 255);
			}
		} catch (Exception e) {
			e.printStackTrace();
			noLight = true;
		}
	}

	/**
	 * Restores the saved level in manual mode, then switches back to automatic only if it was
	 * automatic before. Errors are logged, not thrown.
	 */
	private void resetOldScreenBright() {
		try {
			if (BrightnessTools.isAutoBrightness(this)) {
				BrightnessTools.stopAutoBrightness(this);
			}
			BrightnessTools.setBrightness(this, oldScreenBright);
			if (oldAutoBrightness) {
				Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			}
		} catch (Exception e) {
			JDCNLogUtils.e(VerifyFaceContants.LOG_TAG, "resetOldScreenBright", e);
		}
	}


	/********------------ verity 动画---------******/
	private void animationStopVerify(ImageView imageView) {
		// Stops and detaches the running frame animation so the next one starts from a clean
		// ImageView.
		if (imageView != null && imageView.getDrawable() != null) {
			AnimationDrawable current_anim = (AnimationDrawable) imageView.getDrawable();
			current_anim.stop();
			imageView.setImageDrawable(null);
		}
	}

	//[ACT ANI] detect Start

	private void animationStartDetect() {
		animationStopVerify(imgId_anim_check);
		// Loads the "detecting" animation fresh from resources on every attempt.
		AnimationDrawable startDetect = (AnimationDrawable) getResources().getDrawable(ANIMATION_DETECT_FACE);
		imgId_anim_check.setImageDrawable(startDetect);
		startDetect.start();
	}

	//[ACT ANI START REQ]--->INTO Verify Req--->
	private void animationDetectFinish() {
		animationStopVerify(imgId_anim_check);
		AnimationDrawable finishDetectAnimation = (AnimationDrawable) getResources().getDrawable(ANIMATION_DETECT_OVER);
		imgId_anim_check.setImageDrawable(finishDetectAnimation);
		finishDetectAnimation.start();
		// Estimates the play time as frame count times the first frame's duration, for example 10
		// frames of 50 ms give 500 ms. It assumes all frames last the same time.
		int frameNumber = finishDetectAnimation.getNumberOfFrames();
		int totalDuration = finishDetectAnimation.getDuration(0) * frameNumber;
		//动画播完后执行
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				//1、发起验证请求
				requestIdentityVerify();
				//2、切换为验证中动画
				animationStopVerify(imgId_anim_check);
				AnimationDrawable requestAnimation = (AnimationDrawable) getResources().getDrawable(ANIMATION_VERITY_REQ);
				imgId_anim_check.setImageDrawable(requestAnimation);
				requestAnimation.start();
			}
		}, totalDuration);
	}

	//[ACT ANI END REQ]----FINISH BY Success
	private void animationReqVeritySuccess() {
		animationStopVerify(imgId_anim_check);
		vf_check_text.setText("验证成功");
		AnimationDrawable successAnimation = (AnimationDrawable) getResources().getDrawable(ANIMATION_VERITY_SUC);
		imgId_anim_check.setImageDrawable(successAnimation);
		successAnimation.start();
		// The same frame-count estimate delays the success callback until the success animation
		// ends.
		int frameNumber = successAnimation.getNumberOfFrames();
		int totalDuration = successAnimation.getDuration(0) * frameNumber;
		//动画播完后执行
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				//回调成功并结束
				if (isFinishing()) {
					return;
				}
				veritySuccessFinish();
			}
		}, totalDuration);
	}


	/********------------ UP REPORT ImageInfo---------******/
	private void openUpReport() {
		// Stops any previous schedule and resets the counter, then uploads the newest preview
		// frame at once and every timeDur_Tracker_interval seconds. With a 10 s timeout and a 3 s
		// interval, uploads happen at 0, 3, 6 and 9 s with counts 1 to 4.
		cancelUpReport();
		if (upReportPool == null) {
			upReportPool = Executors.newScheduledThreadPool(1);
		}
		upReportPool.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				if (mPreviewData != null) {
					ThumbnailUpReportProtocol.uploadVerifyRecord(VerityFaceInvisibleActivity.this, mPreviewData, mCameraProxy.getmPreviewWidth(), mCameraProxy.getmPreviewHeight(), imageCountRequest.incrementAndGet(), mCameraProxy.getDegrees_for_pre(), false, "");
				}
			}    //不延迟
		}, 0L, this.timeDur_Tracker_interval, TimeUnit.SECONDS);
	}

	/**
	 * Resets the request counter and interrupts the upload thread; called on every stop, so
	 * uploads never outlive an attempt.
	 */
	private void cancelUpReport() {
		if (imageCountRequest != null) {
			imageCountRequest.set(0);
		}
		if (upReportPool != null) {
			upReportPool.shutdownNow();
			upReportPool = null;
		}
	}
}
