/*
 * Asks SourcePresenter for the factory sources. When the answer arrives in showSource, it builds
 * one pager page per source, with the source's name as the tab title; an empty answer shows the
 * no-data view instead.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.SourceDataBean;
import com.nordarex.qipei.fragment.OriginMiningFragment;
import com.nordarex.qipei.presenter.SourcePresenter;
import com.obsarix.bdcodehelper.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 厂商直采: 每个厂商一个页签, 页签内是 OriginMiningFragment
 */
public class OriginDirectMiningActivity extends BaseActivity implements SourcePresenter.SourceView {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, OriginDirectMiningActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_origin_direct_mining;
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.origin_direct_title);
        tabLayout = (TabLayout) findViewById(R.id.origin_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.origin_view_pager);
    }

    @Override
    protected void initData() {
        // The tabs are built only in showSource; until then the pager has no adapter.
        new SourcePresenter(this, this).loadSource();
    }

    @Override
    public void showSource(SourceDataBean sourceDataBean) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if (sourceDataBean.getData() != null) {
            for (SourceDataBean.DataBean source : sourceDataBean.getData()) {
                // Page i and title i come from the same source, so the two lists stay aligned:
                // sources A (id 3) and B (id 7) give tabs A and B over fragments for 3 and 7.
                fragments.add(OriginMiningFragment.newInstance(source.getId()));
                titles.add(source.getName());
            }
        }
        // Covers both a null data list and an empty one; no adapter is set in that case.
        if (fragments.isEmpty()) {
            showNoData();
            return;
        }
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        // Titles are set before setupWithViewPager, which builds the tabs from the adapter's page
        // titles.
        pagerAdapter.setTitles(titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void showMessage(String msg) {
        MessageUtils.showToast(this, msg);
    }
}
