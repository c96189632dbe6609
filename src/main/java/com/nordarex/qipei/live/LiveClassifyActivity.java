/*
 * Loads the list of live categories once and builds one LiveClassifyFragment page per category,
 * with the category names as tab titles. initView only finds the tab strip and the pager. initData
 * then asks the server for the tabs, and on a usable answer showTabs fills the pager and links the
 * tab strip to it. A failed request shows its message as a toast, and an empty tab list shows the
 * no-data state.
 */
package com.nordarex.qipei.live;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.upload.QipeiApi;
import com.obsarix.bdcodehelper.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 直播频道: 每个直播分类一个页签(LiveClassifyFragment)
 */
public class LiveClassifyActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LiveClassifyActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_live_classify;
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.live_classify_title);
        tabLayout = (TabLayout) findViewById(R.id.live_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.live_view_pager);
    }

    @Override
    protected void initData() {
        // If the service cannot be created, nothing is requested and the screen stays empty, with
        // no toast and no no-data state.
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api == null) {
            return;
        }
        // The body is an empty JSON object because the tab list takes no parameters.
        api.getLiveTabs(RequestBody.create(MediaType.parse("application/json"), "{}"))
                .compose(new ResponseTransformer<LiveTabDataBean>())
                .subscribe(new RequestObserver<LiveTabDataBean>(this, null, false, true, false) {
                    @Override
                    public void onSuccess(LiveTabDataBean bean) {
                        // A status other than 200, or a missing data object, is dropped silently,
                        // while a network failure shows a toast. Neither case reaches showNoData;
                        // only a null or empty tlist does.
                        if (bean != null && bean.getStatus() == 200 && bean.getData() != null) {
                            showTabs(bean.getData().getTlist());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        MessageUtils.showToast(LiveClassifyActivity.this, e.getMessage());
                    }
                });
    }

    private void showTabs(List<LiveTabDataBean.DataBean.TlistBean> tabs) {
        if (tabs == null || tabs.isEmpty()) {
            showNoData();
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (LiveTabDataBean.DataBean.TlistBean tab : tabs) {
            // Fragments and titles are added in the same loop, so index i of each list names the
            // same tab.
            fragments.add(LiveClassifyFragment.newInstance(tab));
            titles.add(tab.getName());
        }
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tabs are built from the adapter's pages and titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
