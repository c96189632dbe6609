/*
 * Runs the ID card scanning screen: a camera preview, a mask frame, a moving scan line, a tip text
 * and a pop-up tip layer. JDCNCameraPresenter delivers camera frames through onPreviewFrame to
 * ScannerPresenter. ScannerPresenter reports progress, errors, timeouts and results back through
 * the PresenterView callbacks. Those callbacks only post messages to MessageHandler, so the view
 * changes they cause run on the main thread, often after DELAY_SHORT_MS or DELAY_LONG_MS. Error
 * and success states end with a delayed MSG_RESET_STATUS or MSG_SWITCH_PHASE that resumes
 * scanning, while a ready result or used-up retries close the screen.
 */
package com.jd.idcard.ui.activitys;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.system.Os;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.idcard.IDUtil;
import com.jd.idcard.R;
import com.jd.idcard.ResultBridge;
import com.jd.idcard.entity.CardFieldHolder;
import com.jd.idcard.entity.IDCardParams;
import com.jd.idcard.imaging.ImageUtils2;
import com.jd.idcard.presenter.ScannerPresenter;
import com.jd.idcard.ui.views.IdCardMaskView;
import com.jd.idcard.ui.views.OCRRotateTextView;
import com.jd.idcard.ui.views.PopTipLayout;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.selroza.risk.jdcn.common.camera.JDCNCameraParamCallback;
import com.selroza.risk.jdcn.common.camera.JDCNCameraPresenter;
import com.selroza.risk.jdcn.common.camera.JDCNCameraSurfaceView;
import com.selroza.risk.jdcn.common.camera.JDCNSensorControler;
import com.selroza.risk.jdcn.common.camera.JDCNSurfaceViewCallback;
import com.selroza.risk.jdcn.common.utils.JDCNLogUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * 扫描身份证。
 */
public class IDCardScannerActivity extends AppCompatActivity
        implements Camera.PreviewCallback, View.OnClickListener, ScannerPresenter.PresenterView, JDCNCameraParamCallback,
        JDCNCameraPresenter.ICameraView, JDCNSensorControler.CameraFocusListener, JDCNSurfaceViewCallback {

    /**
     * Frame drawn over the preview; this class sets status 0 when scanning resumes, 1 after a
     * success and -1 after a server error, and setCardType follows the presenter's card type.
     */
    private IdCardMaskView mMaskView;
    private JDCNCameraSurfaceView mCameraSurfaceView;
    private TextView tipText;
    /**
     * Created lazily by showScanLineTask after the first window focus, so it is null before that
     * and showScanLine/hideScanLine do nothing until then.
     */
    private ImageView scanLineView;
    private ValueAnimator scanLineAnimator;
    /**
     * Both handlers are created in onCreate on the main thread, so their messages run on the main
     * looper; MessageHandler drives the scan states, TipHandler only puts the tip text back.
     */
    private MessageHandler messageHandler;
    private TipHandler tipHandler;
    private PopTipLayout popTipLayout;
    private ScannerPresenter scannerPresenter;
    private JDCNCameraPresenter cameraPresenter;// 相机展示类
    private JDCNSensorControler mSensorControler;//陀螺仪相关接口

    /**
     * MSG_TIP_ERROR is also the only code TipHandler reacts to, with a different effect there;
     * MSG_RECOGNIZE_OK, MSG_SERVER_ERROR and MSG_NETWORK_ERROR are also sent as arg1 of
     * MSG_RESET_STATUS and so reach resumeScan.
     */
    public static final int MSG_RECOGNIZE_OK = 16; // 识别成功。
    public static final int MSG_SERVER_ERROR = 17; // 服务器错误。
    public static final int MSG_RESET_STATUS = 18; // 重新开始拍摄。
    public static final int MSG_TIP_ERROR = 19; // 卡面检测错误。
    public static final int MSG_SHOW_SUCCESS = 20; // 展示卡面识别成功。
    public static final int MSG_RESULT_READY = 21; // 获取到扫描结果。
    public static final int MSG_RESTART = 22; // 超时，提示后重新开始。
    public static final int MSG_SWITCH_PHASE = 23; // 提示结束后检查能否继续扫描。
    public static final int MSG_FINISH = 24; // 结束本界面。
    public static final int MSG_HIDE_TIP = 25; // 隐藏提示图层。

    public static final int MSG_NETWORK_ERROR = 32; // 网络错误。

    public static final int DELAY_SHORT_MS = 1000; // 短延迟，一般是错误信息时用到。
    public static final int DELAY_LONG_MS = 2000; // 长延迟，一般用于识别成功后展示结果。

    /**
     * Wait between the timeout pop-up in onCheckResult(false) and the retry check in
     * onCheckResult(true).
     */
    private static final int ERROR_DELAY_MS = 1000;

    /**
     * 以一定参数启动本界面。
     */
    public static void start2(Context context, IDCardParams iDCardParams) {
        // The params travel under the "init_params" extra; onCreate hands the whole intent to
        // ScannerPresenter.
        Intent intent = new Intent(context, IDCardScannerActivity.class);
        intent.putExtra("init_params", iDCardParams);
        context.startActivity(intent);
    }

    /**
     * 显示提示图层。
     */
    private void showPopTip(String message) {
        // The text is set before the layer is shown; while the layer is visible, onBackPressed
        // ignores the back key.
        popTipLayout.showFailure(message);
        popTipLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Static, with a weak reference, so a delayed message does not keep a finished activity alive;
     * once the activity is gone the message is dropped. Its MSG_TIP_ERROR, sent one second after
     * showScanError, restores the put-card prompt.
     */
    private static class TipHandler extends Handler {
        private WeakReference<IDCardScannerActivity> activityWeakReference;
        TipHandler(IDCardScannerActivity idCardScannerActivity) {
            activityWeakReference = new WeakReference<>(idCardScannerActivity);
        }
        @Override
        public void handleMessage(Message msg) {
            IDCardScannerActivity idCardScannerActivity = activityWeakReference.get();
            if (idCardScannerActivity == null) return;
            switch (msg.what) {
                case MSG_TIP_ERROR:
                    idCardScannerActivity.showPutCardTip();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Static with a weak reference for the same reason as TipHandler. Maps each code to one UI
     * method; arg1 and arg2 carry step or status numbers, and obj carries a String or a
     * CardFieldHolder, so a sender must put in the type cast for that code.
     */
    static class MessageHandler extends Handler {
        private WeakReference<IDCardScannerActivity> activityWeakReference;
        MessageHandler(IDCardScannerActivity idCardScannerActivity) {
            activityWeakReference = new WeakReference<>(idCardScannerActivity);
        }
        @Override
        public void handleMessage(Message msg) {
            IDCardScannerActivity idCardScannerActivity = activityWeakReference.get();
            if (idCardScannerActivity == null) return;
            switch (msg.what) {
                case MSG_RECOGNIZE_OK:
                    idCardScannerActivity.showRecognizeSuccess(msg.arg1);
                    break;
                case MSG_SERVER_ERROR:
                    idCardScannerActivity.showServerError(msg.arg1, (String) msg.obj);
                    break;
                case MSG_RESET_STATUS:
                    idCardScannerActivity.resumeScan(msg.arg1);
                    break;
                case MSG_TIP_ERROR:
                    idCardScannerActivity.showScanError(msg.arg1, msg.arg2);
                    break;
                case MSG_SHOW_SUCCESS:
                    idCardScannerActivity.showCardSuccess();
                    break;
                case MSG_RESULT_READY:
                    idCardScannerActivity.goToConfirm((CardFieldHolder) msg.obj);
                    break;
                case MSG_RESTART:
                    idCardScannerActivity.onCheckResult(false);
                    break;
                case MSG_SWITCH_PHASE:
                    idCardScannerActivity.onCheckResult(true);
                    break;
                case MSG_FINISH:
                    idCardScannerActivity.finishActivity();
                    break;
                case MSG_HIDE_TIP:
                    idCardScannerActivity.hidePopTip();
                    break;
                case MSG_NETWORK_ERROR:
                    idCardScannerActivity.showNetworkError();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 提示后检查是否可以继续扫描。
     */
    private void onCheckResult(boolean fromFront) {
        // Timeout path: MSG_RESTART arrives with fromFront false, shows the failure layer and
        // posts MSG_SWITCH_PHASE after ERROR_DELAY_MS, which comes back here with true. Example: a
        // timeout at t=0 gives the retry check at t=1000 ms.
        if (!fromFront) {
            hideScanLine();
            showPopTip("");
            messageHandler.sendEmptyMessageDelayed(MSG_SWITCH_PHASE, ERROR_DELAY_MS);
        } else {
            // 不能继续时结束界面。
            if (ResultBridge.canRetry(scannerPresenter.getParams())) {
                // ResultBridge.canRetry decides from the presenter's params; on retry the layer
                // goes away and recognition resumes, otherwise the presenter is told the retries
                // are used up before the screen closes.
                popTipLayout.setVisibility(View.GONE);
                showScanLine();
                scannerPresenter.resumeRecognize();
            } else {
                scannerPresenter.onRetryExhausted();
                finish();
            }
        }
    }

    /**
     * 由错误状态重新开始扫描。
     */
    private void resumeScan(int cardType) {
        // The value here is arg1 of MSG_RESET_STATUS, which the senders in this class set to
        // MSG_RECOGNIZE_OK (16), MSG_SERVER_ERROR (17) or MSG_NETWORK_ERROR (32); onStepChange
        // receives that code.
        JDCNLogUtils.d("", "performDelay!!!!");
        if (scannerPresenter != null) {
            scannerPresenter.onStepChange(cardType);
        }
        popTipLayout.setVisibility(View.GONE);
        // The card type is read after onStepChange, so it reflects any step change made there; the
        // scan line, mask status 0 and put-card prompt come back only for types 1 and 2.
        if (1 == scannerPresenter.getCardType() || 2 == scannerPresenter.getCardType()) {
            showScanLine();
            mMaskView.setCardType(scannerPresenter.getCardType());
            mMaskView.setStatus(0);
            showPutCardTip();
        }
    }

    /**
     * 点击返回键，退出扫描界面。提示图层显示时不响应。
     */
    @Override
    public void onBackPressed() {
        // Back is ignored while the pop-up layer is visible, which covers the loading, failure and
        // reverse-card states; otherwise the presenter is told to exit before the default back
        // handling runs.
        if (popTipLayout.getVisibility() != View.VISIBLE) {
            scannerPresenter.exit();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Both back views go through onBackPressed, so the pop-up check applies to them too; a tap
        // on the preview asks the camera to focus.
        if (v.getId() == R.id.back_btn || v.getId() == R.id.back_fl) {
            onBackPressed();
        } else if (v.getId() == R.id.camera_preview) {
            if (cameraPresenter != null) {
                cameraPresenter.focus();
            }
        }
    }

    /**
     * 显示扫描错误信息。
     *
     * @param code OCR返回码。
     */
    private void showScanError(int stepType, int code) {
        // Code 1 restores the put-card prompt at once and schedules no revert.
        if(code == 1) {
            showPutCardTip();
            return ;
        }
        tipText.setTextColor(getResources().getColor(R.color.idocr_scan_error));
        Drawable drawable = getResources().getDrawable(R.drawable.idcard_tip_error);
        tipText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // Every other code gets the error color and icon; codes 2 to 8 also replace the text, code
        // 5 also triggers a camera focus, and other codes keep the current text.
        switch (code) {
            case 2:
                tipText.setText("");
                break;
            case 3:
                tipText.setText("");
                break;
            case 4:
                tipText.setText("");
                break;
            case 5:
                cameraPresenter.focus();
                tipText.setText("");
                break;
            case 6:
                tipText.setText("");
                break;
            case 7:
                tipText.setText("");
                break;
            case 8:
                tipText.setText("");
                break;
            default:
                break;
        }
        // Removing the pending revert first restarts the one-second timer on each error. For
        // example, errors at 0 ms and 600 ms give a single revert at 1600 ms.
        tipHandler.removeMessages(MSG_TIP_ERROR);
        tipHandler.sendEmptyMessageDelayed(MSG_TIP_ERROR, DELAY_SHORT_MS);
    }

    /**
     * 显示服务器错误信息。
     */
    private void showServerError(int code, String result) {
        hideScanLine();
        // Scanning resumes one second later through MSG_RESET_STATUS, with arg1 set to
        // MSG_SERVER_ERROR.
        messageHandler.sendMessageDelayed(messageHandler.obtainMessage(MSG_RESET_STATUS, MSG_SERVER_ERROR, 0), DELAY_SHORT_MS);
        // Status -1 stays on the mask until resumeScan sets it back to 0.
        mMaskView.setStatus(-1);
        tipText.setText(result);
        tipText.setTextColor(getResources().getColor(R.color.idocr_scan_error));
        Drawable drawable = getResources().getDrawable(R.drawable.idcard_tip_error);
        tipText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * 跳转到结果确认界面。
     */
    private void goToConfirm(CardFieldHolder cardFieldHolder) {
        // Hands the original params and the holder's first three text fields to the confirm page,
        // then finishes this screen, so the scanner is no longer in the back stack.
        IDConfirmPageActivity.start(this, scannerPresenter.getParams(),
                cardFieldHolder.textFirst, cardFieldHolder.textSecond, cardFieldHolder.textThird);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.idcard.ui.activitys.IDCardScannerActivity");
        super.onCreate(savedInstanceState);
        // The presenter gets both callbacks here, but the camera itself opens later, in
        // onSurfaceViewCreated.
        cameraPresenter = new JDCNCameraPresenter(this);
        cameraPresenter.setPreviewCallback(this);
        cameraPresenter.setPreviewSelfCallback(this);
        // The environment variable is set before ScannerPresenter is created further down.
        disableKmpAffinity();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= 28) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_idcard_scanner);
        popTipLayout = findViewById(R.id.poptip_ll);
        // The handlers exist before ScannerPresenter is built, because its callbacks post to them.
        messageHandler = new MessageHandler(this);
        tipHandler = new TipHandler(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.back_fl).setOnClickListener(this);
        mMaskView = findViewById(R.id.maskview);
        mCameraSurfaceView = findViewById(R.id.camera_preview);
        tipText = (OCRRotateTextView) findViewById(R.id.top_tip_tv);
        bindCameraListeners();
        // finish() does not return from onCreate, so the sensor controller below is still created
        // when native support is not ready.
        scannerPresenter = new ScannerPresenter(getIntent(), this);
        if (!scannerPresenter.isNativeReady()) {
            finish();
        }
        mSensorControler = new JDCNSensorControler(getApplicationContext());
    }

    @Override
    public void onFocus() {
        // Called by JDCNSensorControler, which registers this activity as its focus listener in
        // onStart.
        if (cameraPresenter != null) {
            cameraPresenter.focus();
        }
    }

    /**
     * 为预览视图绑定点击与预览回调。
     */
    private void bindCameraListeners() {
        // Taps on the preview reach onClick to focus; the self callback delivers
        // onSurfaceViewCreated, onSurfaceViewChanged and onSurfaceViewDestoryed, which open and
        // release the camera.
        mCameraSurfaceView.setOnClickListener(this);
        mCameraSurfaceView.setPreviewSelfCallback(this);
    }

    /**
     * 显示扫描线。
     */
    private void showScanLine() {
        if (scanLineView != null) {
            scanLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 首次获得焦点时添加扫描线。
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The task is posted, so it runs on the main looper after this callback returns; once the
        // line exists, later focus changes post nothing.
        if (hasFocus && scanLineView == null) {
            messageHandler.post(showScanLineTask);
        }
    }

    /**
     * 生成扫描线并开始扫描线运动。
     */
    private Runnable showScanLineTask = new Runnable() {
        @Override
        public void run() {
            RectF scanRect = mMaskView.getMaskRect();
            // This check also covers two focus gains that were both posted before the first task
            // ran, so at most one scan line is added.
            if (scanLineView == null) {
                scanLineView = new ImageView(IDCardScannerActivity.this);
                scanLineView.setBackgroundResource(R.drawable.jd_idcardfrontani);
                int scanBound = ImageUtils2.dpToPx(IDCardScannerActivity.this, 3);
                int drawableHeight = ImageUtils2.dpToPx(IDCardScannerActivity.this, 100);
                // The line view is as wide as the mask rectangle and as tall as dpToPx(100), and
                // starts dpToPx(3) below the mask top.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) scanRect.width(), drawableHeight);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.setMargins((int) scanRect.left, (int) scanRect.top + scanBound, 0, 0);
                ViewGroup mainLayout = findViewById(R.id.main_rl);
                if (mainLayout != null) {
                    mainLayout.addView(scanLineView, layoutParams);
                }
                // Animates the view's Y from just under the mask top to where its bottom meets the
                // mask bottom, once every 3000 ms, until onDestroy cancels it. Example: mask top
                // 200 and bottom 800, with dpToPx giving 9 and 300, move Y from 209 to 500.
                scanLineAnimator = ValueAnimator.ofFloat(scanRect.top + scanBound, scanRect.bottom - drawableHeight);
                scanLineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float drawableTop = (float) animation.getAnimatedValue();
                        scanLineView.setY(drawableTop);
                    }
                });
                scanLineAnimator.setRepeatCount(ValueAnimator.INFINITE);
                scanLineAnimator.setDuration(3000).start();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the camera, removes the environment variable, stops the animator and drops all
        // pending messages of both handlers, so no delayed reset or revert runs after destruction.
        super.onDestroy();
        if (cameraPresenter != null) {
            cameraPresenter.release();
        }
        JDCNLogUtils.d("idcard", "onDestroy mCameraPresenter.release()");
        restoreKmpAffinity();
        if (scanLineAnimator != null) {
            scanLineAnimator.cancel();
        }
        messageHandler.removeCallbacksAndMessages(null);
        tipHandler.removeCallbacksAndMessages(null);
        // Results are reported only when the presenter says the guide is shown; with params, this
        // happens when the result offset is 0, or when it is 1 and the check type is 0 or 1.
        if (scannerPresenter.isShowGuide()) {
            if (scannerPresenter.getParams() != null) {
                if ((scannerPresenter.getParams().getOcrCheckType() == 1 && scannerPresenter.getResult().getOffset() == 1) ||
                        (scannerPresenter.getParams().getOcrCheckType() == 0 && scannerPresenter.getResult().getOffset() == 1)
                        || scannerPresenter.getResult().getOffset() == 0) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("idcardFront", scannerPresenter.getResult().textFirst);
                        jsonObject.put("idcardback", scannerPresenter.getResult().textSecond);
                    } catch (Exception e) {
                        JDCNLogUtils.e("", "IDCardScannerActivity_onDestroy", e);
                    }
                    // The bundle built from the front and back text goes to reportResult, with the
                    // scale, two more text fields and the retry count, and then back to the caller
                    // through deliverResult.
                    Bundle bundle = IDUtil.getCallbackJson(this.getApplicationContext(), jsonObject, scannerPresenter.getResult().getOffset(), scannerPresenter.getParams().isNeedPlaintext());
                    ResultBridge.reportResult(scannerPresenter.getResult().getScale(),
                            scannerPresenter.getResult().textFourth,
                            scannerPresenter.getResult().textThird,
                            scannerPresenter.getParams().getRetryCount(), bundle);
                    ResultBridge.deliverResult(bundle, this, scannerPresenter.getParams());
                }
            } else {
                // Without params, an empty JSON object is reported with fixed values and delivered
                // with null params.
                JSONObject jsonObject = new JSONObject();
                Bundle bundle = IDUtil.getCallbackJson(this.getApplicationContext(), jsonObject, 0, true);
                ResultBridge.reportResult(5, "", "", 1, bundle);
                ResultBridge.deliverResult(bundle, this, null);
            }
        }
        // Released last, because every branch above still reads the presenter's params and result.
        scannerPresenter.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onSideSuccess(int serverStep) {
        // 服务器识别成功。
        JDCNLogUtils.d("", "serverOcrSuccess!!!!");
        // arg1 carries serverStep, which showRecognizeSuccess uses to choose between the
        // reverse-card prompt and the final success.
        messageHandler.sendMessage(messageHandler.obtainMessage(MSG_RECOGNIZE_OK, serverStep, 0));
    }

    @Override
    public void addCallbackBuffer(byte[] frame) {
        // The frame is only checked for null; the presenter's addCallbackBuffer takes no argument.
        if (frame == null || cameraPresenter == null) {
            return;
        }
        // 归还预览缓冲区。
        cameraPresenter.addCallbackBuffer();
    }

    @Override
    public void onPreviewFrame(byte[] frame, Camera camera) {
        // Every preview frame goes straight to ScannerPresenter.sendFrame, on whatever thread the
        // camera delivers it.
        scannerPresenter.sendFrame(frame);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 需要禁用KMP_AFFINITY的设备型号。
     */
    Set<String> recognizedModels = new HashSet<>();

    /**
     * 对列表中的设备型号禁用KMP_AFFINITY。
     */
    private void disableKmpAffinity() {

        // The set is filled here and read again by restoreKmpAffinity, so the variable is set and
        // removed on the same devices.
        recognizedModels.add("Redmi Note 4");
        recognizedModels.add("RedmiNote4");
        recognizedModels.add("");
        recognizedModels.add("");
        recognizedModels.add("VETAS V9");
        recognizedModels.add("Redmi Pro");
        recognizedModels.add("");


        // Only listed Build.MODEL values on API 21 and higher are changed, since android.system.Os
        // exists from Lollipop on; the value is set with overwrite true, and a failure is only
        // logged.
        if (!recognizedModels.contains(Build.MODEL)) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        try {
            Os.setenv("KMP_AFFINITY", "disable", true);
            Log.d("face_detect", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除KMP_AFFINITY环境变量。
     */
    private void restoreKmpAffinity() {
        // Same model and API checks as disableKmpAffinity, so the variable is removed only where
        // it was set.
        if (!recognizedModels.contains(Build.MODEL)) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        try {
            Os.unsetenv("KMP_AFFINITY");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * phase and status become arg1 and arg2, which showScanError reads as the step type and the
     * OCR code.
     */
    @Override
    public void onProgress(int phase, int status) {
        // 在主线程显示卡面检测提示。
        messageHandler.sendMessage(messageHandler.obtainMessage(MSG_TIP_ERROR, phase, status));
    }

    /**
     * MSG_FINISH reaches finishActivity on the main thread.
     */
    @Override
    public void finishPage() {
        // 准备关闭界面。
        messageHandler.sendMessage(messageHandler.obtainMessage(MSG_FINISH));
    }

    @Override
    public void onError(int code, String msg) {
        // 发送错误信息。
        JDCNLogUtils.d("", "serverOcrError!!!!");
        // code and msg go into arg1 and obj; showServerError shows msg as the tip text.
        messageHandler.sendMessage(messageHandler.obtainMessage(MSG_SERVER_ERROR, code, 0, msg));
    }

    @Override
    public void showGuidePage(IDCardParams iDCardParams) {
        // This screen finishes and the guide page starts with the same params.
        finish();
        IDGuidePageActivity.start(this, iDCardParams);
    }

    @Override
    public void onResult(CardFieldHolder holder) {
        // 发送结果信息。
        messageHandler.sendMessage(messageHandler.obtainMessage(MSG_RESULT_READY, holder));
    }

    @Override
    public void onFrameSelected() {
        // 展示卡面识别成功。
        messageHandler.sendEmptyMessage(MSG_SHOW_SUCCESS);
    }

    /**
     * 提示翻转身份证。
     */
    private void showReverseTip() {
        popTipLayout.showSuccess(R.string.idcard_reverse_card, R.string.idcard_scan_emblem);
        popTipLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示识别成功提示。
     */
    private void showRecognizeSuccess(int serverStep) {
        hideScanLine();
        // Step 1 waits DELAY_LONG_MS (2000 ms) while the reverse-card prompt is shown; any other
        // step resumes after 500 ms. Both resets carry arg1 MSG_RECOGNIZE_OK.
        if (1 == serverStep) {
            // 人像面识别成功，提示翻面，多等一会儿。
            showReverseTip();
            tipText.setText(R.string.idcard_front_recognize_success);
            messageHandler.sendMessageDelayed(messageHandler.obtainMessage(MSG_RESET_STATUS, MSG_RECOGNIZE_OK, 0), DELAY_LONG_MS);
        } else {
            // 国徽面识别成功了。
            tipText.setText(R.string.idcard_back_recognize_success);
            messageHandler.sendMessageDelayed(messageHandler.obtainMessage(MSG_RESET_STATUS, MSG_RECOGNIZE_OK, 0), 500);
        }
        // Mask status 1 and the success color and icon apply to both steps.
        mMaskView.setStatus(1);
        tipText.setTextColor(getResources().getColor(R.color.idocr_scan_right));
        Drawable drawable = getResources().getDrawable(R.drawable.idcard_tip_success);
        tipText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * 显示卡面识别成功并展示加载状态。
     */
    private void showCardSuccess() {
        hideScanLine();
        // The loading layer also blocks the back key until stopLoading posts MSG_HIDE_TIP.
        popTipLayout.showLoading();
        popTipLayout.setVisibility(View.VISIBLE);
        tipText.setTextColor(getResources().getColor(android.R.color.white));
        tipText.setCompoundDrawables(null, null, null, null);
        mMaskView.setStatus(1);
        if (1 == scannerPresenter.getCardType()) {
            tipText.setText(R.string.idcard_front_success);
            tipText.setTextColor(getResources().getColor(R.color.idocr_scan_right));
            Drawable drawable = getResources().getDrawable(R.drawable.idcard_tip_success);
            tipText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            tipText.setText(R.string.idcard_back_success);
            tipText.setTextColor(getResources().getColor(R.color.idocr_scan_right));
            Drawable drawable = getResources().getDrawable(R.drawable.idcard_tip_success);
            tipText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        // Drops any pending revert from showScanError, which would otherwise replace the success
        // text with the put-card prompt up to a second later.
        tipHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 显示放身份证提示。
     */
    private void showPutCardTip() {
        // Card type 1 gets the front prompt; any other type, including 2, gets the back prompt.
        if (1 == scannerPresenter.getCardType()) {
            tipText.setText(R.string.idcard_put_front);
        } else {
            tipText.setText(R.string.idcard_put_back);
        }
        tipText.setTextColor(getResources().getColor(android.R.color.white));
        tipText.setCompoundDrawables(null, null, null, null);
    }

    @Override
    protected void onStart() {
        // Mirrors onStop: the surface view, recognition and the sensor focus listener start here
        // and stop there, so they are active only between onStart and onStop.
        super.onStart();
        if (mCameraSurfaceView != null) {
            mCameraSurfaceView.onStart();
        }
        scannerPresenter.startRecognize();
        if (mSensorControler != null) {
            mSensorControler.onStart();
            mSensorControler.setCameraFocusListener(this);
        }
    }


    /**
     * 关闭扫描气泡。
     */
    private void hidePopTip() {
        // Uses INVISIBLE rather than the GONE used in resumeScan; either way, onBackPressed stops
        // blocking.
        popTipLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏扫描线。
     */
    private void hideScanLine() {
        if (scanLineView != null) {
            scanLineView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 结束本界面。
     */
    public void finishActivity() {
        finish();
    }

    @Override
    public Context getMVPContext() {
        // The presenter receives the application context, not the activity.
        return this.getApplicationContext();
    }

    /**
     * 显示网络错误提示框，1秒后重新开始扫描。
     */
    public void showNetworkError() {
        // Resumes after one second through MSG_RESET_STATUS with arg1 MSG_NETWORK_ERROR; the
        // pop-up blocks back in the meantime.
        hideScanLine();
        showPopTip(getString(R.string.idcard_network_error));
        messageHandler.sendMessageDelayed(messageHandler.obtainMessage(MSG_RESET_STATUS, MSG_NETWORK_ERROR, 0), DELAY_SHORT_MS);
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (mCameraSurfaceView != null) {
            mCameraSurfaceView.onStop();
        }
        // Recognition is only paused here; stopRecognize is called when the surface is destroyed.
        // Clearing the listener stops sensor-driven focus requests.
        scannerPresenter.pauseRecognize();
        if (mSensorControler != null) {
            mSensorControler.onStop();
            mSensorControler.setCameraFocusListener(null);
        }
    }

    @Override
    public void previewBound(int width, int height) {
        // The recognition area is two thirds of the preview height and keeps an 85.6:54
        // width-to-height ratio; lp and rp are its fractions of the width and height. Example:
        // 1920x1080 gives a height of 720 and a width of about 1141.3, so lp is about 0.594 and rp
        // about 0.667.
        float mFaceAvaServerRBound = 2.0f * height / 3.0f;
        float mFaceAvaServerLBound = 85.6f * mFaceAvaServerRBound / 54.0f;
        float lp = mFaceAvaServerLBound / width;
        float rp = mFaceAvaServerRBound / height;
        //设置识别区域
        scannerPresenter.setFocus(width, height, lp, rp);
    }

    @Override
    public void previewBufferCreated(byte[] previewBuffer) {
        scannerPresenter.sendPreviewFrame(previewBuffer);
    }

    @Override
    public void onScanTimeout() {
        // 超时，提示后重新开始。
        messageHandler.sendMessage(messageHandler.obtainMessage(MSG_RESTART));
    }

    @Override
    public void reset() {
        // 显示网络错误提示。
        messageHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
    }

    @Override
    public void onScanComplete() {
        // 在主线程通知调用方并清除回调。
        if (ResultBridge.resultCallback != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ResultBridge.resultCallback.setReturnResultInfo("done");
                    ResultBridge.resultCallback = null;
                }
            });
        }
    }

    @Override
    public void stopLoading() {
        // Hides the loading or failure layer through MSG_HIDE_TIP on the main thread.
        messageHandler.sendEmptyMessage(MSG_HIDE_TIP);
    }

    @Override
    public void cameraException(Exception e) {
        // 记录相机异常。
        JDCNLogUtils.e("idcard", "cameraException", e);
    }

    /**
     * 按预览尺寸调整预览视图。
     */
    @Override
    public void resizeSurface(Camera.Size optimal) {
        // Applies the preview size chosen by the camera side to the surface view.
        mCameraSurfaceView.resizeSurface(optimal);
    }

    @Override
    public void onSurfaceViewChanged(SurfaceHolder holder) {
        if (cameraPresenter != null) {
            JDCNLogUtils.d("idcard", "onSurfaceViewChanged");
        }
    }

    @Override
    public void onSurfaceViewCreated(SurfaceHolder holder) {
        // The camera opens only once the surface exists, and is released when the surface is
        // destroyed, which also stops recognition.
        if (cameraPresenter != null) {
            JDCNLogUtils.d("idcard", "onSurfaceViewCreated");
            cameraPresenter.openCamera(holder);
        }
    }

    @Override
    public void onSurfaceViewDestoryed() {
        if (cameraPresenter != null) {
            JDCNLogUtils.d("idcard", "onSurfaceViewDestoryed");
            // 释放相机
            cameraPresenter.releaseCamera();
        }

        if (scannerPresenter != null)
        {
            scannerPresenter.stopRecognize();
        }
    }
}
