/*
 * Shows the user's menu groups as a vertical list with a horizontal tab strip above it, one tab
 * per group, and keeps the highlighted tab and the list position in step in both directions. The
 * presenter callback set up in initData delivers the menu bean, and refreshMenus turns it into
 * navList. navList feeds both the adapter and renderTabs, so list position i and tab i always name
 * the same group. Tab clicks set pendingTabIndex and scroll the list. The scroll listener then
 * finishes multi-stage scrolls, or otherwise follows the first visible item. potentialRole decides
 * whether the "200602" entry under group "2006" is held aside or put back, and loadData re-queries
 * on every resume and pull-down.
 */
package com.nordarex.qipei.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MenuAdapterCallbacks;
import com.nordarex.qipei.adapter.UserMenusAdapter;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.AdminNavBean;
import com.nordarex.qipei.bean.UserMenusBean;
import com.nordarex.qipei.callback.MenuDataLoader;
import com.nordarex.qipei.presenter.UserMenusPresenter;
import com.nordarex.qipei.utils.UserMenusUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.a_2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
public class UserMenusFragment extends BaseFragment implements MenuAdapterCallbacks.MenuItemTapListener {
    private UserMenusPresenter presenter;

    private View noDataView;

    private TwinklingRefreshLayout refreshLayout;

    private UserMenusAdapter menuAdapter;
    private RecyclerView menuRecyclerView;

    /**
     * Tab views in navList order; each tab's view id equals its index here, which is also its list
     * position.
     */
    private List<TextView> tabViews = new ArrayList<TextView>();
    /**
     * First visible list position that the tab strip last followed, or -1 after renderTabs;
     * onScrolled only reselects a tab when this changes.
     */
    private int lastFirstPosition = -1;
    /**
     * Set when the target lay below the visible range; the idle callback then runs a second
     * scrollToPosition to pendingScrollPosition.
     */
    private boolean pendingScroll;
    private int pendingScrollPosition;

    private LinearLayout tabContainer;
    private ImageView barLine;
    /**
     * loadData only queries while this is normal.
     */
    private UserMenusUtils.State state = UserMenusUtils.State.normal;
    private TextView titleView;

    /**
     * Index of a clicked tab whose scroll has not settled yet, or -1; while set, onScrolled stops
     * following the list so the indicator does not jump through the groups in between.
     */
    private int pendingTabIndex = -1;

    private UserMenusBean menusBean;

    private List<AdminNavBean> menuData = new ArrayList<>();
    /**
     * When false, refreshMenus holds the "200602" entry out of the list; when true, it puts the
     * entry back.
     */
    private boolean potentialRole = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_user_menus;
    }


    @Override
    protected void initView() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.user_menus_title_normal));
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);
        barLine = (ImageView) findViewById(R.id.bar_line);

        noDataView = findViewById(R.id.no_data);

        menuAdapter = new UserMenusAdapter(getContext());
        menuAdapter.setItemClickListener(this);
        menuRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setSmoothScrollbarEnabled(true);
        menuRecyclerView.setLayoutManager(manager);
        menuRecyclerView.setAdapter(menuAdapter);

        menuRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView's idle state. Finishing a two-stage jump takes priority, then
                // committing a clicked tab, and only otherwise does the strip follow the first
                // visible item.
                if (newState == 0) {
                    if (pendingScroll) {
                        pendingScroll = false;
                        scrollToPosition(recyclerView, pendingScrollPosition);
                    } else if (pendingTabIndex != -1) {
                        selectTab(tabViews.get(pendingTabIndex));
                        pendingTabIndex = -1;
                    } else {
                        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        lastFirstPosition = first;
                        selectTab(tabViews.get(first));
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // Skipped once the list cannot scroll further down, and also while a tab click is
                // pending.
                if ((lastFirstPosition != first) && (pendingTabIndex == -1) && recyclerView.canScrollVertically(1)) {
                    lastFirstPosition = first;
                    selectTab(tabViews.get(first));
                }
            }
        });

        // 上拉加载下拉刷新的layout
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is used; load-more and the bottom overscroll are turned off.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new a_2() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                // A pull-down reloads through the same path as onResume.
                loadData();
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                //do nothing
            }
        });

    }

    @Override
    protected void initData() {
        presenter = new UserMenusPresenter(activity, new MenuDataLoader.MenuDataCallback() {
            @Override
            public void onNavLoaded(List<AdminNavBean> list) {
                // The list is cleared first, so a null result leaves it empty. The same list
                // instance goes to the adapter and is posted on EventBus.
                menuData.clear();
                if (list != null)
                    menuData.addAll(list);
                menuAdapter.setMenus(menuData);
                EventBus.getDefault().post(menuData);
            }

            @Override
            public void onError(String errInfo) {

            }

            @Override
            public void onUserMenusLoaded(UserMenusBean userMenusBean) {
                refreshLayout.f();
                // Requires a non-empty group list; anything less, including a null at any level,
                // shows the empty view.
                if (userMenusBean != null && userMenusBean.getData() != null &&  userMenusBean.getData().getData()!= null&& userMenusBean.getData().getData().size() > 0) {
                    noDataView.setVisibility(View.GONE);
                    menuRecyclerView.setVisibility(View.VISIBLE);

                    // Clearing navList makes refreshMenus take its rebuild branch, because the
                    // restore branch needs a non-null navList.
                    navList = null;
                    menusBean = userMenusBean;
                    refreshMenus();
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onFailure(String errInfo) {
                refreshLayout.f();
                showEmpty();
            }
        });
    }


    /**
     * Groups currently shown, built by refreshMenus and shared with the adapter and tab strip.
     */
    private List<AdminNavBean> navList;
    /**
     * Entry held aside for users without potentialRole. It is either a whole "2006" group or the
     * "200602" child taken out of that group's children.
     */
    private AdminNavBean pendingNav;
    /**
     * Position at which pendingNav goes back in: its index in navList when a whole group was held
     * aside, or its index in the group's children otherwise.
     */
    private int pendingNavIndex;
    /**
     * True when the whole "2006" group was held aside rather than just its "200602" child.
     */
    private boolean extraNavInjected = false;

    @Override
    public void refreshData() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Menus and role are re-queried on every resume, not only on first display.
        loadData();
    }

    @Override
    public void onItemTapped(Object data) {
        presenter.onMenuListItemTapped(data);
    }

    /**
     * With potentialRole on and an entry held aside, it reinserts that entry at its remembered
     * index. When only the child was removed, the insert goes into the "2006" group's children,
     * which are the same objects navList holds; otherwise it goes into navList itself. In every
     * other case it rebuilds navList from groups with children. The removal edits the bean's own
     * children list, which is why putting the entry back cannot simply re-read the bean. Example:
     * groups A, B, 2006[X, 200602] give navList [A, B, 2006[X]] with pendingNavIndex 1; with
     * 2006[200602] alone, navList is [A, B] with pendingNavIndex 2.
     */
    private void refreshMenus() {
        List<AdminNavBean> data = menusBean.getData().getData();
        if (potentialRole && navList != null && pendingNav != null) {
            // 将之前暂存的菜单项插回原位置
            if (!extraNavInjected) {
                for (int i = 0; i < data.size(); i++) {
                    AdminNavBean nav = data.get(i);
                    if (nav != null && nav.getChildren() != null) {
                        if (nav.getUrl().equals("2006")) {
                            nav.getChildren().add(pendingNavIndex, pendingNav);
                            break;
                        }
                    }
                }
            } else {
                navList.add(pendingNavIndex, pendingNav);
            }

            // Cleared so a later call cannot insert the same entry twice.
            pendingNav = null;
        } else {
            navList = new ArrayList<>();
            extraNavInjected = false;
            for (int i = 0; i < data.size(); i++) {
                AdminNavBean nav = data.get(i);
                if (nav != null && nav.getChildren() != null && nav.getChildren().size() > 0) {
                    if (!potentialRole) { // 暂存并移除 url 为 200602 的菜单项
                        if (nav.getUrl().equals("2006")) {
                            // A group whose only child is "200602" would be empty after removal,
                            // so the whole group is skipped and remembered by its navList
                            // position.
                            if (nav.getChildren().size() == 1 && nav.getChildren().get(0).getUrl().equals("200602")) {
                                pendingNav = nav;
                                pendingNavIndex = navList.size();
                                extraNavInjected = true;
                                continue;
                            }
                            for (int j = 0; j < nav.getChildren().size(); j++) {
                                AdminNavBean child = nav.getChildren().get(j);
                                if (child != null && child.getUrl().equals("200602")) {
                                    pendingNav = nav.getChildren().remove(j);
                                    pendingNavIndex = j;
                                    break;
                                }
                            }
                        }
                    }
                    navList.add(nav);
                }
            }
        }

        // Adapter and tab strip receive the same list, keeping tab index and list position
        // aligned.
        menuAdapter.updateItems(navList, state);
        renderTabs(navList);
    }

    /**
     * Reapplies the role at once when a list already exists; before the first load, the flag is
     * only stored and used by the next refreshMenus.
     */
    public void setPotentialRole(boolean potentialRole) {
        this.potentialRole = potentialRole;

        if (this.navList != null) {
            refreshMenus();
        }
    }

    /**
     * Hides the strip for an empty list, then rebuilds every tab. It resets the scroll-tracking
     * state because old indices may no longer match the new list.
     */
    private void renderTabs(List<AdminNavBean> data) {
        if (data == null || data.size() == 0) {
            findViewById(R.id.tab_scrollView).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tab_scrollView).setVisibility(View.VISIBLE);
        }
        tabContainer.removeAllViews();
        tabViews.clear();
        pendingTabIndex = -1;
        lastFirstPosition = -1;
        barLine.setVisibility(View.INVISIBLE);

        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                final AdminNavBean item = data.get(i);
                TextView tv = new TextView(getActivity());
                // The index is used as the view id, so highlightTab and the click handler can
                // recover the position from the view.
                tv.setId(i);
                tv.setText(item.getName() == null ? "" : item.getName());
                tv.setTextColor(Color.parseColor("#999999"));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.getPaint().setFakeBoldText(true);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                // The 32dp right padding spaces the tabs apart; animateIndicator subtracts it so
                // the bar centres under the text only.
                tv.setPadding(0, 0, CommonUtils.dp2px(getContext(), 32), 0);
                tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                tabContainer.addView(tv);
                tabViews.add(tv);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pendingTabIndex = v.getId();
                        scrollToPosition(menuRecyclerView, pendingTabIndex);
                        sendTabClick(item.getName());
                    }
                });
            }
        }
        // Views added just now have no position or width until they are laid out. The 500 ms delay
        // lets layout happen before the first tab is selected and the bar is made visible.
        selectFirstTabDelayed();
    }

    /**
     * Maps six fixed tab names to fixed event keys for sendClick; any other name, or an empty one,
     * sends nothing.
     */
    private void sendTabClick(String name) {
        if (!TextUtils.isEmpty(name)) {
            if ("采购".equals(name)) {
                sendClick("w_1559201802490|2");
            } else if ("商品".equals(name)) {
                sendClick("w_1559201802490|3");
            } else if ("库存".equals(name)) {
                sendClick("w_1559201802490|4");
            } else if ("销售".equals(name)) {
                sendClick("w_1559201802490|5");
            } else if ("营销".equals(name)) {
                sendClick("w_1559201802490|6");
            } else if ("地勤".equals(name)) {
                sendClick("w_1559201802490|7");
            }
        }
    }

    private void selectFirstTabDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tabViews != null && tabViews.size() > 0) {
                    selectTab(tabViews.get(0));
                    barLine.setVisibility(View.VISIBLE);
                }
            }
        }, 500);
    }

    private void selectTab(TextView v) {
        highlightTab(v);
        animateIndicator(v);
    }

    private void animateIndicator(TextView v) {
        // Centres the bar under the text part of the tab, using integer halves. Example: tab x
        // 100, width 112 with 32 padding, bar width 20 gives 100 + 40 − 10 = 130.
        float toX = v.getX() + (v.getWidth() - v.getPaddingRight()) / 2 - barLine.getWidth() / 2;
        // Animates from the bar's current x to the target over 150 ms, writing each value into
        // translationX.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(barLine.getX(), toX);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                barLine.setTranslationX((Float) animation.getAnimatedValue());
            }
        });
        valueAnimator.setDuration(150);
        valueAnimator.start();
    }

    /**
     * Greys every tab, then darkens the one whose id equals its index.
     */
    private void highlightTab(TextView v) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(Color.parseColor("#999999"));
            if (i == v.getId()) {
                v.setTextColor(Color.parseColor("#2e2d2d"));
            }
        }
    }

    /**
     * Brings item n to the top of the list in up to two stages. If n is above the visible range,
     * smoothScrollToPosition is enough. If n is visible, the list scrolls by that child's top
     * offset. If n is below the visible range, a first scroll brings n into view, then the idle
     * callback calls this again and the visible case aligns it. Example: items 0–4 visible and tab
     * 7 tapped; the first scroll stops with 7 near the bottom, and the second scrolls by its top.
     */
    private void scrollToPosition(RecyclerView recyclerView, int n) {
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (n < firstItem) {//如果跳转位置在第一个可见项之前，就smoothScrollToPosition可以直接跳转
            recyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {//跳转位置在第一个可见项之后，且在最后一个可见项之前
            //smoothScrollBy来计算要移动的距离
            int movePosition = n - firstItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                //代码执行到此处,说明position对应的item已经显示在当前屏幕中..
                //smoothScrollBy(dx, dy)其中, dx是水平要移动的距离,dy是垂直要移动的距离
                int top = recyclerView.getChildAt(movePosition).getTop();//要移动的距离
                // The item is already at the top, so the clicked tab is committed here instead of
                // waiting for the scroll listener.
                if (top == 0 && pendingTabIndex != -1) {
                    selectTab(tabViews.get(pendingTabIndex));
                    pendingTabIndex = -1;
                }
                recyclerView.smoothScrollBy(0, top);//开始移动
            }
        } else {//如果要跳转的位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置  再通过onScrollStateChanged控制再次跳转
            recyclerView.smoothScrollToPosition(n);
            pendingScrollPosition = n;
            pendingScroll = true;
        }
    }


    private void loadData() {
        // Does nothing unless state is normal. Results come back through the presenter callback
        // set up in initData.
        if (state == UserMenusUtils.State.normal) {
            //每次触发刷新时重新获取用户角色信息和权限信息
            presenter.queryPotentialRole();
            presenter.queryRemoteMenuListData(false);
            presenter.queryRemoteErpQuickNavData(false);
        }
    }

    private void showEmpty() {
        noDataView.setVisibility(View.VISIBLE);
        menuRecyclerView.setVisibility(View.GONE);
        // The tab strip is hidden as well, so no tabs remain without a list under them.
        findViewById(R.id.tab_scrollView).setVisibility(View.GONE);
    }

}
