/*
 * Shows a business page with a horizontal strip of brands above a tabbed pager of video lists.
 * initData asks the presenter for top products. The showTopProducts callback refills vList and
 * bList. It builds one BusinessSubListFragment page and one custom tab per vList entry, and hands
 * bList to the strip adapter. Pull-to-refresh reloads the top products and page 1 of the visible
 * tab's fragment, and load-more forwards to that same fragment. A scroll listener on the strip
 * slides an indicator view across its track in proportion to how far the strip has scrolled.
 */
package com.nordarex.qipei.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.BusinessBarandActivity;
import com.nordarex.qipei.adapter.BusinessSubAdapter;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.NewBusinessTopProductDataBean;
import com.nordarex.qipei.presenter.BusinessTopProductPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class BusinessSubFragment extends BaseFragment {

    /**
     * Stays null until the first non-empty vList arrives. That null is the guard that lets
     * setupTabs build pages only once, and it is checked by the refresh listener. Its order
     * matches vList and the tabs, so viewPager.getCurrentItem() indexes straight into it.
     */
    private List<Fragment> fragments;
    private MyFragmentPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private BusinessSubAdapter adapter;
    private RecyclerView recyclerView;
    private FrameLayout slipLayout;
    private View slipFrontView;
    /**
     * Largest horizontal scroll range seen so far. It only ever grows, which keeps the indicator
     * ratio steady while the strip's measured range changes during layout.
     */
    int scrollRange;
    private ViewPager viewPager;
    public SmartRefreshLayout refreshLayout;
    private BusinessTopProductPresenter presenter;

    /**
     * Read from the "modelId" argument in initView, or -1 when that argument is absent.
     */
    private int modelId;
    /**
     * These same list instances are shared with the UI. bList is passed to BusinessSubAdapter, and
     * the strip's click handler indexes into it. vList drives page and tab creation in setupTabs.
     */
    private ArrayList<NewBusinessTopProductDataBean.DataBean.VlistBean> vList = new ArrayList<>();
    private ArrayList<NewBusinessTopProductDataBean.DataBean.BlistBean> bList = new ArrayList<>();

    /**
     * Stores playTab under "modelId" and sets the page id before the fragment is attached.
     */
    public static BusinessSubFragment newInstance(int playTab) {
        Bundle args = new Bundle();
        BusinessSubFragment fragment = new BusinessSubFragment();
        fragment.PAGE_ID = "Business_CP";
        args.putInt("modelId", playTab);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from showTopProducts only after vList has been filled with a non-empty list. The
     * block runs only while fragments is null, so later calls leave the pages and tabs built from
     * the first list in place and only re-check the tab bar visibility.
     */
    public void setupTabs() {
        // 创建子列表和标签，并高亮第一个标签
        if (fragments == null) {
            fragments = new ArrayList<>();
            if (vList!=null && vList.size() !=0)
                for (int i = 0; i < vList.size(); i++) {
                    fragments.add(BusinessSubListFragment.newInstance(vList.get(i)));
                }
            pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
            // Keeps every page alive off screen, so each child keeps its loaded videos and the
            // refresh listener can reach it through fragments.
            viewPager.setOffscreenPageLimit(fragments.size());
            // Linking TabLayout to the pager before setting the adapter lets it create tabs from
            // the adapter. Those tabs are then cleared and rebuilt with custom views, each tagged
            // with its VlistBean.
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setAdapter(pagerAdapter);

            tabLayout.removeAllTabs();
            for (int i = 0; i < vList.size(); i++) {
                NewBusinessTopProductDataBean.DataBean.VlistBean tabItem = vList.get(i);
                TabLayout.Tab tab = tabLayout.newTab();
                tabLayout.addTab(tab);
                View view = createTabView(tabItem.getTitle(), "");
                tab.setCustomView(view);
                tab.setTag(tabItem);
            }
            // Adding the first tab selects it before its custom view is set, so the listener's
            // updateTabState found no view to style. The highlight is therefore applied here
            // explicitly to tab 0.
            TabLayout.Tab selectTab = null;

            if (selectTab == null) {
                selectTab = tabLayout.getTabAt(0);
            }
            updateTabState(selectTab, true);
        }

        // With zero or one category there is nothing to switch between, so the tab bar is hidden.
        if (vList.size()<=1) {
            tabLayout.setVisibility(View.GONE);
        }

    }



    @Override
    protected int setLayoutId() {
        return R.layout.fragment_business_sub;
    }

    /**
     * Lazily creates a single presenter. Both initData and onRefresh call this first, so
     * loadTopProducts always has a presenter whichever runs first.
     */
    public void initPresenter() {
        if (presenter == null) {
            presenter = new BusinessTopProductPresenter(activity, new BusinessTopProductPresenter.BusinessTopProductView() {

                @Override
                public void showTopProducts(NewBusinessTopProductDataBean returnData) {
                    // A null response or null data leaves both lists untouched. Otherwise both
                    // lists are cleared first, and each is pushed to its view only when its new
                    // content is non-empty.
                    if (returnData != null && returnData.getData() != null) {
                        vList.clear();
                        bList.clear();
                        if (returnData.getData().getVlist() != null && returnData.getData().getVlist().size() != 0) {
                            vList.addAll(returnData.getData().getVlist());

                            setupTabs();
                        }
                        if (returnData.getData().getBlist() != null && returnData.getData().getBlist().size() != 0) {
                            bList.addAll(returnData.getData().getBlist());

                            adapter.setBlists(bList);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void initView() {

        modelId = getArguments().getInt("modelId", -1);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        slipLayout = (FrameLayout) findViewById(R.id.lay_slip);
        slipFrontView = findViewById(R.id.view_slip_front);


        recyclerView = (RecyclerView) findViewById(R.id.busniess_sub_recyclerView);
        tabLayout = (TabLayout) findViewById(R.id.business_tab);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Moves slipFrontView along slipLayout to mirror the strip's horizontal scroll position.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //横向滚动范围
                int offset = recyclerView.computeHorizontalScrollRange();
                if (offset > scrollRange)
                    scrollRange = offset;//相对稳定的范围

                //横向滚动偏移量
                int extent = recyclerView.computeHorizontalScrollOffset();
                //可见区域宽度
                int range = recyclerView.computeHorizontalScrollExtent();
                // The ratio is the scroll offset divided by the maximum scrollable distance, the
                // remembered range minus the visible width. It runs from 0 at the start to 1 at
                // the end.
                float precent = (float) ((extent * 1.0) / (scrollRange - range));
                float translationX = (slipLayout.getWidth() - slipFrontView.getWidth()) * precent;
                slipFrontView.setTranslationX(translationX);
            }
        });

        // Keeps the custom tab views' icon and bold title in step with selection changes.
        // Reselecting a tab changes nothing.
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

        adapter = new BusinessSubAdapter(activity, bList);
        recyclerView.setAdapter(adapter);
        // Looks up the clicked brand in bList by adapter position and opens the brand screen with
        // its id under "bId". It then records a click event.
        adapter.setListener(new BusinessSubAdapter.OnSubItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NewBusinessTopProductDataBean.DataBean.BlistBean data = bList.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("bId",data.getId());
                BusinessBarandActivity.start(activity,bundle);

                sendClick("hyt_1597626657605|10");
            }
        });

        refreshLayout=(SmartRefreshLayout)findViewById(R.id.refreshLayout);
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0.0F);
        refreshLayout.d(true);
        // The current page fragment is found by the pager's index. Before the first tab build,
        // fragments is null and the child calls are skipped.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passing 2 does not reset the child's counter, so the child requests whatever
                // page it has counted up to next.
                if (fragments !=null)
                    ((BusinessSubListFragment)fragments.get(viewPager.getCurrentItem())).loadPage(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads the brand strip and categories. The visible tab is sent back to
                // page 1, which replaces its list.
                initPresenter();
                presenter.loadTopProducts();
                if (fragments !=null)
                    ((BusinessSubListFragment)fragments.get(viewPager.getCurrentItem())).loadPage(1);
            }
        });

    }

    @Override
    protected void initData() {

        // First load when data initialisation runs. The result arrives through the showTopProducts
        // callback.
        initPresenter();
        presenter.loadTopProducts();

    }

    @Override
    public void refreshData() {

    }


    /**
     * Inflated without a parent, so the TabLayout supplies the layout params when the view is set
     * as the tab's custom view. The second title is always passed as "" by setupTabs.
     */
    private View createTabView(String tabName, String tabSubName) {
        View root = LayoutInflater.from(activity).inflate(R.layout.business_top_layout, null);
        TextView tvName = (TextView) root.findViewById(R.id.item_home_recommend_tab_title);
        tvName.setText(tabName);
        TextView tvSecondName = (TextView) root.findViewById(R.id.item_home_recommend_tab_second_title);
        tvSecondName.setText(tabSubName);
        return root;
    }

    /**
     * The divider is hidden in every state. A selected tab shows its icon and a fake-bold title.
     * An unselected tab hides the icon as INVISIBLE, not GONE, so the tab keeps its width when
     * selection moves.
     */
    private void updateTabState(TabLayout.Tab tab, boolean selected) {
        View customView = tab.getCustomView();
        if (customView != null) {
            View ivSelectIcon = customView.findViewById(R.id.item_home_recommend_tab_select_icon);
            View tabSelectDivider = customView.findViewById(R.id.item_home_recommend_tab_select_divider);
            ImageView tabBgIv = (ImageView) customView.findViewById(R.id.item_home_recommend_tab_title_bg_iv);
            TextView tvTitle = (TextView) customView.findViewById(R.id.item_home_recommend_tab_title);
            tabSelectDivider.setVisibility(View.GONE);
            if (selected && ivSelectIcon != null) {
                ivSelectIcon.setVisibility(View.VISIBLE);
                tvTitle.getPaint().setFakeBoldText(true);
            } else {
                ivSelectIcon.setVisibility(View.INVISIBLE);
                tvTitle.getPaint().setFakeBoldText(false);
            }
        }
    }

}
