/*
 * Hosts the purchase cart screen as a ViewPager of up to two pages: a PurchaseGoodsOfCartFragment
 * page and a WebViewFragment page for commission. Which pages appear, and in what order, comes
 * from the static tabOrder list that newInstance sets. initData turns tabOrder into the page list
 * and adapter. The tab listener records currentTab and shows the edit button only on the purchase
 * tab, and both onResume and tab selection call refreshCurrentFragment to reload the selected
 * page. The edit button and the visibility hint reach into the cart page directly, and
 * editModeListener updates the button's label as edit mode changes.
 */
package com.nordarex.qipei.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.MainNewActivity;
import com.nordarex.qipei.adapter.ViewPagerSecondAdapter;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购车
 */
public class PurchaseCartFragment extends BaseFragment {
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private ViewPagerSecondAdapter pagerAdapter;
    private TabLayout tabLayout;
    /**
     * Static, so the order set through newInstance is shared by every instance and read later in
     * initData; initData looks only at the list's size and first element, and with two entries the
     * first one decides which page comes first.
     */
    private static List<Integer> tabOrder = new ArrayList<>(); //tab类型，1：采购，2：佣金
    private static boolean isFirstOpen = true;
    private TextView editButton;
    /**
     * Index into fragments of the selected page, kept by the tab listener; refreshCurrentFragment
     * range-checks it before using it.
     */
    private int currentTab = 0; //当前选中的tab位置
    /**
     * Passed to the cart page on each toggle; it looks the button up again if editButton is still
     * null, then shows 完成 in the highlight color while editing and 编辑 otherwise.
     */
    private PurchaseGoodsOfCartFragment.EditModeListener editModeListener = new PurchaseGoodsOfCartFragment.EditModeListener() {
        @Override
        public void onEditModeChanged(boolean editMode) {
            if (editButton == null) {
                editButton = (TextView) findViewById(R.id.purcahse_edit);
            }
            if (editMode) {
                editButton.setText("完成");
                editButton.setTextColor(getResources().getColor(R.color.c_4C94FB));
            } else {
                editButton.setText("编辑");
                editButton.setTextColor(getResources().getColor(R.color.c_2E2D2D));
            }
        }
    };
    public PurchaseCartFragment() {

    }

    /**
     * The Bundle stays empty because the tab layout travels through the static tabOrder instead,
     * so newInstance must run before the created fragment's initData; a non-empty type_list such
     * as [2, 1] puts the commission page first.
     */
    public static PurchaseCartFragment newInstance(List<Integer> type_list) {
        if (tabOrder != null) {
            tabOrder.add(1);
            tabOrder.add(2);
        }
        Bundle args = new Bundle();
        initTabOrder(type_list);

        PurchaseCartFragment fragment = new PurchaseCartFragment();

        fragment.setArguments(args);
        fragment.PAGE_ID = "hyt_buycart";
        return fragment;
    }

    /**
     * Recreates tabOrder with the default [1, 2] only when it is null, then overwrites it with
     * type_list when type_list has entries; a null or empty type_list leaves the current contents.
     */
    private static void initTabOrder(List<Integer> type_list) {
        Log.i("PurchaseCartFragment", "====initTabOrder====");
        if (tabOrder == null) {
            tabOrder = new ArrayList<>();
            tabOrder.add(1);
            tabOrder.add(2);
        }

        if (type_list != null && type_list.size() > 0) {
            tabOrder.clear();
            tabOrder.addAll(type_list);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Only the first page is checked, so when the commission page comes first nothing
            // reloads here; the key is cleared after loading so later visibility changes do not
            // reload until the key is set to 采购车 again.
            if (fragments != null && fragments.size() != 0 && fragments.get(0) instanceof PurchaseGoodsOfCartFragment
                    && MainNewActivity.selectedTabKey.equals("采购车")) {
                ((PurchaseGoodsOfCartFragment) (fragments.get(0))).loadCartPresenter();
                MainNewActivity.selectedTabKey = "";
            }

        } else {
            //设置不可见
            if (fragments != null && fragments.size() != 0 && fragments.get(0) instanceof PurchaseGoodsOfCartFragment) {
                ((PurchaseGoodsOfCartFragment) (fragments.get(0))).resetCartState();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCurrentFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_purchase_car;
    }

    @Override
    protected void initView() {
        Log.i("PurchaseCartFragment", "====initView====");
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.purchase_title_line);
        layout.setVisibility(View.VISIBLE);
        editButton = (TextView) findViewById(R.id.purcahse_edit);
        if (editButton != null) {
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles edit mode on the first cart page found and stops there; fragments is
                    // filled in initData.
                    for (int i = 0; i < fragments.size(); i ++) {
                        if (fragments.get(i) != null && fragments.get(i) instanceof PurchaseGoodsOfCartFragment) {
                            ((PurchaseGoodsOfCartFragment)fragments.get(i)).toggleEditMode(editModeListener);
                            break;
                        }
                    }
                }
            });
        }
        viewPager = (ViewPager) findViewById(R.id.purchase_car_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.purchase_car_tablayout);
        if (tabLayout != null) {
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The position is saved before the text checks, so refreshCurrentFragment
                    // reloads the page just selected. The button is hidden or shown by comparing
                    // the tab text with the two string resources, and text matching neither leaves
                    // it unchanged. The refresh runs only when editButton exists.
                    if (tab.isSelected()) {
                        currentTab = tab.getPosition();
                        if (editButton != null) {
                            if (tab.getText().toString().equals(getResources().getString(R.string.statistics_home_commission_goods))) {
                                editButton.setVisibility(View.GONE);
                            } else if (tab.getText().toString().equals(getResources().getString(R.string.statistics_home_purchase_goods))) {
                                editButton.setVisibility(View.VISIBLE);
                            }
                            refreshCurrentFragment();
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    @Override
    protected void initData() {
        // Builds the page list from tabOrder. For example, [2, 1] gives a web page and then a cart
        // page with commission visible and showHeader false. [1] gives only the cart page with
        // commission hidden, ONLY_PURCHASE_CART set to true and the tab strip hidden. The cart
        // page is added only when activity is set.
        fragments = new ArrayList<>();
        AppToH5Bean bean = new AppToH5Bean();
        bean.setTitle("采购车");
        bean.setUrl("https://p.m.mall.example/cart/cart.action ");

        boolean showHeader = true;
        // With no entries no adapter is made and the pager stays empty; a size other than one or
        // two produces an adapter with no pages.
        if (tabOrder == null || tabOrder.size() == 0) {
            Log.e("PurchaseCartFragment", "=====tab数据异常===");
        } else {
            if (1 == tabOrder.size()) {
                if (1 == tabOrder.get(0)) {     // 仅有 采购
                    if (activity != null) {
                        fragments.add(PurchaseGoodsOfCartFragment.newInstance());
                        PurchaseGoodsOfCartFragment.setCommissionVisible(false);
                        PreferenceUtil.putBoolean("ONLY_PURCHASE_CART", true);
                    }
                } else if (2 == tabOrder.get(0)) { //  仅有 佣金
                    fragments.add(WebViewFragment.newInstance(bean));
                    showHeader = false;
                }
            } else if (2 == tabOrder.size()) {          // 两个都有
                // Written for both two-entry orders before the first-element check; the web-only
                // case leaves this preference untouched.
                PreferenceUtil.putBoolean("ONLY_PURCHASE_CART", false);
                if (1 == tabOrder.get(0)) {     // 采购在前边
                    if (activity != null) {
                        fragments.add(PurchaseGoodsOfCartFragment.newInstance());
                        PurchaseGoodsOfCartFragment.setCommissionVisible(true);
                    }
                    fragments.add(WebViewFragment.newInstance(bean));
                } else if (2 == tabOrder.get(0)) { // 佣金在前边
                    fragments.add(WebViewFragment.newInstance(bean));
                    if (activity != null) {
                        fragments.add(PurchaseGoodsOfCartFragment.newInstance());
                        PurchaseGoodsOfCartFragment.setCommissionVisible(true);
                    }
                    showHeader = false;
                }
            }

            pagerAdapter = new ViewPagerSecondAdapter(getChildFragmentManager());
            pagerAdapter.updateFragments(fragments, showHeader);
            viewPager = (ViewPager) findViewById(R.id.purchase_car_viewpager);
            tabLayout = (TabLayout) findViewById(R.id.purchase_car_tablayout);
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setAdapter(pagerAdapter);

            // Keyed on tabOrder's size rather than on the page count, so the strip is hidden for
            // one entry even if the cart page was skipped.
            if (1 == tabOrder.size()) { //只显示一个tab时给隐藏掉
                tabLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshData() {
    }

    /**
     * Range-checks currentTab against fragments, then reloads the cart list or refreshes the web
     * page depending on the selected page's type; any other page type is left alone.
     */
    public void refreshCurrentFragment() {
        if (fragments != null && fragments.size() > 0 && currentTab >= 0 && currentTab < fragments.size()) {
            if (fragments.get(currentTab) != null) {
                if (fragments.get(currentTab) instanceof PurchaseGoodsOfCartFragment) {
                    ((PurchaseGoodsOfCartFragment)fragments.get(currentTab)).reloadCartList();
                } else if (fragments.get(currentTab) instanceof WebViewFragment) {
                    ((WebViewFragment)fragments.get(currentTab)).refreshData();
                }
            }
        }
    }
}
