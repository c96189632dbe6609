/*
 * Shows purchased goods (index 0) and commission goods (index 1) as two tabs over a shared
 * fragment container. Each start overload funnels into the four-argument one, which puts the tab
 * type, an optional search text and a keyboard flag into the intent. initData builds both
 * fragments in index order, marks the matching tab as selected, optionally asks that fragment to
 * show its keyboard, and shows it with FragmentSwitcher. Afterwards the tab views' selected flags
 * record the current tab. Clicks switch with fixed from/to indices, and filter results with
 * request code 1 go to the selected tab's fragment.
 */
package com.nordarex.qipei.mallnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.mallnew.fragment.CommissionGoodsFragment;
import com.nordarex.qipei.mallnew.fragment.PurchaseGoodsFragment;
import com.nordarex.qipei.utils.FragmentSwitcher;

import java.util.ArrayList;
import java.util.List;

public class PurchaseGoodsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Their selected flags are the only record of the current tab; onClick and onActivityResult
     * read them.
     */
    private TextView purchaseTab, salesTab;

    private List<Fragment> fragments;
    private CommissionGoodsFragment commissionFragment;
    private PurchaseGoodsFragment purchaseFragment;

    public static void start(Activity activity) {
        start(activity, 0);
    }

    public static void start(Activity activity, int type) {
        start(activity, type, null);
    }

    public static void start(Activity activity, int type, String searchText) {
        start(activity, type, searchText, false);
    }

    /**
     * The search text and fromInternet=true are added only when searchText is non-empty;
     * showKeyboard is always put.
     */
    public static void start(Activity activity, int type, String searchText, boolean showKeyboard) {
        Intent intent = new Intent(activity, PurchaseGoodsActivity.class);
        intent.putExtra("type", type);
        if (!TextUtils.isEmpty(searchText)) {
            intent.putExtra("searchText", searchText);
            intent.putExtra("fromInternet", true);
        }
        intent.putExtra("showKeyboard", showKeyboard);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods_purchase;
    }

    @Override
    protected void initView() {
        PAGE_ID = "hyt_buycart";
        setNavigationTitle("");
        setGrayDarkStatusbar();
        purchaseTab = (TextView) findViewById(R.id.tv_purchase);
        purchaseTab.setOnClickListener(this);
        salesTab = (TextView) findViewById(R.id.tv_salses);
        salesTab.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The list order is purchase then commission, so index 0 and 1 match the type extra and
        // the indices used in onClick.
        purchaseFragment = PurchaseGoodsFragment.newInstance();
        commissionFragment = CommissionGoodsFragment.newInstance();
        fragments = new ArrayList<>();
        fragments.add(purchaseFragment);
        fragments.add(commissionFragment);
        int type = 0;
        boolean showKeyboard = false;
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
            getIntent().getBooleanExtra("fromInternet", false);
            showKeyboard = getIntent().getBooleanExtra("showKeyboard", false);
        }
        // Type 1 selects the sales tab; any other value, including the default 0, selects the
        // purchase tab.
        if (1 == type) {
            purchaseTab.setSelected(false);
            salesTab.setSelected(true);
            sendClick("hyt_buycart");
        } else {
            purchaseTab.setSelected(true);
            salesTab.setSelected(false);
            sendClick("hyt_buycart");
        }

        if (showKeyboard) {
            showSearchKeyboard(type);
        }

        FragmentSwitcher.showFragment(fragments,
                getSupportFragmentManager(), R.id.fragment_container, type);
    }

    private void showSearchKeyboard(final int tab) {
        // The Handler is created here on the main thread, so the post runs showKeyboard after
        // initData returns, which is after the showFragment call below.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (1 == tab) {
                    commissionFragment.showKeyboard();
                } else {
                    purchaseFragment.showKeyboard();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_purchase:
                if (!purchaseTab.isSelected()) {
                    purchaseTab.setSelected(true);
                    salesTab.setSelected(false);
                    // The indices are fixed at from 1 to 0 because this branch runs only when the
                    // sales tab was selected.
                    FragmentSwitcher.switchFragment(fragments,
                            getSupportFragmentManager(), R.id.fragment_container, 1, 0);
                    sendClick("wanjia_purchased_goods");
                }
                break;
            case R.id.tv_salses:
                if (!salesTab.isSelected()) {
                    purchaseTab.setSelected(false);
                    salesTab.setSelected(true);
                    // The indices are fixed at from 0 to 1 because this branch runs only when the
                    // purchase tab was selected.
                    FragmentSwitcher.switchFragment(fragments,
                            getSupportFragmentManager(), R.id.fragment_container, 0, 1);
                    sendClick("wanjia_commission_goods");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the purchased-goods list on every resume, whichever tab is showing.
        purchaseFragment.refreshData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 1 carries a GoodsFilterBean under "data". It goes
        // to the purchase fragment when its tab is selected, and to the commission fragment
        // otherwise.
        if (RESULT_OK == resultCode && 1 == requestCode) {
            GoodsFilterBean bean = (GoodsFilterBean) data.getSerializableExtra("data");
            if (purchaseTab.isSelected()) {
                purchaseFragment.applyFilter(bean);
            } else {
                commissionFragment.applyFilter(bean);
            }
        }
    }

}
