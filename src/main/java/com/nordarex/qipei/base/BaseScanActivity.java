/*
 * Runs a camera barcode scanner screen with a panel for typing a code by hand, and leaves result
 * handling and an optional extension area to subclasses. The camera path runs from
 * checkPermissionAndStart to initScanner, which builds the CameraManager and decode settings from
 * the launching Intent. It then reaches openCamera once the preview surface exists, which opens
 * the driver and creates the CaptureHandler. Results come back through handleDecode, which passes
 * them to onResultDecoded only while decodeEnabled is true and asks the handler to restart
 * preview. onPause tears down the handler and camera, so each resume builds them again.
 */
package com.nordarex.qipei.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.PermissionUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.jd.retail.scan.CaptureHandler;
import com.jd.retail.scan.DecodeFormatManager;
import com.jd.retail.scan.DecodeHintManager;
import com.jd.retail.scan.ScanCallback;
import com.jd.retail.scan.camera.CameraManager;
import com.jd.retail.scan.cameramask.CameraScannerMaskView;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * Implements SurfaceHolder.Callback to learn when the preview surface can host the camera, and
 * ScanCallback to give the scan library its camera, handler and context and to receive decoded
 * results.
 */
public abstract class BaseScanActivity extends BaseActivity implements SurfaceHolder.Callback, ScanCallback {

    /**
     * True between surfaceCreated and surfaceDestroyed, so onResume can open the camera at once on
     * a surface that survived the pause instead of waiting for a callback.
     */
    private boolean surfaceReady;
    /**
     * Null before initScanner and again after onPause; openCamera returns early while it is null,
     * and the flashlight methods skip it.
     */
    private CameraManager cameraManager;
    /**
     * Formats, hints and character set are read from the launching Intent in initScanner and
     * handed to each new CaptureHandler as they are, nulls included.
     */
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    private CaptureHandler decodeHandler;
    /**
     * Torch state as last confirmed by CameraManager; reset to off whenever initScanner makes a
     * new CameraManager.
     */
    private boolean flashOn = false;
    private boolean hideExtendOnMaskClick = false;
    private boolean closePanOnMaskClick = false;
    /**
     * Milliseconds before preview restarts after a handled result; zero or less restarts at once,
     * because sendDecodeMessage delays only for values above 0.
     */
    private long restartDelay = 2000;
    /**
     * Word for what the user types, used in the empty-input toast and in the input button label.
     */
    private String inputHint = "条码";
    /**
     * Stays true until the camera permission has been requested once; after that
     * checkPermissionAndStart starts the scanner whether or not the permission was granted.
     */
    private boolean permissionNotRequested = true;
    /**
     * Set by setLocationTip so that each onResume shows or hides the location tip by the coarse
     * location permission.
     */
    private boolean locationTipEnabled = false;
    /**
     * Set by showSwitchToInput; returning from the input panel then restores the switch button and
     * top tip instead of the input button.
     */
    private boolean switchButtonShown = false;
    private boolean topTipShown = false;

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Null until openCamera has created the handler, and again after onPause.
     */
    @Override
    public Handler getHandler() {
        return decodeHandler;
    }

    /**
     * Gives the scan library the application context rather than this activity.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    private SurfaceView previewView;
    private LinearLayout inputCodeButton;
    private CameraScannerMaskView scannerMaskView;
    private RelativeLayout flashLightLayout;
    private TextView flashLightText;
    private ImageView flashLightIcon;
    private LinearLayout importLayout;
    private ImageView inputCodeIcon;
    private TextView inputCodeText;
    private EditText inputEdit;
    private LinearLayout backToScanLayout;
    private TextView confirmButton;
    private TextView topTip;
    private TextView switchToInputButton;
    private TextView locationTip;
    private RelativeLayout extendView;
    private View.OnClickListener clickListener;
    private MaskClickListener maskClickListener;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_base_scan;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the scanner is open; decoding starts enabled.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        decodeEnabled = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        scannerMaskView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the first request this flag is false, and the scanner is then started from
        // onRequestPermissionsResult instead of from here. Once a pause has closed the camera,
        // it is started here again.
        if (permissionNotRequested || cameraManager == null) {
            checkPermissionAndStart();
        }
        // checkPermissionAndStart has to run before this point so that cameraManager exists when
        // openCamera is reached. While the permission is still being asked for, cameraManager is
        // null and openCamera only logs.
        previewView = (SurfaceView) findViewById(R.id.capture_preview);
        SurfaceHolder surfaceHolder = previewView.getHolder();
        // A surface that survived the pause is used directly; otherwise openCamera waits for
        // surfaceCreated.
        if (surfaceReady) {
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
        // Checked again on every resume, so the tip goes away once coarse location access is held.
        if (locationTipEnabled) {
            if (!PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                locationTip.setVisibility(View.VISIBLE);
            } else {
                locationTip.setVisibility(View.GONE);
            }
        }
    }

    private void initScanner() {
        // A new CameraManager is built below, so the torch flag is set back to off to match it.
        flashOn = false;
        scannerMaskView.startScan();
        cameraManager = new CameraManager(getApplication());
        // Cleared so that openCamera builds a new CaptureHandler bound to the new CameraManager.
        decodeHandler = null;
        decodeFormats = null;
        Intent intent = getIntent();
        decodeFormats = DecodeFormatManager.parseDecodeFormats(intent);
        decodeHints = DecodeHintManager.parseDecodeHints(intent);
        characterSet = intent.getStringExtra("CHARACTER_SET");
        if (decodeFormats != null) {
            Log.i(TAG, "decodeFormats:" + decodeFormats.toString());
        } else {
            Log.i(TAG, "decodeFormats is null");
        }
        if (decodeHints != null) {
            Log.i(TAG, "decodeHints:" + decodeHints.toString());
        } else {
            Log.i(TAG, "decodeHints is null");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerMaskView.onPause();
        // The handler is quit before the camera driver is closed. Both become null, which makes
        // the next onResume call checkPermissionAndStart and build them again.
        if (decodeHandler != null) {
            decodeHandler.quitSynchronously();
            decodeHandler = null;
        }
        if (cameraManager != null) {
            cameraManager.stopPreview();
            cameraManager.closeDriver();
            cameraManager = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        scannerMaskView.onStop();
    }

    @Override
    protected void initView() {
        // The listener is built first because each view below receives clickListener as it is
        // found; if it were still null, those views would get no click handling.
        initClickListeners();
        inputCodeButton = (LinearLayout) findViewById(R.id.input_code_btn_ll);
        inputCodeButton.setOnClickListener(clickListener);
        scannerMaskView = (CameraScannerMaskView) findViewById(R.id.camera_scanner_mask_view);
        scannerMaskView.setOnClickListener(clickListener);
        flashLightLayout = (RelativeLayout) findViewById(R.id.scan_flash_light_rl);
        flashLightLayout.setOnClickListener(clickListener);
        flashLightText = (TextView) findViewById(R.id.scan_flash_light_text);
        flashLightText.setOnClickListener(clickListener);
        flashLightIcon = (ImageView) findViewById(R.id.scan_flash_light_icon);
        flashLightIcon.setOnClickListener(clickListener);
        flashLightText.setOnClickListener(clickListener);
        importLayout = (LinearLayout) findViewById(R.id.scan_code_import_ll);
        inputCodeIcon = (ImageView) findViewById(R.id.input_code_btn_icon_iv);
        inputCodeText = (TextView) findViewById(R.id.input_code_btn_text_tv);
        inputEdit = (EditText) findViewById(R.id.scan_code_input_et);
        backToScanLayout = (LinearLayout) findViewById(R.id.scan_code_input_back_scan_ll);
        backToScanLayout.setOnClickListener(clickListener);
        confirmButton = (TextView) findViewById(R.id.scan_code_input_confirm);
        confirmButton.setOnClickListener(clickListener);
        switchToInputButton = (TextView) findViewById(R.id.scan_switch_to_input);
        switchToInputButton.setOnClickListener(clickListener);
        topTip = (TextView) findViewById(R.id.tv_top_tip);
        locationTip = (TextView) findViewById(R.id.scan_location_tip);
        extendView = (RelativeLayout) findViewById(R.id.extend_view);
        // A layout id of 0 means the subclass has no extension. Otherwise the layout is inflated
        // into extendView, which stays hidden until setExtendViewVisible(true).
        if (getExtendLayoutId() != 0) {
            extendView.addView(getLayoutInflater().inflate(getExtendLayoutId(), null));
        }
        extendView.setVisibility(View.GONE);
        setNavigationLeftButtonImage(R.drawable.btn_back_white);
        setNavigationBarBg(R.color.black);
        setNavigationTitleColorByID(R.color.white);
        // Called after inflation so that the subclass can look up its own extension views.
        initExtendView();
    }

    @Override
    protected void initData() {
    }

    private void initClickListeners() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // A tap on the mask runs the custom listener first, then the extension hiding
                    // and keyboard closing chosen through the setters.
                    case R.id.camera_scanner_mask_view:
                        if (maskClickListener != null) {
                            maskClickListener.onClick(v);
                        }
                        if (hideExtendOnMaskClick) {
                            setExtendViewVisible(false);
                        }
                        if (closePanOnMaskClick) {
                            closePan();
                        }
                        break;
                    case R.id.scan_flash_light_text:
                    case R.id.scan_flash_light_icon:
                        toggleFlashlight();
                        break;
                    case R.id.scan_switch_to_input:
                        // Switch mode hides its own tip and button first, because the shared
                        // branch below hides only the input button.
                        topTip.setVisibility(View.GONE);
                        switchToInputButton.setVisibility(View.GONE);
                        // falls through to show the input panel
                    case R.id.input_code_btn_ll:
                        // Entering manual input turns the torch off, swaps the mask for the input
                        // panel, opens the keyboard on the edit field and pauses result handling,
                        // so frames decoded meanwhile are ignored.
                        turnOffFlashlight();
                        inputCodeButton.setVisibility(View.GONE);
                        scannerMaskView.setVisibility(View.GONE);
                        importLayout.setVisibility(View.VISIBLE);
                        openPan(inputEdit);
                        pauseResultHandling();
                        break;
                    case R.id.scan_code_input_back_scan_ll:
                        // Returning restores whichever entry control showSwitchToInput chose, then
                        // resumes handling, which also restarts preview at once.
                        closePan();
                        scannerMaskView.setVisibility(View.VISIBLE);
                        importLayout.setVisibility(View.GONE);
                        if (switchButtonShown) {
                            switchToInputButton.setVisibility(View.VISIBLE);
                        } else {
                            inputCodeButton.setVisibility(View.VISIBLE);
                        }
                        if (topTipShown) {
                            topTip.setVisibility(View.VISIBLE);
                        }
                        resumeResultHandling();
                        break;
                    case R.id.scan_code_input_confirm:
                        // Trimmed so whitespace-only input counts as empty and shows the toast. On
                        // success the field is cleared and the keyboard closed, but the panel
                        // stays shown and result handling stays paused.
                        String inputCode = inputEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(inputCode)) {
                            ToastUtils.show(v.getContext(),
                                    "请输入有效" + inputHint);
                        } else {
                            onInputConfirmed(inputCode);
                            inputEdit.setText("");
                            closePan();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Return 0 for no extension area, or a layout resource to inflate into it.
     */
    protected abstract int getExtendLayoutId();

    protected abstract void initExtendView();

    /**
     * Receives the trimmed, non-empty code typed by the user.
     */
    protected abstract void onInputConfirmed(String inputCode);

    private void openCamera(SurfaceHolder surfaceHolder) {
        // Returns quietly when no CameraManager exists, for example while the permission request
        // is pending.
        if (cameraManager == null) {
            Log.w(TAG, "initCamera cameraManager is null.");
            return;
        }
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Prevents a second open when both onResume and surfaceCreated reach this method.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // One CaptureHandler per CameraManager; initScanner and onPause clear it so that it is
            // rebuilt after each restart.
            if (decodeHandler == null) {
                decodeHandler = new CaptureHandler(this, decodeFormats,
                        decodeHints, characterSet, cameraManager);
            }
        } catch (IOException e) {
            // Failures are only logged, which leaves decodeHandler null so sendDecodeMessage does
            // nothing.
            Log.w(TAG, e);
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
        }
    }

    private void sendDecodeMessage(int msg, Object obj, long delayMills) {
        // Does nothing while there is no handler. With the default restartDelay of 2000 the
        // message waits two seconds, while 0 sends it at once.
        if (decodeHandler != null) {
            Message message = Message.obtain(decodeHandler, msg, obj);
            if (delayMills > 0) {
                decodeHandler.sendMessageDelayed(message, delayMills);
            } else {
                decodeHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 1 is the camera request made in checkPermissionAndStart; permissionNotRequested
            // is already false, so this call starts the scanner whatever the user chose.
            case 1:
                checkPermissionAndStart();
                break;
            default:
                break;
        }
    }

    public void checkPermissionAndStart() {
        // Below API 23 permissions are granted at install, so the scanner starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // A request is made only the first time the permission is missing; later calls
                // start the scanner without it.
                if (permissionNotRequested) {
                    permissionNotRequested = false;

                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA},
                            1);
                } else {
                    initScanner();
                }
            } else {
                initScanner();
            }
        } else {
            initScanner();
        }
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // A null result or null text restarts preview at once. Blank text restarts at once only
        // while handling is enabled; while paused nothing is sent, and resumeResultHandling sends
        // the restart later.
        if (rawResult == null || rawResult.getText() == null ||
                (TextUtils.isEmpty(rawResult.getText().trim()) && decodeEnabled)) {
            sendDecodeMessage(R.id.restart_preview, null, 0);
            return;
        }
        // The restart is scheduled before onResultDecoded runs. With the default restartDelay of
        // 2000 ms, preview restarts two seconds after a hit.
        if (decodeEnabled) {
            Log.i(TAG, "扫码结果："  + rawResult.toString());
            sendDecodeMessage(R.id.restart_preview, null, restartDelay);
            onResultDecoded(rawResult);
        }
    }

    /**
     * 根据得到的扫码结果进行相应的业务处理
     *
     * @param rawResult
     */
    protected abstract void onResultDecoded(Result rawResult);

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag stops a repeated surfaceCreated from opening the camera twice.
        if (!surfaceReady) {
            surfaceReady = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for surfaceCreated and does not open the camera on a
        // gone surface.
        surfaceReady = false;
    }

    private void toggleFlashlight() {
        if (cameraManager != null) {
            // flashOn and the label change only when CameraManager reports success. A failed close
            // leaves both unchanged, and a failed open shows a toast.
            if (flashOn) {
                if (cameraManager.closeFlashlight()) {
                    flashLightText.setText("点击开启手电筒");
                    flashOn = false;
                }
            } else {
                if (cameraManager.openFlashlight()) {
                    flashLightText.setText("点击关闭手电筒");
                    flashOn = true;
                } else {
                    ToastUtils.show(this, "无法开启手电筒");
                }
            }
        }
    }

    /**
     * 设置手动输入按钮是否显示
     *
     * @param visible
     */
    public void setInputButtonVisible(boolean visible) {
        if (inputCodeButton != null) {
            inputCodeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 暂停结果处理
     */
    public void pauseResultHandling() {
        // Only gates handleDecode and leaves the camera open. A frame decoded while paused sends
        // no restart message.
        decodeEnabled = false;
    }

    /**
     * Read by handleDecode; set to true in onCreate.
     */
    private boolean decodeEnabled;

    /**
     * 继续结果处理
     */
    public void resumeResultHandling() {
        decodeEnabled = true;
        // The restart is sent at once because a result dropped while paused sent none.
        sendDecodeMessage(R.id.restart_preview, null, 0);
    }

    /**
     * 设置扩展区域是否显示
     *
     * @param visible
     */
    public void setExtendViewVisible(boolean visible) {
        if (extendView != null) {
            extendView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置手电筒是否显示
     *
     * @param visible
     */
    public void setFlashLightVisible(boolean visible) {
        if (flashLightLayout != null) {
            flashLightLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置手动输入按钮图标是否显示
     *
     * @param visible
     */
    public void setInputIconVisible(boolean visible) {
        if (inputCodeIcon != null) {
            inputCodeIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 隐藏手动输入界面
     */
    public void hideInputPanel() {
        // Acts only while the panel is shown. It restores the plain input button, not the switch
        // button, and leaves result handling as it is.
        if (importLayout != null && importLayout.getVisibility() == View.VISIBLE) {
            if (inputCodeButton != null) {
                inputCodeButton.setVisibility(View.VISIBLE);
            }

            if (scannerMaskView != null) {
                scannerMaskView.setVisibility(View.VISIBLE);
            }

            importLayout.setVisibility(View.GONE);
            closePan();
        }
    }

    /**
     * 显示切换按钮和切换提示
     *
     * @param message
     * @param switchButtonText
     */
    public void showSwitchToInput(String message, String switchButtonText) {
        // These flags make the back-to-scan path restore this tip and button. The views are used
        // without null checks, so this must be called after initView.
        switchButtonShown = true;
        topTipShown = true;
        topTip.setText(message);
        topTip.setVisibility(View.VISIBLE);
        switchToInputButton.setText(switchButtonText);
        switchToInputButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_ffffff_rect_line_radius_18));
        switchToInputButton.setVisibility(View.VISIBLE);
        inputCodeButton.setVisibility(View.GONE);
    }

    /**
     * 设置手动输入按钮输入提示
     *
     * @param inputHint
     */
    public void setInputHint(String inputHint) {
        // Stored even before initView so the empty-input toast can use it; the button label
        // combines it with a string resource.
        this.inputHint = inputHint;
        if (inputCodeText != null) {
            inputCodeText.setText(StatisticFormatUtils.buildColoredText(this, this.inputHint,
                    R.string.scan_input_btn_tip, R.color.white));
        }
    }

    /**
     * 设置扫描框的提示文字
     */
    public void setMaskText(String maskText) {
        // Null or whitespace-only text clears the mask label; the mask is made visible in both
        // cases.
        if (maskText != null && !TextUtils.isEmpty(maskText.trim())) {
            if (scannerMaskView != null) {
                scannerMaskView.setText(maskText);
            }
        } else {
            scannerMaskView.setText("");
        }
        scannerMaskView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置定位提示文字
     */
    public void setLocationTip(String tip) {
        // Enabling the tip makes each onResume hide it once coarse location permission is held.
        if (locationTip != null) {
            locationTip.setText(tip);
            locationTip.setVisibility(View.VISIBLE);
            locationTipEnabled = true;
        }
    }

    /**
     * 设置点击扫描框时是否关闭扩展区域显示
     *
     * @param hideExtendOnMaskClick
     */
    public void setHideExtendOnMaskClick(boolean hideExtendOnMaskClick) {
        this.hideExtendOnMaskClick = hideExtendOnMaskClick;
    }

    /**
     * 设置点击扫描框时是否关闭输入框显示
     *
     * @param closePanOnMaskClick
     */
    public void setClosePanOnMaskClick(boolean closePanOnMaskClick) {
        this.closePanOnMaskClick = closePanOnMaskClick;
    }

    /**
     * 设置重新开始监听结果的时间delay
     *
     * @param restartDelay
     */
    public void setRestartDelay(long restartDelay) {
        this.restartDelay = restartDelay;
    }

    /**
     * 设置点击扫描框时的监听
     *
     * @param listener
     */
    public void setMaskClickListener(MaskClickListener listener) {
        this.maskClickListener = listener;
    }

    /**
     * 关闭手电筒
     */
    public void turnOffFlashlight() {
        // Only turns the torch off, never on, and does nothing when there is no camera.
        if (cameraManager != null && flashOn) {
            toggleFlashlight();
        }
    }

    /**
     * Called on mask taps before the extension and keyboard settings take effect.
     */
    public interface MaskClickListener {
        public void onClick(View view);
    }
}
