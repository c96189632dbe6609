/*
 * Shows a purchase-order screen whose tabs are web pages built from a menu fetched at runtime.
 * start packs a menu parent id and a title into the launch intent, and initData reads them back,
 * creates the fragment and title lists, and asks MenuPresenter for the menu. The request uses the
 * parent id when one was given and a fixed menu code otherwise. The callback feeds addTabs, which
 * turns qualifying menu entries into WebViewFragments. It then either shows the empty state or
 * wires the pager and tab strip through initTabs. The two lists are state shared by addTabs, which
 * fills them, and initTabs, which hands them to the adapter.
 */
package com.nordarex.qipei.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.UserRoleMenuModel;
import com.nordarex.qipei.h5.WebViewFragment;
import com.nordarex.qipei.presenter.MenuPresenter;
import com.nordarex.qipei.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购订单页
 *
 */
public class PurchaseOrderActivity extends BaseActivity {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private MyFragmentPagerAdapter pagerAdapter;
    /**
     * Parallel lists: the fragment at index i is shown under the title at index i, because addTabs
     * appends one of each per accepted menu entry.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * Menu parent id from the launch intent; when it is null or empty, loadMenu falls back to the
     * fixed menu code.
     */
    private String parentId;

    /**
     * Either extra may be null; a null title keeps the default title set in onCreate, and a null
     * parent id makes the menu be looked up by code.
     */
    public static void start(Activity activity, String menuParentId, String pageTitle) {
        Intent intent = new Intent();
        intent.setClass(activity, PurchaseOrderActivity.class);
        intent.putExtra("parentId", menuParentId);
        intent.putExtra("title", pageTitle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default title; initData replaces it only when the intent carries a non-empty title.
        setNavigationTitle("采购订单");
        setGrayDarkStatusbar();
    }

    @Override
    protected boolean shouldAddWaterMark() {
        return true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_tab_viewpager;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        if(getIntent() != null) {
            parentId = getIntent().getStringExtra("parentId");
            String pageTitle = getIntent().getStringExtra("title");
            if(!TextUtils.isEmpty(pageTitle)) {
                setNavigationTitle(pageTitle);
            }
        }

        // These must exist before loadMenu runs, because the menu callback appends to them.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        loadMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadMenu() {
        // TextUtils.isEmpty is true for both a missing extra (null) and an empty string, so either
        // one sends the request down the fixed-code branch.
        if(!TextUtils.isEmpty(parentId)) {
            MenuPresenter.create(this).loadUserRoleMenu(parentId, new MenuPresenter.MenuCallback() {
                @Override
                public void showMenu(UserRoleMenuModel model) {
                    addTabs(model);
                }
            });
        } else {
            MenuPresenter.create(this).loadMenuByCode("1011", new MenuPresenter.MenuCallback() {
                @Override
                public void showMenu(UserRoleMenuModel model) {
                    addTabs(model);
                }
            });
        }
    }

    private void addTabs(UserRoleMenuModel model) {
        if(model != null && model.getData() != null) {
            // Entries keep their server order; for example, types 1, 3, 2, 4 yield two tabs, taken
            // from the second and fourth entries, in that order.
            for (UserRoleMenuModel.DataBean dataBean : model.getData()) {
                // 只有类型3、4的菜单项作为H5页签
                if(3 != dataBean.getType() && 4 != dataBean.getType()) {
                    continue;
                }

                // The web fragment receives its url and title through this bean, stored as a
                // Serializable under the key "data" in its arguments.
                AppToH5Bean h5Bean = new AppToH5Bean();
                h5Bean.setUrl(dataBean.getUrl());
                h5Bean.setTitle(dataBean.getName());

                Bundle bundle = new Bundle();
                bundle.putSerializable("data", h5Bean);
                WebViewFragment fragment = new WebViewFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);

                titles.add(dataBean.getName());
            }
        }

        // This is also reached when the model or its data is null, so a failed or empty menu shows
        // the empty state instead of an empty pager.
        if(fragments.size() == 0) {
            showNoData("");
        } else {
            initTabs();
        }
    }

    private void initTabs() {
        // The adapter is built only after the lists are complete, and it is given the same list
        // objects that addTabs filled.
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);

        tabStrip = findViewById(R.id.tabsview);
        tabStrip.setShouldExpand(true);
        tabStrip.setLineSizeByText(true);
        // Normal and selected text use the same 14 size, so selecting a tab does not change its
        // text size.
        tabStrip.setTextSize(CommonUtils.dp2pxReversed(14.0F, this));
        tabStrip.setSelectTabTextSize(CommonUtils.dp2pxReversed(14.0F, this));
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // A single page needs no switcher, so the strip is hidden; with two or more pages it is
        // shown. Zero pages never reach here, because addTabs sends that case to showNoData.
        if (fragments.size() == 1) {
            tabStrip.setVisibility(View.GONE);
        } else if (fragments.size() > 1) {
            tabStrip.setVisibility(View.VISIBLE);
        }

    }

}
