/*
 * Builds one pager page per audit status. initData asks SettledPresenter for the status header,
 * and onSettledHeaderLoaded turns each InTheAuditDataBean into an InTheAuditFragment plus a tab
 * title. It then binds the pager and the tabs together. A failed header load only shows a toast
 * and leaves the pager empty.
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
import com.nordarex.qipei.bean.InTheAuditDataBean;
import com.nordarex.qipei.bean.SettledHeaderBean;
import com.nordarex.qipei.bean.SettledListBean;
import com.nordarex.qipei.fragment.InTheAuditFragment;
import com.nordarex.qipei.presenter.SettledPresenter;
import com.obsarix.bdcodehelper.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 店招审核: 按审核状态分页签, 每个页签一个 InTheAuditFragment
 */
public class InTheAuditActivity extends BaseActivity implements SettledPresenter.SettledCallback {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InTheAuditActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_in_the_audit;
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.in_the_audit_title);
        tabLayout = (TabLayout) findViewById(R.id.audit_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.audit_view_pager);
    }

    @Override
    protected void initData() {
        new SettledPresenter(this, this).loadSettledHeader();
    }

    @Override
    public void onSettledHeaderLoaded(SettledHeaderBean data) {
        // fragments and titles are filled in the same loop, so title i always names fragment i. A
        // null data list gives an adapter with no pages.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if (data.getData() != null) {
            for (InTheAuditDataBean tab : data.getData()) {
                fragments.add(InTheAuditFragment.newInstance(tab));
                titles.add(tab.getName());
            }
        }
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates the tabs from the adapter's page titles, so it must run after
        // setAdapter. A later header load rebuilds the tabs from the new adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onSettledListLoaded(SettledListBean data) {
    }

    @Override
    public void onSettledHeaderFailed(String msg) {
        MessageUtils.showToast(this, msg);
    }

    @Override
    public void onSettledListFailed(String msg) {
    }
}
