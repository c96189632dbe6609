/*
 * Camera barcode screen that either returns the scanned text or opens another screen, chosen by
 * the "code" extra. initView wires up the camera view and the manual-entry dialog, and initData
 * reads the mode, the title and the tip. onResume checks the camera permission and starts scanning
 * once it is granted. onPause and the open input dialog pause the scan, and closing the dialog
 * resumes it. Every result, scanned or typed, goes through handleScanResult. That method rejects
 * link-like text and then either returns the text to the caller or opens the stock search or
 * examination screen.
 */
package com.nordarex.qipei.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zallerix.ar.view.ScanView;
import com.obsarix.bdcodehelper.util.KeyboardUtils;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.PermissionUtils;
import com.obsarix.bdcodehelper.widget.InputDialog;
import com.jd.rx_net_login_lib.net.NetLog;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.examination.ExaminationBriefActivity;
import com.nordarex.qipei.qumei.activities.StockSearchActivity;
import com.nordarex.qipei.widget.CameraScanView;

/**
 * 扫码界面
 *
 * @see ScanCodeForResultActivity
 */
@Deprecated
public class ScanCodeActivity extends BaseActivity {


    /**
     * 通用扫码
     */
    public static void start(Activity activity, int code, String title, String tip) {
        // code serves both as the request code and as the mode, read into scanMode.
        Intent intent = new Intent(activity, ScanCodeActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("title", title);
        intent.putExtra("tip", tip);
        activity.startActivityForResult(intent, code);
    }

    /**
     * 通用扫码
     */
    public static void start(Activity activity, int code) {
        // Empty title and tip fall back to the title "扫描" and leave the camera view's own tip in
        // place.
        start(activity, code, "", "");
    }

    /**
     * 扫码页面的视图
     */
    private CameraScanView cameraView;
    /**
     * 0 returns the text to the caller, 1 opens stock search, 2 opens the examination brief; any
     * other value also returns the text.
     */
    private int scanMode = 0;
    /**
     * Kept so that onResume does not stack a second settings dialog while one is still showing.
     */
    private Dialog permissionDialog;
    /**
     * Becomes true after the first request made by this activity instance, and is never reset.
     */
    private boolean cameraRequested;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_scan_code;
    }

    @Override
    protected void initView() {
        setNavigationBarBg(R.color.white);
        cameraView = findViewById(R.id.camera_view);
        cameraView.setExtraViewVisibility(View.GONE);
        cameraView.setInputCodeListner(new ScanView.OnInputCodeListener() {
            @Override
            public void onInputCode() {
                showInputCodeDialog();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failure in release is logged and swallowed so that destruction still completes.
        try {
            cameraView.release();
        } catch (Exception e) {
            NetLog.error(TAG, e.toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraView.pauseScan();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 检查相机权限
        // Once refused for good, a request is denied at once and its return resumes this page, so
        // the settings dialog is shown instead of asking again.
        if (!PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            // Example: on the first resume without the permission, cameraRequested is false, so
            // the permission is requested. If the user then refuses for good and returns, the flag
            // is true and the rationale is false, so the settings dialog opens instead.
            if (!cameraRequested || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                cameraRequested = true;
                PermissionUtils.requestPermissions(this, Manifest.permission.CAMERA);
            } else if (permissionDialog == null || !permissionDialog.isShowing()) {
                permissionDialog = PermissionUtils.createPermissionDialog(this, Manifest.permission.CAMERA);
                permissionDialog.show();
            }
        } else {
            startScanning();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was cut off, so nothing is started or requested
        // again.
        if (grantResults.length == 0) {
            return;
        }

        // 只申请了相机权限
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScanning();
        } else {
            // A denial asks again right away, so the user stays in a request loop until they grant
            // or leave the page, unless it was refused for good.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                PermissionUtils.requestPermissions(this, Manifest.permission.CAMERA);
            }
        }
    }

    private void startScanning() {
        // Called on every resume that has the permission, and again after a grant; every decoded
        // text goes to handleScanResult.
        cameraView.startScan(new CameraScanView.OnScanResultListener() {
            @Override
            public void onScanResult(String result) {
                handleScanResult(result);
            }
        });
    }

    private void pauseScanning() {
        cameraView.pauseScan();
    }

    private void resumeScanning() {
        cameraView.resumeScan();
    }

    @Override
    protected void initData() {
        // Defaults to empty so that a missing intent keeps the default title. getStringExtra can
        // still return null, which TextUtils.isEmpty treats as empty.
        String title = "";
        String tip = "";
        if (null != getIntent()) {
            scanMode = getIntent().getIntExtra("code", 0);
            title = getIntent().getStringExtra("title");
            tip = getIntent().getStringExtra("tip");
        }

        if (!TextUtils.isEmpty(title)) {
            setNavigationTitle(title);
        } else {
            setNavigationTitle("扫描");
        }

        if (!TextUtils.isEmpty(tip)) {
            cameraView.setTip(tip);
        }

        // In examination mode the manual-entry button is hidden, so only camera scans can reach
        // the examination screen.
        if (2 == scanMode) {
            cameraView.setInputEntryVisibility(View.GONE);
        }

    }

    private void showInputCodeDialog() {
        InputDialog.InputDialogBuilder builder = new InputDialog.InputDialogBuilder(this);
        builder.setTitle("对准商品条码或序列号到框内即可扫描");
        builder.setHint("请输入条形码");
        builder.setPositiveButton(getString(R.string.dialog_positive), new InputDialog.OnInputConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, String content) {
                // Empty input only shows a toast and keeps the dialog open; valid input closes it
                // before the text is handled.
                if (TextUtils.isEmpty(content)) {
                    MessageUtils.showToast(ScanCodeActivity.this, "请输入商品条形码或串码");
                } else {
                    dialog.dismiss();
                    handleScanResult(content);
                }
            }
        });
        builder.setNegativeButton(getString(R.string.dialog_negative), null);
        final InputDialog inputDialog = builder.create();
        // Opens the soft keyboard on the input field as soon as the dialog appears.
        inputDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                EditText editText = inputDialog.findViewById(R.id.edt_content);
                KeyboardUtils.showSoftInput(editText);
            }
        });
        // Runs on every dismissal, whether by a button or by cancelling, so scanning always
        // resumes and the keyboard is hidden.
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                KeyboardUtils.hideSoftInput(ScanCodeActivity.this);
                resumeScanning();
            }
        });
        inputDialog.show();
        // Scanning is paused once the dialog is shown, so the camera cannot deliver a result while
        // the user types.
        pauseScanning();
    }

    private void handleScanResult(String resultString) {
        LogUtils2.logDebug("ScanCodeFragment", "sca-result:" + resultString);
        if (resultString.startsWith("http") || resultString.startsWith("ftp") || resultString.startsWith("https")) {
            MessageUtils.showToast(this, "无法识别，请扫条形码或串码");
        } else {
            // Stops the camera first, so no further result arrives while this one leads to
            // finishing or opening another screen.
            pauseScanning();

            switch (scanMode) {
                case 0:
                    returnScanResult(resultString);
                    break;
                case 1: {
                    StockSearchActivity.start(this, resultString);
                    finish();
                    break;
                }
                case 2: {
                    ExaminationBriefActivity.start(this, resultString);
                    finish();
                    break;
                }
                default:
                    returnScanResult(resultString);
                    break;
            }
        }
    }

    /**
     * Returns the text under the "code" extra with RESULT_OK and closes the page.
     */
    private void returnScanResult(String resultString) {
        Intent intent = new Intent();
        intent.putExtra("code", resultString);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
