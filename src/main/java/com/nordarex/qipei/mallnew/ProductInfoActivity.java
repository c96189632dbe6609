/*
 * Lets the user switch between three goods-list fragments with three tab text views, using tab
 * index 0 for commission, 1 for purchase and 2 for own goods, and takes the starting index from
 * the "type" extra. The tab views' selected flags are the only record of the current tab:
 * getCurrentTab reads them back, and changeTab uses that to skip switching to the tab already
 * shown. The three fragments are built once, the first time a fragment is shown, and kept in a
 * list whose order matches the tab indices, so FragmentSwitcher can be handed plain from/to
 * positions. A filter result returned with request code 1 goes to the fragment behind the selected
 * tab, and the own-goods fragment reloads on every resume.
 */
package com.nordarex.qipei.mallnew;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.mallnew.fragment.CommissionGoodsFragment;
import com.nordarex.qipei.mallnew.fragment.ProductInfoOwnFragment;
import com.nordarex.qipei.mallnew.fragment.PurchaseGoodsFragment;
import com.nordarex.qipei.utils.FragmentSwitcher;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The selected state of these views stands for the current tab; selectTab writes it and
     * getCurrentTab and onActivityResult read it.
     */
    private TextView purchaseTab, commissionTab, ownTab;

    private List<Fragment> fragments;
    private CommissionGoodsFragment commissionFragment;
    private PurchaseGoodsFragment purchaseFragment;
    private ProductInfoOwnFragment ownFragment;

    /**
     * Guards ensureFragments so the fragments and their list are created only once per activity
     * instance.
     */
    private boolean fragmentsCreated = false;

    /**
     * Opens on tab 0, the commission tab.
     */
    public static void start(Activity activity) {
        start(activity, 0);
    }

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, ProductInfoActivity.class);
        // initData reads this value back; 0, 1 and 2 pick the commission, purchase and own tab.
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_product_info;
    }

    @Override
    protected void initView() {
        setNavigationTitle("");
        setGrayDarkStatusbar();
        bindTabs();

        initAddButton();
    }

    private void initAddButton() {
        setNavigationRightButton(R.mipmap.btn_product_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductAddedActivity.start(ProductInfoActivity.this);
            }
        });
    }

    private void bindTabs() {
        purchaseTab = (TextView) findViewById(R.id.purchase_tv);
        purchaseTab.setOnClickListener(this);
        commissionTab = (TextView) findViewById(R.id.commission_tv);
        commissionTab.setOnClickListener(this);
        ownTab = (TextView) findViewById(R.id.own_tv);
        ownTab.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Stays 0 when there is no intent or the extra is absent.
        int type = 0;
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
        }
        selectTab(type);
        // From and to are the same index here because no fragment has been shown yet.
        showFragment(type, type);
    }

    private void changeTab(int from, int to) {
        // Tapping the tab that is already selected does nothing, so the current fragment is not
        // switched again.
        if (getCurrentTab() != to) {
            selectTab(to);
            showFragment(from, to);
        }
    }

    /**
     * For 0 to 2 exactly one tab ends up selected; any other value leaves all three flags as they
     * were.
     */
    private void selectTab(int type) {
        switch (type) {
            case 0://佣金
                commissionTab.setSelected(true);
                purchaseTab.setSelected(false);
                ownTab.setSelected(false);
                break;
            case 1://采购
                commissionTab.setSelected(false);
                purchaseTab.setSelected(true);
                ownTab.setSelected(false);
                break;
            case 2://自营
                commissionTab.setSelected(false);
                purchaseTab.setSelected(false);
                ownTab.setSelected(true);
                break;
        }
    }

    /**
     * Checks the tabs in order: commission, purchase, own. It falls back to 0 when none is
     * selected.
     */
    private int getCurrentTab() {
        int currentTab = 0;
        if (commissionTab.isSelected()) {
            currentTab = 0;
        } else if (purchaseTab.isSelected()) {
            currentTab = 1;
        } else if (ownTab.isSelected()) {
            currentTab = 2;
        }
        return currentTab;
    }

    /**
     * The add order must stay commission, purchase, own, because FragmentSwitcher receives list
     * positions and those must equal the tab indices.
     */
    private void ensureFragments() {
        if (!fragmentsCreated) {
            commissionFragment = CommissionGoodsFragment.newInstance();
            purchaseFragment = PurchaseGoodsFragment.newInstance();
            ownFragment = ProductInfoOwnFragment.newInstance();
            fragments = new ArrayList<>();
            fragments.add(commissionFragment);
            fragments.add(purchaseFragment);
            fragments.add(ownFragment);

            fragmentsCreated = true;
        }
    }

    /**
     * ensureFragments runs first so the list exists on the first call from initData.
     */
    private void showFragment(int from, int to) {
        ensureFragments();
        FragmentSwitcher.switchFragment(fragments, getSupportFragmentManager(), R.id.fragment_container, from, to);
    }

    @Override
    public void onClick(View v) {
        int currentTab = getCurrentTab();
        // Only the three tab views are registered with this listener in bindTabs, so one of the
        // cases below sets nextTab.
        int nextTab = -1;
        switch (v.getId()) {
            case R.id.commission_tv:
                nextTab = 0;
                break;
            case R.id.purchase_tv:
                nextTab = 1;
                break;
            case R.id.own_tv:
                nextTab = 2;
                break;
        }

        changeTab(currentTab, nextTab);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the own-goods list each time the activity returns to the foreground.
        ownFragment.refreshData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 is handled; its intent carries a
        // GoodsFilterBean under "data".
        if (RESULT_OK == resultCode && 1 == requestCode) {
            GoodsFilterBean bean = (GoodsFilterBean) data.getSerializableExtra("data");
            // The filter goes to the fragment of the selected tab, and to the own-goods fragment
            // when neither purchase nor commission is selected.
            if (purchaseTab.isSelected()) {
                purchaseFragment.applyFilter(bean);
            } else if (commissionTab.isSelected()) {
                commissionFragment.applyFilter(bean);
            } else {
                ownFragment.applyFilter(bean);
            }
        }
    }
}
