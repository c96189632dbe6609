/*
 * Scan screen built on BaseScanActivity that returns one text result to the caller. The caller
 * passes a ScanParamsBean, which onCreate reads from the intent. onStart applies it to the page
 * controls and writes the decode settings into this activity's own intent. Decoded barcodes and
 * confirmed manual input both end in returnResult, which puts the text under "result" with
 * RESULT_OK and finishes.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.Result;
import com.jd.rx_net_login_lib.net.NetLog;
import com.nordarex.qipei.base.BaseScanActivity;
import com.nordarex.qipei.bean.ScanParamsBean;

/**
 * 扫码页面
 */
public class ScanCodeForResultActivity extends BaseScanActivity {

    // 入参信息
    private ScanParamsBean scanParams;

    /**
     * The parameters travel as a Parcelable extra; the request code goes both into the intent and
     * to startActivityForResult.
     */
    public static void start(Activity activity, int requestCode, ScanParamsBean scanParams) {
        Intent intent = new Intent(activity, ScanCodeForResultActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("params", scanParams);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getExtendLayoutId() {
        return 0;
    }

    @Override
    protected void initExtendView() {

    }

    @Override
    protected void onResultDecoded(Result result) {
        NetLog.log("ScanCodeForResultActivity", "scan result :" + result.toString());
        returnResult(result.getText());
    }

    @Override
    protected void onInputConfirmed(String inputCodeStr) {
        // The text from manual entry is returned unchanged, just like a decoded barcode.
        NetLog.log("ScanCodeForResultActivity", "input code  :" + inputCodeStr.toString());
        returnResult(inputCodeStr);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate and only stores the parameters; they are applied later in
        // onStart.
        initScanner();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied again on every start, including a return from the background; null parameters
        // leave the base page settings untouched.
        applyScanParams(scanParams);
    }

    private void initScanner() {
        Intent intent = getIntent();
        if (null != intent) {
            scanParams = intent.getParcelableExtra("params");
        }
    }

    /**
     * 设置页面的初始信息
     */
    private void applyScanParams(ScanParamsBean params) {
        if (null != params) {
            setInputButtonVisible(params.isShowInputCodeView());
            setFlashLightVisible(params.isShowFlashSwitchView());
            setNavigationTitle(params.getActivityTitle());
            setMaskText(params.getScanHintString());

            Intent intent = getIntent();
            // The decode settings are written into this activity's launch intent under fixed keys
            // rather than passed as arguments.
            intent.putExtra("SCAN_FORMATS", params.getDecodeFormats());
            intent.putExtra("SCAN_MODE", params.getDecodeMode());
            intent.putExtras(params.getDecodeHintType());
            intent.putExtra("CHARACTER_SET", params.getScanCharSet());
        }
    }

    /**
     * 返回数据
     */
    private void returnResult(String resultString) {
        // Returns the text under the "result" extra, a key that differs from the "code" extra
        // ScanCodeActivity uses.
        Intent intent = new Intent();
        intent.putExtra("result", resultString);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
