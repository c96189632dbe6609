/*
 * Shows a searchable, filterable product list that loads page by page, and lets the user change
 * cart quantities inline. A GoodsFilterBean comes from the launch intent, the filter screen or the
 * sort popups; requestGoods turns it into a filter string, a sort field and a page number for
 * GoodsPresenter, and onSearchSuccess appends the rows and advances the page. Quantity changes for
 * rows are held in selectedPosition, pendingSkuNum and scrollPending, and reach
 * PurchaseRequestPresenter through changeCartNum only on a scroll, a later append or a pause.
 * First adds and deletes are sent at once, and cart reloads copy purchase limits back onto the
 * edited row. Favourite toggles go through CollectManagePresenter, whose callbacks update the row
 * stored in collectPosition.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.d;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.SearchActivity;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AllCollectDataBean;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.CartPurchaseModel;
import com.nordarex.qipei.bean.CollectDeleteDataBean;
import com.nordarex.qipei.bean.ConmmonLoginInitDataBean;
import com.nordarex.qipei.bean.IndexQueryDetailsDataBean;
import com.nordarex.qipei.bean.ManySkuLikeListDataBean;
import com.nordarex.qipei.bean.SearchDataBean;
import com.nordarex.qipei.diqin.utils.JsonUtils;
import com.nordarex.qipei.diqin.utils.LinearLayoutManagerWrapper;
import com.nordarex.qipei.goods.adapter.GoodsListAdapterNew;
import com.nordarex.qipei.goods.bean.FiltraBean;
import com.nordarex.qipei.goods.bean.GoodsListBean;
import com.nordarex.qipei.goods.contract.GoodsCallbacks;
import com.nordarex.qipei.goods.contract.GoodsPresenter;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.presenter.CollectManagePresenter;
import com.nordarex.qipei.purchasecar.PurchaseCarActivity;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarListBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarRelevanceSkuBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarServerBean;
import com.nordarex.qipei.purchasecar.presenter.FunctionIds;
import com.nordarex.qipei.purchasecar.presenter.PurchaseRequestPresenter;
import com.nordarex.qipei.token.TokenManager;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.ExposureHelper;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.widget.SearchScanLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.obsarix.bdcodehelper.util.MessageUtils;
/**
 * 商品列表页面
 */
public class GoodsListActivitysx extends BaseActivity implements View.OnClickListener, GoodsCallbacks.GoodsListCallback {
    /**
     * Created in initData or onNewIntent; requestGoods does nothing while this or filterBean is
     * null.
     */
    private GoodsPresenter goodsListPresenter;
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Next page to request, counted from 1. It is reset to 1 before a fresh search and raised
     * after each successful search, so load-more asks for the following page.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * The adapter receives this same list instance, and every cart and favourite callback indexes
     * into it by adapter position.
     */
    private ArrayList<SearchDataBean.DataBeanX.DataBean> goodsList = new ArrayList<>();
    private SearchScanLayout searchLayout;
    private View noDataView;
    private FiltraPopupWindow defaultSortPopup;
    private SortPopupWindow sortPopup;
    private RelativeLayout estimateSortLayout, defaultSortLayout;
    private TextView defaultSortText, lastSortText, estimateSortText, filterSortText;
    private ImageView sortImg, priceSortImg;
    private FrameLayout cartLayout;
    private LinearLayout filterLayout;
    private ImageView goodsImg;
    /**
     * Set to 1 when the default-sort popup picks a product source other than id 0, and back to 0
     * on a reset; while non-zero, selectSortTab keeps the default tab highlighted.
     */
    private int priceSortSelected;
    private int sortType = -1;
    private int sortOrder = -1;
    private int sortModeA = 2;
    private int sortModeB = 2;
    private RelativeLayout lastSortLayout;
    private int purchaseType = 0;
    private LinearLayout topLayout;
    private GoodsListAdapterNew adapter;
    private GoodsFilterBean filterBean;
    /**
     * Read from the login init data in initView. Mode 0 wires every sort, filter and cart control,
     * mode 1 wires only the price sort, and any other value leaves them without click handling.
     */
    private int searchMode;
    /**
     * When true, tapping a row posts it on the default EventBus and closes the screen instead of
     * opening details, and the demand-specific empty view is used.
     */
    private boolean demandJump = false;
    private boolean pendingFlag = false;
    /**
     * Last filter string built by requestGoods, with segments separated by semicolons and no
     * leading separator.
     */
    private String filterParams;
    private View demandNoDataView;
    private boolean pendingJump = false;
    /**
     * Recomputed in requestGoods from filterBean's purchase type: type 2 gives the commission
     * filter and every other type gives the purchase filter.
     */
    private String purchaseFilter = "ifpurchase,,1";
    /**
     * Sort key sent with every search. The default-sort reset sets it to "default" and the price
     * popup sets it to the chosen field; the initial value differs from "default", so
     * selectSortTab highlights the price tab until a reset.
     */
    private String sortField = "sort_default";
    /**
     * Page size sent as a string with each search request.
     */
    private String pageLimit = "40";
    private String defaultPage = "1";
    private CollectManagePresenter collectPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods_listsx;
    }

    @Override
    protected void initView() {
        PAGE_ID = "Goods_Merge";
        setNavigationTitle("商品列表");
        setNavigationBarBg(R.color.navigation_bar_bg);
        setGrayDarkStatusbar("#f6f6f6", true);
        setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The search box sends clicks on its text, its close button and its text area to onClick,
        // where they are told apart by view id; its text-change listener does nothing.
        searchLayout = (SearchScanLayout) findViewById(R.id.fast_search_Layout);
        searchLayout.setScanImageVisible(false);
        searchLayout.setEditTextOnClick(this);
        searchLayout.setSearchCloseListener(this);
        searchLayout.setSearchTextLayoutListener(this);
        searchLayout.setOnAfterTextChangedListener(new SearchScanLayout.OnSearchListener() {
            @Override
            public void onSearch(String text) {
            }
        });
        noDataView = findViewById(R.id.no_data);
        topLayout = findViewById(R.id.top_layout);
        demandNoDataView = findViewById(R.id.demand_no_data);
        estimateSortLayout = (RelativeLayout) findViewById(R.id.tv_estimate_sort_layout);
        priceSortImg = findViewById(R.id.price_img);
        defaultSortText = (TextView) findViewById(R.id.tv_default_sort);
        defaultSortLayout = (RelativeLayout) findViewById(R.id.tv_default_sort_layout);
        sortImg = findViewById(R.id.sort_img);
        lastSortText = (TextView) findViewById(R.id.tv_last_sort);
        lastSortLayout = (RelativeLayout) findViewById(R.id.tv_last_sort_layout);
        estimateSortText = (TextView) findViewById(R.id.tv_estimate_sort);
        filterLayout = (LinearLayout) findViewById(R.id.ly_filter);
        filterSortText = (TextView) findViewById(R.id.tv_filter_sort);
        cartLayout = findViewById(R.id.goods_cart);
        goodsImg = findViewById(R.id.goods_img);
        // The stored login init JSON decides searchMode. If it parses to null, has no data block,
        // or fails with either caught reflection exception, searchMode stays 0.
        String s = LoginHelper.getUserCheckInit();
        try {
            ConmmonLoginInitDataBean userCheckInitDataBean = JsonUtils.fromJson(s, ConmmonLoginInitDataBean.class);
            if (userCheckInitDataBean != null && userCheckInitDataBean.getData() != null) {
                searchMode = userCheckInitDataBean.getData().getSearch_mode();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // Decides which sort, filter and cart controls get click handling; the search box was
        // already wired above, whatever the mode.
        switch (searchMode) {
            case 0:
                ClickUtils.setOnClick(defaultSortText, this);
                ClickUtils.setOnClick(lastSortText, this);
                ClickUtils.setOnClick(estimateSortText, this);
                ClickUtils.setOnClick(filterLayout, this);
                ClickUtils.setOnClick(cartLayout, this);
                ClickUtils.setOnClick(estimateSortLayout, this);
                ClickUtils.setOnClick(lastSortLayout, this);
                ClickUtils.setOnClick(defaultSortLayout, this);
                break;
            case 1:
                ClickUtils.setOnClick(estimateSortText, this);
                ClickUtils.setOnClick(estimateSortLayout, this);
                break;
        }
        // Sets the tab highlights before filterBean may be assigned; selectSortTab treats a null
        // filterBean as having no filter.
        selectSortTab(0);
        initRefreshAndList();
        initCollectPresenter();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        d.a(this).b(true).c();
    }

    /**
     * Builds the favourite presenter once; onCollectClick calls this again if the field is still
     * null. The success callbacks flip isCollect on goodsList at collectPosition and redraw, so
     * they act on whichever row was tapped most recently.
     */
    public void initCollectPresenter() {
        if (collectPresenter == null) {
            collectPresenter = new CollectManagePresenter(this, new CollectManagePresenter.CollectManageView() {

                @Override
                public void onAllCollectsSuccess(AllCollectDataBean data) {

                }

                @Override
                public void showToast(String msg) {

                }

                @Override
                public void showError(String msg) {
                    // Shown when removing a favourite fails; the row keeps its current flag.
                    MessageUtils.showToast(GoodsListActivitysx.this, "取消失败");
                }

                @Override
                public void onDeleteSuccess(CollectDeleteDataBean data) {
                    goodsList.get(collectPosition).setCollect(false);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void showUpdateError(String msg) {
                    MessageUtils.showToast(GoodsListActivitysx.this, "收藏失败");
                }

                @Override
                public void onUpdateSuccess(CollectDeleteDataBean data) {
                    goodsList.get(collectPosition).setCollect(true);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onDetailsSuccess(IndexQueryDetailsDataBean data) {

                }

                @Override
                public void showDetailsError(String msg) {

                }
            });
        }
    }

    /**
     * Repeats the launch setup for a new intent sent to this instance: page goes back to 1, a
     * FILTER_BEAN extra replaces the current filter, and page 1 is requested. Without that extra,
     * the previous filterBean is kept. Unlike initData, this does not reload the cart.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see its extras.
        setIntent(intent);
        page = 1;
        if (goodsListPresenter == null) {
            goodsListPresenter = new GoodsPresenter(this, this);
        }
        if (intent != null && intent.hasExtra("FILTER_BEAN")) {
            filterBean = (GoodsFilterBean) intent.getSerializableExtra("FILTER_BEAN");
        }
        if (filterBean == null) {
            filterBean = new GoodsFilterBean();
        }
        demandJump = filterBean.isDemandJump();
        if (filterBean.isHide()) {
            setNavigationTitle(filterBean.getThirdCategoryName());
        } else {
            setNavigationTitle("商品列表");
        }
        // The keyword is shown in the search box only when it is non-empty, so an earlier search
        // text stays otherwise.
        if (searchLayout != null && !TextUtils.isEmpty(filterBean.getKeyword())) {
            searchLayout.setSearchTextFromExternal(filterBean.getKeyword());
        }
        // The purchase type is forced to 1, so the first page always uses the purchase filter,
        // whatever the caller's bean held.
        filterBean.setPurchaseType(1);
        requestGoods(true);
        TokenManager.getInstance().checkToken(null, null, this, null, null);
    }

    /**
     * Builds the presenters and takes the filter from the intent, or a default bean. It then loads
     * the cart and requests page 1 with a progress dialog.
     */
    @Override
    protected void initData() {
        goodsListPresenter = new GoodsPresenter(this, this);
        page = 1;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("FILTER_BEAN")) {
            filterBean = (GoodsFilterBean) intent.getSerializableExtra("FILTER_BEAN");
        }
        if (filterBean == null) {
            filterBean = new GoodsFilterBean();
        }
        demandJump = filterBean.isDemandJump();
        if (filterBean.isHide()) {
            setNavigationTitle(filterBean.getThirdCategoryName());
        } else {
            setNavigationTitle("商品列表");
        }
        if (searchLayout != null && !TextUtils.isEmpty(filterBean.getKeyword())) {
            searchLayout.setSearchTextFromExternal(filterBean.getKeyword());
        }
        if (purchaseCarPresenter == null) {
            purchaseCarPresenter = new PurchaseRequestPresenter(this, cartListener);
        }
        filterBean.setPurchaseType(1);
        // The cart response arrives in cartListener.onCartLoaded and fills cartList, which
        // onAppendClick reads for existing quantities and limits.
        purchaseCarPresenter.loadCart(false);
        requestGoods(true);
        TokenManager.getInstance().checkToken(null, null, this, null, null);
    }

    /**
     * Sets up pull-to-refresh and load-more, and a scroll listener that commits held cart edits
     * and reports exposure. It also wires the adapter callbacks for details, favourites and
     * quantity controls.
     */
    private void initRefreshAndList() {
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOverScrollTopShow(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.a_2() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                // Pull-down starts again at page 1 and clears sortType and sortOrder; filterBean
                // and sortField are kept, so the same query reloads.
                page = 1;
                sortType = -1;
                sortOrder = -1;
                requestGoods(true);
            }

            // Requests the page after the last one loaded, with no dialog; page was already raised
            // in onSearchSuccess.
            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                requestGoods(false);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        LinearLayoutManagerWrapper layoutmanager = new LinearLayoutManagerWrapper(this);

        recyclerView.setLayoutManager(layoutmanager);
        ExposureHelper exposureHelper = new ExposureHelper();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in scroll state commits the quantity held for the open cart layout.
                // addToCart is called with the request flag, so changeCartNum is sent; the row's
                // layout is hidden and the pending state cleared, so the next scroll does not send
                // it again. selectedPosition stays set, so onCartLoaded can still apply the
                // returned limits to that row.
                if (selectedPosition != -1 && scrollPending && goodsList.size() > selectedPosition) {
                    addToCart(goodsList.get(selectedPosition), pendingSkuNum, false, true);
                    goodsList.get(selectedPosition).setShowLayout(false);
                    adapter.notifyItemChanged(selectedPosition, 10087);
                    scrollPending = false;
                    pendingSkuNum = 0;
                }
                // 停止滚动后上报可见商品的曝光
                if (newState == RecyclerView.SCROLL_STATE_IDLE && exposureHelper.getVisibleRange(recyclerView) != null) {
                    int[] ints = exposureHelper.getVisibleRange(recyclerView);
                    int start = ints[0];
                    int end = ints[1];
                    // For each index from start up to, but not including, end, an exposure event
                    // and a page-view event carry the sku id and the current keyword. The loop
                    // stops at the adapter's size, so a range wider than the list does not index
                    // past it.
                    for (int index = start; index < end; index++) {
                        if (index >= adapter.getGoods().size()) break;
                        SearchDataBean.DataBeanX.DataBean dataBean = adapter.getGoods().get(index);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("skuId", dataBean.getSkuId());
                        map.put("keyWord", filterBean.getKeyword());
                        sendExposureData("Goods_Merge", dataBean.getSkuId(), map);
                        sendPv("Goods_Merge", dataBean.getSkuId(), map);
                    }
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter = new GoodsListAdapterNew(this, goodsList);
        adapter.setActionListener(new GoodsListAdapterNew.OnGoodsActionListener() {
            // In demand mode the tapped row is posted and the screen closes. Otherwise a click
            // event is sent; purchasable goods open product details by numeric sku id, and
            // commission goods open a web detail page with a share button. Any other row only
            // records the click.
            @Override
            public void onViewClick(int viewId, int position) {
                SearchDataBean.DataBeanX.DataBean dataBean = adapter.getGoods().get(position);
                if (demandJump) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(dataBean);
                    finish();
                } else {
                    if (position >= 0 && (adapter.getGoods() == null || (position < adapter.getGoods().size()))) {
                        HashMap<String, String> map = new HashMap<>();
                        if (dataBean != null) {
                            map.put("skuId", dataBean.getSkuId());
                            map.put("schemeNo", dataBean.getSchemeNo());
                            map.put("skuRule", dataBean.getSkuRule());
                            sendClick("sx_1611717049171|1", LoginHelper.getUserPin(), map);
                            if (dataBean.isIfPurchase()) {
                                // Long.valueOf throws NumberFormatException if the sku id is not
                                // numeric.
                                Long skuId = Long.valueOf(dataBean.getSkuId());
                                long skuIds = skuId;
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", skuIds);
                                ProductDetailsJump.jump(GoodsListActivitysx.this, skuIds);
                            } else if (dataBean.isIfCommission()) {
                                // The web page gets the name, image, sku id and a price from
                                // parsePrice, which falls back to 0.0 when the price is empty or
                                // not above zero.
                                String skuUrl = "https://item.shop.example/" + dataBean.getSkuId() + ".html";
                                AppToH5Bean appToH5Bean = new AppToH5Bean();
                                appToH5Bean.setUrl(skuUrl);
                                appToH5Bean.setShowShareBtn(true);
                                CommissionGoodsModel.PageListBean listBean = new CommissionGoodsModel.PageListBean();
                                listBean.setSkuid(dataBean.getSkuId());
                                listBean.setImagePath(dataBean.getImageUrl());
                                listBean.setName(dataBean.getSkuName());
                                listBean.setPrice(parsePrice(dataBean.getJdPrice()));
                                appToH5Bean.setListBean(listBean);
                                appToH5Bean.setTitle(getString(R.string.product_detail));
                                WebViewActivity.startIfHttpUrl(GoodsListActivitysx.this, appToH5Bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            }
                        }

                    }
                }
            }

            // Positions at or past the list end are ignored. collectPosition is stored before the
            // request, so the presenter callback updates this row; a row with an empty sku id is
            // never added as a favourite.
            @Override
            public void onCollectClick(int position) {
                if (position < goodsList.size()) {
                    collectPosition = position;
                    SearchDataBean.DataBeanX.DataBean dataBean = goodsList.get(position);
                    if (dataBean.isCollect()) {
                        if (collectPresenter == null) {
                            initCollectPresenter();
                        }
                        collectPresenter.deleteCollect(dataBean.getSkuId());
                    } else {
                        if (collectPresenter == null) {
                            initCollectPresenter();
                        }
                        if (!TextUtils.isEmpty(dataBean.getSkuId())) {
                            collectPresenter.updateCollect(LoginHelper.getUserPin(), Long.parseLong(dataBean.getSkuId()));
                        }
                    }
                }
            }

            @Override
            public void onAppendClick(int position) {
                // Before another row's cart layout opens, any change held for the previous row is
                // committed with a request and that row's layout is hidden. scrollPending is then
                // set, so the new row's change is committed on the next scroll, pause or append.
                if (selectedPosition != -1 && scrollPending && goodsList.size() > selectedPosition) {
                    addToCart(goodsList.get(selectedPosition), pendingSkuNum, false, true);
                    goodsList.get(selectedPosition).setShowLayout(false);
                    adapter.notifyItemChanged(selectedPosition, 10087);
                }
                scrollPending = true;
                pendingSkuNum = 0;
                selectedPosition = position;
                // When the cart has items and this row has no maximum yet, limits and count are
                // copied from the matching cart entry and the count is raised by one; if that
                // would pass the maximum, a toast shows instead. Example: the cart holds 3 with
                // maximum 5, so the row shows 4; with maximum 3 it stays at 3 and the toast shows.
                if (cartList.size() > 0 && goodsList.get(position).getSkuMaxNum() == 0) {
                    boolean flag = false;
                    for (int i = 0; i < cartList.size(); i++) {
                        // Cart sku ids are turned into strings so they can be compared with the
                        // row's string sku id.
                        if (goodsList.get(position).getSkuId().equals(String.valueOf(cartList.get(i).getSkuId()))) {
                            //判断购物车数量
                            goodsList.get(position).setSkuMaxNum(cartList.get(i).getSkuMaxNum());
                            goodsList.get(position).setSkuMinNum(cartList.get(i).getSkuMinNum());
                            goodsList.get(position).setSkuNum(cartList.get(i).getSkuNum());
                            if (goodsList.get(position).getSkuMaxNum() != 0 && (goodsList.get(position).getSkuNum() + 1) > goodsList.get(position).getSkuMaxNum()) {
                                MessageUtils.showToast(GoodsListActivitysx.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                                flag = true;
                                break;
                            } else {
                                goodsList.get(position).setSkuNum(cartList.get(i).getSkuNum() + 1);
                                flag = true;
                            }
                        }
                    }
                    // No cart entry matched, so the item is added with quantity 1 at once through
                    // addGoodsToCart; the response reloads the cart through onCartAdded.
                    if (flag == false) {
                        //购物车中没找到该商品
                        goodsList.get(position).setSkuNum(1);
                        purchaseCarPresenter.addGoodsToCart(goodsList.get(position).getSkuId(), goodsList.get(position).getSkuNum()); //加入购物车
                    }
                } else {
                    // With an empty cart, or once the row already has a maximum: a count of 0
                    // means a first add, which is sent at once. Otherwise the count is raised by
                    // one locally and held, unless that would pass a non-zero maximum.
                    if (goodsList.get(position).getSkuNum() == 0) {
                        goodsList.get(position).setSkuNum(1);
                        purchaseCarPresenter.addGoodsToCart(goodsList.get(position).getSkuId(), goodsList.get(position).getSkuNum()); //加入购物车
                    } else if (goodsList.get(position).getSkuMaxNum() != 0 && (goodsList.get(position).getSkuNum() + 1) > goodsList.get(position).getSkuMaxNum()) {
                        MessageUtils.showToast(GoodsListActivitysx.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                    } else {
                        pendingSkuNum = goodsList.get(position).getSkuNum() + 1;
                        //不进行请求
                        goodsList.get(position).setSkuNum(pendingSkuNum);
                    }
                }
                // In every branch the held quantity becomes the row's current count and the row's
                // cart layout is shown. The final addToCart only checks limits and shows toasts,
                // because its request flag is false.
                pendingSkuNum = goodsList.get(position).getSkuNum();
                goodsList.get(position).setShowLayout(true);
                adapter.notifyItemChanged(position, 10087);
                addToCart(goodsList.get(selectedPosition), goodsList.get(position).getSkuNum(), false, false);
            }

            // Raises the row's count by one locally and checks it; nothing is sent until a later
            // commit. With maximum 5 and count 5, the toast shows and the count stays 5. In these
            // checks a maximum of 0 puts no upper limit on the count.
            @Override
            public void onAddClick(int position) {
                selectedPosition = position;
                if (goodsList.get(position).getSkuMaxNum() != 0 && (goodsList.get(position).getSkuNum() + 1) > goodsList.get(position).getSkuMaxNum()) {
                    MessageUtils.showToast(GoodsListActivitysx.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                } else {
                    pendingSkuNum = goodsList.get(position).getSkuNum() + 1;
                    goodsList.get(position).setSkuNum(goodsList.get(position).getSkuNum() + 1);
                    adapter.notifyItemChanged(position, 10086);
                    addToCart(goodsList.get(selectedPosition), pendingSkuNum, false, false);
                }
            }

            // Lowers the count by one and redraws first. A result of 1 or more is only checked and
            // held; 0 or less deletes the sku from the cart at once, and onCartLoaded hides the
            // layout when the batch-delete response arrives.
            @Override
            public void onMinusClick(int position) {
                selectedPosition = position;
                pendingSkuNum = goodsList.get(position).getSkuNum() - 1;
                goodsList.get(position).setSkuNum(goodsList.get(position).getSkuNum() - 1);
                adapter.notifyItemChanged(position, 10086);
                if (goodsList.get(position).getSkuNum() >= 1) {
                    addToCart(goodsList.get(position), pendingSkuNum, false, false);
                } else {
                    if (purchaseCarPresenter != null) {
                        purchaseCarPresenter.batchDeleteCart(goodsList.get(position).getSkuId());//批量删除商品
                    }
                }
            }

            // The typed quantity is stored, then cut to a non-zero maximum with a toast; with
            // maximum 10, an input of 15 becomes 10. The result is checked without a request, and
            // a typed quantity of 0 or less also deletes the sku from the cart.
            @Override
            public void onQuantityChange(int position, int quantity) {
                selectedPosition = position;
                pendingSkuNum = quantity;
                goodsList.get(position).setSkuNum(pendingSkuNum);
                if (goodsList.get(position).getSkuMaxNum() != 0 && goodsList.get(position).getSkuMaxNum() < quantity) {
                    MessageUtils.showToast(GoodsListActivitysx.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                    goodsList.get(position).setSkuNum(goodsList.get(position).getSkuMaxNum());
                    pendingSkuNum = goodsList.get(position).getSkuMaxNum();
                }
                addToCart(goodsList.get(selectedPosition), pendingSkuNum, false, false);
                if (quantity <= 0) {
                    if (purchaseCarPresenter != null && GoodsListActivitysx.this != null) {
                        purchaseCarPresenter.batchDeleteCart(goodsList.get(position).getSkuId());//批量删除商品
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns the parsed price when the string is non-empty and above zero, otherwise 0.0: "12.50"
     * gives 12.5, while "-3" and "" give 0.0. A non-numeric string makes Double.parseDouble throw
     * NumberFormatException.
     */
    public double parsePrice(String priceStr) {
        if (!TextUtils.isEmpty(priceStr) && Double.parseDouble(priceStr) > 0) {
            return Double.parseDouble(priceStr);
        }
        return 0.0;
    }

    private SortFilterListener sortListener;
    /**
     * Row whose cart quantity is being edited, or -1 for none. It is checked against the list size
     * before use because a reload can shrink the list.
     */
    private int selectedPosition = -1;
    /**
     * Quantity held for selectedPosition until addToCart sends it with the request flag.
     */
    private int pendingSkuNum; //skunum

    /**
     * Both sort popups call this with the chosen option; the listener built for each popup decides
     * which filter fields change.
     */
    public interface SortFilterListener {
        void onFilterSelected(FiltraBean selectedTab);
    }

    /**
     * Shows the response message when it is non-empty and hides the search-other link. It shows
     * the demand or the normal empty view according to demandJump, and hides the list.
     */
    @Override
    public void showNoData(String msg) {
        if(noDataView != null) {
            TextView nodataTips = noDataView.findViewById(R.id.nodata_tips);
            TextView searchOther = noDataView.findViewById(R.id.search_other);
            if (!TextUtils.isEmpty(msg)) {
                nodataTips.setText(msg);
            }
            searchOther.setVisibility(View.GONE);
            if (demandJump) {
                demandNoDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Commits any held cart change with a request before leaving and resets the whole edit state,
     * including selectedPosition. It then blocks the calling thread for 300 ms.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (selectedPosition != -1 && scrollPending && goodsList.size() > selectedPosition) {
            addToCart(goodsList.get(selectedPosition), pendingSkuNum, false, true);
            goodsList.get(selectedPosition).setShowLayout(false);
            adapter.notifyItemChanged(selectedPosition, 10087);
            scrollPending = false;
            pendingSkuNum = 0;
            selectedPosition = -1;
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the normal empty view in every case, and the demand view too in demand mode, then
     * shows the list again.
     */
    @Override
    public void hideNoData() {
        if(noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        if (demandJump) {
            if (demandNoDataView != null) {
                demandNoDataView.setVisibility(View.GONE);
            }
        } else {
            if(noDataView != null) {
                noDataView.setVisibility(View.GONE);
            }
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the search arguments from filterBean: the purchase type picks purchaseFilter, and
     * product source, brand and price range each add a segment starting with ";". Example: source
     * 1, brand "123", floor 10 and high 50 give
     * ";self_sale_filter;brand_code,L123M123;price_filter,L50M10", and then the leading separator
     * is cut. The dialog flag goes straight to the presenter.
     */
    private void requestGoods(boolean dialog) {
        //根据条件获取商品列表
        StringBuffer filter = new StringBuffer("");
        if (goodsListPresenter != null && filterBean != null) {
            switch (filterBean.getPurchaseType()) {
                case 1:
                    purchaseType = 1;
                    purchaseFilter = "ifpurchase,,1";
                    break;
                case 2:
                    purchaseType = 2;
                    purchaseFilter = "ifcommission,,1";
                    break;
                default:
                    purchaseType = 0;
                    purchaseFilter = "ifpurchase,,1";
                    break;
            }
            // Only sources 1 and 4 add a segment; any other value leaves the filter unchanged.
            switch (filterBean.getProdSource()) {
                case 1:
                    filter.append(";self_sale_filter");
                    break;
                case 4:
                    filter.append(";pop_sale_filter");
                    break;
                default:
                    filter.append("");
            }
            String keyword = filterBean.getKeyword();
            try {
                // A brand id that does not parse as a long is caught and its segment skipped; the
                // other segments still apply.
                if (!TextUtils.isEmpty(filterBean.getBrandId())) {
                    long brandId = Long.valueOf(filterBean.getBrandId());
                    filter.append(";brand_code,L" + brandId + "M" + brandId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A price segment is added only when floor and high differ. A high price of 0 is
            // replaced by 1000000000, so floor 20 with high 0 gives "price_filter,L1000000000M20".
            if (filterBean.getFloorPrice() != filterBean.getHighPrice()) {
                BigDecimal floorPriceDemical = new BigDecimal(filterBean.getFloorPrice());
                BigDecimal highPriceDemical = new BigDecimal(filterBean.getHighPrice());
                filter.append(";price_filter,L" + (filterBean.getHighPrice() == 0 ? new BigDecimal(1000000000) : highPriceDemical) + "M" + floorPriceDemical);
            }
            filterParams = filter.toString();
            // Drops the first character, the separator of the first segment; an empty filter is
            // sent as an empty string.
            if (!TextUtils.isEmpty(filterParams) && filterParams.length() > 1) {
                filterParams = filterParams.substring(1);
            }
            // The keyword comes straight from filterBean, so clearing it there removes it from the
            // next search.
            goodsListPresenter.searchGoods(dialog, keyword, filterParams, purchaseFilter, sortField, pageLimit, page + "");
        }
    }

    /**
     * Clears all four tab highlights, then sets the ones whose state is active. The price tab
     * stays lit while sortField is not "default" and the purchase tab while purchaseMode is
     * non-zero. The filter tab stays lit while filterBean holds a source, brand or price range,
     * and the default tab while priceSortSelected is set. Index 1, 2 or any other value also
     * lights the tab just used; index 0 lights the default tab only when priceSortSelected is set.
     */
    private void selectSortTab(int index) {
        defaultSortText.setSelected(false);
        lastSortText.setSelected(false);
        estimateSortText.setSelected(false);
        filterSortText.setSelected(false);
        if (!sortField.equals("default")) {
            estimateSortText.setSelected(true);
        }
        if (purchaseMode != 0) {
            lastSortText.setSelected(true);
        }
        if (filterBean != null && (filterBean.getProdSource() != 0 || !TextUtils.isEmpty(filterBean.getBrandId()) || filterBean.getFloorPrice() != filterBean.getHighPrice())) {
            filterSortText.setSelected(true);
        }
        if (priceSortSelected != 0) {
            defaultSortText.setSelected(true);
        }
        if (index == 0) {
            if (priceSortSelected != 0) {
                defaultSortText.setSelected(true);
            }
        } else if (index == 1) {
            lastSortText.setSelected(true);
        } else if (index == 2) {
            estimateSortText.setSelected(true);
        } else {
            filterSortText.setSelected(true);
        }
    }

    //购物车商品列表
    private List<PurchaseCarListBean> cartList = new ArrayList<>();

    /**
     * Request 1 comes from the filter screen: its bean replaces filterBean, a brand name also
     * becomes the keyword shown in the search box, and page 1 is requested. Request 2 only puts
     * the returned keywords in the search box, without searching. Other codes and results are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (1 == requestCode) {
                filterBean = (GoodsFilterBean) data.getSerializableExtra("data");
                if (searchLayout != null && !TextUtils.isEmpty(filterBean.getBrandName())) {
                    searchLayout.setSearchTextFromExternal(filterBean.getBrandName());
                    filterBean.setKeyword(filterBean.getBrandName());
                }
                page = 1;
                requestGoods(true);
            } else if (2 == requestCode) {
                Bundle bundle = data.getExtras();
                if (bundle != null && searchLayout != null) {
                    searchLayout.setSearchTextFromExternal(bundle.getString("keyWords"));
                }
            }
        }
    }

    @Override
    public void onGoodsListLoaded(String funcId, GoodsListBean bean) {

    }


    @Override
    public void onGoodsListFailed(String funcId, String message) {
        showMessage(message);
    }

    /**
     * Page 1 replaces the list and later pages append to it; then page goes up by one. Example:
     * after the first response page is 2, and a load-more requests page 2 and leaves page at 3. If
     * the list is empty after the update, the empty view shows the server's message.
     */
    @Override
    public void onSearchSuccess(String funcId, SearchDataBean data) {
        if (page == 1) goodsList.clear();
        // With no data block, nothing is appended, but page still goes up.
        if (data.getData() != null) {
            goodsList.addAll(data.getData().getData());
        }
        adapter.updateGoods(recyclerView, goodsList);
        page++;
        if (goodsList == null || goodsList.size() == 0) {
            showNoData(data.getMsg());
        } else
            hideNoData();
        if (refreshLayout != null) {
            refreshLayout.f();
            refreshLayout.g();
        }
    }

    /**
     * Page is not raised here, so the next load-more asks for the same page again.
     */
    @Override
    public void onSearchFailed(String funcId, String message) {
        if (refreshLayout != null) {
            refreshLayout.f();
            refreshLayout.g();
        }
    }

    public void showMessage(String message) {

    }

    /**
     * Adapter position of the last favourite tap, read by the favourite presenter callbacks.
     */
    private int collectPosition;

    /**
     * Handles clicks by view id. Before acting, each control closes whichever sort popup is open
     * that it checks and resets that popup's arrow icon, so at most one popup shows at a time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_default_sort:
            case R.id.tv_default_sort_layout:
                if (sortPopup != null && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                    priceSortImg.setImageResource(com.nordarex.qipei.R.mipmap.price_dese);
                }
                // The source popup and its listener are made once, on the first tap, and later
                // taps toggle it. Option id 0 resets purchase type, source, price range, brand and
                // sortField, and clears the price popup's selection; any other id becomes the
                // product source, of which requestGoods knows 1 and 4.
                if (defaultSortPopup == null) {
                    sortImg.setImageResource(R.mipmap.price_ase);
                    sortListener = new SortFilterListener() {
                        @Override
                        public void onFilterSelected(FiltraBean selectedTab) {
                            sortImg.setImageResource(R.mipmap.price_dese);
                            page = 1;
                            if (selectedTab.getId() == 0) {
                                priceSortSelected = 0;
                                purchaseMode = 1;
                                filterBean.setPurchaseType(1);
                                lastSortText.setText("采购商品");
                                sortDirection = 1;
                                estimateSortText.setText("价格排序");
                                filterBean.setProdSource(0);
                                filterBean.setFloorPrice(0);
                                filterBean.setHighPrice(0);
                                filterBean.setBrandId("");
                                // Setting "default" also makes selectSortTab drop the price tab
                                // highlight.
                                sortField = "default";
                                priceSortImg.setImageResource(R.mipmap.price_dese);
                                if (sortPopup != null) {
                                    sortPopup.resetSelection();
                                }
                            } else {
                                priceSortSelected = 1;
                                filterBean.setProdSource(selectedTab.getId());
                                priceSortImg.setImageResource(R.mipmap.price_dese);
                            }
                            requestGoods(true);
                            selectSortTab(0);
                        }
                    };
                    // The popup's vertical offset is the text's top plus its height.
                    defaultSortPopup = new FiltraPopupWindow(this, defaultSortText, sortListener, defaultSortText.getTop() + defaultSortText.getHeight());
                }
                if (defaultSortPopup != null && !defaultSortPopup.isShowing()) {
                    defaultSortPopup.showDropDown(defaultSortText);
                    sortImg.setImageResource(R.mipmap.price_ase);
                } else if (defaultSortPopup != null) {
                    defaultSortPopup.dismiss();
                    sortImg.setImageResource(R.mipmap.price_dese);
                }
                break;
            case R.id.tv_last_sort:
            case R.id.tv_last_sort_layout:
                sendClick("w_1574318198694|3");
                if (defaultSortPopup != null && defaultSortPopup.isShowing()) {
                    defaultSortPopup.dismiss();
                    sortImg.setImageResource(R.mipmap.price_dese);
                }
                if (sortPopup != null && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                    priceSortImg.setImageResource(com.nordarex.qipei.R.mipmap.price_dese);
                }
                // Switches between purchase goods (mode 1) and commission goods (mode 2), with 0
                // moving to 1. The mode is copied into filterBean's purchase type, which
                // requestGoods turns into the query filter.
                if (purchaseMode == 0) {
                    purchaseMode = 1;
                    lastSortText.setText("采购商品");
                    filterBean.setPurchaseType(1);
                } else if (purchaseMode == 1) {
                    goodsImg.setImageResource(R.mipmap.bdaoa);
                    purchaseMode = 2;
                    lastSortText.setText("佣金商品");
                    filterBean.setPurchaseType(2);
                } else if (purchaseMode == 2) {
                    goodsImg.setImageResource(R.mipmap.adaob);
                    purchaseMode = 1;
                    lastSortText.setText("采购商品");
                    filterBean.setPurchaseType(1);
                }
                page = 1;
                requestGoods(true);
                selectSortTab(1);
                break;
            case R.id.tv_estimate_sort:
            case R.id.tv_estimate_sort_layout:
                if (defaultSortPopup != null && defaultSortPopup.isShowing()) {
                    defaultSortPopup.dismiss();
                    sortImg.setImageResource(R.mipmap.price_dese);
                }
                sendClick("w_1574318198694|4");
                page = 1;
                // The price popup is also built once, and its listener sets sortField to the
                // chosen option's field. Before each showing it gets the current filterBean.
                if (sortPopup == null) {
                    priceSortImg.setImageResource(com.nordarex.qipei.R.mipmap.price_ase);
                    sortListener = new SortFilterListener() {
                        @Override
                        public void onFilterSelected(FiltraBean selectedTab) {
                            priceSortImg.setImageResource(com.nordarex.qipei.R.mipmap.price_dese);
                            page = 1;
                            sortField = selectedTab.getPriceFieid();
                            requestGoods(true);
                            selectSortTab(2);
                        }
                    };
                    sortPopup = new SortPopupWindow(this, estimateSortText, sortListener, estimateSortText.getTop() + estimateSortText.getHeight(), filterBean);
                }
                sortPopup.updatePriceFields(filterBean);
                if (sortPopup != null && !sortPopup.isShowing()) {
                    sortPopup.showDropDown(estimateSortText);
                    priceSortImg.setImageResource(com.nordarex.qipei.R.mipmap.price_ase);
                } else if (sortPopup != null) {
                    sortPopup.dismiss();
                    priceSortImg.setImageResource(com.nordarex.qipei.R.mipmap.price_dese);
                }
                break;
            case R.id.ly_filter:
                if (defaultSortPopup != null && defaultSortPopup.isShowing()) {
                    defaultSortPopup.dismiss();
                    sortImg.setImageResource(R.mipmap.price_dese);
                }
                if (sortPopup != null && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                    priceSortImg.setImageResource(com.nordarex.qipei.R.mipmap.price_dese);
                }
                sendClick("product_list_1578391232744|5");
                selectSortTab(3);
                // Opens the filter screen with request code 1; onActivityResult applies what it
                // returns.
                GoodsFiltrateActivitysx.launch(this, filterBean, 1);
                break;
            case R.id.goods_cart:
                if (defaultSortPopup != null && defaultSortPopup.isShowing()) {
                    defaultSortPopup.dismiss();
                    sortImg.setImageResource(R.mipmap.price_dese);
                }
                if (sortPopup != null && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                    priceSortImg.setImageResource(com.nordarex.qipei.R.mipmap.price_dese);
                }
                PurchaseCarActivity.start(this);
                break;
            // Opens the search screen with the current search text.
            case R.id.widgets_search_et:
                if (defaultSortPopup != null && defaultSortPopup.isShowing()) {
                    defaultSortPopup.dismiss();
                    sortImg.setImageResource(com.nordarex.qipei.R.mipmap.price_dese);
                }
                if (sortPopup != null && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                    priceSortImg.setImageResource(com.nordarex.qipei.R.mipmap.price_dese);
                }
                Log.d(TAG, "========点击事件拦截====2===");
                sendClick("w_1574318198694|1");
                SearchActivity.start(GoodsListActivitysx.this, searchLayout.getSearchKey(), "");
                break;
            case R.id.ll_search_text_layout:
                if (defaultSortPopup != null && defaultSortPopup.isShowing()) {
                    defaultSortPopup.dismiss();
                    sortImg.setImageResource(R.mipmap.price_dese);
                }
                if (sortPopup != null && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                    priceSortImg.setImageResource(com.nordarex.qipei.R.mipmap.price_dese);
                }
                Log.d(TAG, "========点击事件拦截====4==");
                sendClick("w_1574318198694|1");
                SearchActivity.start(GoodsListActivitysx.this, searchLayout.getSearchKey(), "");
                break;
            case R.id.iv_search_close:
                if (defaultSortPopup != null && defaultSortPopup.isShowing()) {
                    defaultSortPopup.dismiss();
                    sortImg.setImageResource(R.mipmap.price_dese);
                }
                if (sortPopup != null && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                    priceSortImg.setImageResource(com.nordarex.qipei.R.mipmap.price_dese);
                }
                Log.d(TAG, "========点击事件拦截====3===");
                if (filterBean != null) {
                    // The keyword is cleared from filterBean before search opens, so a later
                    // requestGoods searches without it.
                    filterBean.setKeyword(null);
                }
                SearchActivity.start(GoodsListActivitysx.this, searchLayout.getSearchKey(), "");
                break;
        }
    }

    private boolean pendingOption = false;
    private int purchaseMode = 1;//1:采购商品  2:佣金商品
    private int sortDirection = 1;

    /**
     * Starts the list screen; a null filterBean adds no extra, and the screen then uses a default
     * bean.
     */
    public static void start(Activity context, GoodsFilterBean filterBean) {
        Intent intent = new Intent(context, GoodsListActivitysx.class);
        if (filterBean != null) {
            intent.putExtra("FILTER_BEAN", filterBean);
        }
        context.startActivity(intent);
    }

    /**
     * Set when a quantity change is sent, so that the next cart reload copies limits onto the
     * edited row once.
     */
    private boolean pendingCartUpdate = false;

    /**
     * Checks a quantity of 1 or more against the row's minimum and a non-zero maximum; on failure
     * it shows a toast and returns. Quantities below 1 skip the check. changeCartNum is sent only
     * when the request flag is set and the presenter exists. Example: minimum 2 with quantity 1
     * shows the minimum toast and sends nothing; minimum 2, quantity 3 and maximum 0 passes.
     */
    private void addToCart(SearchDataBean.DataBeanX.DataBean dataBean, int quantity, boolean isOpen, boolean reqeusted) {
        if (this == null || dataBean == null) return;
        if (quantity >= 1) {
            if (quantity < dataBean.getSkuMinNum()) {
                MessageUtils.showToast(this, "抱歉，该商品需" + dataBean.getSkuMinNum() + "件起购买");
                return;
            } else if (dataBean.getSkuMaxNum() != 0 && quantity > dataBean.getSkuMaxNum()) {
                MessageUtils.showToast(this, "抱歉，该商品最多购买" + dataBean.getSkuMaxNum() + "件");
                return;
            }
        }
        //直接加入购物车
        if (reqeusted && purchaseCarPresenter != null) {
            pendingCartUpdate = true;
            // The sku id is parsed as a long here, and isOpen is passed on unchanged.
            purchaseCarPresenter.changeCartNum(Long.parseLong(dataBean.getSkuId()), quantity, isOpen);
        }
    }

    /**
     * True while a row's cart layout is open with a held change that the next scroll, pause or
     * append must commit.
     */
    private boolean scrollPending = false;
    private PurchaseRequestPresenter purchaseCarPresenter;
    /**
     * Receives cart responses from PurchaseRequestPresenter; only the cart-loaded and cart-added
     * callbacks change state.
     */
    private PurchaseRequestPresenter.PurchaseRequestView cartListener = new PurchaseRequestPresenter.PurchaseRequestView() {
        @Override
        public void onCartLoaded(String functionId, PurchaseCarServerBean cartServerBean) {
            // The whole cart list is replaced from the server response. If a change was sent and
            // the edited row still has no maximum, its limits and count are copied from the
            // matching sku and the row is redrawn; the flag is cleared even when no sku matches.
            // After a batch-delete response, the edited row's cart layout is hidden.
            cartList.clear();
            cartList.addAll(PurchaseCarServerBean.transformToPurchaseCarListBeans(cartServerBean)); //更新购物车数据
            if (pendingCartUpdate && selectedPosition != -1 && selectedPosition < goodsList.size() && goodsList.get(selectedPosition).getSkuMaxNum() == 0) {
                pendingCartUpdate = false;
                for (int i = 0; i < cartList.size(); i++) {
                    if (goodsList.get(selectedPosition).getSkuId().equals(String.valueOf(cartList.get(i).getSkuId()))) {
                        //判断购物车数量
                        goodsList.get(selectedPosition).setSkuMaxNum(cartList.get(i).getSkuMaxNum());
                        goodsList.get(selectedPosition).setSkuMinNum(cartList.get(i).getSkuMinNum());
                        goodsList.get(selectedPosition).setSkuNum(cartList.get(i).getSkuNum());
                        break;
                    }
                }
                adapter.notifyItemChanged(selectedPosition, 10087);
                //仅仅只是修改当前正在编辑选择购物车的那个item
            }
            if (FunctionIds.cartDelBatchFunction.equals(functionId) && selectedPosition != -1 && selectedPosition < goodsList.size()) {
                goodsList.get(selectedPosition).setShowLayout(false);
                adapter.notifyItemChanged(selectedPosition, 10087);
            }
        }

        @Override
        public void onRelevanceSkuLoaded(PurchaseCarRelevanceSkuBean data) {

        }

        @Override
        public void onCartError(String error) {

        }

        // Reloads the cart after an add, so cartList and the row limits follow; the presenter is
        // created here if it is still null.
        @Override
        public void onCartAdded(CartPurchaseModel data) {
            if (purchaseCarPresenter == null) {
                purchaseCarPresenter = new PurchaseRequestPresenter(GoodsListActivitysx.this, cartListener);
            }
            purchaseCarPresenter.loadCart(false);
        }

        @Override
        public void onAddError(String errorMessage) {

        }

        @Override
        public void onCartRequestError(String functionId, String message) {
        }

        @Override
        public void onListError(String errorMessage) {

        }

        @Override
        public void onManySkuLoaded(ManySkuLikeListDataBean manySkuData) {
        }
    };
}
