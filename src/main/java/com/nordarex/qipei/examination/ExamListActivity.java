/*
 * Shows the user's exams in two swipeable tabs, each an ExamListFragment whose "status" argument
 * is "0" for the first tab or "1" for the second, with a PagerSlidingTabStrip bound to the
 * ViewPager. The launch helpers put a "status" extra that initData reads to choose the opening
 * tab. initData and onResume both use the pager and fragment list built in initView, so they need
 * initView to have run first.
 */
package com.nordarex.qipei.examination;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.examination.fragment.ExamListFragment;
import com.nordarex.qipei.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试 - 进行中 完成 列表界面
 */
public class ExamListActivity extends BaseActivity {

    private List<Fragment> fragments;

    private PagerSlidingTabStrip tabStrip;

    private ViewPager viewPager;

    private MyFragmentPagerAdapter pagerAdapter;

    /**
     * Opens the list on the first tab, because it passes status "0".
     */
    public static void start(Activity activity) {
        startWithStatus(activity, "0");
    }

    /**
     * Only the exact value "0" opens the first tab. Any other string, such as "1", opens the
     * second tab.
     */
    public static void startWithStatus(Activity activity, String status) {
        Intent intent = new Intent(activity, ExamListActivity.class);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("考试");
        setGrayDarkStatusbar();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_exam_list;
    }

    @Override
    protected void initView() {
        List<String> mTitles = new ArrayList<>();
        mTitles.add("正在考试");
        mTitles.add("已完成考试");

        Bundle bundle1 = new Bundle();
        bundle1.putString("status", "0");
        ExamListFragment fragment1 = new ExamListFragment();
        fragment1.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putString("status", "1");
        ExamListFragment fragment2 = new ExamListFragment();
        fragment2.setArguments(bundle2);

        fragments = new ArrayList<>();
        fragments.add(fragment1);
        fragments.add(fragment2);

        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(mTitles);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        // The support ViewPager raises limits below 1 to its default of 1, so in effect the page
        // next to the visible one is still kept alive.
        viewPager.setOffscreenPageLimit(0);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabsview);
        tabStrip.setShouldExpand(true);
        tabStrip.setLineSizeByText(true);
        tabStrip.setTextSize(CommonUtils.dp2pxReversed(14.0F, this));
        tabStrip.setSelectTabTextSize(CommonUtils.dp2pxReversed(14.0F, this));
        tabStrip.setViewPager(viewPager);

        // The strip forwards page events here. Only selection is acted on, and it moves the pager
        // to the selected position.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected void initData() {
        // Putting the literal first keeps a missing extra from failing. A null status falls to the
        // else branch and opens the second tab.
        if ("0".equals(getIntent().getStringExtra("status"))) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onResume() {
        // After the base resume, the page showing now is reloaded, so returning from an exam
        // refreshes that list. The cast expects every page to be a BaseFragment.
        super.onResume();
        ((BaseFragment) fragments.get(viewPager.getCurrentItem())).refreshData();
    }
}
