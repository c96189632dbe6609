/*
 * Shows a paged, sortable stock list with search, scan and filter entry points, and reloads it
 * when any of these change. Every reload goes through loadGoods, which reads the keyword and
 * category ids from filterBean and asks StockListPresenter for one page of 10 items. The presenter
 * answers through showStockList or showStockError, which merge the page into goodsList and the
 * adapter and then call finishRefreshing. Results from the filter, search and scan screens come
 * back by request codes 17, 18 and 19. The code-18 and code-19 results reset sorting and filter
 * state before they load.
 */
package com.nordarex.qipei.stocknew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.RnSearchActivity;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.diqin.utils.LinearLayoutManagerWrapper;
import com.nordarex.qipei.stocknew.presenter.StockListContract;
import com.nordarex.qipei.stocknew.presenter.StockListPresenter;
import com.nordarex.qipei.stocknew.adapter.StockListAdapter;
import com.nordarex.qipei.stocknew.constants.StockSortConstants;
import com.nordarex.qipei.stocknew.bean.StockFilterBean;
import com.nordarex.qipei.stocknew.bean.StockGoodsBean;
import com.nordarex.qipei.stocknew.bean.StockListBean;
import com.nordarex.qipei.widget.SearchScanLayout;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.LoginHelper;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.a_2;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.MessageUtils;
/**
 * 库存列表页Activity
 */
public class StockListActivity extends BaseActivity implements View.OnClickListener, StockListContract.StockListView {
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StockListAdapter goodsAdapter;
    private StockListPresenter presenter;

    /**
     * One-based page number sent to the presenter; pull-down and every new query reset it to 1,
     * and load-more increments it.
     */
    private int pageIndex = 1;
    private boolean isRefreshing;//是否是刷新数据
    private boolean isLoadingMore;//是否是加载更多数据
    private boolean hasMore = false;//是否还有更多数据

    private View noDataView;

    private LinearLayout allSortLayout;//总数排序
    private LinearLayout usedSortLayout;//可用数排序
    private LinearLayout filterLayout;//筛选排序
    private TextView defaultSortView;//默认排序
    // 搜索框
    private SearchScanLayout searchScanLayout;

    private ImageView allSortIcon;
    private ImageView usedSortIcon;
    private StockFilterBean filterBean;//筛选条件

    private String sortField = StockSortConstants.DEFAULT_SORT_FIELD; // 排序字段
    private String sortOrder = "asc"; // 排序顺序
    /**
     * Compared on each tap of a quantity sort to decide whether to flip the current order or start
     * again at ascending.
     */
    private String lastSortField = StockSortConstants.DEFAULT_SORT_FIELD; // 上次选中的排序字段


    /**
     * Holds every item shown so far; finishRefreshing uses its size to choose between the list and
     * the no-data view.
     */
    private List<StockGoodsBean> goodsList = new ArrayList<>();

    /**
     * Current search text, null when there is none; loadGoods overwrites it from filterBean
     * whenever filterBean exists.
     */
    private String keyword = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PAGE_ID = "wanjia_stockSearch";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a non-empty keyword triggers a new search; the current sort field and order are
        // kept.
        String keywords = intent.getExtras().getString("keyWords");
        if (!TextUtils.isEmpty(keywords)) {
            keyword = keywords;
            searchScanLayout.setSearchText(keywords);
            /** 切换关键字 重新进行搜索排序*/
            pageIndex = 1;
            isLoadingMore = false;
            isRefreshing = true;
            // loadGoods copies filterBean's keyword over this field, so the new keyword is written
            // into filterBean as well.
            if (filterBean != null) {
                filterBean.setKeyword(keywords);
            }
            loadGoods(false);
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.stock_goods_stock_list;
    }

    @Override
    protected void initView() {
        setNavigationTitle(getResources().getString(R.string.stock_page_title));
        setNavigationRightButton(R.mipmap.stock_camera, new View.OnClickListener() {//扫码入口
            @Override
            public void onClick(View v) {
                sendClick("w_1602473318550|1", LoginHelper.getUserPin());
                // Request code 19 is matched by the scan branch of onActivityResult.
                StockScanGoodsActivity.start(StockListActivity.this, 19);
            }
        });
        setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchScanLayout = (SearchScanLayout) findViewById(R.id.fast_search_Layout);
        searchScanLayout.setEditTextOnClick(this);
        searchScanLayout.setSearchCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing keyword alone is not enough, because loadGoods copies it back from
                // filterBean; resetFilter also nulls the keyword stored there.
                keyword = null;
                pageIndex = 1;
                isLoadingMore = false;
                isRefreshing = true;
                resetFilter();
                loadGoods(false);
            }
        });
        searchScanLayout.setSearchTextLayoutListener(this);

        noDataView = findViewById(R.id.stock_no_data);

        defaultSortView = (TextView) findViewById(R.id.tv_default);
        allSortLayout = (LinearLayout) findViewById(R.id.ly_stock_all);
        usedSortLayout = (LinearLayout) findViewById(R.id.ly_stock_use);
        allSortIcon = (ImageView) findViewById(R.id.imv_all_sort);
        usedSortIcon = (ImageView) findViewById(R.id.imv_use_sort);
        filterLayout = (LinearLayout) findViewById(R.id.ly_filter);

        ClickUtils.setOnClick(defaultSortView, this);
        ClickUtils.setOnClick(allSortLayout, this);
        ClickUtils.setOnClick(usedSortLayout, this);
        ClickUtils.setOnClick(filterLayout, this);

        updateSortState(null);

        initRefreshLayout();
    }

    @Override
    protected void initData() {
        // loadGoods does nothing while presenter is null, so the presenter has to exist before the
        // first load below.
        presenter = new StockListPresenter(this, this);

        /**
         * 获取关键字然后进行搜索请求
         */
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String keywordsIntent = bundle.getString("keyWords");
                if (keywordsIntent != null) {
                    keyword = keywordsIntent;
                    searchScanLayout.setSearchTextFromExternal(keyword);
                }
            }
        }

        // A new filter starts from the keyword taken from the launching intent. An existing filter
        // keeps its own keyword, and only the search box is refilled.
        if (filterBean == null) {
            filterBean = new StockFilterBean();
            filterBean.setKeyword(keyword);
        } else {
            if (searchScanLayout != null && !TextUtils.isEmpty(keyword)) {
                searchScanLayout.setSearchTextFromExternal(keyword);
            }
        }
        loadGoods(true);
    }

    private void initRefreshLayout() {
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOverScrollTopShow(false);
        refreshLayout.setEnableOverScroll(false);
        // The first callback restarts at page 1 so showStockList replaces the list. The second
        // moves to the next page so showStockList appends to it.
        refreshLayout.setOnRefreshListener(new a_2() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 1;
                isRefreshing = true;
                isLoadingMore = false;
                loadGoods(false);
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                pageIndex++;
                isRefreshing = false;
                isLoadingMore = true;
                loadGoods(false);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.stock_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));

        goodsAdapter = new StockListAdapter(this);
        goodsAdapter.setOnStockClickListener(new StockListAdapter.OnStockClickListener() {
            @Override
            public void onStockClick(int goodsStatus, int clickPosition) {
                Log.d("asdf", "点击第" + clickPosition + "个商品");
                // Guards against a click position outside the adapter's current list, for example
                // after the list was replaced.
                if ((clickPosition >= 0) && (goodsAdapter.getGoods() != null) && (clickPosition < goodsAdapter.getGoods().size())) {
                    StockGoodsBean goodsBean = goodsAdapter.getGoods().get(clickPosition);
                    if (goodsBean != null) {
                        StockDetailActivity.start(StockListActivity.this, goodsBean);
                    }
                }
            }
        });
        recyclerView.setAdapter(goodsAdapter);
    }


    @Override
    public void showNoData(String noDataTip) {
        if (noDataView != null) {
            TextView tipTextView = (TextView) noDataView.findViewById(R.id.nodata_tips);
            TextView tipButton = (TextView) noDataView.findViewById(R.id.search_other);
            // An empty or null tip keeps whatever text the layout already shows.
            if (!TextUtils.isEmpty(noDataTip)) {
                tipTextView.setText(noDataTip);
            }
            tipButton.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideNoData() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one page request from the current paging, sort and filter state. The page size of 10
     * must match the pageIndex * 10 check in showStockList. Category ids that are empty strings
     * are sent as null.
     */
    private void loadGoods(boolean showLoadingDialog) {
        if (presenter != null) {
            String categoryId = null;
            String firstCategoryId = null;
            String secondCategoryId = null;
            String thirdCategoryId = null;

            if (filterBean != null) {
                // filterBean's keyword is authoritative here, so callers that change the search
                // store the new keyword in filterBean first.
                keyword = filterBean.getKeyword();
                try {
                    firstCategoryId = TextUtils.isEmpty(filterBean.getFirstCategoryId()) ? null : filterBean.getFirstCategoryId();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    secondCategoryId = TextUtils.isEmpty(filterBean.getSecondCategoryId()) ? null : filterBean.getSecondCategoryId();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    thirdCategoryId = TextUtils.isEmpty(filterBean.getThirdCategoryId()) ? null : filterBean.getThirdCategoryId();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Log.i("=====", "====getGoodsList=====mFilterBean is null==");
            }


            presenter.loadStockList(pageIndex, 10, sortField, sortOrder,
                    keyword, categoryId, firstCategoryId, secondCategoryId, thirdCategoryId);
        }
    }

    /**
     * 更新排序状态
     */
    private void updateSortState(String sortField) {
        // Clears all four tabs before selecting one, so at most one is ever highlighted. Null
        // selects the default tab, and an unrecognised value leaves none selected.
        defaultSortView.setSelected(false);
        allSortLayout.setSelected(false);
        usedSortLayout.setSelected(false);
        filterLayout.setSelected(false);

        if (sortField == null) {
            defaultSortView.setSelected(true);
        } else if ("totalQty".equals(sortField)) {
            allSortLayout.setSelected(true);
        } else if ("qtyAvailable".equals(sortField)) {
            usedSortLayout.setSelected(true);
        } else if ("filterPage".equals(sortField)) {
            filterLayout.setSelected(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen changes nothing. This includes a scan that produced no text, because
        // the scan screen then never sets a result.
        if (RESULT_OK != resultCode) {
            return;
        }

        // The instanceof test also rejects a missing extra. The current keyword is written over
        // whatever keyword the returned filter carries, so the search text survives filtering.
        if (17 == requestCode && data.getSerializableExtra("data") instanceof StockFilterBean) {
            // 快速筛选
            filterBean = (StockFilterBean) data.getSerializableExtra("data");
            if (keyword != null) {
                filterBean.setKeyword(keyword);
            }

            pageIndex = 1;
            isLoadingMore = false;
            isRefreshing = true;
            loadGoods(true);
        } else if (18 == requestCode) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                keyword = bundle.getString("keyWords");
                if (searchScanLayout != null) {
                    searchScanLayout.setSearchTextFromExternal(bundle.getString("keyWords"));
                }
                // A new search keyword restarts from page 1 with default sorting and a cleared
                // filter keyword. resetFilter also guarantees filterBean is non-null for the next
                // line.
                resetQuery();
                resetFilter();

                if (keyword != null) {
                    filterBean.setKeyword(keyword);
                }
                loadGoods(false);
            }
        } else if (19 == requestCode) {
            sendClick("w_1602473318550|2", LoginHelper.getUserPin());
            keyword = data.getStringExtra("scanResult");
            resetQuery();
            resetFilter();
            // An empty scan result still reloads, but with no keyword.
            if (!TextUtils.isEmpty(keyword)) {
                searchScanLayout.setSearchTextFromExternal(keyword);
                filterBean.setKeyword(keyword);
            }
            loadGoods(false);
        }
    }

    /**
     * Clears only the keyword and scan parameter; category choices in an existing filter are kept.
     * When no filter exists, a blank one is created.
     */
    private void resetFilter() {
        if (filterBean != null) {
            filterBean.setKeyword(null);
            filterBean.setScanParam(null);
        } else {
            filterBean = new StockFilterBean();
        }
    }

    /**
     * Back to page 1 with the default field in ascending order, marked as a refresh so the next
     * page replaces the list.
     */
    private void resetQuery() {
        sortField = StockSortConstants.DEFAULT_SORT_FIELD;
        sortOrder = "asc";
        pageIndex = 1;
        isLoadingMore = false;
        isRefreshing = true;
    }

    public void finishRefreshing(String noDataTip) {
        // Both flags are cleared whether the load succeeded or not.
        isRefreshing = false;
        isLoadingMore = false;

        if (goodsList == null || goodsList.size() == 0) {
            // The list is hidden only here; showStockList makes it visible again when a page
            // arrives with items.
            recyclerView.setVisibility(View.GONE);
            showNoData(noDataTip);
        } else {
            hideNoData();
        }
        if (refreshLayout != null) {
            refreshLayout.f();
            refreshLayout.g();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both quantity icons return to neutral first, so only the tapped quantity sort ends with
        // a direction arrow.
        allSortIcon.setImageDrawable(getResources().getDrawable(R.mipmap.stock_ic_sort_default));
        usedSortIcon.setImageDrawable(getResources().getDrawable(R.mipmap.stock_ic_sort_default));

        if (id == R.id.tv_default) {
            //默认排序
            sortField = StockSortConstants.DEFAULT_SORT_FIELD;
            sortOrder = "asc";
            pageIndex = 1;
            isRefreshing = true;
            lastSortField = StockSortConstants.DEFAULT_SORT_FIELD;
            updateSortState(null);
            loadGoods(true);
        } else if (id == R.id.ly_stock_all) {
            sendClick("w_1602473318550|3", LoginHelper.getUserPin());
            sortField = "totalQty";

            // Repeated taps on the same column alternate the order: first tap asc, second desc,
            // third asc. Coming from another tab always starts at asc.
            if (lastSortField != null && lastSortField.equals("totalQty")) {
                //设置过排序
                if (sortOrder.equals("asc")) {
                    sortOrder = "desc";
                    allSortIcon.setImageDrawable(getResources().getDrawable(R.mipmap.stock_ic_sort_desc));
                } else {
                    sortOrder = "asc";
                    allSortIcon.setImageDrawable(getResources().getDrawable(R.mipmap.stock_ic_sort_asc));
                }
            } else {
                //默认排序
                allSortIcon.setImageDrawable(getResources().getDrawable(R.mipmap.stock_ic_sort_asc));
                lastSortField = "totalQty";
                sortOrder = "asc";
                updateSortState("totalQty");
            }
            pageIndex = 1;
            isRefreshing = true;
            isLoadingMore = false;
            loadGoods(true);
        } else if (id == R.id.ly_stock_use) {
            sendClick("w_1602473318550|4", LoginHelper.getUserPin());
            sortField = "qtyAvailable";

            if (lastSortField != null && lastSortField.equals("qtyAvailable")) {
                //已经设置过排序
                if (sortOrder.equals("asc")) {
                    sortOrder = "desc";
                    usedSortIcon.setImageDrawable(getResources().getDrawable(R.mipmap.stock_ic_sort_desc));
                } else {
                    sortOrder = "asc";
                    usedSortIcon.setImageDrawable(getResources().getDrawable(R.mipmap.stock_ic_sort_asc));
                }
            } else {
                //默认排序
                usedSortIcon.setImageDrawable(getResources().getDrawable(R.mipmap.stock_ic_sort_asc));
                lastSortField = "qtyAvailable";
                sortOrder = "asc";
                updateSortState("qtyAvailable");
            }
            pageIndex = 1;
            isRefreshing = true;
            isLoadingMore = false;
            loadGoods(true);
        } else if (id == R.id.ly_filter) {
            sendClick("w_1602473318550|5", LoginHelper.getUserPin());
            updateSortState("filterPage");//更新排序字段
            allSortIcon.setImageDrawable(getResources().getDrawable(R.mipmap.stock_ic_sort_default));
            usedSortIcon.setImageDrawable(getResources().getDrawable(R.mipmap.stock_ic_sort_default));//更新ICON样式

            pageIndex = 1;
            isRefreshing = true;
            isLoadingMore = false;

            // Opening the filter drops any quantity sort. Setting lastSortField to filterPage
            // makes the next quantity tap start at ascending.
            sortField = StockSortConstants.DEFAULT_SORT_FIELD;//排序状态重置为默认状态
            sortOrder = "asc";//排序状态重置为默认状态

            lastSortField = "filterPage";//更新上一次的排序字段
            // The chosen filter comes back through request code 17 in onActivityResult.
            StockFilterActivity.start(StockListActivity.this, filterBean, 17);//进入筛选页面
        } else if (id == R.id.ll_search_text_layout || id == R.id.widgets_search_et) {
            // 搜索点击
            Bundle bundle = new Bundle();
            bundle.putString("from", "stockList");
            // Request code 18 is matched by the search branch of onActivityResult.
            RnSearchActivity.startForResult(StockListActivity.this, 18, "stockList", false);
        } else if (id == R.id.iv_search_close) {
            // 清除搜索
            if (filterBean != null) {
                filterBean.setKeyword(null);
            }
        }
    }

    @Override
    public void showStockList(StockListBean pageBean) {
        String noDataTip = null;
        if (pageBean != null) {
            List<StockGoodsBean> goodsList = pageBean.getDataList();
            if (goodsList != null && goodsList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                if (goodsAdapter != null && recyclerView != null) {
                    long total = pageBean.getTotalCount();
                    // Decides whether more pages exist from the total count and the page size of
                    // 10. Example: page 2 of 25 items gives 20 < 25, so load-more stays on; page 3
                    // gives 30 >= 25, so it is disabled.
                    if ((pageIndex * 10) >= total) {
                        hasMore = false;
                    } else {
                        hasMore = true;
                    }
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadmore(hasMore);
                    }
                    // A refresh replaces both the stored list and the adapter contents, while
                    // load-more appends to both.
                    if (isRefreshing) {
                        //下拉刷新
                        if (this.goodsList != null && this.goodsList.size() > 0) {
                            this.goodsList.clear();
                        }
                        this.goodsList.addAll(goodsList);
                        goodsAdapter.setGoods(recyclerView, goodsList);
                    } else {
                        //上拉加载
                        this.goodsList.addAll(goodsList);
                        goodsAdapter.addGoods(recyclerView, goodsList);
                    }
                }
            } else {
                // An empty page clears the stored list, so finishRefreshing shows the no-data view
                // with the stock_no_data text.
                this.goodsList.clear();
                noDataTip = getResources().getString(R.string.stock_no_data);
            }
        } else {
            MessageUtils.showToast(StockListActivity.this, getResources().getString(R.string.stock_net_error_try_later));
            // Rolls back a failed load-more so the next attempt asks for the same page again.
            // Example: loading page 3 fails, pageIndex returns to 2, and the next pull asks for 3.
            if (isLoadingMore && pageIndex > 1) {
                pageIndex--;
            }
        }

        finishRefreshing(noDataTip);
    }

    @Override
    public void showStockError(String msg) {
        // Same rollback as the null-page case in showStockList. The empty tip keeps the no-data
        // view's existing text.
        if (isLoadingMore && pageIndex > 1) {
            pageIndex--;
        }
        finishRefreshing("");
    }

}
