/*
 * Provides the shared two-column goods list screen: search box, default tab, price sort tab,
 * filter entry, pull-to-refresh with load more, cart badge and empty state. Subclasses supply
 * requestData and onSortChanged and must call super.initData before using items or filterBean.
 * Each user action here resets pageIndex where it starts a new result set and then calls
 * requestData. Results come back through the subclass, which reports them with updateListState and
 * setLoadMoreEnabled. Paging, sort and filter state live in protected fields shared with
 * subclasses.
 */
package com.nordarex.qipei.mallnew.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.obsarix.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.mallnew.GoodsFilterActivity;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.widget.EditCancelView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
public abstract class GoodsBaseFragment<T> extends BaseFragment implements View.OnClickListener {
    private EditCancelView searchView;
    private LinearLayout moneyLayout, filterLayout;
    private TextView defaultTab, moneyText;
    private ImageView sortIcon;
    private RecyclerView recyclerView;
    private FrameLayout cartLayout;
    private TextView cartCountText;


    /**
     * One-based number of the next page to request; reset to 1 by every action that starts a new
     * result set, and advanced by the subclass after a page arrives.
     */
    protected int pageIndex = 1;
    protected int pageSize = 20;

    protected List<T> items;
    /**
     * Set by setEstimateLabel and copied into filterBean just before the filter screen opens.
     */
    protected String sourceType = "";
    /**
     * "" means no price sort, "1" ascending and "2" descending, matching the icons set in
     * updateSortState.
     */
    protected String sortOrder = "";
    protected GoodsFilterBean filterBean;

    /**
     * Keyword taken from the host activity's intent extra "searchText", used to prefill the search
     * box.
     */
    String searchText;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataTips, searchOtherText;
    private TwinklingRefreshLayout refreshLayout;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_goods_list;
    }

    @Override
    protected void initView() {
        searchView = (EditCancelView) findViewById(R.id.editcancel_view);
        searchView.setBackgroundRes(R.drawable.round_bg_white);
        searchView.setSearchListener(new EditCancelView.SearchListener() {
            @Override
            public void onSearch(String searchText) {
                // Every search starts again from page 1 and shows the loading indicator.
                pageIndex = 1;
                requestData(true);
            }
        });

        if (getActivity().getIntent() != null) {
            searchText = getActivity().getIntent().getStringExtra("searchText");
            // Only a non-empty extra is written into the search box, so an absent extra keeps its
            // current content.
            if (!TextUtils.isEmpty(searchText)) {
                setKeyword(searchText);
            }
        }

        defaultTab = (TextView) findViewById(R.id.tv_default);
        defaultTab.setOnClickListener(this);
        moneyLayout = (LinearLayout) findViewById(R.id.ly_money);
        moneyLayout.setOnClickListener(this);
        sortIcon = (ImageView) findViewById(R.id.imv_sort);
        moneyText = (TextView) findViewById(R.id.tv_mony);
        filterLayout = (LinearLayout) findViewById(R.id.ly_filter);
        filterLayout.setOnClickListener(this);
        defaultTab.setSelected(true);

        recyclerView = (RecyclerView) mainView.findViewById(R.id.recycleview);
        // Two columns; the decoration gets the same column count with 7 dp spacing and 0 dp for
        // its second value.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.addItemDecoration(new SpacesGridItemDecoration(2,
                CommonUtils.dp2px(activity, 7.0F), CommonUtils.dp2px(activity, 0.0F)));

        refreshLayout = (TwinklingRefreshLayout) mainView.findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            // The first callback restarts from page 1; the second keeps pageIndex, which the
            // subclass has already advanced, so it fetches the next page. Neither shows the
            // loading indicator.
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 1;
                requestData(false);
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                requestData(false);
            }
        });

        cartLayout = (FrameLayout) mainView.findViewById(R.id.ry_cart);
        cartCountText = (TextView) mainView.findViewById(R.id.tv_cart_num);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        noDataImage = (ImageView) findViewById(R.id.nodata_img);
        noDataTips = (TextView) findViewById(R.id.nodata_tips);
        searchOtherText = (TextView) findViewById(R.id.search_other);
    }

    @Override
    protected void initData() {
        // Each call replaces the filter, page and item list, so subclasses must call this before
        // building adapters on items.
        filterBean = new GoodsFilterBean();
        pageIndex = 1;
        items = new ArrayList<>();
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_default:
                // Tapping the already selected default tab does nothing; otherwise the price sort
                // is cleared and filterBean is replaced by a fresh bean before page 1 is
                // requested.
                if (!defaultTab.isSelected()) {
                    defaultTab.setSelected(true);
                    filterLayout.setSelected(false);

                    updateSortState(false);
                    pageIndex = 1;
                    filterBean = new GoodsFilterBean();
                    requestData(true);
                    onSortChanged(0);
                }
                break;
            case R.id.ly_money:
                // Each tap toggles the order through updateSortState and requests page 1; the
                // order is read after the toggle, so "2" reports index 2 and "1" reports index 1.
                defaultTab.setSelected(false);
                filterLayout.setSelected(false);

                updateSortState(true);
                pageIndex = 1;
                requestData(true);
                int moneyIndex = ("2".equals(sortOrder) ? 2 : 1);
                onSortChanged(moneyIndex);
                break;
            case R.id.ly_filter:
                // Only changes tab state and opens the filter screen. Deselecting the price tab
                // makes getSortType return "" while sortOrder keeps its value.
                defaultTab.setSelected(false);
                moneyLayout.setSelected(false);
                filterLayout.setSelected(true);

                filterBean.setSourceType(sourceType);
                GoodsFilterActivity.start(activity, filterBean, 1);
                break;
            default:
                break;
        }
    }

    private void updateSortState(boolean isOrderSelected) {
        moneyLayout.setSelected(isOrderSelected);
        // Example: from "" the first tap gives "2" with the descending icon, the next "1" with the
        // ascending icon, then "2" again; deselecting resets to "" and the default icon.
        if (isOrderSelected) {
            if (TextUtils.isEmpty(sortOrder)) {
                sortOrder = "2";
                sortIcon.setImageResource(R.mipmap.ic_sort_desc);
            } else {
                if ("1".equals(sortOrder)) {
                    sortOrder = "2";
                    sortIcon.setImageResource(R.mipmap.ic_sort_desc);
                } else {
                    sortOrder = "1";
                    sortIcon.setImageResource(R.mipmap.ic_sort_asc);
                }
            }
        } else {
            sortOrder = "";
            sortIcon.setImageResource(R.mipmap.ic_sort_default);
        }
    }

    protected void setEstimateLabel(String sourceType) {
        this.sourceType = sourceType;
        // Only "2" selects the estimated-commission label; any other value, null included, shows
        // the estimated-profit label. moneyText must already exist, so initView has to have run.
        if ("2".equals(sourceType)) {
            moneyText.setText("预估佣金");
        } else {
            moneyText.setText("预估盈利");
        }
    }

    protected void setCartClickListener(View.OnClickListener listener) {
        // Does nothing when called before initView has found the cart layout; a null listener is
        // ignored at click time.
        if (cartLayout != null) {
            ClickUtils.setOnClick(cartLayout, new ClickUtils.ClickCallback() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }
    }

    protected void setCartCount(int count) {
        if (cartCountText != null) {
            // Counts below 1 hide the badge; for example 7 shows "7" and 150 shows "99+".
            if (count < 1) {
                cartCountText.setVisibility(View.GONE);
            } else {
                if (count > 99) {
                    cartCountText.setText("99+");
                } else {
                    cartCountText.setText(count + "");
                }
                cartCountText.setVisibility(View.VISIBLE);
            }
        }
    }

    public abstract void onSortChanged(int sortIndex);

    public void setGoodsAdapter(BaseRecycleAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public abstract void requestData(boolean isNeedLoading);

    public void applyFilter(GoodsFilterBean filterBean) {
        // Replaces the filter object and restarts from page 1 with the loading indicator.
        this.filterBean = filterBean;
        pageIndex = 1;
        requestData(true);
    }

    public String getKeyword() {
        // Requires initView to have run; unlike setKeyword there is no null check on searchView
        // here.
        return searchView.getContent();
    }

    public void setKeyword(String keyword) {
        if (searchView != null) {
            searchView.setContent(keyword);
        }
    }

    public void hideKeyboard() {
        if (searchView != null && activity != null) {
            searchView.hideKeyboard(activity);
        }
    }

    public void showKeyboard() {
        if (searchView != null && activity != null) {
            searchView.bindActivity(activity);
        }
    }

    public String getSortType() {
        // "2" marks price sorting; any other tab state yields an empty sort type.
        if (moneyLayout.isSelected()) {
            return "2";
        } else {
            return "";
        }
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public String getActiveSortOrder() {
        // Unlike getSortOrder, this hides the stored order when the price tab is not selected, for
        // example after the filter tab was tapped.
        if (moneyLayout.isSelected()) {
            return sortOrder;
        } else {
            return "";
        }
    }

    public void updateListState(String emptyTips) {
        // Only an empty list shows the no-data view; an empty emptyTips keeps the previous tip
        // text.
        if (items.size() < 1) {
            noDataLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(emptyTips)) {
                noDataTips.setText(emptyTips);
            }
            noDataImage.setImageResource(R.mipmap.icon_search_no_data);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        refreshLayout.f();
        refreshLayout.g();
    }

    public void setLoadMoreEnabled(Boolean isLoadMoreEnabled) {
        // Ignored before initView has found the refresh layout.
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadmore(isLoadMoreEnabled);
        }
    }
}
