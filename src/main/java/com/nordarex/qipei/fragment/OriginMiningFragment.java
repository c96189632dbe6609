/*
 * Builds a region page: it loads the region's details for the id given to newInstance, shows its
 * introduction text and rounded region image, and adds one OriginSubFragment page per brand, each
 * with a custom tab. initData creates the presenter and requests the region data. The presenter's
 * callback fills brandList and calls setupTabs, which builds the pager and tabs only once. The
 * pull-to-refresh layout belongs to this fragment, but its refresh and load-more gestures go to
 * the visible sub-page, which reaches back through getParentFragment to the public refreshLayout
 * field.
 */
package com.nordarex.qipei.fragment;

import app.image.ImageLoader2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.OriginGoodsListDataBean;
import com.nordarex.qipei.bean.SourceProductDataBean;
import com.nordarex.qipei.live.view.SuperViewPager;
import com.nordarex.qipei.presenter.SourceProductPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OriginMiningFragment extends BaseFragment {

    private TabLayout tabLayout;
    /**
     * Public because each OriginSubFragment casts its parent to this class and reads this field
     * after its own load.
     */
    public SmartRefreshLayout refreshLayout;
    private ImageView regionImage;
    private TextView titleView;
    private SuperViewPager viewPager;
    /**
     * Stays null until setupTabs runs, and the gesture listeners use that null as their sign that
     * no pages exist yet.
     */
    private List<Fragment> fragments;
    private MyFragmentPagerAdapter pagerAdapter;
    private int originId;
    private SourceProductPresenter dataPresenter;

    /**
     * setupTabs reads this list in the same order for pages and tabs, so tab i always matches
     * pager page i.
     */
    private ArrayList<SourceProductDataBean.DataBean.BrandRespsBean> brandList = new ArrayList<>();
    private ArrayList<OriginGoodsListDataBean.DataBeanX.DataBean> goodsList = new ArrayList<>();


    private int pageIndex = 1;
    private int pageSize = 10;
    private int totalPage;

    private void initPresenter() {
        if (dataPresenter == null) {
            // Created at most once; showSourceProduct is the callback that drives the tab setup.
            dataPresenter = new SourceProductPresenter(activity, new SourceProductPresenter.SourceProductView() {
                @Override
                public void showSourceProduct(SourceProductDataBean bean) {
                    if (bean != null && bean.getData() != null) {
                        // An empty or null brand list leaves the tabs unbuilt, so fragments stays
                        // null and a refresh or load-more gesture only ends the indicators.
                        if (bean.getData().getBrandResps() != null && bean.getData().getBrandResps().size() != 0) {
                            brandList.addAll(bean.getData().getBrandResps());
                            setupTabs();
                        }
                        // Runs even when the brand list is empty, so the introduction and image
                        // still show without tabs.
                        titleView.setText(bean.getData().getIntroduce());
                        ImageLoader2.loadRoundedUrl(activity, bean.getData().getRegionImage(), regionImage, R.drawable.placeholderid, R.drawable.placeholderid, 10);
                    }
                }

                @Override
                public void showMessage(String message) {


                }

                @Override
                public void showError(String message) {
                    // Skipped when initView has not yet assigned refreshLayout.
                    if (refreshLayout != null) {
                        refreshLayout.g(false);
                        refreshLayout.h(false);
                    }
                }

                @Override
                public void showOriginGoods(OriginGoodsListDataBean bean) {
                    if (bean != null && bean.getData().getData() != null && bean.getData().getData().size() != 0) {
                        goodsList.addAll(bean.getData().getData());
                        // totalPage changes only when a page has items, while pageIndex below
                        // advances on every response.
                        totalPage = bean.getData().getTotalPage();
                    }
                    pageIndex++;
                    if (refreshLayout != null) {
                        refreshLayout.b();
                        refreshLayout.c();
                    }
                }
            });
        }
    }

    public static OriginMiningFragment newInstance(final int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        OriginMiningFragment fragment = new OriginMiningFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_origin_mining;
    }

    @Override
    protected void initView() {
        // Needs the "id" argument that newInstance stores; -1 is used when the key is absent, and
        // a fragment built without arguments fails here.
        originId = getArguments().getInt("id", -1);
        tabLayout = findViewById(R.id.tab_layout_origin);
        refreshLayout = findViewById(R.id.refreshLayout);
        regionImage = findViewById(R.id.imgae);
        titleView = findViewById(R.id.title_view);
        viewPager = findViewById(R.id.viewpager);
        // Tabs are restyled only when the selection changes; reselecting a tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabState(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabState(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // 刷新与加载更多设置
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0.0f);
        refreshLayout.d(true);

        // Both gestures go to the page at viewPager.getCurrentItem(), which indexes fragments
        // directly because the adapter was built from that same list.
        refreshLayout.a(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (fragments == null) {
                    OriginMiningFragment.this.refreshLayout.b();
                    OriginMiningFragment.this.refreshLayout.c();
                    return;
                }
                ((OriginSubFragment) fragments.get(viewPager.getCurrentItem())).loadGoods(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With pageIndex reset to 1 it is passed as type 1, which makes the sub-page
                // restart its own paging from the first page.
                pageIndex = 1;
                if (fragments == null) {
                    OriginMiningFragment.this.refreshLayout.b();
                    OriginMiningFragment.this.refreshLayout.c();
                    return;
                }
                ((OriginSubFragment) fragments.get(viewPager.getCurrentItem())).loadGoods(pageIndex);
            }
        });
    }

    @Override
    protected void initData() {
        initPresenter();
        // Relies on originId, which initView reads from the arguments.
        dataPresenter.loadSourceProduct(originId);
    }

    @Override
    public void refreshData() {

    }

    //设置 tabs
    public void setupTabs() {
        // The guard means a second showSourceProduct response adds to brandList but creates no new
        // pages or tabs.
        if (fragments == null) {
            fragments = new ArrayList<>();
            for (int i = 0; i < brandList.size(); i++) {
                fragments.add(OriginSubFragment.newInstance(brandList.get(i).getId()));
            }
            pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
            // A limit equal to the page count keeps every brand page alive, so each keeps its own
            // goods list and paging state while the user switches tabs.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);

            // setupWithViewPager fills the tabs from the adapter; they are removed and rebuilt
            // here so each tab gets a custom view with the brand's name and logo.
            tabLayout.removeAllTabs();
            for (int i = 0; i < brandList.size(); i++) {
                SourceProductDataBean.DataBean.BrandRespsBean brandRespsBean = brandList.get(i);
                TabLayout.Tab tab = tabLayout.newTab();
                tabLayout.addTab(tab);
                tab.setCustomView(createTabView(brandRespsBean.getName(), brandRespsBean.getLogo()));
                // The tag keeps the brand bean with its tab.
                tab.setTag(brandRespsBean);
            }
            int position = 0;
            // The first addTab selects its tab before setCustomView runs, so the listener found no
            // view to style then; this call styles the first tab as selected.
            updateTabState(position == 0 ? tabLayout.getTabAt(0) : null, true);
        }
    }

    /**
     * Does nothing for a tab without a custom view; index_view may be absent, but base_layout and
     * name_view are expected in the tab layout. Selected tabs get white text and origin_ture_bg,
     * unselected ones black text and origin_false_bg.
     */
    private void updateTabState(TabLayout.Tab tab, boolean select) {
        View view = tab.getCustomView();
        if (view != null) {
            RelativeLayout rel = view.findViewById(R.id.base_layout);
            ImageView vIndex = view.findViewById(R.id.index_view);
            TextView text = view.findViewById(R.id.name_view);
            if (select) {
                if (vIndex != null) {
                    vIndex.setVisibility(View.VISIBLE);
                }
                Drawable drawable = activity.getResources().getDrawable(R.drawable.origin_ture_bg);
                rel.setBackground(drawable);
                text.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                if (vIndex != null) {
                    vIndex.setVisibility(View.INVISIBLE);
                }
                text.setTextColor(activity.getResources().getColor(R.color.black));
                Drawable drawable = activity.getResources().getDrawable(R.drawable.origin_false_bg);
                rel.setBackground(drawable);
            }
        }
    }

    /**
     * Inflated with no parent; the view gets its layout from the tab once setCustomView attaches
     * it.
     */
    private View createTabView(String name, String imageUrl) {
        View view = LayoutInflater.from(activity).inflate(R.layout.origin_mining_fragment_tab_layout, null);
        ImageView logoView = view.findViewById(R.id.icon_logo);
        TextView nameView = view.findViewById(R.id.name_view);
        nameView.setText(name);
        ImageLoader2.loadRoundedUrl(activity, imageUrl, logoView, R.drawable.placeholderid, R.drawable.placeholderid, 10);
        return view;
    }
}
