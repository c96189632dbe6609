/*
 * Shows a paged goods list that the user can search, sort and filter, and lets them change cart
 * quantities directly on each row. initView wires the search box, the sort tabs and the list, and
 * initData builds the filter from the launching intent, loads the cart and requests the first
 * page. loadGoods sends the filter, the sort and the paging cursor (pageNum, logicPageNum, lastId)
 * to GoodsPresenter, whose answer arrives in onGoodsListLoaded or onGoodsListFailed. Quantity
 * edits are kept in selectedPosition, pendingSkuNum and layoutShowing. They reach the server
 * through addToCart only when its change flag is true, which happens on pause, on scroll, or when
 * another row is opened. Cart reloads arrive in purchaseCarCallback, which copies cart limits back
 * into the selected row.
 */
package com.nordarex.qipei.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.gyf.barlibrary.d;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.RnSearchActivity;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.CartPurchaseModel;
import com.nordarex.qipei.bean.ManySkuLikeListDataBean;
import com.nordarex.qipei.bean.SearchDataBean;
import com.nordarex.qipei.diqin.utils.LinearLayoutManagerWrapper;
import com.nordarex.qipei.goods.contract.GoodsCallbacks;
import com.nordarex.qipei.goods.contract.GoodsPresenter;
import com.nordarex.qipei.goods.adapter.GoodsListAdapter;
import com.nordarex.qipei.goods.bean.GoodsBean;
import com.nordarex.qipei.goods.bean.GoodsListBean;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.purchasecar.PurchaseCarActivity;
import com.nordarex.qipei.purchasecar.presenter.FunctionIds;
import com.nordarex.qipei.purchasecar.presenter.PurchaseRequestPresenter;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarListBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarRelevanceSkuBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarServerBean;
import com.nordarex.qipei.token.TokenManager;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.widget.SearchScanLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.a_2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 展示商品列表的页面
 */
public class GoodsListNewActivity extends BaseActivity implements View.OnClickListener, GoodsCallbacks.GoodsListCallback {

    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View noDataView;
    private GoodsListAdapter goodsListAdapter;

    /**
     * Next page to request. It is reset to 1 for every new query and set to the loaded page plus
     * one after each non-empty result.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Copied from the last non-empty result; it turns load-more on or off on the refresh layout.
     */
    private boolean hasNextPage = false;
    /**
     * Cursor value echoed back from the last loaded page. A value of -1, together with pageNum 1,
     * starts a query from the beginning.
     */
    private int logicPageNum = -1;
    /**
     * Second cursor value taken from the last loaded page. It is reset to -1 wherever pageNum is
     * reset to 1.
     */
    private int lastId = -1;
    private int sortType = 2;   // 默认2， 而且只有2，5，8
    /**
     * Every sort tab in onClick sets this to 2, so it keeps the same value for all requests made
     * here.
     */
    private int sortSubType = 2;
    /**
     * Derived in loadGoods from the filter's goods type: 1 and 2 pass through, and any other value
     * becomes 0.
     */
    private int goodsType = 0;
    /**
     * Holds the keyword, categories, brand and price range for each request. initData makes sure
     * it exists, and loadGoods does nothing while it is null.
     */
    private GoodsFilterBean filterBean;
    /**
     * Replaced by the first-page list object, which is the same object handed to the adapter. Row
     * positions from adapter callbacks index into this list.
     */
    private ArrayList<GoodsBean> goodsList = new ArrayList<>();

    // presenter
    private GoodsPresenter goodsListPresenter;

    private SearchScanLayout searchLayout;
    private TextView defaultSortText, lastSortText,
            estimateSortText, filterSortText;
    private LinearLayout filterLayout;
    private FrameLayout cartLayout;


    /**
     * Cart presenter that reports through purchaseCarCallback. It is created in initData, or again
     * in onCartAdded if it is still null.
     */
    private PurchaseRequestPresenter purchaseCarPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (selectedPosition != -1 && layoutShowing && goodsList.size()>selectedPosition) {
            addToCart(goodsList.get(selectedPosition), pendingSkuNum, false, true);
            goodsList.get(selectedPosition).setShowLayout(false);
            goodsListAdapter.notifyItemChanged(selectedPosition, 10087);
            layoutShowing = false;
            pendingSkuNum = 0;
            selectedPosition = -1;
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        d.a(this).b(true).c();
    }

    @Override
    protected void initView() {
        // The page id and title must be set before any click is sent with sendClick.
        PAGE_ID = "product_list";
        setNavigationTitle("商品列表");
        setNavigationBarBg(R.color.navigation_bar_bg);
        setGrayDarkStatusbar("#f6f6f6", true);
        setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchLayout = (SearchScanLayout) findViewById(R.id.fast_search_Layout);
        searchLayout.setScanImageVisible(false);
        searchLayout.setEditTextOnClick(this);
        searchLayout.setSearchCloseListener(this);
        searchLayout.setSearchTextLayoutListener(this);
        // A new keyword restarts paging: the cursor is reset so the first page of the new search
        // replaces the list instead of being appended to it.
        searchLayout.setOnAfterTextChangedListener(new SearchScanLayout.OnSearchListener() {
            @Override
            public void onSearch(String str) {
                LogUtils2.logDebug("asdf", "准备搜索：" + str);
                if (filterBean != null)
                    filterBean.setKeyword(str);
                pageNum = 1;
                logicPageNum = -1;
                lastId = -1;
                loadGoods(true);
            }
        });

        noDataView = findViewById(R.id.no_data);
        defaultSortText = (TextView) findViewById(R.id.tv_default_sort);
        lastSortText = (TextView) findViewById(R.id.tv_last_sort);
        estimateSortText = (TextView) findViewById(R.id.tv_estimate_sort);
        filterLayout = (LinearLayout) findViewById(R.id.ly_filter);
        filterSortText = (TextView) findViewById(R.id.tv_filter_sort);
        cartLayout = (FrameLayout) findViewById(R.id.goods_cart);

        // The sort tabs, the filter button and the cart button all go to onClick in this activity,
        // which tells them apart by view id.
        ClickUtils.setOnClick(defaultSortText, this);
        ClickUtils.setOnClick(lastSortText, this);
        ClickUtils.setOnClick(estimateSortText, this);
        ClickUtils.setOnClick(filterLayout, this);
        ClickUtils.setOnClick(cartLayout, this);

        // This must run after the four tab views are found, because updateSortTab calls
        // setSelected on each of them.
        updateSortTab(0);
        initRefreshLayout();
    }

    @Override
    protected void initData() {
        // The presenter must exist before loadGoods, which returns early without it.
        goodsListPresenter = new GoodsPresenter(this, this);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("FILTER_BEAN")) {
                filterBean = (GoodsFilterBean) intent.getSerializableExtra("FILTER_BEAN");
            }
        }

        if (filterBean == null) {
            filterBean = new GoodsFilterBean();
        }

        // Shows a keyword that came from the launching filter in the search box, so the box
        // matches what the first request searches for.
        if (searchLayout != null && !TextUtils.isEmpty(filterBean.getKeyword())) {
            searchLayout.setSearchTextFromExternal(filterBean.getKeyword());
        }

        // The cart is loaded before the goods so that purchaseCarList can supply quantity limits
        // when a row's add button is first tapped.
        if (purchaseCarPresenter == null)
            purchaseCarPresenter = new PurchaseRequestPresenter(this, purchaseCarCallback);
        purchaseCarPresenter.loadCart(false);

        loadGoods(true);

        TokenManager.getInstance().checkToken(null, null, this, null, null);
    }

    /**
     * Handles cart responses. Only onCartLoaded and onCartAdded contain code here; the other
     * callbacks are empty, so those errors and results are ignored on this screen.
     */
    private PurchaseRequestPresenter.PurchaseRequestView purchaseCarCallback = new PurchaseRequestPresenter.PurchaseRequestView() {
        @Override
        public void onCartLoaded(String type, PurchaseCarServerBean serverBean) {
            // Replaces the cart snapshot each time, so purchaseCarList always mirrors the latest
            // server cart rather than adding to it.
            purchaseCarList.clear();
            purchaseCarList.addAll(PurchaseCarServerBean.transformToPurchaseCarListBeans(serverBean));
            // After a quantity change was sent, a selected row whose max is still 0 (limits never
            // filled in) gets its max, min and count copied from the matching cart entry. Rows
            // match when the SKU id string equals the cart entry's id written in decimal.
            if (cartAddPending && selectedPosition != -1 && goodsList.size()>selectedPosition) {
                if (goodsList.get(selectedPosition).getSkuMaxNum() == 0) {
                    for (int i = 0; i < purchaseCarList.size(); i++) {
                        if (goodsList.get(selectedPosition).getSkuId().equals(String.valueOf(purchaseCarList.get(i).getSkuId()))) {
                            goodsList.get(selectedPosition).setSkuMaxNum(purchaseCarList.get(i).getSkuMaxNum());
                            goodsList.get(selectedPosition).setSkuMinNum(purchaseCarList.get(i).getSkuMinNum());
                            goodsList.get(selectedPosition).setSkuNum(purchaseCarList.get(i).getSkuNum());
                            break;
                        }
                    }
                    goodsListAdapter.notifyItemChanged(selectedPosition, 10087);
                }

            }
            // When the cart response comes from a batch delete, the selected row's quantity layout
            // is closed, because its count has reached zero.
            if (FunctionIds.cartDelBatchFunction.equals(type) && selectedPosition != -1 && goodsList.size()>selectedPosition) {
                goodsList.get(selectedPosition).setShowLayout(false);
                goodsListAdapter.notifyItemChanged(selectedPosition, 10087);
            }
        }

        @Override
        public void onCartRequestError(String code, String msg) {

        }

        @Override
        public void onRelevanceSkuLoaded(PurchaseCarRelevanceSkuBean bean) {

        }

        @Override
        public void onListError(String type) {

        }

        @Override
        public void onCartError(String msg) {
        }

        @Override
        public void onManySkuLoaded(ManySkuLikeListDataBean bean) {

        }

        @Override
        public void onCartAdded(CartPurchaseModel serverBean) {
            // A successful add reloads the cart so the new entry's limits and quantity arrive in
            // onCartLoaded.
            if (purchaseCarPresenter == null)
                purchaseCarPresenter = new PurchaseRequestPresenter(GoodsListNewActivity.this, purchaseCarCallback);
            purchaseCarPresenter.loadCart(false);
        }

        @Override
        public void onAddError(String failMsg) {

        }
    };
    /**
     * Index of the row being edited, or -1 for none. It is checked against goodsList.size() before
     * use, because a new first page can shrink the list.
     */
    private int selectedPosition = -1;
    /**
     * Set once addToCart sends a change request; onCartLoaded reads it before copying cart limits
     * into the selected row.
     */
    private boolean cartAddPending = false;
    /**
     * True while a row's quantity layout, opened by onAppendClick, has not yet been committed.
     */
    private boolean layoutShowing = false;
    /**
     * Quantity waiting to be sent for the selected row when its layout is committed.
     */
    private int pendingSkuNum;
    /**
     * Latest cart snapshot. An empty snapshot makes onAppendClick skip the lookup of existing cart
     * counts.
     */
    private List<PurchaseCarListBean> purchaseCarList = new ArrayList<>();

    private void initRefreshLayout() {
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOverScrollTopShow(false);
        refreshLayout.setEnableOverScroll(false);
        // The first method resets the cursor and reloads from page 1. The second keeps the cursor,
        // so it requests the page after the last one loaded. Neither shows the loading indicator.
        refreshLayout.setOnRefreshListener(new a_2() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                pageNum = 1;
                logicPageNum = -1;
                lastId = -1;
                loadGoods(false);
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                loadGoods(false);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        // Any change in scroll state commits the open row's pending quantity and closes its
        // layout. Unlike onPause, it leaves selectedPosition set.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (selectedPosition != -1 && layoutShowing && goodsList.size()>selectedPosition) {
                    addToCart(goodsList.get(selectedPosition), pendingSkuNum, false, true);
                    goodsList.get(selectedPosition).setShowLayout(false);
                    goodsListAdapter.notifyItemChanged(selectedPosition, 10087);
                    layoutShowing = false;
                    pendingSkuNum = 0;
                }
            }
        });

        goodsListAdapter = new GoodsListAdapter(this);
        goodsListAdapter.setListener(new GoodsListAdapter.GoodsItemListener() {
            @Override
            public void onViewClick(int format, int position) {

                LogUtils2.logDebug("asdf", "点击第" + position + "个商品");
                // The position is checked against the adapter's own list, so a stale click cannot
                // index past its end.
                if (position >= 0 &&goodsListAdapter.getGoodsList() != null && position < goodsListAdapter.getGoodsList().size()) {
                    GoodsBean goodsBean = goodsListAdapter.getGoodsList().get(position);
                    if (goodsBean != null) {
                        // Product type 1 opens the detail screen with SKU type 2; any other
                        // product type uses 1.
                        int skuType = 1;
                        if (1 == goodsBean.getProductType()) {
                            skuType = 2;
                        }
                        GoodsDetailRNActivity.start(GoodsListNewActivity.this, skuType, goodsBean.getSkuId());
                    }
                }

            }

            @Override
            public void onCollectClick(int position) {
            }

            @Override
            public void onAppendClick(int position) {
                // Opening a new row first commits and closes the row that was already open, so
                // only one quantity layout is shown at a time.
                if (selectedPosition != -1 && layoutShowing && goodsList.size()>selectedPosition) {
                    addToCart(goodsList.get(selectedPosition), pendingSkuNum, false, true);
                    goodsList.get(selectedPosition).setShowLayout(false);
                    goodsListAdapter.notifyItemChanged(selectedPosition, 10087);
                }
                layoutShowing = true;
                pendingSkuNum = 0;
                selectedPosition = position;

                // When the row has no limits yet (max 0), its cart entry is looked up by SKU id. A
                // found entry supplies the limits and a count that is raised by one. No match
                // means the goods are not in the cart yet, so the count starts at 1 and the item
                // is added on the server.
                if (purchaseCarList.size() > 0) {
                    if (goodsList.get(position).getSkuMaxNum() == 0) {
                        boolean flag = false;
                        for (int i = 0; i < purchaseCarList.size(); i++) {
                            if (goodsList.get(position).getSkuId().equals(String.valueOf(purchaseCarList.get(i).getSkuId()))) {
                                goodsList.get(position).setSkuMaxNum(purchaseCarList.get(i).getSkuMaxNum());
                                goodsList.get(position).setSkuMinNum(purchaseCarList.get(i).getSkuMinNum());
                                goodsList.get(position).setSkuNum(purchaseCarList.get(i).getSkuNum());
                                // Worked case: cart count 3 with max 5 becomes 4; with max 3, 3 +
                                // 1 > 3 shows the limit toast and the count stays at 3.
                                if (goodsList.get(position).getSkuMaxNum() != 0 && goodsList.get(position).getSkuNum() + 1 > goodsList.get(position).getSkuMaxNum()) {
                                    ToastUtils.show(GoodsListNewActivity.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                                    flag = true;
                                    break;
                                } else {
                                    goodsList.get(position).setSkuNum(purchaseCarList.get(i).getSkuNum() + 1);
                                }
                                flag = true;
                            }
                        }
                        if (flag == false) {
                            goodsList.get(position).setSkuNum(1);
                            purchaseCarPresenter.addGoodsToCart(goodsList.get(position).getSkuId(), goodsList.get(position).getSkuNum());
                        }
                    } else if (goodsList.get(position).getSkuNum() == 0) {
                        goodsList.get(position).setSkuNum(1);
                        purchaseCarPresenter.addGoodsToCart(goodsList.get(position).getSkuId(), goodsList.get(position).getSkuNum());
                    } else {
                        if (goodsList.get(position).getSkuMaxNum() != 0 && goodsList.get(position).getSkuNum() + 1 > goodsList.get(position).getSkuMaxNum()) {
                            ToastUtils.show(GoodsListNewActivity.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                        } else {
                            pendingSkuNum = goodsList.get(position).getSkuNum() + 1;
                            goodsList.get(position).setSkuNum(pendingSkuNum);
                        }
                    }

                } else {
                    if (goodsList.get(position).getSkuNum() == 0) {
                        goodsList.get(position).setSkuNum(1);
                        purchaseCarPresenter.addGoodsToCart(goodsList.get(position).getSkuId(), goodsList.get(position).getSkuNum());
                    } else {
                        if (goodsList.get(position).getSkuMaxNum() != 0 && goodsList.get(position).getSkuNum() + 1 > goodsList.get(position).getSkuMaxNum()) {
                            ToastUtils.show(GoodsListNewActivity.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                        } else {
                            pendingSkuNum = goodsList.get(position).getSkuNum() + 1;
                            goodsList.get(position).setSkuNum(pendingSkuNum);
                        }
                    }
                }

                // Whatever branch ran, the row's current count becomes the pending quantity.
                // addToCart is called with change false here, so it only checks the min and max
                // and shows a toast; the count is sent later when the layout is committed.
                pendingSkuNum = goodsList.get(position).getSkuNum();
                goodsList.get(position).setShowLayout(true);
                goodsListAdapter.notifyItemChanged(position, 10087);
                addToCart(goodsList.get(selectedPosition), goodsList.get(position).getSkuNum(), false, false);
            }

            @Override
            public void onAddClick(int position) {
                selectedPosition = position;
                // A max of 0 means no upper limit. Example: count 4 with max 5 becomes 5, and the
                // next tap is refused because 5 + 1 > 5.
                if (goodsList.get(position).getSkuMaxNum() != 0 && goodsList.get(position).getSkuNum() + 1 > goodsList.get(position).getSkuMaxNum()) {
                    ToastUtils.show(GoodsListNewActivity.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                } else {
                    pendingSkuNum = goodsList.get(position).getSkuNum() + 1;
                    goodsList.get(position).setSkuNum(goodsList.get(position).getSkuNum() + 1);
                    goodsListAdapter.notifyItemChanged(position, 10086);
                    addToCart(goodsList.get(selectedPosition), pendingSkuNum, false, false);
                }
            }

            @Override
            public void onMinusClick(int position) {
                selectedPosition = position;
                // The count is lowered without a lower bound check. Going from 1 to 0 removes the
                // SKU from the cart with batchDeleteCart instead of sending a quantity.
                pendingSkuNum = goodsList.get(position).getSkuNum() - 1;
                goodsList.get(position).setSkuNum(goodsList.get(position).getSkuNum() - 1);
                goodsListAdapter.notifyItemChanged(position, 10086);

                // A count still at 1 or more is only checked against the min here; the new count
                // is sent on the next commit.
                if (goodsList.get(position).getSkuNum() >= 1) {
                    addToCart(goodsList.get(position), pendingSkuNum, false, false);
                } else {
                    if (purchaseCarPresenter != null) {
                        purchaseCarPresenter.batchDeleteCart(goodsList.get(position).getSkuId());
                    }
                }
            }

            @Override
            public void onCountChanged(int position, int count) {
                selectedPosition = position;
                pendingSkuNum = count;
                goodsList.get(position).setSkuNum(pendingSkuNum);
                // Typed counts above the max are clamped to the max. For example, typing 12 with
                // max 10 stores 10. A max of 0 is treated as unlimited and clamps nothing.
                if (goodsList.get(position).getSkuMaxNum() != 0 && goodsList.get(position).getSkuMaxNum() < count) {
                    ToastUtils.show(GoodsListNewActivity.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                    goodsList.get(position).setSkuNum(goodsList.get(position).getSkuMaxNum());
                    pendingSkuNum = goodsList.get(position).getSkuMaxNum();
                }
                addToCart(goodsList.get(selectedPosition), pendingSkuNum, false, false);
                // A typed count of 0 or less passes addToCart without checks, because its checks
                // need num ≥ 1, and then deletes the SKU from the cart.
                if (count <= 0 && purchaseCarPresenter != null) {
                    if (GoodsListNewActivity.this != null) {
                        purchaseCarPresenter.batchDeleteCart(goodsList.get(position).getSkuId());
                    }
                }
            }
        });
        recyclerView.setAdapter(goodsListAdapter);
    }

    @Override
    public void showNoData(String msg) {
        // An empty message keeps the layout's default tip text. The secondary notice is always
        // hidden, and the list is hidden while the empty view shows.
        if (noDataView != null) {
            TextView tip = (TextView) noDataView.findViewById(R.id.nodata_tips);
            TextView notice = (TextView) noDataView.findViewById(R.id.search_other);

            if (!TextUtils.isEmpty(msg))
                tip.setText(msg);
            notice.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideNoData() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one request from the filter, the sort fields and the paging cursor. showLoading is
     * true for user actions such as search, sort and filter, and false for pull gestures.
     */
    private void loadGoods(boolean showLoading) {
        if (goodsListPresenter == null || filterBean == null) {
            return;
        }
        // Maps the filter's goods type onto the field: 1 and 2 are kept, and anything else is sent
        // as 0.
        switch (filterBean.getGoodsType()) {
            case 1:
                goodsType = 1;
                break;
            case 2:
                goodsType = 2;
                break;
            default:
                goodsType = 0;
                break;
        }

        // 无法解析的 ID 按 -1 处理
        int firstCategoryId;
        try {
            // An empty ID string also becomes -1, without going through the parse.
            firstCategoryId = TextUtils.isEmpty(filterBean.getFirstCategoryId()) ? -1 : Integer.valueOf(filterBean.getFirstCategoryId());
        } catch (Exception e) {
            e.printStackTrace();
            firstCategoryId = -1;
        }
        int secondCategoryId;
        try {
            secondCategoryId = TextUtils.isEmpty(filterBean.getSecondCategoryId()) ? -1 : Integer.valueOf(filterBean.getSecondCategoryId());
        } catch (Exception e) {
            e.printStackTrace();
            secondCategoryId = -1;
        }
        int thirdCategoryId;
        try {
            thirdCategoryId = TextUtils.isEmpty(filterBean.getThirdCategoryId()) ? -1 : Integer.valueOf(filterBean.getThirdCategoryId());
        } catch (Exception e) {
            e.printStackTrace();
            thirdCategoryId = -1;
        }
        long brandId;
        try {
            brandId = TextUtils.isEmpty(filterBean.getBrandId()) ? -1L : Long.valueOf(filterBean.getBrandId());
        } catch (Exception e) {
            e.printStackTrace();
            brandId = -1L;
        }

        goodsListPresenter.loadGoodsList(showLoading, pageNum, pageSize, goodsType, sortType, sortSubType,
                logicPageNum, lastId, filterBean.getKeyword(), null, null, null,
                firstCategoryId,
                secondCategoryId,
                thirdCategoryId,
                brandId,
                0, filterBean.getFloorPrice() == filterBean.getHighPrice() ? null : filterBean.getHighPrice() == 0 ? null : new BigDecimal(filterBean.getFloorPrice()),
                filterBean.getFloorPrice() == filterBean.getHighPrice() ? null : filterBean.getHighPrice() == 0 ? null : new BigDecimal(filterBean.getHighPrice()),
                null, null, false, false, false, false, null);
    }

    /**
     * Clears all four tabs and then selects one. Positions 0 to 2 are the sort tabs, and any other
     * value selects the filter tab.
     */
    private void updateSortTab(int position) {
        defaultSortText.setSelected(false);
        lastSortText.setSelected(false);
        estimateSortText.setSelected(false);
        filterSortText.setSelected(false);
        if (position == 0)
            defaultSortText.setSelected(true);
        else if (position == 1)
            lastSortText.setSelected(true);
        else if (position == 2)
            estimateSortText.setSelected(true);
        else
            filterSortText.setSelected(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // Request code 1 is the filter screen opened from onClick. Its returned filter
            // replaces the current one, and the list reloads from page 1.
            if (1 == requestCode) {
                filterBean = (GoodsFilterBean) data.getSerializableExtra("data");
                pageNum = 1;
                logicPageNum = -1;
                lastId = -1;
                loadGoods(true);
            } else if (2 == requestCode) {
                Bundle extras = data.getExtras();
                if (extras != null && searchLayout != null) {
                    String keyWords = extras.getString("keyWords");
                    searchLayout.setSearchTextFromExternal(keyWords);
                }
            }
        }
    }

    @Override
    public void onGoodsListLoaded(String type, GoodsListBean goodsListBean) {
        String noDataMsg = null;
        if (goodsListBean != null) {
            // This local list shadows the field. It becomes the field only for page 1; later pages
            // are passed to the adapter's append.
            ArrayList<GoodsBean> goodsList = goodsListBean.getDataList();
            if (goodsList != null && goodsList.size() > 0) {
                if (goodsListAdapter != null && recyclerView != null) {
                    if (goodsListBean.getPageNum() == 1) {
                        this.goodsList = goodsList;
                        goodsListAdapter.updateGoods(recyclerView, goodsList);
                    } else {
                        goodsListAdapter.appendGoods(recyclerView, goodsList);
                    }
                    // Advances the cursor from the server's answer. Example: loading page 3 sets
                    // the next request to page 4 and stores that page's logicPageNum and lastId.
                    pageNum = goodsListBean.getPageNum() + 1;
                    logicPageNum = goodsListBean.getLogicPageNum();
                    lastId = goodsListBean.getLastId();
                    hasNextPage = goodsListBean.isHasNext();
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadmore(hasNextPage);
                    }
                }
            } else {
                // An empty first page clears the list and shows the "not found" message. An empty
                // later page leaves the list and the cursor unchanged.
                if (goodsListBean.getPageNum() == 1) {
                    this.goodsList.clear();
                    noDataMsg = "未找到商品";
                }
            }
        } else {
            // A null result shows a network error toast; the no-data check that follows gets a
            // null message.
            ToastUtils.show(this, getResources().getString(R.string.net_error_try_later));
        }
        updateNoDataState(noDataMsg);
    }

    @Override
    public void onGoodsListFailed(String type, String errorMsg) {
        // The error text appears only when the list is empty; otherwise the loaded rows stay
        // visible.
        updateNoDataState(errorMsg);
    }

    @Override
    public void onSearchSuccess(String type, SearchDataBean searchDataBean) {
    }

    @Override
    public void onSearchFailed(String type, String errorMsg) {
    }

    public void updateNoDataState(String noDataMsg) {
        // The empty view depends on the field list, not on the latest response, so a failed
        // refresh over existing rows keeps those rows.
        if (goodsList == null || goodsList.size() == 0) {
            showNoData(noDataMsg);
        } else {
            hideNoData();
        }
        // This runs after every load result, success or failure, so the refresh layout is updated
        // whichever way the request ended.
        if (refreshLayout != null) {
            refreshLayout.f();
            refreshLayout.g();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each sort tab sets its sort type (2, 5 or 8) with sub type 2, resets the cursor so
            // the new order starts at page 1, and highlights its tab.
            case R.id.tv_default_sort:
                sendClick("w_1574318198694|2");
                sortType = 2;
                sortSubType = 2;
                pageNum = 1;
                logicPageNum = -1;
                lastId = -1;
                loadGoods(true);
                updateSortTab(0);
                break;
            case R.id.tv_last_sort:
                sendClick("w_1574318198694|3");
                sortType = 5;
                sortSubType = 2;
                pageNum = 1;
                logicPageNum = -1;
                lastId = -1;
                loadGoods(true);
                updateSortTab(1);
                break;
            case R.id.tv_estimate_sort:
                sendClick("w_1574318198694|4");
                sortType = 8;
                sortSubType = 2;
                pageNum = 1;
                logicPageNum = -1;
                lastId = -1;
                loadGoods(true);
                updateSortTab(2);
                break;
            // Highlights the filter tab and opens the filter screen with the current filter, using
            // request code 1, which onActivityResult handles.
            case R.id.ly_filter:
                sendClick("w_1574318198694|6");
                updateSortTab(3);
                GoodsFiltrateActivity.start(this, filterBean, 1);
                break;
            case R.id.goods_cart:
                PurchaseCarActivity.start(this);
                break;
            // The search field and the search text area both open the search screen with request
            // code 2, instead of allowing typing here.
            case R.id.widgets_search_et:
                Log.d(TAG, "========点击事件拦截====2===");
                sendClick("w_1574318198694|1");
                RnSearchActivity.startForResult(this, 2, "goodsList", true);
                break;

            case R.id.ll_search_text_layout:
                sendClick("w_1574318198694|1");
                RnSearchActivity.startForResult(this, 2, "goodsList", true);
                break;
            case R.id.iv_search_close:
                // Clears only the keyword stored in the filter. No reload happens until the next
                // search or sort.
                if (filterBean != null)
                    filterBean.setKeyword(null);
                break;

            default:
                break;
        }
    }

    /**
     * 启动商品列表
     *
     * @param activity 界面
     * @param bean     筛选条件
     */
    public static void launch(Activity activity, GoodsFilterBean bean) {
        // The filter is optional; initData falls back to an empty GoodsFilterBean when the extra
        // is missing.
        Intent intent = new Intent(activity, GoodsListNewActivity.class);
        if (bean != null)
            intent.putExtra("FILTER_BEAN", bean);
        activity.startActivity(intent);
    }

    private void addToCart(GoodsBean goods, int num, boolean needLogin, boolean change) {
        if (this == null || goods == null)
            return;
        // Counts below 1 skip both checks, so the deletion paths can pass 0 or less. Example: with
        // min 2, a count of 1 shows the minimum toast and returns.
        if (num >= 1) {
            if (num < goods.getSkuMinNum()) {
                ToastUtils.show(this, "抱歉，该商品需" + goods.getSkuMinNum() + "件起购买");
                return;
            }
            if (goods.getSkuMaxNum() != 0 && num > goods.getSkuMaxNum()) {
                ToastUtils.show(this, "抱歉，该商品最多购买" + goods.getSkuMaxNum() + "件");
                return;
            }
        }
        // Only calls with change true reach the server, and they mark cartAddPending for
        // onCartLoaded. The SKU id must be a decimal string, because Long.parseLong throws
        // NumberFormatException otherwise.
        if (change && purchaseCarPresenter != null) {
            cartAddPending = true;
            purchaseCarPresenter.changeCartNum(Long.parseLong(goods.getSkuId()), num, needLogin);
        }
    }
}
