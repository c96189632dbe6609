package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.BottomTabListBean;
import com.nordarex.qipei.bean.DisPlayDataBean;
import com.nordarex.qipei.bean.HomePageFloatingWinBean;
import com.nordarex.qipei.bean.HomePagePopWinBean;
import com.nordarex.qipei.bean.HomeUpImageListModel;
import com.nordarex.qipei.fragment.PurchaseCartFragment;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.presenter.MainNewPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the bottom tabs the server configures (wj_app_config, by tab code) in a pager,
 * and the home pop-up, coupon and floating-window calls of MainNewPresenter. A deep link handed on
 * by the splash ("interNetString") opens in the in-app browser, which reads its product out of it.
 * <p>
 * Tab codes: 0 home, 1 category (links of type 7 switch to the second tab for a category), 3 the
 * purchase cart ("采购车", its own tabs from shoppingCartShow), 4 me; 2, 5 and 6 are taken as business circle,
 * messages and work menus.
 * Each tab's fragment is made by class name, so a tab whose screen is not in the build is left
 * out.
 */
public class MainNewActivity extends BaseActivity implements MainNewPresenter.TabCallback {

    private static final String[][] TABS = {
            {"首页", "com.nordarex.qipei.fragment.HomeNewFragment"},
            {"分类", "com.nordarex.qipei.fragment.NewClassFragment"},
            {"生意圈", "com.nordarex.qipei.fragment.NewBusinessFragment"},
            {"采购车", "com.nordarex.qipei.fragment.PurchaseCartFragment"},
            {"我的", "com.nordarex.qipei.fragment.NewMeFragment"},
            {"消息", "com.nordarex.qipei.fragment.MessageListFragment"},
            {"工作台", "com.nordarex.qipei.fragment.UserMenusFragment"},
    };

    /** Title of the tab the user has just switched to; the cart tab reloads once when it is "采购车". */
    public static String selectedTabKey = "";

    private static boolean coupleLeadShown = false;

    public ViewPager viewPager;
    private LinearLayout bottomBar;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private MainNewPresenter presenter;

    public static void start3(Context context) {
        Intent intent = new Intent(context, MainNewActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    public static void startWithDisplayData(Context context, DisPlayDataBean displayData) {
        Intent intent = new Intent(context, MainNewActivity.class);
        intent.putExtra("disPlayDataBean", displayData);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    /** Whether the main screen's coupon step is over, so the tabs may start their own guides. */
    public static boolean isCoupleLeadShown() {
        return coupleLeadShown;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        viewPager = findViewById(R.id.view_pager);
        bottomBar = findViewById(R.id.ll_bottom_bar);
    }

    @Override
    protected void initData() {
        String interNetString = getIntent().getStringExtra("interNetString");
        if (interNetString != null) {
            AppToH5Bean bean = new AppToH5Bean();
            bean.setUrl(interNetString);
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("data", bean);
            intent.putExtra("interNetString", interNetString);
            startActivity(intent);
        }
        presenter = new MainNewPresenter(this, this);
        presenter.getConfigTabList();
        presenter.getHomepagePopupWindow();
        presenter.queryCoupon();
        presenter.getTenantInfo();
        presenter.getHomepageFloatingWindow();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setBottomBarHidden(boolean hidden) {
        bottomBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showTabs(BottomTabListBean tabBeans) {
        fragments.clear();
        titles.clear();
        bottomBar.removeAllViews();
        if (tabBeans.getBottomNavShow() != null) {
            for (Integer code : tabBeans.getBottomNavShow()) {
                if (code != null && code == 3) {
                    addTab(TABS[code][0], PurchaseCartFragment.newInstance(tabBeans.getShoppingCartShow()));
                } else if (code != null && code >= 0 && code < TABS.length) {
                    addTab(TABS[code][0], TABS[code][1]);
                }
            }
        }
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    private void addTab(String title, String fragmentClass) {
        try {
            Class.forName(fragmentClass);
        } catch (ClassNotFoundException e) {
            return;
        }
        addTab(title, Fragment.instantiate(this, fragmentClass));
    }

    private void addTab(String title, Fragment fragment) {
        final int position = fragments.size();
        fragments.add(fragment);
        titles.add(title);
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(android.view.Gravity.CENTER);
        tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTabKey = titles.get(position);
                viewPager.setCurrentItem(position);
            }
        });
        bottomBar.addView(tab);
    }

    @Override
    public void showPopWin(HomePagePopWinBean popWinBean) {
    }

    public void onFloatingWindow(HomePageFloatingWinBean floatingWinBean) {
    }

    @Override
    public void showUpImages(HomeUpImageListModel upBeans) {
    }

    @Override
    public void showError(String errMsg) {
        ToastUtils.show(this, errMsg);
    }

    @Override
    public void hideCoupon() {
        coupleLeadShown = true;
    }

    @Override
    public void showCoupon() {
        coupleLeadShown = true;
    }
}
