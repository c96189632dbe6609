/*
 * Collects serial codes for one goods line from either the camera decoder or manual input, and
 * both sources go into addSnCode. It trims each code, rejects blanks, duplicates and overflow, and
 * puts each accepted code at the top of the list. That one list backs the adapter, the counter
 * text and the returned result. Deletions come back through the adapter's delete callback, and
 * confirm returns the list and the unchanged row position to the caller.
 */
package com.nordarex.qipei.stock;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.Result;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseScanActivity;
import com.nordarex.qipei.stock.adapter.StockScanSNCodeAdapter;
import com.nordarex.qipei.stock.bean.StockScanSNCodeBean;

import java.util.ArrayList;

/**
 * 收货时扫描(或输入)商品序列号: 同一串码只记一次, 最多记录可添加的个数; 确定后把串码列表和行位置交回
 * (ADD_SN_CODES, POSITION)。
 */
public class StockScanSNCodeActivity extends BaseScanActivity {

    private String skuId;
    /**
     * Upper bound of codes this screen accepts; without a COUNT extra it is Integer.MAX_VALUE, so
     * in practice no limit applies.
     */
    private int maxCount;
    /**
     * Returned unchanged to the caller; -1 when none was sent.
     */
    private int position;

    private final ArrayList<StockScanSNCodeBean> snCodes = new ArrayList<>();
    private StockScanSNCodeAdapter adapter;
    private TextView countText;

    /**
     * @param skuId       商品编码
     * @param count       还可添加的序列号个数
     * @param position    收货列表中的行位置, 原样交回
     * @param requestCode 请求码
     */
    public static void start(Activity activity, String skuId, int count, int position, int requestCode) {
        Intent intent = new Intent(activity, StockScanSNCodeActivity.class);
        intent.putExtra("SKU_ID", skuId);
        intent.putExtra("COUNT", count);
        intent.putExtra("POSITION", position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getExtendLayoutId() {
        return R.layout.activity_stock_scan_sn_code;
    }

    @Override
    protected void initExtendView() {
        skuId = getIntent().getStringExtra("SKU_ID");
        maxCount = getIntent().getIntExtra("COUNT", Integer.MAX_VALUE);
        position = getIntent().getIntExtra("POSITION", -1);

        setNavigationTitle(getString(R.string.stock_scan_sn_title));
        setMaskText(getString(R.string.stock_scan_sn_tips));
        setExtendViewVisible(true);

        countText = (TextView) findViewById(R.id.tv_scan_sn_count);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_scan_sn_code);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StockScanSNCodeAdapter(this);
        adapter.setBeans(snCodes);
        adapter.setOnDeleteListener(new StockScanSNCodeAdapter.OnScanDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Guards against stale positions, since adapter indices map directly onto snCodes.
                if (position >= 0 && position < snCodes.size()) {
                    snCodes.remove(position);
                    adapter.setBeans(snCodes);
                    updateCount();
                }
            }
        });
        recyclerView.setAdapter(adapter);

        findViewById(R.id.tv_scan_sn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Sent even when empty, so the caller gets RESULT_OK with an empty list if nothing
                // was scanned.
                data.putParcelableArrayListExtra("ADD_SN_CODES", snCodes);
                data.putExtra("POSITION", position);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        updateCount();
    }

    @Override
    protected void onResultDecoded(Result rawResult) {
        addSnCode(rawResult.getText().trim());
    }

    @Override
    protected void onInputConfirmed(String inputCode) {
        // Manual input may be null; null and whitespace-only input both end up empty and are
        // ignored by addSnCode.
        addSnCode(inputCode == null ? null : inputCode.trim());
    }

    private void addSnCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // The duplicate check runs before the limit check: with maxCount 2 and codes A and B held,
        // scanning A again shows the repeat toast, while a new C shows the full toast.
        for (StockScanSNCodeBean bean : snCodes) {
            if (code.equals(bean.getRawCode())) {
                MessageUtils.showToast(this, getString(R.string.stock_scan_sn_repeat));
                return;
            }
        }
        if (snCodes.size() >= maxCount) {
            MessageUtils.showToast(this, getString(R.string.stock_scan_sn_full));
            return;
        }
        StockScanSNCodeBean bean = new StockScanSNCodeBean();
        bean.setSerialNo(skuId);
        bean.setRawCode(code);
        // Index 0 puts the newest code first and shifts every older code's position by one, which
        // the delete callback relies on.
        snCodes.add(0, bean);
        adapter.setBeans(snCodes);
        updateCount();
    }

    private void updateCount() {
        countText.setText(getString(R.string.stock_scan_sn_count, snCodes.size()));
    }
}
