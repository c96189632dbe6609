/*
 * Full-screen scanning screen that returns the decoded text to its caller. onResume attaches the
 * result listener and starts scanning, and onPause and onDestroy stop it. On the first result a
 * sound plays, the text is put in the QRcontent extra with RESULT_OK, and the activity finishes.
 */
package com.zallerix.ar;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zallerix.ar.view.ScanView;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

public class QRActivity extends Activity {
    private CameraPreview cameraPreview;
    private ImageView scanLine;
    private SoundPool soundPool;
    private ScanView scanView;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.zallerix.ar.QRActivity");
        super.onCreate(savedInstanceState);
        // The translucent status bar is requested only from API 21 upward.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_qr);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (cameraPreview != null) {
            cameraPreview.setScanCallback(scanResultListener);
            // The boolean result is ignored, so a camera that fails to open simply leaves the
            // preview blank.
            cameraPreview.startScanning();
        }
    }

    private void initViews() {
        cameraPreview = (CameraPreview) findViewById(R.id.cp);
        scanLine = (ImageView) findViewById(R.id.iv_scan_line);
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        // The play call in the result listener uses sample id 1, which expects this to be the
        // first sound loaded into this pool.
        soundPool.load(this, R.raw.qrcode, 1);
        scanView = (ScanView) findViewById(R.id.sv);
        backButton = (ImageView) findViewById(R.id.mo_scanner_back);

    }

    private ScanResultListener scanResultListener = new ScanResultListener() {
        @Override
        public void onResult(String data) {
            soundPool.play(1, 1, 1, 0, 0, 1);
            Intent intent = new Intent().putExtra("QRcontent", data);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Running this again after onPause does no harm, because each teardown step checks whether
        // the camera is already released.
        cameraPreview.stopScanning();
        soundPool.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != cameraPreview) {
            cameraPreview.stopScanning();
        }
    }
}
