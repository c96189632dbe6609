/*
 * Hosts two fragment pages, a store list and a clock-in plan, in a view pager linked to a tab row
 * whose tabs use custom radio-button views. initView looks up the pager and tab row and wires
 * their listeners, and initData fills tabNames before setupTabs builds the pages and tabs from
 * them. The activity registers with EventBus in initView and unregisters in onDestroy. Posting the
 * matching String event switches the pager to the plan page.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.fragment.StaffCardPlanFragment;
import com.nordarex.qipei.fragment.StaffStoreFragment;
import com.nordarex.qipei.live.view.SuperViewPager;
import com.torsalor.android.slide.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StaffCardActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    public SuperViewPager viewPager;
    private TabLayout tabLayout;
    private MyFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    /**
     * Order matters: index 0 names the store page and index 1 the plan page, and setupTabs reads
     * them by index.
     */
    private ArrayList<String> tabNames = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shop_card;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.checkout_counter_app_bar_title_tv)).setText("员工打卡");
        PAGE_ID = "sxClockInstores";
        // Paired with the unregister in onDestroy, so events stop once the screen is destroyed.
        EventBus.getDefault().register(this);

        //隐藏主页底部Tab栏
        hideNavigationBar();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarHelper.setStatusBarColor(this, 0, null);
        }

        viewPager = (SuperViewPager) findViewById(R.id.viewpager);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout = findViewById(R.id.home_recommend_tab_tl);
        viewPager.setOnPageChangeListener(this);
        // Keeps each tab's radio button checked exactly while that tab is selected.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabChecked(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabChecked(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        findViewById(R.id.go_to_card_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaffCardRecordActivity.start(StaffCardActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        tabNames.add("我的门店");
        tabNames.add("打卡计划");
        setupTabs();
    }

    public void setupTabs() {
        // The null check makes setup one-shot; a later call leaves the existing pages and tabs
        // untouched.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(StaffStoreFragment.newInstance(tabNames.get(0)));
            fragments.add(StaffCardPlanFragment.newInstance(tabNames.get(1)));

            pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            int size = fragments.size();
            // With two fragments the limit is 2, which keeps both pages alive instead of
            // recreating them on swipes.
            viewPager.setOffscreenPageLimit(size);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // Clears the tabs that setupWithViewPager made from the adapter, so only the custom
            // tabs built below remain.
            tabLayout.removeAllTabs();
            TabLayout.Tab selectTab = null;
            for (int i = 0; i < tabNames.size(); i++) {
                String tabName = tabNames.get(i);
                TabLayout.Tab tab = tabLayout.newTab();
                // The first tab added to an empty TabLayout is selected at once, before its custom
                // view exists, so setTabChecked skips it. The explicit check at the end of setup
                // fills that gap.
                tabLayout.addTab(tab);
                tab.setCustomView(createTabView(tabName));
                tab.setTag(tabName);
            }
            // selectTab is never assigned in the loop, so tab 0 is always the one checked.
            if (null == selectTab) {
                selectTab = tabLayout.getTabAt(0);
            }
            setTabChecked(selectTab, true);
        }
    }

    /**
     * Inflated with no parent; the caller attaches the view as the tab's custom view.
     */
    private View createTabView(String tabName) {
        View customView = LayoutInflater.from(this).inflate(R.layout.layout_shop_card_tab_item, null);
        RadioButton radio = (RadioButton) customView.findViewById(R.id.bottom);
        radio.setText(tabName);
        return customView;
    }

    /**
     * Tabs without a custom view are ignored rather than failing.
     */
    private void setTabChecked(TabLayout.Tab tab, boolean isChecked) {
        View customView = tab.getCustomView();
        if (null != customView) {
            RadioButton radio = (RadioButton) customView.findViewById(R.id.bottom);
            radio.setChecked(isChecked);
        }
    }


    /**
     * The extras ask the host to hide its top bars for this screen.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, StaffCardActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPhone(String type) {
        // Only this exact string reacts; index 1 is the clock-in plan page. Other String events
        // are ignored.
        if (type.equals("查看打卡记录")) {
            viewPager.setCurrentItem(1);
        }
    }
}
