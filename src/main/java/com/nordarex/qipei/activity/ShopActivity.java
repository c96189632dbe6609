/*
 * Shows the user's shops in four swipeable tabs, one ShopFragment per review state, under a title
 * taken from the launch intent. launch stores the title, and onCreate applies it with a fixed
 * fallback and adds a search button that opens ShopSearchActivity. initView builds the fragment
 * list and the tab labels and binds the pager to the tab strip. The fragment list is kept in a
 * field so onActivityResult can return to the first tab and ask its fragment to reload.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.fragment.ShopFragment;
import com.nordarex.qipei.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
/**
 * Shop list, tabbed by review status.
 */

public class ShopActivity extends BaseActivity {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private MyFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    /**
     * Opens the screen, storing the title under the "title" extra that onCreate reads back.
     */
    public static void launch(Activity activity,String title){
        Intent intent = new Intent(activity,ShopActivity.class);
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to the fixed "my shop" label, so the bar always has
        // text.
        if(!TextUtils.isEmpty(title)){
            setNavigationTitle(title);
        }else {
            setNavigationTitle("我的店铺");
        }
        setGrayDarkStatusbar();
        setNavigationBarBg(R.color.app_gray);
        setNavigationRightButton(R.mipmap.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopSearchActivity.start(ShopActivity.this);
            }
        });

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    protected void initView() {
        List<String> tabList = new ArrayList<>();
        tabList.add("未审核");
        tabList.add("审核中");
        tabList.add("已通过");
        tabList.add("被驳回");
        fragments = new ArrayList<>();
        // Status codes pair with tab labels by position and are not in ascending order: the third
        // tab (approved) gets "3" and the fourth (rejected) gets "2", so reordering either list
        // needs the same change in the other.
        fragments.add(ShopFragment.newInstance("0"));
        fragments.add(ShopFragment.newInstance("1"));
        fragments.add(ShopFragment.newInstance("3"));
        fragments.add(ShopFragment.newInstance("2"));

        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),fragments);
        pagerAdapter.setTitles(tabList);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // ViewPager raises limits below 1 to 1, so the pages next to the current one are still
        // created and kept.
        viewPager.setOffscreenPageLimit(0);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabsview);
        tabStrip.setShouldExpand(true);
        tabStrip.setLineSizeByText(true);
        tabStrip.setTextColorResource(R.color.text_black);
        tabStrip.setSelectTabTextColorResource(R.color.text_red);
        tabStrip.setTextSize(CommonUtils.dp2pxReversed(14.0F,this));
        tabStrip.setSelectTabTextSize(CommonUtils.dp2pxReversed(14.0F,this));
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the pager on whatever page the strip reports as selected.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 triggers a refresh; any other result leaves
        // the pages as they are.
        if (RESULT_OK == resultCode) {
            if(requestCode == 1){
                // getChildCount counts page views currently attached to the pager, not fragments,
                // so the refresh is skipped until more than one page has been laid out.
                if (viewPager.getChildCount() > 1) {
                    viewPager.setCurrentItem(0);
                    // After the jump to page 0 this lookup yields the first (unreviewed) fragment,
                    // and it is refreshed only if it extends BaseFragment.
                    Fragment fragment = fragments.get(viewPager.getCurrentItem());
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).refreshData();

                    }
                }
            }
        }
    }
}
