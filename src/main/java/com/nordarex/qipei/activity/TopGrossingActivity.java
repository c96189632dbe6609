/*
 * Shows a ranking screen with one tab and one pager page for each category returned by
 * RankPresenter.getRankData. When the categories arrive they are appended to dataList, and
 * bindTabs builds, in the same order, a TopGrossingFragment per entry, a pager adapter over them
 * and a custom tab view per entry tagged with its bean. Selecting a tab restyles it through
 * updateTabStyle, which also loads that category's image into the header and records its id. The
 * shared SmartRefreshLayout loads nothing itself; its refresh and load-more gestures go to the
 * fragment on the current pager page.
 */
package com.nordarex.qipei.activity;

import app.image.ImageLoader2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.RankDataBean;
import com.nordarex.qipei.bean.RankListDataBean;
import com.nordarex.qipei.fragment.TopGrossingFragment;
import com.nordarex.qipei.live.view.SuperViewPager;
import com.nordarex.qipei.presenter.RankPresenter;
import com.torsalor.android.slide.StatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.MessageUtils;
public class TopGrossingActivity extends BaseActivity {

    public SmartRefreshLayout refreshLayout;
    private Toolbar toolbar;
    private ImageView topBgImage;
    private ImageView shareButton;
    private SuperViewPager viewPager;
    private TabLayout tabLayout;

    private MyFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    /**
     * Id of the bean whose tab was last styled as selected.
     */
    private int selectedId;

    /**
     * Ranking categories in tab order. Each rank-data response appends to it, and bindTabs reads
     * it.
     */
    private ArrayList<RankDataBean.DataBean> dataList = new ArrayList<>();
	private RankPresenter presenter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, TopGrossingActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_top_grossing;
    }

    @Override
    protected void initView() {
		PAGE_ID="hyt_estseller";
        hideNavigationBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarHelper.setStatusBar(this, 0, null);
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        topBgImage = (ImageView) findViewById(R.id.top_bg_img);
        shareButton = (ImageView) findViewById(R.id.share_btn);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageUtils.showToast(TopGrossingActivity.this, "敬请期待");
            }
        });
        viewPager = (SuperViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.top_grossing_tab);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0.0F);
        refreshLayout.d(true);
        // Refresh and load-more are forwarded to the fragment of the current page
        refreshLayout.a(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Before rank data arrives, fragments is null and the gesture is ignored.
                // Afterwards the pager's current item indexes fragments directly, because pages
                // and fragments come from the same list. Load-more passes 0 as the second
                // argument.
                if (fragments == null || fragments.size() == 0) {
                    return;
                }
                if (fragments.get(viewPager.getCurrentItem()) instanceof TopGrossingFragment) {
                    ((TopGrossingFragment) fragments.get(viewPager.getCurrentItem())).loadData(false, 0);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Same guard as load-more; refresh passes 1 as the second argument instead of 0.
                if (fragments == null || fragments.size() == 0) {
                    return;
                }
                if (fragments.get(viewPager.getCurrentItem()) instanceof TopGrossingFragment) {
                    ((TopGrossingFragment) fragments.get(viewPager.getCurrentItem())).loadData(false, 1);
                }
            }
        });
    }

    /**
     * Builds the pager and tabs only on the first call, while fragments is still null. Later calls
     * skip to the visibility check, so categories appended by a second response get no page or
     * tab.
     */
    public void bindTabs() {
        if (fragments == null) {
            fragments = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                fragments.add(TopGrossingFragment.newInstance(dataList.get(i)));
            }
            pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            // Passing the full page count keeps every page alive off screen, so switching tabs
            // does not recreate fragments.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(pagerAdapter);
            // setupWithViewPager links tab and page selection but creates plain tabs from the
            // adapter. They are removed and re-added so each tab carries a custom title view and
            // its bean as tag, which updateTabStyle reads. Both loops walk dataList in order, so
            // tab i matches fragment i.
            tabLayout.setupWithViewPager(viewPager);

            tabLayout.removeAllTabs();
            for (int i = 0; i < dataList.size(); ++i) {
                RankDataBean.DataBean bean = dataList.get(i);
                TabLayout.Tab tab = tabLayout.newTab();
                // The tab is added before its custom view is set. TabLayout selects the first tab
                // added to an empty strip, and updateTabStyle then finds no custom view and does
                // nothing, which is why tab 0 is styled after the loop.
                tabLayout.addTab(tab);
                tab.setCustomView(createTabView(bean.getTitle(), ""));
                tab.setTag(bean);
            }

            // defaultIndex is fixed at 0, so the first category is the one styled as selected.
            int defaultIndex = 0;
            TabLayout.Tab tab = null;
            if (defaultIndex == 0) {
                tab = tabLayout.getTabAt(0);
            }
            // If dataList is empty, getTabAt returns null and there is no tab to style.
            if (tab != null) {
                updateTabStyle(tab, true);
            }
        }

        // Example: with one category the strip is hidden and the single page fills the pager; with
        // none it is hidden too and the pager stays empty. Nothing here makes the strip visible
        // again.
        if (dataList.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        initPresenter();
		presenter.getRankData();
    }

    /**
     * Creates the presenter only if none exists, so a repeated initData reuses the same one.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new RankPresenter(this, new RankPresenter.RankView() {
                @Override
                public void onRankDataLoaded(RankDataBean bean) {
                    // Data is appended, not replaced, so a second response adds to dataList. The
                    // strip's visibility is then judged on the combined size.
                    dataList.addAll(bean.getData());
                    bindTabs();
                }


                @Override
                public void onRankListLoaded(RankListDataBean bean) {

                }

                @Override
                public void onRankError(String msg) {

                }
            });
        }
    }

    private View createTabView(String text, String countTxt) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_top_grossing_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.item_home_recommend_tab_title);
        textView.setText(text);
        return view;
    }

    /**
     * Called both for the tab losing selection and for the tab gaining it, and each call loads the
     * tag bean's image into the header. TabLayout reports the unselect before the select, so the
     * header ends on the new category's image. Example: moving from tab 0 to tab 2 loads image 0,
     * then image 2.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean isSelected) {

        View view = tab.getCustomView();
        if (view != null) {
            View selectIcon = view.findViewById(R.id.item_home_recommend_tab_select_icon);

            TextView titleText = (TextView)
                    view.findViewById(R.id.item_home_recommend_tab_title);
            RankDataBean.DataBean bean = (RankDataBean.DataBean) tab.getTag();
            ImageLoader2.loadRoundedUrl(this, bean.getImg(), topBgImage, 0, 0, 0);

            // Selected tabs get bold 16sp text, the select icon shown and their bean id stored.
            // Otherwise the text is normal 14sp and the icon is invisible but still takes its
            // space. The text is white in both cases.
            if (isSelected && selectIcon != null) {
                selectIcon.setVisibility(View.VISIBLE);
                titleText.setTextColor(getResources().getColor(R.color.white));
                Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                titleText.setTypeface(typeface);
                titleText.setTextSize(16);
                selectedId = bean.getId();
            } else {
                selectIcon.setVisibility(View.INVISIBLE);

                titleText.setTextColor(getResources().getColor(R.color.white));
                Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                titleText.setTypeface(typeface);
                titleText.setTextSize(14);
            }
        }
    }
}
