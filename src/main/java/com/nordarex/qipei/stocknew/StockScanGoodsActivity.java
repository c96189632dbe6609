/*
 * Scans a barcode for the stock list and returns the first decoded text to the caller under
 * "scanResult". The caller's request code is sent both as an extra and as the activity request
 * code.
 */
package com.nordarex.qipei.stocknew;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.zxing.Result;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.base.BaseScanActivity;

/**
 * 库存扫码页
 */

public class StockScanGoodsActivity extends BaseScanActivity {

    /**
     * Lets only the first decoded result through; any later decode callbacks are ignored once the
     * screen is finishing.
     */
    private volatile boolean resultPending = true;
    private int requestCode;


    public static void start(BaseActivity activity, int requestCode) {
        Intent actIntent = new Intent(activity, StockScanGoodsActivity.class);
        actIntent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(actIntent, requestCode);
    }


    @Override
    protected int getExtendLayoutId() {
        return R.layout.stock_layout_scan;
    }


    @Override
    protected void initExtendView() {
        requestCode = getIntent().getIntExtra("requestCode", 0);

        setGrayDarkStatusbar("#000000", false);
        setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setNavigationRightButton(R.mipmap.stock_btn_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        setNavigationTitle(this.getString(R.string.stock_scan));


        setInputIconVisible(false);
        setMaskText(getString(R.string.stock_scan_tips));
        setHideExtendOnMaskClick(false);
        setClosePanOnMaskClick(true);
        setExtendViewVisible(true);
    }

    @Override
    protected void onInputConfirmed(String content) {
    }

    @Override
    protected void onResultDecoded(Result rawResult) {

        if (resultPending) {
            Log.e(TAG, "=====scanResult");
            String scanResult = rawResult.toString();
            // An empty decode finishes without a result, so the caller receives the default
            // cancelled result.
            if (!TextUtils.isEmpty(scanResult)) {

                Intent intent = new Intent();
                intent.putExtra("scanResult", scanResult);
                this.setResult(RESULT_OK, intent);
            }

            resultPending = false;
            finish();
        }
    }
}
