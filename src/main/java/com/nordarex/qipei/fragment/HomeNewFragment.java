package com.nordarex.qipei.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.CoopenDisPlayBean;
import com.nordarex.qipei.bean.HomeBackImgBean;
import com.nordarex.qipei.bean.HomeDataModelBean;
import com.nordarex.qipei.bean.HomeDataTabBean;
import com.nordarex.qipei.bean.HomeUpImageListModel;
import com.nordarex.qipei.bean.MainTabBean;
import com.nordarex.qipei.bean.UrlDataBean;
import com.nordarex.qipei.mallnew.contract.GoodsLoadListener;
import com.nordarex.qipei.mallnew.presenter.HomePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: the home goods tabs (/manySkuAct tabs of the area), one goods list each, under a
 * pull-to-refresh layout that the lists finish. A cart change elsewhere (refreshTag) reloads the
 * tabs when the home tab shows again.
 */
public class HomeNewFragment extends BaseFragment implements GoodsLoadListener.HomeDataCallback {

    /** Links compared with banner and menu links; the app's own pages are not in the tree. */
    public static String homeUrl = "";
    public static String defaultUrl = "";
    public static String INVITE_URL = "";
    /** Area filter and city code of the goods lists. */
    public static String homeFilter = "";
    public static String cityCode = "";
    /** Set when the cart changes, so the home tabs reload. */
    public static String refreshTag = "";

    public SmartRefreshLayout refreshLayout;
    /** The refresh layout the goods lists finish (refresh, load more, no more data). */
    public j parentListener;

    private ViewPager viewPager;
    private HomePresenter homePresenter;
    private final List<HomeDataTabBean.DataBean> tabs = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_new;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        parentListener = refreshLayout;
        viewPager = findViewById(R.id.home_view_pager);
    }

    @Override
    protected void initData() {
        homePresenter = new HomePresenter(activity, this);
        homePresenter.loadTabs(cityCode);
    }

    @Override
    public void refreshData() {
        homePresenter.loadTabs(cityCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(refreshTag) && homePresenter != null) {
            refreshTag = "";
            refreshData();
        }
    }

    public void onGoodsScrollIdle() {
    }

    public void onGoodsScrollSettling() {
    }

    @Override
    public void onTabsLoaded(HomeDataTabBean bean) {
        tabs.clear();
        tabs.addAll(bean.getData());
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return HomeCommodityFragment.newInstance(tabs.get(position));
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
    }

    @Override
    public void onLoadFailed(String msg) {
        refreshLayout.b();
    }

    @Override
    public void onUpImagesLoaded(HomeUpImageListModel model) {
    }

    @Override
    public void onDownImagesLoaded(HomeUpImageListModel model) {
    }

    @Override
    public void onNormalGoodsLoaded(HomeDataModelBean model) {
    }

    @Override
    public void onDiscountGoodsLoaded(HomeDataModelBean model) {
    }

    @Override
    public void onGroupGoodsLoaded(HomeDataModelBean model) {
    }

    @Override
    public void onHomeDataFailed(String msg) {
    }

    @Override
    public void onBackImgLoaded(HomeBackImgBean bean) {
    }

    @Override
    public void onMainTabsLoaded(MainTabBean bean) {
    }

    @Override
    public void onCoopenDisplayLoaded(CoopenDisPlayBean bean) {
    }

    @Override
    public void onCoopenDisplayFailed(String msg) {
    }

    @Override
    public void onUrlDataLoaded(UrlDataBean bean) {
    }
}
