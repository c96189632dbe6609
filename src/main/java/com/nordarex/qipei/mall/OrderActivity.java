/*
 * Builds an order-centre screen whose tabs come from a menu list. With a parentId extra it loads
 * that parent's role menu, and otherwise it loads the menu for a fixed code. Each menu entry of
 * type 3 or 4 becomes a WebViewFragment carrying the entry's url and name, and the name also
 * becomes its tab title. If no entry qualifies an empty state is shown, and otherwise the pager
 * and tab strip are set up. fragments and titles are appended in step, so index i in one matches
 * index i in the other.
 */
package com.nordarex.qipei.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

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

import com.obsarix.bdcodehelper.util.CommonUtils;
public class OrderActivity extends BaseActivity {
    private ViewPager viewPager;
    private MyFragmentPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private List<Fragment> fragments;
    private List<String> titles;
    private String parentId;

    /**
     * Either extra may be null. initData keeps the default title when title is empty and picks the
     * fixed-code menu when parentId is empty.
     */
    public static void start(Activity context, String parentId, String title) {
        Intent intent = new Intent();
        intent.setClass(context, OrderActivity.class);
        intent.putExtra("parentId", parentId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_tab_viewpager;
    }

    @Override
    protected void initView() {
        setNavigationTitle("订单中心");
        setGrayDarkStatusbar();
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            parentId = getIntent().getStringExtra("parentId");
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                setNavigationTitle(title);
            }
        }
        // The lists are created before loadMenus because bindMenus appends to them.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        loadMenus();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadMenus() {
        if (!TextUtils.isEmpty(parentId)) {
            MenuPresenter.create(this).loadUserRoleMenu(parentId, new MenuPresenter.MenuCallback() {
                @Override
                public void showMenu(UserRoleMenuModel menuList) {
                    bindMenus(menuList);
                }
            });
        } else {
            // Without a parentId, the menu is requested by a fixed code instead.
            MenuPresenter.create(this).loadMenuByCode("1011", new MenuPresenter.MenuCallback() {
                @Override
                public void showMenu(UserRoleMenuModel menuList) {
                    bindMenus(menuList);
                }
            });
        }
    }

    private void bindMenus(UserRoleMenuModel menuList) {
        if (menuList != null && menuList.getData() != null) {
            for (UserRoleMenuModel.DataBean bean : menuList.getData()) {
                // Entries of any other type get no tab.
                if (3 == bean.getType() || 4 == bean.getType()) {
                    AppToH5Bean h5bean = new AppToH5Bean();
                    h5bean.setUrl(bean.getUrl());
                    h5bean.setTitle(bean.getName());
                    Bundle bundle = new Bundle();
                    // The entry's url and name reach the fragment as a serialized AppToH5Bean
                    // under the key "data".
                    bundle.putSerializable("data", h5bean);
                    WebViewFragment fragment = new WebViewFragment();
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    titles.add(bean.getName());
                }
            }
        }

        // This is also reached when menuList or its data is null, and then nothing was added.
        if (fragments.size() == 0) {
            showNoData("");
        } else {
            setupViewPager();
        }
    }

    /**
     * 初始化 ViewPager 和标签栏
     */
    private void setupViewPager() {
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager raises any limit below 1 to 1, so one page on each side of the current one is
        // still kept.
        viewPager.setOffscreenPageLimit(0);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabsview);
        tabStrip.setShouldExpand(true);
        tabStrip.setLineSizeByText(true);
        tabStrip.setTextSize(CommonUtils.dp2pxReversed(14.0F, this));
        // Normal and selected tabs use the same text size, so selecting a tab does not resize its
        // label.
        tabStrip.setSelectTabTextSize(CommonUtils.dp2pxReversed(14.0F, this));
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // When the strip reports a selected page, the pager is moved to that same index.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
