/*
 * Resolves the scan's params from the Intent, then either opens the scanner at once or shows the
 * guide first; both the guide's back button and system back report a cancel with code 3 before the
 * page closes.
 */
package com.jd.idcard.ui.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jd.idcard.R;
import com.jd.idcard.ResultBridge;
import com.jd.idcard.entity.IDCardParams;

/**
 * The entry of the ID-card scan: takes the scan's params (or the caller's values as a bundle), shows
 * how to hold the card when the params ask for the guide, and opens the scanner. Leaving the guide
 * without scanning ends the scan with code 3.
 */
public class IDGuidePageActivity extends Activity {

    private IDCardParams params;

    public static void start(Context context, IDCardParams params) {
        Intent intent = new Intent(context, IDGuidePageActivity.class);
        intent.putExtra("init_params", params);
        // Needed when starting from a non-Activity context, since startActivity otherwise throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = (IDCardParams) getIntent().getSerializableExtra("init_params");
        // Without serialized params, the Intent's extras, or an empty Bundle when there are none,
        // feed the builder, so params is set from here on.
        if (params == null) {
            Bundle extras = getIntent().getExtras();
            params = new IDCardParams.Builder(extras == null ? new Bundle() : extras).build();
        }
        if (!params.isShowGuidePage()) {
            // Returns before setContentView, so no layout is shown when the guide is skipped.
            startScan();
            return;
        }
        setContentView(R.layout.activity_idcard_guide);
        findViewById(R.id.idcard_guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });
        findViewById(R.id.idcard_guide_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void startScan() {
        IDCardScannerActivity.start2(this, params);
        // Finishing removes the guide from the back stack, so leaving the scanner does not return
        // here, and no cancel is reported for this exit.
        finish();
    }

    @Override
    public void onBackPressed() {
        Bundle result = new Bundle();
        ResultBridge.reportResult(3, "用户取消", "", params.getRetryCount(), result);
        ResultBridge.sendResult(result, this, params);
        super.onBackPressed();
    }
}
