/*
 * Hosts two tabs, a store list and a check-in plan, in a pager whose TabLayout uses custom
 * radio-button tab views. initView finds the views, links tab selection to the radio buttons and
 * registers with EventBus. initData then fills the titles and calls setupTabs, which builds the
 * fragments and tabs once. A String event with the "view check-in records" text moves the pager to
 * the plan tab, and onDestroy ends the EventBus subscription.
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

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.fragment.MyStoreFragment;
import com.nordarex.qipei.fragment.ShopCardPlanFragment;
import com.nordarex.qipei.live.view.SuperViewPager;
import com.torsalor.android.slide.e;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopCardActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public SuperViewPager viewPager;
    private TabLayout tabLayout;
    private MyFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    /**
     * Tab labels: setupTabs reads indexes 0 and 1, so at least two entries must exist before it
     * runs, and one tab is made for each entry.
     */
    private ArrayList<String> titles = new ArrayList<>();

    /**
     * Builds the pager and tabs only once, because the null check on fragments turns later calls
     * into no-ops. It needs viewPager and tabLayout already assigned by initView.
     */
    public void setupTabs() {
        if (fragments == null) {
            fragments = new ArrayList<>();
            Fragment fragment1 = MyStoreFragment.newInstance(titles.get(0));
            fragments.add(fragment1);
            Fragment shopCardPlanFragment = ShopCardPlanFragment.newInstance(titles.get(1));
            fragments.add(shopCardPlanFragment);
            pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            // With the limit equal to the page count (here 2), both fragments stay alive and are
            // not recreated on swipe.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // setupWithViewPager creates default tabs from the adapter. They are cleared so that
            // each can be replaced, in title order, by a tab carrying the custom radio-button view
            // and its title as tag.
            tabLayout.removeAllTabs();
            for (int i = 0; i < titles.size(); i++) {
                String title = titles.get(i);
                TabLayout.Tab tab = tabLayout.newTab();
                tabLayout.addTab(tab);
                View tabView = createTabView(title);
                tab.setCustomView(tabView);
                tab.setTag(title);
            }
            // Checks the first tab's radio button directly so the starting tab looks selected.
            setTabChecked(null == null ? tabLayout.getTabAt(0) : null, true);
        }
    }

    /**
     * Inflates one tab view with no parent and puts the title on its radio button.
     */
    private View createTabView(String title) {
        LayoutInflater inflate = LayoutInflater.from(this);
        View inflateView = inflate.inflate(R.layout.layout_shop_card_tab_item, null);
        RadioButton tabRb = (RadioButton) inflateView.findViewById(R.id.bottom);
        tabRb.setText(title);
        return inflateView;
    }

    private void setTabChecked(TabLayout.Tab tab, boolean isChecked) {
        // A tab without a custom view is left unchanged.
        View customView = tab.getCustomView();
        if (customView != null) {
            RadioButton tabRb = (RadioButton) customView.findViewById(R.id.bottom);
            tabRb.setChecked(isChecked);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shop_card;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void initView() {
        PAGE_ID = "sxClockInstores";
        EventBus.getDefault().register(this);
        hideNavigationBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            e.a(this, 0, null);
        }
        viewPager = (SuperViewPager) findViewById(R.id.viewpager);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.home_recommend_tab_tl);
        viewPager.setOnPageChangeListener(this);
        // Selecting a tab checks its radio button and unselecting clears it, so only the current
        // tab shows as checked. Reselecting changes nothing.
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
                CardRecordActivity.launch(ShopCardActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        titles.add("我的门店");
        titles.add("打卡计划");
        setupTabs();
    }

    /**
     * Both extras are flags for the new screen; initView also hides the navigation bar itself.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context,ShopCardActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR",true);
        intent.putExtra("HIDE_TOP_MAIN_BAR",true);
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

    /**
     * Receives every String posted on the default bus, delivered on the main thread. Only the
     * exact "view check-in records" text acts, moving to page 1, the check-in plan tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPhone(String isSuccess) {
        if(isSuccess.equals("查看打卡记录")){
            viewPager.setCurrentItem(1);
        }
    }
}
