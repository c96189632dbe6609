/*
 * Shows a paged list of goods that can be sorted, filtered, searched and optionally split into
 * category tabs, and lets the user mark favourites and change cart quantities inline. initView
 * wires the views and listeners. initData reads a GoodsFilterBean from the Intent and then either
 * loads tab details (home quick entry) or requests the first page. requestGoods builds each
 * request from filterBean, the sort fields and the paging cursor (pageNum, logicPageNum, lastId);
 * onGoodsListLoaded merges the results, advances the cursor and calls updateEmptyState. Favourite
 * marks come from collectedSkus, which the collect presenter fills, and purchase limits come from
 * cartItems, which cartHelper loads. Quantity edits change the row at selectedGoodsIndex locally
 * and are sent through changeCartNum when the pending edit is flushed on scroll, on the next
 * add-to-cart tap or in onPause.
 */
package com.nordarex.qipei.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.gyf.barlibrary.d;
import com.jd.rx_net_login_lib.utils.ToastUtils;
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
import com.nordarex.qipei.diqin.utils.LinearLayoutManagerWrapper;
import com.nordarex.qipei.goods.adapter.GoodsListAdapter;
import com.nordarex.qipei.goods.bean.GoodsBean;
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
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.GsonUtils;
/**
 * 商品列表 Activity
 * 包含顶部标签 Tab、排序栏、筛选功能、搜索功能、分页列表加载
 */
public class GoodsListActivity extends BaseActivity implements View.OnClickListener, GoodsCallbacks.GoodsListCallback {

    // ==================== 常量 ====================
    private static final int WHAT_MODIFY_ITEM_COUNT = 10086;
    /**
     * This constant and the one above are used only as payloads to notifyItemChanged. The modify
     * payload goes with "+"/"-" edits; this one goes with opening or closing a row's quantity
     * selector and with filling in limits from the cart.
     */
    private static final int WHAT_CHANGE_ITEM_COUNT = 10087;
    /**
     * Extra key for the Serializable GoodsFilterBean. launch writes it, and initData and
     * onNewIntent read it.
     */
    private static final String FILTER_BEAN_KEY = "FILTER_BEAN";
    /**
     * Copied into the inherited PAGE_ID field in initView.
     */
    private static final String PAGE_ID_VALUE = "hyt_product_list";
    /**
     * Page name passed to the exposure and PV reports sent for visible rows when scrolling stops.
     */
    private static final String PAGE_TITLE = "hyt_product_list";

    /** 点击事件 what 常量 */
    private static final String WHAT_DEFAULT_SORT = "product_list_1578391232744|2";
    /**
     * These ids, together with the default-sort id above, are passed unchanged to sendClick in
     * onClick for the default, latest and estimate sort taps, the filter tap and the search taps.
     */
    private static final String WHAT_LAST_SORT = "product_list_1578391232744|3";
    private static final String WHAT_ESTIMATE_SORT = "product_list_1578391232744|4";
    private static final String WHAT_FILTER = "product_list_1578391232744|5";
    private static final String WHAT_SEARCH = "product_list_1578391232744|1";

    // ==================== Presenter ====================
    private GoodsPresenter goodsPresenter;
    /**
     * Created once by ensureCollectPresenter. Besides favourites, it also loads the tab details
     * through loadCollectDetails.
     */
    private CollectManagePresenter collectPresenter;
    /**
     * Created in initData, or lazily in onCartAdded if still null. Every result goes to
     * cartCallback.
     */
    private PurchaseRequestPresenter cartHelper;

    // ==================== 视图组件 ====================
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SearchScanLayout searchLayout;
    private GoodsListAdapter goodsAdapter;
    /**
     * Empty-state view for the normal mode; demandNoDataView below is used instead when demandJump
     * is set.
     */
    private View noDataView;
    private View demandNoDataView;
    private TextView defaultSortView;
    private TextView lastSortView;
    private TextView estimateSortView;
    private LinearLayout filterLayout;
    private TextView filterSortView;
    private FrameLayout cartLayout;
    private TabLayout tabLayout;

    // ==================== 数据状态 ====================
    /** 分页相关 */
    private int pageNum = 1;
    /**
     * Fixed page size passed with every list request.
     */
    private int pageSize = 10;
    /**
     * Refreshed from each non-empty response and used to enable or disable load-more.
     */
    private boolean hasNextPage = false;
    /**
     * Cursor echoed back by the server (logicPageNum and lastId). Every reset writes -1 to both
     * together with pageNum = 1 before calling requestGoods.
     */
    private int logicPageNum = -1;
    private int lastId = -1;

    /** 排序相关 */
    private int sortType = 2;
    /**
     * onClick sets sortType to 2 (default), 5 (latest) or 8 (estimate). sortOrder is 2 in every
     * shown assignment.
     */
    private int sortOrder = 2;
    /**
     * Derived in requestGoods from filterBean.getProdSource(): 1 and 4 are kept, and any other
     * value becomes 0.
     */
    private int prodSourceType = 0;

    /** 采购类型 */
    private int purchaseType = 0;

    /** 登录初始化数据中的 isSxUser 标记 */
    private int sxUser;

    /** 是否来自需求页面跳转 */
    private boolean demandJump = false;

    /** 筛选条件 Bean */
    private GoodsFilterBean filterBean;

    /** 商品列表数据 */
    private ArrayList<GoodsBean> goodsList = new ArrayList<>();

    /** Tab 标签数据列表 */
    private List<IndexQueryDetailsDataBean.DataBean> tabDataList = new ArrayList<>();

    // ==================== 收藏状态 ====================
    /** 已收藏的 skuId 映射表 */
    private HashMap<Long, String> collectedSkus = new HashMap<>();
    /** 是否需要在收藏列表加载完成后同步收藏标记 */
    private boolean collectSyncPending = false;

    // ==================== 购物车状态 ====================
    /** 购物车服务端返回的商品列表（包含限购信息） */
    private List<PurchaseCarListBean> cartItems = new ArrayList<>();
    /** 是否正在等待购物车数据回来以同步限购信息 */
    private boolean cartPending = false;
    /** 是否有待处理的购物车添加操作 */
    private boolean pendingCartAdd = false;
    /** 待添加的商品数量 */
    private int pendingSkuNum;
    /** 当前选中的商品在 goodsList 中的索引 */
    private int selectedGoodsIndex = -1;
    /** 当前点击收藏的商品在 goodsList 中的索引 */
    private int clickedIndex;

    // ==================== 缓存 ====================
    /** 从 Tab 筛选接口预取的商品缓存 */
    private ArrayList<GoodsBean> cachedGoods = new ArrayList<>();
    private boolean hasCachedGoods = false;

    // ==================== 筛选 ====================
    /** 筛选条件参数字符串 */
    private String filterParams;
    /** 购买类型筛选参数 */
    private String purchaseFilterParam;
    /** 当前激活的 Tab 索引 */
    private int currentTabIndex = 0;
    /** 排序字段名 */
    private String sortField = "default";
    /** 每页数量文本 */
    private String pageSizeText = "10";
    /** 页码文本 */
    private String pageNumText = "1";

    // ==================== 回调接口 ====================
    /** 购物车操作回调 */
    private PurchaseRequestPresenter.PurchaseRequestView cartCallback = new PurchaseRequestPresenter.PurchaseRequestView() {
        @Override
        public void onCartRequestError(String tag, String message) {
        }

        @Override
        public void onCartLoaded(String tag, PurchaseCarServerBean data) {
            // The whole cart cache is replaced on every load, so cartItems always mirrors the
            // latest server response.
            cartItems.clear();
            cartItems.addAll(PurchaseCarServerBean.transformToPurchaseCarListBeans(data));
            // 如果正在等待购物车数据来同步限购信息
            if (cartPending && selectedGoodsIndex != -1 && selectedGoodsIndex < goodsList.size()) {
                // A skuMaxNum of 0 is treated as "limits not known yet", so limits and quantity
                // are copied from the cart only in that case.
                if (goodsList.get(selectedGoodsIndex).getSkuMaxNum() == 0) {
                    for (int i = 0; i < cartItems.size(); i++) {
                        // The row's skuId is a String and the cart's skuId is numeric, so the two
                        // are compared as text, e.g. "1001" matches String.valueOf(1001L).
                        if (goodsList.get(selectedGoodsIndex).getSkuId().equals(String.valueOf(cartItems.get(i).getSkuId()))) {
                            goodsList.get(selectedGoodsIndex).setSkuMaxNum(cartItems.get(i).getSkuMaxNum());
                            goodsList.get(selectedGoodsIndex).setSkuMinNum(cartItems.get(i).getSkuMinNum());
                            goodsList.get(selectedGoodsIndex).setSkuNum(cartItems.get(i).getSkuNum());
                            break;
                        }
                    }
                    // Redraws the row so the quantity selector shows the values taken from the
                    // cart.
                    goodsAdapter.notifyItemChanged(selectedGoodsIndex, WHAT_CHANGE_ITEM_COUNT);
                }
            }
            // 批量删除后隐藏数量选择器
            if (FunctionIds.cartDelBatchFunction.equals(tag) && selectedGoodsIndex != -1) {
                goodsList.get(selectedGoodsIndex).setShowLayout(false);
                goodsAdapter.notifyItemChanged(selectedGoodsIndex, WHAT_CHANGE_ITEM_COUNT);
            }
        }

        @Override
        public void onRelevanceSkuLoaded(PurchaseCarRelevanceSkuBean data) {
        }

        @Override
        public void onManySkuLoaded(ManySkuLikeListDataBean data) {
        }

        @Override
        public void onCartAdded(CartPurchaseModel data) {
            // 重新加载购物车
            if (cartHelper == null) {
                // Kept as a fallback in case a callback arrives before initData has created the
                // helper.
                cartHelper = new PurchaseRequestPresenter(GoodsListActivity.this, cartCallback);
            }
            // Reloads the cart after a successful add, so cartItems and the limits matched in
            // onCartLoaded reflect the server.
            cartHelper.loadCart(false);
        }

        @Override
        public void onListError(String tag) {
        }

        @Override
        public void onCartError(String message) {
        }

        @Override
        public void onAddError(String message) {
        }
    };

    // ==================== 生命周期 ====================

    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        d.a(this).b(true).c();
    }

    @Override
    protected void initView() {
        // Starts loading all favourite skuIds early so collectedSkus is filled before the first
        // page arrives. The second call at the end of initView finds the presenter already set and
        // does nothing.
        ensureCollectPresenter();
        collectPresenter.loadAllCollects();
        // Page identifier used by the base class for tracking on this screen.
        PAGE_ID = PAGE_ID_VALUE;
        setNavigationTitle("商品列表");
        setNavigationBarBg(R.color.navigation_bar_bg);
        setGrayDarkStatusbar("#f6f6f6", true);
        setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 获取用户信息
        String userInfoJson = LoginHelper.getUserCheckInit();
        // Reads the stored login-init JSON. Any parse failure, or missing data, leaves sxUser at
        // 0, and onNewIntent then shows the search bar.
        try {
            ConmmonLoginInitDataBean loginBean = GsonUtils.fromJson(userInfoJson, ConmmonLoginInitDataBean.class);
            if (loginBean != null && loginBean.getData() != null) {
                sxUser = loginBean.getData().getIsSxUser();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 初始化搜索栏
        searchLayout = (SearchScanLayout) findViewById(R.id.fast_search_Layout);
        // The scan icon is hidden. Taps on the edit text, the close icon and the text area all go
        // to onClick.
        searchLayout.setScanImageVisible(false);
        searchLayout.setEditTextOnClick(this);
        searchLayout.setSearchCloseListener(this);
        searchLayout.setSearchTextLayoutListener(this);
        // Each text change starts a new search from the first page.
        searchLayout.setOnAfterTextChangedListener(new SearchScanLayout.OnSearchListener() {
            @Override
            public void onSearch(String keyword) {
                LogUtils2.logDebug("asdf", "准备搜索：" + keyword);
                // The keyword is stored only if filterBean exists, which is from initData onwards.
                // Before that, requestGoods returns early anyway.
                if (filterBean != null) {
                    filterBean.setKeyword(keyword);
                }
                // Standard cursor reset: page 1, and -1 for the server cursor values.
                pageNum = 1;
                logicPageNum = -1;
                lastId = -1;
                requestGoods(true);
            }
        });

        noDataView = findViewById(R.id.no_data);
        demandNoDataView = findViewById(R.id.demand_no_data);
        defaultSortView = (TextView) findViewById(R.id.tv_default_sort);
        lastSortView = (TextView) findViewById(R.id.tv_last_sort);
        estimateSortView = (TextView) findViewById(R.id.tv_estimate_sort);
        filterLayout = (LinearLayout) findViewById(R.id.ly_filter);
        filterSortView = (TextView) findViewById(R.id.tv_filter_sort);
        cartLayout = (FrameLayout) findViewById(R.id.goods_cart);
        tabLayout = (TabLayout) findViewById(R.id.goods_list_tab);

        // Tab 切换监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab switch always starts from the first page.
                pageNum = 1;
                logicPageNum = -1;
                lastId = -1;
                setTabChecked(tab, true);
                // 从 Tab 的 cid 中提取各级分类 ID（以 "|" 或 "," 分隔）
                String tabTag = ((IndexQueryDetailsDataBean.DataBean) tab.getTag()).getCid();
                if (!TextUtils.isEmpty(tabTag)) {
                    String[] parts = tabTag.replace("|", ",").split(",");
                    for (int i = 0; i < parts.length; i++) {
                        if (i == 0) filterBean.setFirstCategoryId(parts[0]);
                        if (i == 1) filterBean.setSecondCategoryId(parts[1]);
                        if (i == 2) filterBean.setThirdCategoryId(parts[2]);
                    }
                }
                // Cleared before loadGoodsFromTab, which inserts that tab's goods at indices
                // 0..n-1.
                goodsList.clear();
                currentTabIndex = tab.getPosition();
                // The tab's own goods are shown at once and kept in cachedGoods. The page-1
                // response that follows is appended after them in onGoodsListLoaded.
                loadGoodsFromTab();  // 使用 Tab 接口预取的商品数据
                requestGoods(true);
                // The same token check follows every fresh list request started from initData,
                // onNewIntent and showDetailsError.
                TokenManager.getInstance().checkToken(null, null,
                        GoodsListActivity.this, null, null);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unchecks the radio button in the custom view of the tab being left.
                setTabChecked(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // 设置点击监听
        ClickUtils.setOnClick(defaultSortView, this);
        ClickUtils.setOnClick(lastSortView, this);
        ClickUtils.setOnClick(estimateSortView, this);
        ClickUtils.setOnClick(filterLayout, this);
        ClickUtils.setOnClick(cartLayout, this);

        // The default sort is highlighted first, matching the initial sortType 2.
        updateSortSelection(0);
        initRefreshAndList();
        ensureCollectPresenter();
    }

    /**
     * 创建收藏 Presenter 并设置回调
     */
    public void ensureCollectPresenter() {
        // The presenter is built only once. Its callbacks read and write activity fields directly,
        // so they act on whatever goodsList holds when each response arrives.
        if (collectPresenter == null) {
            collectPresenter = new CollectManagePresenter(this,
                    new CollectManagePresenter.CollectManageView() {
                        @Override
                        public void onAllCollectsSuccess(AllCollectDataBean data) {
                            // An empty or missing favourite list leaves collectedSkus unchanged.
                            // Entries are only added here, never cleared.
                            if (data.getData() == null || data.getData().size() == 0) {
                                // 空数据
                            } else {
                                ArrayList<Long> skuIds = data.getData();
                                for (int i = 0; i < skuIds.size(); i++) {
                                    // The key is the numeric skuId. Only whether a key is present
                                    // is checked later (get != null); the string value is not
                                    // read.
                                    collectedSkus.put(skuIds.get(i), "" + skuIds.get(i));
                                }
                            }
                            // 如果正在同步收藏标记，更新列表中的收藏状态
                            if (collectSyncPending) {
                                for (int i = 0; i < goodsList.size(); i++) {
                                    if (!TextUtils.isEmpty(goodsList.get(i).getSkuId())
                                            && collectedSkus.get(Long.parseLong(goodsList.get(i).getSkuId())) != null) {
                                        goodsList.get(i).setCollect(true);
                                    }
                                }
                                // A full refresh, because any number of rows may have changed
                                // their mark.
                                goodsAdapter.notifyDataSetChanged();
                                collectSyncPending = false;
                            }
                        }

                        @Override
                        public void showToast(String message) {
                        }

                        @Override
                        public void showError(String error) {
                            // Shows a fixed toast whatever the error text is.
                            MessageUtils.showToast(GoodsListActivity.this, "取消失败");
                        }

                        @Override
                        public void onDeleteSuccess(CollectDeleteDataBean data) {
                            // Relies on clickedIndex, set in onCollectClick. The index names the
                            // right item only if goodsList was not cleared or reordered between
                            // the tap and the response.
                            collectedSkus.remove(Long.parseLong(goodsList.get(clickedIndex).getSkuId()));
                            goodsList.get(clickedIndex).setCollect(false);
                            goodsAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void showUpdateError(String error) {
                            MessageUtils.showToast(GoodsListActivity.this, "收藏失败");
                        }

                        @Override
                        public void onUpdateSuccess(CollectDeleteDataBean data) {
                            // Records the newly favourited sku in the map as well, so later pages
                            // and syncs also mark it.
                            collectedSkus.put(Long.parseLong(goodsList.get(clickedIndex).getSkuId()),
                                    goodsList.get(clickedIndex).getSkuId());
                            goodsList.get(clickedIndex).setCollect(true);
                            goodsAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onDetailsSuccess(IndexQueryDetailsDataBean data) {
                            // Tabs are built only when the details hold at least one entry.
                            // tabDataList is appended to, not replaced, so tab positions match
                            // entries only when it started empty.
                            if (data.getData() != null && data.getData().size() > 0) {
                                tabDataList.addAll(data.getData());
                                renderTabs(data);
                            }
                        }

                        @Override
                        public void showDetailsError(String error) {
                            // If the tab details fail, the screen falls back to a plain list
                            // request, the same path initData takes for entries that are not quick
                            // entries.
                            requestGoods(true);
                            TokenManager.getInstance().checkToken(null, null,
                                    GoodsListActivity.this, null, null);
                        }
                    });
        }
    }

    /**
     * 从 Tab 标签数据中读取商品信息到内存列表和缓存列表
     * Tab 接口已经预取了部分商品，在请求商品列表前先加载出来
     */
    private void loadGoodsFromTab() {
        // Requires currentTabIndex < tabDataList.size(). Callers set it from the selected tab's
        // position, and that tab was built from the same entries.
        List<IndexQueryDetailsDataBean.DataBean.GoodsBean> tabGoods = tabDataList.get(currentTabIndex).getGoods();
        // hasCachedGoods becomes true only when the tab carries at least one good. cachedGoods
        // is cleared here, so it holds only the goods of the current tab.
        hasCachedGoods = false;
        cachedGoods.clear();
        if (tabGoods != null) {
            for (int i = 0; i < tabGoods.size(); i++) {
                IndexQueryDetailsDataBean.DataBean.GoodsBean tabItem = tabGoods.get(i);
                GoodsBean bean = new GoodsBean();
                bean.setSkuImgUrl(tabItem.getImageUrl());
                bean.setSkuName(tabItem.getGoodsName());
                // A purchasable item becomes productType 1, which onViewClick opens as a native
                // detail page; otherwise it is 2, which opens in a web view.
                bean.setProductType(tabItem.isIfPurchase() ? 1 : 2);
                bean.setCollect(tabItem.isCollect());
                // Empty strings become 0. A non-empty value is parsed as it stands, so text that
                // is not numeric throws from the BigDecimal constructor or parseInt, because this
                // loop has no catch.
                bean.setPurchasePrice(TextUtils.isEmpty(tabItem.getNowPrice()) ? new BigDecimal("0") : new BigDecimal(tabItem.getNowPrice()));
                bean.setJdPrice(TextUtils.isEmpty(tabItem.getStationPrice()) ? new BigDecimal("0") : new BigDecimal(tabItem.getStationPrice()));
                bean.setInRebate(TextUtils.isEmpty(tabItem.getInRebate()) ? new BigDecimal("0") : new BigDecimal(tabItem.getInRebate()));
                bean.setComRebate(TextUtils.isEmpty(tabItem.getComRebate()) ? new BigDecimal("0") : new BigDecimal(tabItem.getComRebate()));
                bean.setRebateSettingValue(TextUtils.isEmpty(tabItem.getComProfitRate()) ? new BigDecimal("0") : new BigDecimal(tabItem.getComProfitRate()));
                bean.setFollows(TextUtils.isEmpty(tabItem.getFollows()) ? 0 : Integer.parseInt(tabItem.getFollows()));
                bean.setProdSource(TextUtils.isEmpty(tabItem.getProdSource()) ? 0 : Integer.parseInt(tabItem.getProdSource()));
                // skuId is what favourites, cart matching and detail navigation key on.
                bean.setSkuId(tabItem.getSku());
                // Because the caller cleared goodsList, inserting at i is the same as appending,
                // which keeps the tab's order. Both lists share the same bean objects.
                goodsList.add(i, bean);
                cachedGoods.add(i, bean);
                // The adapter is refreshed after each inserted item, so it sees the list grow one
                // item at a time.
                goodsAdapter.updateGoods(recyclerView, goodsList);
                hasCachedGoods = true;
            }
        }
    }

    /**
     * 根据详情数据生成 Tab 标签，并选中第一个
     */
    public void renderTabs(IndexQueryDetailsDataBean data) {
        // Adding the first tab to an empty TabLayout selects it, which runs the listener from
        // initView and loads that tab's goods.
        tabLayout.removeAllTabs();
        for (int i = 0; i < data.getData().size(); i++) {
            IndexQueryDetailsDataBean.DataBean tabData = data.getData().get(i);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(createTabView(tabData.getName()));
            tab.setTag(tabData);
            tabLayout.addTab(tab);
        }
        // Safe because the caller only renders when there is at least one entry, so tab 0 exists.
        // This call only sets the radio button's look.
        setTabChecked(tabLayout.getTabAt(0), true);
        // The tab strip is shown only for two or more tabs. With one tab it keeps the layout's
        // default visibility.
        if (data.getData().size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建 Tab 标签视图
     */
    private View createTabView(String text) {
        // Inflated without a parent, because TabLayout takes over the view through setCustomView.
        View view = LayoutInflater.from(this).inflate(R.layout.goods_list_tab_layout, null);
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.radio_btn);
        radioButton.setText(text);
        return view;
    }

    /**
     * 设置 Tab 选中状态
     */
    private void setTabChecked(TabLayout.Tab tab, boolean checked) {
        // Only tabs with a custom view are toggled; tabs created elsewhere without one are
        // skipped.
        View view = tab.getCustomView();
        if (view != null) {
            RadioButton radioButton = (RadioButton) view.findViewById(R.id.radio_btn);
            if (checked) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }
    }

    @Override
    protected void initData() {
        // Until this runs, requestGoods returns at once, because it checks goodsPresenter first.
        goodsPresenter = new GoodsPresenter(this, this);

        // 从 Intent 中获取筛选条件
        Intent intent = getIntent();
        // A missing or null extra falls through to a default, empty GoodsFilterBean, so filterBean
        // is never null after initData.
        if (intent != null && intent.hasExtra(FILTER_BEAN_KEY)) {
            filterBean = (GoodsFilterBean) intent.getSerializableExtra(FILTER_BEAN_KEY);
        }
        if (filterBean == null) {
            filterBean = new GoodsFilterBean();
        }
        // Demand mode changes which empty view is shown and makes a row tap return the item
        // instead of opening details.
        demandJump = filterBean.isDemandJump();

        // 如果 filterBean 标记为隐藏标题，则直接使用第三级分类名称作为标题
        if (filterBean.isHide()) {
            // For hidden-title entries, the third-level category name becomes the title.
            setNavigationTitle(filterBean.getThirdCategoryName());
        } else {
            setNavigationTitle("商品列表");
        }

        // 设置搜索关键字
        if (searchLayout != null && !TextUtils.isEmpty(filterBean.getKeyword())) {
            // Shows an incoming keyword in the search bar.
            searchLayout.setSearchTextFromExternal(filterBean.getKeyword());
        }

        // 首页快捷入口先加载 Tab 详情，否则直接请求商品列表
        if (filterBean.isHomeQuickEntry()) {
            // For quick entries, no list request is made here. The first request comes from tab
            // selection once renderTabs runs, or from showDetailsError.
            ensureCollectPresenter();
            collectPresenter.loadCollectDetails(filterBean.getHomeId());
        } else {
            requestGoods(true);
            TokenManager.getInstance().checkToken(null, null,
                    GoodsListActivity.this, null, null);
        }
        // 加载购物车数据（用于同步限购信息）
        if (cartHelper == null) {
            // The cart is loaded once at start-up, so onAppendClick can match limits and
            // quantities against cartItems.
            cartHelper = new PurchaseRequestPresenter(this, cartCallback);
        }
        cartHelper.loadCart(false);
    }

    /**
     * 启动商品列表页，可携带筛选条件
     */
    public static void launch(Activity activity, GoodsFilterBean filterBean) {
        Intent intent = new Intent(activity, GoodsListActivity.class);
        // With no filter, the activity starts with an empty GoodsFilterBean created in initData.
        if (filterBean != null) {
            intent.putExtra(FILTER_BEAN_KEY, filterBean);
        }
        activity.startActivity(intent);
    }

    /**
     * 初始化下拉刷新/上拉加载 和 RecyclerView
     */
    private void initRefreshAndList() {
        // 初始化下拉刷新
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh_layout);
        // Pull-to-refresh and load-more are both on, and all overscroll effects are off.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOverScrollTopShow(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 but passes reset=false to the presenter,
                // unlike the tab, sort and search paths.
                pageNum = 1;
                logicPageNum = -1;
                lastId = -1;
                requestGoods(false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more reuses the pageNum, logicPageNum and lastId left by the last
                // successful response.
                requestGoods(false);
            }
        });

        // 初始化商品 RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        final ExposureHelper exposureHelper = new ExposureHelper();
        // Any scroll state change first commits a pending quantity edit, then reports visible rows
        // when the list comes to rest.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 滚动时先提交未完成的加购数量
                if (selectedGoodsIndex != -1 && pendingCartAdd && goodsList.size() > selectedGoodsIndex) {
                    addToCart(goodsList.get(selectedGoodsIndex), pendingSkuNum, false, true);
                    goodsList.get(selectedGoodsIndex).setShowLayout(false);
                    goodsAdapter.notifyItemChanged(selectedGoodsIndex, WHAT_CHANGE_ITEM_COUNT);
                    // Clearing these keeps the same edit from being sent again on the next scroll
                    // event.
                    pendingCartAdd = false;
                    pendingSkuNum = 0;
                }
                // 滚动停止时上报曝光数据
                if (newState == 0 && exposureHelper.getVisibleRange(recyclerView) != null) {
                    int[] range = exposureHelper.getVisibleRange(recyclerView);
                    int start = range[0];
                    int end = range[1];
                    for (int i = start; i < end; i++) {
                        // Each visible row sends one exposure event and one PV event, both
                        // carrying its skuId.
                        GoodsBean item = goodsAdapter.getGoodsList().get(i);
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("skuId", item.getSkuId());
                        sendExposureData(PAGE_TITLE, item.getSkuId(), params);
                        sendPv(PAGE_TITLE, item.getSkuId(), params);
                    }
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reports row actions through the GoodsItemListener set below.
        goodsAdapter = new GoodsListAdapter(this);
        goodsAdapter.setListener(new GoodsListAdapter.GoodsItemListener() {

            @Override
            public void onViewClick(int position, int action) {
                // The item is looked up by action, not position. The bounds check below runs after
                // this lookup.
                GoodsBean item = goodsAdapter.getGoodsList().get(action);
                // In demand mode the chosen GoodsBean is posted on the default EventBus and the
                // screen closes, so the waiting page receives the item.
                if (demandJump) {
                    // 需求页面跳转：返回选定商品
                    EventBus.getDefault().post(item);
                    finish();
                } else {
                    LogUtils2.logDebug("asdf", "点击第" + action + "个商品");
                    if (action >= 0 && (goodsAdapter.getGoodsList() == null || action < goodsAdapter.getGoodsList().size())) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        if (item != null) {
                            params.put("skuId", item.getSkuId());
                            // Every tap that passes the check is tracked with the skuId before the
                            // activity navigates.
                            sendClick("product_list_1578391232744|17", LoginHelper.getUserPin(), params);
                            int imageType = item.getProductType();
                            // productType 1 opens the native detail page using the skuId parsed as
                            // a Long. productType 2 opens a web page.
                            if (1 == imageType) {
                                ProductDetailsJump.jump(GoodsListActivity.this, Long.valueOf(item.getSkuId()));
                                String returnRebateValue;
                                if (item.getInRebate() != null) {
                                    returnRebateValue = item.getInRebate().toString();
                                }
                                // The click id suffix is action + 11, so the fifth row (action 4)
                                // sends suffix 15.
                                sendClick("w_1558929351548|" + (action + 11), LoginHelper.getUserPin());
                            } else if (2 == imageType) {
                                // The page URL is built from the skuId alone.
                                String url = "https://item.jd.com/" + item.getSkuId() + ".html";
                                AppToH5Bean appToH5Data = new AppToH5Bean();
                                appToH5Data.setUrl(url);
                                appToH5Data.setShowShareBtn(true);
                                // Listing data (sku, image, name, price) is attached to the web
                                // page request along with the share button flag.
                                CommissionGoodsModel.PageListBean bean = new CommissionGoodsModel.PageListBean();
                                bean.setSkuid(item.getSkuId());
                                bean.setImagePath(item.getSkuImgUrl());
                                bean.setName(item.getSkuName());
                                // jdPrice is not null here: tab goods always set it, and
                                // onGoodsListLoaded drops items that are not type 1 when their
                                // jdPrice is null.
                                bean.setPrice(item.getJdPrice().doubleValue());
                                appToH5Data.setListBean(bean);
                                appToH5Data.setTitle(GoodsListActivity.this.getString(R.string.product_detail));
                                // CLEAR_TOP together with SINGLE_TOP reuses a web view already on
                                // the task stack instead of stacking another one.
                                WebViewActivity.startIfHttpUrl(GoodsListActivity.this, appToH5Data, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCollectClick(int position) {
                // clickedIndex is remembered so the delete or update success callback knows which
                // row to change.
                if (position < goodsList.size()) {
                    clickedIndex = position;
                    GoodsBean item = goodsList.get(position);
                    if (item.isCollect()) {
                        // 取消收藏
                        if (collectPresenter == null) {
                            ensureCollectPresenter();
                        }
                        collectPresenter.deleteCollect(item.getSkuId());
                    } else {
                        // 添加收藏
                        if (collectPresenter == null) {
                            ensureCollectPresenter();
                        }
                        // Adding a favourite needs a non-empty numeric skuId, which is parsed to
                        // long for the request.
                        if (!TextUtils.isEmpty(item.getSkuId())) {
                            collectPresenter.updateCollect(LoginHelper.getUserPin(), Long.parseLong(item.getSkuId()));
                        }
                    }
                }
            }

            @Override
            public void onAppendClick(int position) {
                // 点击"加入购物车"按钮
                // 如果之前有选中的商品，先处理它
                if (selectedGoodsIndex != -1 && pendingCartAdd && goodsList.size() > selectedGoodsIndex) {
                    addToCart(goodsList.get(selectedGoodsIndex), pendingSkuNum, false, true);
                    goodsList.get(selectedGoodsIndex).setShowLayout(false);
                    goodsAdapter.notifyItemChanged(selectedGoodsIndex, WHAT_CHANGE_ITEM_COUNT);
                }
                pendingCartAdd = true;
                pendingSkuNum = 0;
                selectedGoodsIndex = position;
                // 如果购物车有数据，检查该商品的限购信息
                if (cartItems.size() > 0 && goodsList.get(position).getSkuMaxNum() == 0) {
                    boolean found = false;
                    for (int i = 0; i < cartItems.size(); i++) {
                        if (goodsList.get(position).getSkuId().equals(String.valueOf(cartItems.get(i).getSkuId()))) {
                            goodsList.get(position).setSkuMaxNum(cartItems.get(i).getSkuMaxNum());
                            goodsList.get(position).setSkuMinNum(cartItems.get(i).getSkuMinNum());
                            goodsList.get(position).setSkuNum(cartItems.get(i).getSkuNum());
                            if (goodsList.get(position).getSkuMaxNum() != 0
                                    && goodsList.get(position).getSkuNum() + 1 > goodsList.get(position).getSkuMaxNum()) {
                                ToastUtils.show(GoodsListActivity.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                                found = true;
                                break;
                            }
                            goodsList.get(position).setSkuNum(cartItems.get(i).getSkuNum() + 1);
                            found = true;
                        }
                    }
                    // A sku not found in the cart starts at 1 and is added right away with
                    // addGoodsToCart. Success triggers onCartAdded, which reloads the cart.
                    if (!found) {
                        goodsList.get(position).setSkuNum(1);
                        cartHelper.addGoodsToCart(goodsList.get(position).getSkuId(), goodsList.get(position).getSkuNum());
                    }
                } else if (goodsList.get(position).getSkuNum() == 0) {
                    // 数量为 0，直接添加
                    goodsList.get(position).setSkuNum(1);
                    // The first add of a row whose quantity is 0 is sent directly, not deferred
                    // until a flush.
                    cartHelper.addGoodsToCart(goodsList.get(position).getSkuId(), goodsList.get(position).getSkuNum());
                } else if (goodsList.get(position).getSkuMaxNum() != 0
                        && goodsList.get(position).getSkuNum() + 1 > goodsList.get(position).getSkuMaxNum()) {
                    // At the limit nothing changes except the toast; the selector still opens
                    // below.
                    ToastUtils.show(GoodsListActivity.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                } else {
                    // 普通加购
                    pendingSkuNum = goodsList.get(position).getSkuNum() + 1;
                    // A row already in the cart simply goes up by one locally.
                    goodsList.get(position).setSkuNum(pendingSkuNum);
                }
                // 显示数量选择器
                goodsList.get(position).setShowLayout(true);
                // The selector opens for this row whichever branch ran.
                goodsAdapter.notifyItemChanged(position, WHAT_CHANGE_ITEM_COUNT);
                // addToCart with isAppendCar=false only checks min and max and may show a toast.
                // Nothing is sent until the pending edit is flushed.
                pendingSkuNum = goodsList.get(position).getSkuNum();
                addToCart(goodsList.get(selectedGoodsIndex), goodsList.get(position).getSkuNum(), false, false);
            }

            @Override
            public void onAddClick(int position) {
                // 点击"+"按钮
                selectedGoodsIndex = position;
                // A skuMaxNum of 0 means there is no maximum, so only a non-zero max can block the
                // increment.
                if (goodsList.get(position).getSkuMaxNum() != 0
                        && goodsList.get(position).getSkuNum() + 1 > goodsList.get(position).getSkuMaxNum()) {
                    ToastUtils.show(GoodsListActivity.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                } else {
                    pendingSkuNum = goodsList.get(position).getSkuNum() + 1;
                    goodsList.get(position).setSkuNum(goodsList.get(position).getSkuNum() + 1);
                    goodsAdapter.notifyItemChanged(position, WHAT_MODIFY_ITEM_COUNT);
                    // Validation only. The new quantity is sent when the pending edit is flushed.
                    addToCart(goodsList.get(selectedGoodsIndex), pendingSkuNum, false, false);
                }
            }

            @Override
            public void onMinusClick(int position) {
                // 点击"-"按钮
                selectedGoodsIndex = position;
                // The quantity can reach 0 here; no lower bound is checked before the decrement.
                pendingSkuNum = goodsList.get(position).getSkuNum() - 1;
                goodsList.get(position).setSkuNum(goodsList.get(position).getSkuNum() - 1);
                goodsAdapter.notifyItemChanged(position, WHAT_MODIFY_ITEM_COUNT);
                // At 1 or more the new value is validated against min and max. At 0 the sku is
                // removed through batchDeleteCart, and when that tag is reported onCartLoaded
                // closes the selector.
                if (goodsList.get(position).getSkuNum() >= 1) {
                    addToCart(goodsList.get(position), pendingSkuNum, false, false);
                } else {
                    // 数量为0，移除商品
                    if (cartHelper != null) {
                        cartHelper.batchDeleteCart(goodsList.get(position).getSkuId());
                    }
                }
            }

            @Override
            public void onCountChanged(int position, int value) {
                // 数量选择器数量变化
                selectedGoodsIndex = position;
                // A typed value above a non-zero max is clamped. Example: value 8 with max 5 shows
                // the toast, and both skuNum and pendingSkuNum become 5.
                pendingSkuNum = value;
                goodsList.get(position).setSkuNum(value);
                if (goodsList.get(position).getSkuMaxNum() != 0 && goodsList.get(position).getSkuMaxNum() < value) {
                    ToastUtils.show(GoodsListActivity.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                    goodsList.get(position).setSkuNum(goodsList.get(position).getSkuMaxNum());
                    pendingSkuNum = goodsList.get(position).getSkuMaxNum();
                }
                // For values of 0 or less, addToCart skips its checks and sends nothing, so only
                // the batch delete below acts.
                addToCart(goodsList.get(selectedGoodsIndex), pendingSkuNum, false, false);
                if (value <= 0 && cartHelper != null && GoodsListActivity.this != null) {
                    cartHelper.batchDeleteCart(goodsList.get(position).getSkuId());
                }
            }
        });
        recyclerView.setAdapter(goodsAdapter);
    }

    @Override
    protected void onPause() {
        // Leaving the screen commits any pending quantity edit, the same way scrolling does, and
        // also clears selectedGoodsIndex.
        super.onPause();
        // 页面暂停时处理未完成的购物车添加操作
        if (selectedGoodsIndex != -1 && pendingCartAdd && goodsList.size() > selectedGoodsIndex) {
            addToCart(goodsList.get(selectedGoodsIndex), pendingSkuNum, false, true);
            goodsList.get(selectedGoodsIndex).setShowLayout(false);
            goodsAdapter.notifyItemChanged(selectedGoodsIndex, WHAT_CHANGE_ITEM_COUNT);
            pendingCartAdd = false;
            pendingSkuNum = 0;
            selectedGoodsIndex = -1;
            try {
                // Holds the calling thread for 300 ms after the change has been submitted.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    // ==================== 无数据状态 ====================

    /**
     * 显示无数据视图
     */
    @Override
    public void showNoData(String message) {
        // The tips text is replaced only for a non-empty message; otherwise the layout's default
        // text stays. The list container is hidden in both modes.
        if (noDataView != null) {
            TextView tips = (TextView) noDataView.findViewById(R.id.nodata_tips);
            TextView searchOther = (TextView) noDataView.findViewById(R.id.search_other);
            if (!TextUtils.isEmpty(message)) {
                tips.setText(message);
            }
            searchOther.setVisibility(View.GONE);
            // Demand mode shows its own empty view; noDataView is used only for its tips text.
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
     * 隐藏无数据视图
     */
    @Override
    public void hideNoData() {
        // Both empty views are hidden before the list is shown again.
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        if (!demandJump) {
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
            }
        } else {
            if (demandNoDataView != null) {
                demandNoDataView.setVisibility(View.GONE);
            }
        }
        // Brings back the list container that showNoData hid.
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求商品列表数据
     */
    private void requestGoods(boolean reset) {
        // Collects ";name,L..M.." filter segments while the request is built.
        StringBuffer filterBuffer = new StringBuffer();  // 筛选参数缓冲

        // This returns early until initData has created the presenter and the filter.
        if (goodsPresenter == null || filterBean == null) {
            return;
        }

        // 根据购买类型设置采购模式
        switch (filterBean.getPurchaseType()) {
            // purchaseType 1 and 2 also set purchaseFilterParam, e.g. "ifpurchase,,1" for 1. Any
            // other value gives 0 and leaves the previous purchaseFilterParam in place.
            case 1:
                purchaseType = 1;
                purchaseFilterParam = "ifpurchase" + "," + "" + "," + 1;
                break;
            case 2:
                purchaseType = 2;
                purchaseFilterParam = "ifcommission" + "," + "" + "," + 1;
                break;
            default:
                purchaseType = 0;
                break;
        }

        // 根据商品来源设置过滤参数
        switch (filterBean.getProdSource()) {
            // With prodSource 1 the segment depends on the purchase type: ";inprodsource,L0M0"
            // when purchaseType is 1, otherwise ";comprodsource,L0M0".
            case 1:
                prodSourceType = 1;
                if (purchaseType == 1) {
                    filterBuffer.append(";inprodsource," + "L0" + "M0");
                } else {
                    filterBuffer.append(";comprodsource," + "L0" + "M0");
                }
                break;
            // Source 4 only sets prodSourceType and adds no segment.
            case 4:
                prodSourceType = 4;
                break;
            default:
                prodSourceType = 0;
                break;
        }

        // ====== 构建请求参数 ======
        int logicPageNum = this.logicPageNum;
        // Local copies of the cursor fields are passed, so the request uses the values as they are
        // at this moment.
        int lastId = this.lastId;
        String keyword = filterBean.getKeyword();
        // -1 stands for "no value" for each category level and for the brand.
        int firstCategoryId = -1;    // 一级分类
        int secondCategoryId = -1;   // 二级分类
        int thirdCategoryId = -1;    // 三级分类
        long brandId = -1;           // 品牌 ID
        BigDecimal priceFloor = null; // 价格下限
        BigDecimal priceCeil = null;  // 价格上限

        // The boolean tag filters are passed to the presenter unchanged.
        boolean exclusive = filterBean.isExclusive();
        boolean isNew = filterBean.isNew();
        boolean hot = filterBean.isHot();
        boolean discountCoupon = filterBean.isDiscountCoupon();

        // 解析一级分类
        try {
            // Each level is parsed in its own try, so a non-numeric value such as "12a" leaves
            // only that level at -1.
            if (!TextUtils.isEmpty(filterBean.getFirstCategoryId())) {
                firstCategoryId = Integer.valueOf(filterBean.getFirstCategoryId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 解析二级分类
        try {
            if (!TextUtils.isEmpty(filterBean.getSecondCategoryId())) {
                secondCategoryId = Integer.valueOf(filterBean.getSecondCategoryId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 解析三级分类
        try {
            if (!TextUtils.isEmpty(filterBean.getThirdCategoryId())) {
                thirdCategoryId = Integer.valueOf(filterBean.getThirdCategoryId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 解析品牌
        try {
            // A brand id of 77 gives brandId 77 and the segment ";brand_code,L77M77".
            if (!TextUtils.isEmpty(filterBean.getBrandId())) {
                brandId = Long.valueOf(filterBean.getBrandId());
                filterBuffer.append(";brand_code," + "L" + brandId + "M" + brandId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 解析价格范围
        if (filterBean.getFloorPrice() != filterBean.getHighPrice() && filterBean.getHighPrice() != 0) {
            priceFloor = new BigDecimal(filterBean.getFloorPrice());
            priceCeil = new BigDecimal(filterBean.getHighPrice());
            filterBuffer.append(";price_fileter," + "L" + priceCeil + "M" + priceFloor);
        }

        // 如果有 Tab 标签数据，采购类型固定为 1
        if (tabDataList.size() != 0) {
            purchaseType = 1;
        }

        // ====== 发起商品列表请求 ======
        goodsPresenter.loadGoodsList(reset, pageNum, pageSize, purchaseType, sortType, sortOrder, logicPageNum, lastId, keyword,
                null, null, null, firstCategoryId, secondCategoryId, thirdCategoryId, brandId, prodSourceType, priceFloor, priceCeil,
                null, null, exclusive, isNew, hot, discountCoupon, filterBean.getTagIds());

        // The segment string is kept in filterParams after the request has been issued.
        filterParams = filterBuffer.toString();
    }

    /**
     * 更新排序栏选中状态
     * @param selectedIndex 0=默认 1=最新 2=估算 3=筛选
     */
    private void updateSortSelection(int selectedIndex) {
        // All four are cleared first so only one stays selected. Any index other than 0, 1 or 2
        // selects the filter label.
        defaultSortView.setSelected(false);
        lastSortView.setSelected(false);
        estimateSortView.setSelected(false);
        filterSortView.setSelected(false);
        if (selectedIndex == 0) {
            defaultSortView.setSelected(true);
        } else if (selectedIndex == 1) {
            lastSortView.setSelected(true);
        } else if (selectedIndex == 2) {
            estimateSortView.setSelected(true);
        } else {
            filterSortView.setSelected(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored Intent, so later getIntent calls see the new extras.
        setIntent(intent);
        if (goodsPresenter == null) {
            goodsPresenter = new GoodsPresenter(this, this);
        }
        // If the new Intent has no filter extra, the current filterBean is kept.
        if (intent != null && intent.hasExtra(FILTER_BEAN_KEY)) {
            filterBean = (GoodsFilterBean) intent.getSerializableExtra(FILTER_BEAN_KEY);
        }
        if (filterBean == null) {
            filterBean = new GoodsFilterBean();
        }
        demandJump = filterBean.isDemandJump();

        // The search bar is shown unless sxUser is 1, and it is always shown in demand mode.
        if (sxUser != 1 || demandJump) {
            searchLayout.setVisibility(View.VISIBLE);
        }
        if (filterBean.isHide()) {
            setNavigationTitle(filterBean.getThirdCategoryName());
        } else {
            setNavigationTitle("商品列表");
        }
        if (searchLayout != null && !TextUtils.isEmpty(filterBean.getKeyword())) {
            searchLayout.setSearchTextFromExternal(filterBean.getKeyword());
        }
        // Every new Intent triggers a fresh list request with reset=true.
        requestGoods(true);
        TokenManager.getInstance().checkToken(null, null,
                GoodsListActivity.this, null, null);
    }

    /**
     * Activity 返回结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode 1 is the filter page, opened from onClick with 1.
        if (RESULT_OK == resultCode) {
            if (1 == requestCode) {
                // 筛选页面返回
                filterBean = (GoodsFilterBean) data.getSerializableExtra("data");
                pageNum = 1;
                logicPageNum = -1;
                lastId = -1;
                requestGoods(true);
            } else if (2 == requestCode) {
                // 搜索页面返回
                Bundle bundle = data.getExtras();
                // requestCode 2 only puts the returned keyword into the search bar; this branch
                // makes no request itself.
                if (bundle != null) {
                    if (searchLayout != null) {
                        searchLayout.setSearchTextFromExternal(bundle.getString("keyWords"));
                    }
                }
            }
        }
    }

    // ==================== 网络回调 ====================

    /**
     * 商品列表加载成功回调
     */
    @Override
    public void onGoodsListLoaded(String tag, GoodsListBean data) {
        // pageNum still holds the requested page here, so page 1 arms a favourite sync in case the
        // favourite list arrives later.
        if (pageNum == 1) {
            collectSyncPending = true;
        } else {
            collectSyncPending = false;
        }
        String errorMessage = null;
        if (data != null) {
            ArrayList<GoodsBean> dataList = data.getDataList();
            if (dataList != null && dataList.size() > 0) {
                // 过滤价格无效的商品
                for (int i = dataList.size() - 1; i >= 0; i--) {
                    if (dataList.get(i).getProductType() == 1) {
                        // intValue truncates, so any price below 1 counts as invalid. For example
                        // 0.99 becomes 0 and the item is dropped; the same applies to jdPrice for
                        // other types.
                        if (dataList.get(i).getPurchasePrice() == null || dataList.get(i).getPurchasePrice().intValue() <= 0) {
                            dataList.remove(i);
                            continue;
                        }
                    } else {
                        if (dataList.get(i).getJdPrice() == null || dataList.get(i).getJdPrice().intValue() <= 0) {
                            dataList.remove(i);
                            continue;
                        }
                    }
                    // 同步收藏状态
                    if (!TextUtils.isEmpty(dataList.get(i).getSkuId())
                            && collectedSkus.get(Long.parseLong(dataList.get(i).getSkuId())) != null) {
                        // Items already in collectedSkus are marked before they are shown.
                        dataList.get(i).setCollect(true);
                    }
                }
                if (goodsAdapter != null && recyclerView != null) {
                    // Page 1 of a tab is shown as the tab's own goods followed by the server page.
                    if (data.getPageNum() == 1 && hasCachedGoods) {
                        // 第一页且有缓存的 Tab 商品：合并缓存数据
                        goodsList.clear();
                        goodsList.addAll(cachedGoods);
                        goodsList.addAll(dataList);
                        goodsAdapter.updateGoods(recyclerView, goodsList);
                    } else {
                        // Without cached goods, page 1 replaces the list and later pages are
                        // appended.
                        if (data.getPageNum() == 1) {
                            goodsList.clear();
                        }
                        goodsList.addAll(dataList);
                        goodsAdapter.updateGoods(recyclerView, goodsList);
                    }
                    // 更新分页信息
                    pageNum = data.getPageNum() + 1;
                    logicPageNum = data.getLogicPageNum();
                    lastId = data.getLastId();
                    hasNextPage = data.isHasNext();
                    if (refreshLayout != null) {
                        // Load-more follows the server's hasNext flag.
                        refreshLayout.setEnableLoadmore(hasNextPage);
                    }
                }
            } else if (data.getPageNum() == 1 && !hasCachedGoods) {
                goodsList.clear();
                goodsAdapter.updateGoods(recyclerView, goodsList);
                errorMessage = "未找到商品";
            }
        } else {
            // A null response only shows the network error toast; the current list is kept.
            ToastUtils.show(this, getResources().getString(R.string.net_error_try_later));
        }
        // Runs in every branch, so the empty view and the refresh indicators are always updated.
        updateEmptyState(errorMessage);
    }

    /**
     * 商品列表加载失败回调
     */
    @Override
    public void onGoodsListFailed(String tag, String error) {
        // The error text becomes the empty-view tip only if the list is empty.
        updateEmptyState(error);
    }

    @Override
    public void onSearchSuccess(String tag, SearchDataBean data) {
    }

    @Override
    public void onSearchFailed(String tag, String error) {
    }

    /**
     * 更新空数据视图并结束刷新/加载状态
     * @param errorMessage 空数据提示信息，可为 null
     */
    public void updateEmptyState(String errorMessage) {
        // A null message keeps the layout's default tips text.
        if (goodsList == null || goodsList.size() == 0) {
            showNoData(errorMessage);
        } else {
            hideNoData();
        }
        if (refreshLayout != null) {
            refreshLayout.f();
            refreshLayout.g();
        }
    }

    // ==================== 点击事件 ====================

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 默认排序
            case R.id.tv_default_sort:
                // Each sort tap resets the cursor, requests page 1, and then highlights its label.
                sendClick(WHAT_DEFAULT_SORT);
                sortType = 2;
                sortOrder = 2;
                pageNum = 1;
                logicPageNum = -1;
                lastId = -1;
                requestGoods(true);
                updateSortSelection(0);
                break;
            // 按最新排序
            case R.id.tv_last_sort:
                sendClick(WHAT_LAST_SORT);
                // sortType 5 is the latest sort.
                sortType = 5;
                sortOrder = 2;
                pageNum = 1;
                logicPageNum = -1;
                lastId = -1;
                requestGoods(true);
                updateSortSelection(1);
                break;
            // 估算排序
            case R.id.tv_estimate_sort:
                sendClick(WHAT_ESTIMATE_SORT);
                // sortType 8 is the estimate sort.
                sortType = 8;
                sortOrder = 2;
                pageNum = 1;
                logicPageNum = -1;
                lastId = -1;
                requestGoods(true);
                updateSortSelection(2);
                break;
            // 打开筛选页面
            case R.id.ly_filter:
                sendClick(WHAT_FILTER);
                int selectedIndex = 3; // 筛选
                // The filter label stays highlighted while the filter page is open, even though
                // sortType does not change.
                updateSortSelection(selectedIndex);
                // The variant with the extra true is used when tabs exist. onActivityResult
                // handles requestCode 1 as the filter page's result.
                if (tabDataList.size() != 0) {
                    GoodsFiltrateActivity.start(this, filterBean, 1, true);
                } else {
                    GoodsFiltrateActivity.start(this, filterBean, 1);
                }
                break;
            // 打开购物车
            case R.id.goods_cart:
                // Opens the cart page without a result.
                PurchaseCarActivity.start(this);
                break;
            // 搜索框点击
            case R.id.widgets_search_et:
                sendClick(WHAT_SEARCH);
                // Opens the search page with the current keyword from the bar.
                SearchActivity.start(this, searchLayout.getSearchKey(), "");
                break;
            // 搜索栏外层点击
            case R.id.ll_search_text_layout:
                sendClick(WHAT_SEARCH);
                SearchActivity.start(this, searchLayout.getSearchKey(), "");
                break;
            // 关闭搜索
            case R.id.iv_search_close:
                if (filterBean != null) {
                    // The stored keyword is cleared before the search page opens, so later
                    // requests have no keyword until a new one is set.
                    filterBean.setKeyword(null);
                }
                SearchActivity.start(this, searchLayout.getSearchKey(), "");
                break;
            default:
                break;
        }
    }

    // ==================== 购物车操作 ====================

    /**
     * 加入购物车
     * @param item 商品数据
     * @param num 数量
     * @param isCollect 透传给购物车数量修改请求的标记
     * @param isAppendCar 是否提交购物车请求
     */
    private void addToCart(GoodsBean item, int num, boolean isCollect, boolean isAppendCar) {
        // A quantity below 1 skips both checks, which lets callers remove a sku separately.
        // Otherwise min is checked before max. Example: with min 2 and max 10, 1 and 11 each show
        // a toast and return, while 5 passes.
        if (this == null || item == null) return;
        if (num >= 1) {
            // 检查最小/最大购买数量限制
            if (num < item.getSkuMinNum()) {
                ToastUtils.show(this, "抱歉，该商品需" + item.getSkuMinNum() + "件起购买");
                return;
            } else if (item.getSkuMaxNum() != 0 && num > item.getSkuMaxNum()) {
                ToastUtils.show(this, "抱歉，该商品最多购买" + item.getSkuMaxNum() + "件");
                return;
            }
        }
        // Only flush callers pass isAppendCar=true. Setting cartPending lets the next onCartLoaded
        // fill in missing limits for the selected row. The skuId must be numeric because it is
        // parsed to long.
        if (isAppendCar && cartHelper != null) {
            cartPending = true;
            cartHelper.changeCartNum(Long.parseLong(item.getSkuId()), num, isCollect);
        }
    }
}
