/*
 * Hosts tab-switched fragments in fragment_container under a white navigation bar. initView builds
 * one tab title and one VedioListFragment, hides the tab strip because there is only one title,
 * and shows the first fragment through switchFragment(0, 0). A tab change calls switchFragment,
 * which replaces, adds or shows fragments so that ones already visited keep their instances.
 */
package com.nordarex.qipei.statistic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.statistic.fragment.VedioListFragment;
import com.nordarex.qipei.widget.SlidingTabView;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
public class ShopVedioActivity extends BaseActivity {
    private SlidingTabView tabsView;

    /**
     * Positions passed to switchFragment index this list, so its order defines the tab order.
     */
    private List<Fragment> fragments;

    public static void start(Activity context) {
        Intent it = new Intent();
        it.setClass(context, ShopVedioActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarBg(R.color.white);
        setNavigationTitle("门店监控列表");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_tab_fragment;
    }

    @Override
    protected void initView() {
        List<String> types = new ArrayList<>();
        types.add("视频监控");

        fragments = new ArrayList<Fragment>();

        fragments.add(VedioListFragment.newInstance());
        tabsView = (SlidingTabView) findViewById(R.id.tabsview);
        tabsView.setShouldExpand(true);
        tabsView.setLineSizeByText(true);
        tabsView.setTextSize(CommonUtils.dp2pxReversed(18.0F, this));
        tabsView.setOnTabChangeListner(new SlidingTabView.OnTabChangeListener() {
            @Override
            public void onTabChanged(int tabIndex, int position) {
                switchFragment(tabIndex, position);
            }
        });
        // The tab strip is shown only when there is more than one tab title; with the single title
        // built above it stays hidden.
        if (types.size() == 1) {
            tabsView.setVisibility(View.GONE);
        } else {
            tabsView.setVisibility(View.VISIBLE);
        }
        // Equal indices take the replace path, which puts the first fragment into the empty
        // container.
        switchFragment(0, 0);
    }

    /**
     * @param lastPosition 上一次选中页，与currentPosition相同时直接替换
     * @param currentPosition 新选中页
     */
    private void switchFragment(int lastPosition, int currentPosition) {
        // A position past the end of the list is ignored, so a tab with no matching fragment
        // leaves the current one on screen.
        if (fragments == null || fragments.size() <= currentPosition) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();

        // Equal positions mean a first display or a reselection, so the container's content is
        // replaced.
        if (lastPosition == currentPosition) {
            fm.beginTransaction().replace(R.id.fragment_container, fragments.get(currentPosition))
                    .commitAllowingStateLoss();
        } else {
            FragmentTransaction ft = fm.beginTransaction();
            Fragment lastFragment = fragments.get(lastPosition);
            Fragment currentFragmnet = fragments.get(currentPosition);
            // A fragment is added on its first visit and only shown afterwards. Hiding the
            // previous one instead of removing it keeps its instance and view state.
            // commitAllowingStateLoss lets the commit run even after the activity state is saved,
            // although such a transaction can be lost on restore.
            if (!fragments.get(currentPosition).isAdded()) {
                ft.hide(lastFragment).add(R.id.fragment_container, currentFragmnet).commitAllowingStateLoss();
            } else {
                ft.hide(lastFragment).show(currentFragmnet).commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void onResume() {
        super.onResume();

    }


}
