/*
 * Shows a paged two-column grid of commission goods with search, price sort, a filter screen, and
 * QR code and share actions for each item. Every reload goes through requestData, which copies the
 * price-sort state, sortOrder and the search text into filterBean and asks CpsGoodsPresenter for
 * page pageNum. Results return through loadCallback, which turns the goods map into SellGoodsItem
 * rows, puts a full-width divider between type 1/2 goods and type 3 goods, and hands goodsItems to
 * the adapter. pageNum, filterBean, sortOrder and the divider fields are shared state: actions
 * that start a new query set pageNum to 1 first, and showGoods moves it forward when more goods
 * may remain. loadInitialData must run before any request and before the filter page opens,
 * because it creates goodsLoader and filterBean.
 */
package com.nordarex.qipei.sell;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallerix.ar.QRCodeEncoder;
import com.obsarix.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.jd.rx_net_login_lib.net.NetLog;
import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.emergency.share.EmergencyShareHelper;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.GoodsCpsFiltrateActivity;
import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.mallnew.bean.colorbean.ComissionGoodsNewBean;
import com.nordarex.qipei.mallnew.util.UrlUtils;
import com.nordarex.qipei.sell.adapter.CPSGoodsListAdapter;
import com.nordarex.qipei.sell.bean.SellGoodsItem;
import com.nordarex.qipei.sell.cps.CpsGoodsPresenter;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.DialogUtils;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.utils.ShareHelper;
import com.nordarex.qipei.widget.EditCancelView;
import com.weltetia.share.entity.WareBusinessShareImageInfo;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.torsalor.android.slide.StatusBarHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 商品分销列表页
 */
public class GoodsSellActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private ImageView eyesButton;

    private EditCancelView searchBox;
    private TextView defaultSortView;
    private LinearLayout moneySortLayout;
    private ImageView sortIcon;
    private LinearLayout filterLayout;
    private LinearLayout headerLayout;

    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView goodsList;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataTips;

    // 数据加载
    private CpsGoodsPresenter goodsLoader;
    // 数据列表适配器
    private CPSGoodsListAdapter goodsAdapter;

    // 商品筛选条件
    private GoodsFilterBean filterBean;

    private List<CommissionGoodsModel.PageListBean> pageList = new ArrayList<>();

    /**
     * Goods from the latest response, keyed by goods type (1 and 2 go before the divider, 3 after
     * it). It is cleared on every response, so it only holds the newest page and never the whole
     * list.
     */
    private Map<Integer, List<ComissionGoodsNewBean.DataListBean>> skuMap = new HashMap<>();

    // UI层展示列表
    private List<SellGoodsItem> goodsItems = new ArrayList<>();

    // 排序条件
    private String sortOrder = "";
    // 默认页码数
    private int pageNum = 1;
    // 默认列表数
    private int pageSize = 20;

    // 是否显示敏感信息
    private boolean sensitiveVisible = true;

    // 类型1、2的商品数量
    private int frontCount = 0;
    // 类型3的商品数量
    private int otherCount = 0;

    // 是否已经添加了间隔栏，添加过，则不在添加了
    private boolean dividerAdded = false;
    /**
     * Position of the divider row in the list, or 0 when there is none. The grid's span lookup
     * reads it to make that row two columns wide, so the value 0 also means no row gets the full
     * width.
     */
    private int dividerIndex = 0;

    // volatile 需要添加到分享的对象信息
    volatile SellGoodsItem currentGoods;

    // 分享的商品
    volatile WareBusinessShareImageInfo shareInfo;
    /**
     * Address handed to the share dialog. shareGoods sets it together with shareInfo.productUrl,
     * from the formatted image URL of the goods.
     */
    volatile String shareUrl;

    /**
     * Receives the presenter's results and turns them into list rows. It also resets the divider
     * state and the list on page 1, and sets the load-more state and the next page number.
     */
    private CpsGoodsPresenter.GoodsView loadCallback = new CpsGoodsPresenter.GoodsView(){
        @Override
        public void showGoods(ComissionGoodsNewBean goodsBean) {
            NetLog.info("=====", "======onLoadSuccess==");
            // A null bean counts as a network failure. The toast is shown and the list state is
            // refreshed, but goodsItems and pageNum stay as they were.
            if (goodsBean == null) {
                ToastUtils.show(GoodsSellActivity.this, getResources().getString(R.string.net_error_try_later));
                updateListState("");
                return;
            }

            // The counts are per response, not per list. A later page therefore starts from zero
            // and only adds a divider when its own pass has already counted type 1/2 goods.
            frontCount = 0;
            otherCount = 0;
            if (skuMap == null) {
                skuMap = new HashMap<>();
            }
            // A first-page load replaces the list instead of adding to it. The divider state is
            // reset here too, because dividerIndex must point into the new list.
            if (1 == pageNum) {
                dividerAdded = false;
                dividerIndex = 0;
                if (goodsItems != null && goodsItems.size() > 0) {
                    goodsItems.clear();
                }
            }
            if (skuMap != null && !skuMap.isEmpty()) {
                skuMap.clear();
            }

            if (goodsBean.getSkuMap() != null) {
                skuMap.putAll(goodsBean.getSkuMap());
                if (goodsItems == null) {
                    goodsItems = new ArrayList<>();
                }

                List<SellGoodsItem> tmpItems = new ArrayList<>();
                Iterator<Map.Entry<Integer, List<ComissionGoodsNewBean.DataListBean>>> iterator = skuMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, List<ComissionGoodsNewBean.DataListBean>> entry = iterator.next();
                    List<ComissionGoodsNewBean.DataListBean> itemValues = entry.getValue();
                    if (itemValues == null || itemValues.size() <= 0) {
                        continue;
                    }
                    // The divider is added only when type 1/2 goods were counted earlier in this
                    // same pass, so it depends on the map's iteration reaching those keys before
                    // key 3. Example, with keys in order 1, 2, 3 and 3 type-1 goods, 2 type-2
                    // goods and 4 type-3 goods on page 1: frontCount is 5, the divider goes in at
                    // index 5, and the list holds 10 rows.
                    if (1 == entry.getKey() || 2 == entry.getKey()) {
                        frontCount += itemValues.size();
                    } else if (3 == entry.getKey()) {

                        // 需要添加一条分隔线
                        if (frontCount > 0 && !dividerAdded && dividerIndex == 0) {
                            dividerAdded = true;
                            // tmpItems.size() is the divider's position inside this response's
                            // rows. It matches the position in goodsItems on page 1, because
                            // goodsItems was just cleared.
                            dividerIndex = tmpItems.size();
                            NetLog.info("====", "=====添加分隔栏==devideIndex======" + dividerIndex);
                            SellGoodsItem item = new SellGoodsItem();
                            item.setIsGoods(false);
                            tmpItems.add(item);
                        }

                        otherCount += itemValues.size();
                    }

                    List<SellGoodsItem> convertedItems = convertToItems(itemValues);
                    tmpItems.addAll(convertedItems);
                }

                goodsItems.addAll(tmpItems);
                // The adapter is normally created in setupViews, so this branch only runs if it is
                // still missing. Rows added here are appended to the shared goodsItems list before
                // setData is called.
                if (goodsAdapter == null) {
                    goodsAdapter = new CPSGoodsListAdapter(GoodsSellActivity.this, goodsItems);
                    // 设置列表数据
                    goodsList.setAdapter(goodsAdapter);
                }

                NetLog.info("===i=", "===mResultCPSlist.size()==" + goodsItems.size());
                goodsAdapter.setData(goodsItems);

                // Load-more is turned off once the total is smaller than one page. Otherwise the
                // next page is the server's page plus one. Example: totalCount 45, pageSize 20,
                // response pageNum 1, so load-more stays on and the next request asks for page 2.
                // With totalCount 20, 20 > 20 is false, so load-more also stays on.
                if (pageSize > goodsBean.getTotalCount()) {
                    // 总数小于pageSize时，无需再提供加载更多
                    setLoadMoreEnabled(false);
                } else {
                    setLoadMoreEnabled(true);
                    pageNum = goodsBean.getPageNum() + 1;
                }
            }

            updateListState("");
        }

        @Override
        public void showError(String errorMsg) {
            // Errors only refresh the empty or list state. The current rows and pageNum are kept,
            // so a pull to load more asks for the same page again.
            updateListState("");
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetLog.info(TAG, "=====onCreate====");

        // The translucent status bar is only set up on Lollipop and later. On older versions the
        // title bar is left as laid out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarHelper.setTranslucentForView(this, 0, findViewById(R.id.goods_sell_title_bar));
        }
        initMyView();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods_sell;
    }


    /**
     * Binds the views and click handlers, reads the stored sensitive-info preference, and then
     * calls setupViews. The preference must be read before setupViews, because setupViews starts
     * the first load and convertToItems copies sensitiveVisible into each new row.
     */
    private void initMyView() {
        NetLog.info(TAG, "=====initMyView====");
        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_tv);
        eyesButton = findViewById(R.id.eyes_iv);

        searchBox = findViewById(R.id.edit_search_box);
        // 综合排序
        defaultSortView = findViewById(R.id.tv_default);
        // 价格排序
        moneySortLayout = findViewById(R.id.ly_money);
        // 价格排序方式切换图标
        sortIcon = findViewById(R.id.imv_sort);
        // 商品筛选菜单
        filterLayout = findViewById(R.id.ly_filter);
        // 筛选条目布局
        headerLayout = findViewById(R.id.cps_header);

        refreshLayout = findViewById(R.id.refresh_layout);
        goodsList = findViewById(R.id.goods_list);
        noDataLayout = findViewById(R.id.no_data);
        noDataImage = findViewById(R.id.nodata_img);
        noDataTips = findViewById(R.id.nodata_tips);

        ClickUtils.setOnClick(backButton, this);
        ClickUtils.setOnClickWithInterval(eyesButton, 200, this);

        ClickUtils.setOnClick(defaultSortView, this);
        ClickUtils.setOnClick(moneySortLayout, this);
        ClickUtils.setOnClick(filterLayout, this);

        // 从文件获取是否显示敏感信息
        sensitiveVisible = PreferenceUtil.getBoolean("SHOW_SENSITIVE_INFO", true);
        // A selected eye button means sensitive info is hidden, so the button's state is the
        // opposite of sensitiveVisible.
        eyesButton.setSelected(!sensitiveVisible);
        setupViews();
    }

    @Override
    protected void initView() {
        NetLog.info(TAG, "=====initView====");
    }

    /**
     * Sets the title style from the "type" extra, which defaults to -1, and wires up the search
     * box, grid, refresh layout and first load. Types 1 and 2 get the dark-on-light title style,
     * and type 2 also opens the filter page at once. That happens after loadInitialData, so
     * filterBean already exists.
     */
    private void setupViews() {
        hideNavigationBar();

        int pageType = getIntent().getIntExtra("type", -1);
        if (2 == pageType || 1 == pageType) {
            titleView.setText("返佣商品列表");
            titleView.setTextColor(getResources().getColor(R.color.c_2E2D2D));
            // The two-argument getColor only exists from Marshmallow on. Older devices keep the
            // layout's header background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                headerLayout.setBackgroundColor(getResources().getColor(R.color.app_background_gray, null));
            }
            eyesButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_eyes_icon_black));
            backButton.setImageDrawable(getResources().getDrawable(R.mipmap.btn_back_black));
        }

        // 配置搜索框
        searchBox.setBackgroundRes(R.drawable.round_bg_white);
        searchBox.setSearchListener(new EditCancelView.SearchListener() {
            @Override
            public void onSearch(String content) {
                // A new search always restarts at page 1 and shows the waiting view. The keyword
                // itself is read from the box inside requestData.
                pageNum = 1;
                requestData(true);
            }
        });
        searchBox.setEditCancelCallBack(new EditCancelView.EditCancelCallback() {
            @Override
            public void onTextChanged(String s) {

            }

            @Override
            public void onCancel() {
                // Cancelling the search clears the filter and the price sort as well, not only the
                // keyword, through resetFilter.
                resetFilter();
            }

            @Override
            public void afterTextChanged(String s) {

            }
        });

        // 配置筛选列表Adapter
        goodsAdapter = new CPSGoodsListAdapter(this, goodsItems);
        goodsAdapter.setOnItemClickListener(itemClickListener);
        goodsList.setAdapter(goodsAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Only the divider row spans both columns, and every goods row takes one. Because
                // the check is dividerIndex > 0, a divider at index 0 is never made wide, but a
                // divider is only inserted after some goods, so its index is at least 1.
                if (dividerIndex > 0 && i == dividerIndex) {
                    return 2;
                }
                return 1;
            }
        });
        goodsList.setLayoutManager(layoutManager);
        goodsList.addItemDecoration(new SpacesGridItemDecoration(2,
                CommonUtils.dp2px(this, 7.0F),
                CommonUtils.dp2px(this, 0.0F)));

        // 配置刷新layout
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-to-refresh goes back to page 1 without the waiting view. Load-more keeps
                // pageNum, which showGoods already moved to the next page.
                pageNum = 1;
                requestData(false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                requestData(false);
            }
        });

        // This must come before openFilterPage below, since it creates filterBean, which
        // openFilterPage changes.
        loadInitialData();

        // 强制跳转到筛选页
        if (2 == pageType) {
            openFilterPage();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                this.finish();
                break;

            case R.id.eyes_iv:
                // 切换显示和隐藏
                toggleSensitiveInfo();
                break;

            case R.id.tv_default:
                // 综合
                if (!defaultSortView.isSelected()) {
                    // The reset runs only when default sort is not already selected, so tapping
                    // the active default sort again does not reload.
                    resetFilter();
                }
                break;

            case R.id.ly_money:
                // 价格
                defaultSortView.setSelected(false);
                filterLayout.setSelected(false);
                updateSortState(true);
                pageNum = 1;
                requestData(true);
                break;
            case R.id.ly_filter:
                openFilterPage();
                break;
            default:
                break;
        }
    }

    /**
     * Marks the filter tab as active and opens the filter screen with the current filterBean and
     * request code 1. The chosen filter comes back through onActivityResult, which only accepts
     * that request code.
     */
    private void openFilterPage() {
        defaultSortView.setSelected(false);
        moneySortLayout.setSelected(false);
        filterLayout.setSelected(true);
        filterBean.setSourceType("2");
        // 筛选结果放在onActivityResult中处理
        GoodsCpsFiltrateActivity.launch(this, filterBean, 1);
    }

    /**
     * Goes back to the default view: default sort highlighted, price sort cleared with sortOrder
     * set to "0", a fresh empty filter, and page 1.
     */
    private void resetFilter() {
        defaultSortView.setSelected(true);
        filterLayout.setSelected(false);
        updateSortState(false);

        pageNum = 1;
        filterBean = new GoodsFilterBean();
        requestData(true);
    }

    /**
     * Flips the eye button, stores the new state on every row, and redraws the whole list. The
     * choice is also saved under the same preference key that initMyView reads, so it lasts across
     * launches.
     */
    private void toggleSensitiveInfo() {
        // 切换敏感信息的显示
        eyesButton.setSelected(!eyesButton.isSelected());
        sensitiveVisible = !eyesButton.isSelected();

        // 更新列表
        if (goodsAdapter != null && goodsItems != null) {
            for (int i = 0; i < goodsItems.size(); i++) {
                goodsItems.get(i).setShowSensitive(sensitiveVisible);
            }
            goodsAdapter.notifyDataSetChanged();
        }

        // 将当前显示状态保存到文件
        PreferenceUtil.putBoolean("SHOW_SENSITIVE_INFO", sensitiveVisible);
    }


    /**
     * For the price sort (isChecked true), an empty or "1" order becomes "0" with the descending
     * icon, and "0" becomes "1" with the ascending icon. Turning it off sets "0" with the neutral
     * icon. Trace: on the first price tap after launch, "" becomes "0" (descending). After
     * resetFilter the order is "0", so the next price tap gives "1" (ascending).
     */
    private void updateSortState(boolean isChecked) {
        moneySortLayout.setSelected(isChecked);
        if (isChecked) {
            if(TextUtils.isEmpty(sortOrder)) {
                sortOrder = "0";
                sortIcon.setImageResource(R.mipmap.ic_sort_desc);
            } else if("1".equals(sortOrder)) {
                sortOrder = "0";
                sortIcon.setImageResource(R.mipmap.ic_sort_desc);
            } else {
                sortOrder = "1";
                sortIcon.setImageResource(R.mipmap.ic_sort_asc);
            }
        } else {
            sortOrder = "0";
            sortIcon.setImageResource(R.mipmap.ic_sort_default);
        }
    }



    @Override
    protected void initData() {
        NetLog.info(TAG, "=====initData====");
    }

    private void loadInitialData() {
        NetLog.info(TAG, "=====initMyData====");
        // 设置回调方法
        goodsLoader = new CpsGoodsPresenter(this, loadCallback);
        // 初始化默认页筛选条件
        filterBean = new GoodsFilterBean();
        // 首页默认加载全部列表
        requestData(true);
    }

    /**
     * Replaces the whole filter with the one returned from the filter screen and reloads from page
     * 1. Sort state and keyword are kept, since requestData reads them again.
     */
    private void applyFilter(GoodsFilterBean filterBean) {
        this.filterBean = filterBean;
        pageNum = 1;
        // 重新加载
        requestData(true);
    }

    /**
     * Builds one presenter request from the current UI state. The search text is written into
     * filterBean each time, so a filter from the filter screen still carries the current keyword.
     * An empty sort flag or order is sent as 0. Example: price sort active with order "1" sends
     * flag 2 and order 1, and the default view sends 0 and the current sortOrder.
     */
    private void requestData(boolean showWaitingView) {
        NetLog.info(TAG, "=====requestData====");

        String sortFlag = getSortFlag();
        String order = getSortOrder();
        String keyword = getKeyword();
        filterBean.setKeyword(keyword);

        goodsLoader.requestGoods(TextUtils.isEmpty(sortFlag) ? 0 : Integer.parseInt(sortFlag),
                TextUtils.isEmpty(order) ? 0 : Integer.parseInt(order),
                filterBean, pageNum, pageSize, showWaitingView);
    }

    private String getSortFlag() {
        // Sort flag "2" is used only while the price sort is highlighted. Default and filter views
        // send an empty flag, which requestData turns into 0.
        return moneySortLayout.isSelected() ? "2" : "";
    }
    private String getSortOrder() {
        return sortOrder;
    }

    private String getKeyword() {
        return searchBox.getContent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 添加筛选结果项
        if (RESULT_OK == resultCode && 1 == requestCode) {
            // Only a GoodsFilterBean result is applied. Any other or missing extra leaves the
            // current filter and list as they are.
            if (null != data.getSerializableExtra("data") && data.getSerializableExtra("data") instanceof GoodsFilterBean) {
                GoodsFilterBean option = (GoodsFilterBean) data.getSerializableExtra("data");
                NetLog.debug(TAG, "" + option.getGoodsSource());
                NetLog.debug(TAG, "" + option.getFloorPrice());
                NetLog.debug(TAG, "" + option.getHighPrice());

                applyFilter(option);
            }
        }
    }

    /**
     * Maps each response bean to a goods row, with the current sensitive-info choice stamped on
     * it. A null list gives an empty result, not an error.
     */
    private List<SellGoodsItem> convertToItems(List<ComissionGoodsNewBean.DataListBean> dataList) {
        List<SellGoodsItem> sellItems = new ArrayList<>();
        if (dataList != null) {
            for (ComissionGoodsNewBean.DataListBean data :
                    dataList) {
                SellGoodsItem item = new SellGoodsItem();
                item.setShowSensitive(sensitiveVisible);
                item.setIsGoods(true);

                item.setComRebateSettingType(data.getComRebateSettingType());
                item.setComRebate(data.getComRebate());
                item.setComRebateSettingValue(data.getComRebateSettingValue());
                item.setCouponCommission(data.getCouponCommission());
                item.setCouponPrice(data.getCouponPrice());
                item.setDiscount(data.getDiscount());
                item.setComProfitRate(data.getComProfitRate());
                item.setHasCoupon(data.getHasCoupon());
                item.setImageUrl(data.getImageUrl());
                item.setJdPrice(data.getJdPrice());
                item.setSkuId(data.getSkuId());
                item.setSkuName(data.getSkuName());
                item.setPoolType(data.getPoolType());
                item.setQrCode(data.getQrCode());
                item.setQuota(data.getQuota());
                item.setProdSource(data.getProdSource());
                item.setComEndPrice(data.getComEndPrice());
                item.setWlCommissionPrice(data.getWlCommissionPrice());
                item.setWlCommissionShare(data.getWlCommissionShare());
                item.setWlPrice(data.getWlPrice());

                sellItems.add(item);
            }
        }
        return sellItems;
    }

    /**
     * Switches between the empty view and the grid based on the whole of goodsItems, not only the
     * latest response. The tip text is only replaced when a non-empty message is passed. Each
     * caller here passes "", so the layout's default tip stays.
     */
    public void updateListState(String emptyTip) {
        if (goodsItems.size() < 1) {
            noDataLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(emptyTip)) {
                noDataTips.setText(emptyTip);
            }
            noDataImage.setImageResource(R.mipmap.icon_search_no_data);
            goodsList.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            goodsList.setVisibility(View.VISIBLE);
        }

        refreshLayout.f();
        refreshLayout.g();
    }

    /**
     * Guards against the refresh layout not yet being bound.
     */
    public void setLoadMoreEnabled(Boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadmore(enabled);
        }
    }




    private CPSGoodsListAdapter.ItemClickListener itemClickListener = new CPSGoodsListAdapter.ItemClickListener(){

        @Override
        public void onItemClick(View view, int position) {
            // Clicks on the item layout open the detail page, and clicks on the QR icon open the
            // QR sheet. Other view ids are ignored.
            switch (view.getId()) {
                case R.id.goods_sell_layout:
                    openGoodsDetail(position);
                    break;
                case R.id.imv_qrcode:
                    showQrCodeDialog(position);
            }
        }
    };



    /**
     * Positions past the end are ignored. Otherwise the row's fields are copied back into a
     * DataListBean for the web page, the product page address is built from the SKU id, and the
     * page opens with a share button and the current shop id.
     */
    private void openGoodsDetail(int postion) {
        if(goodsItems == null || goodsItems.size() == 0 || postion >= goodsItems.size()) {
            return;
        }
        SellGoodsItem item = goodsItems.get(postion);
        if (item != null) {

            ComissionGoodsNewBean.DataListBean newListBean = new ComissionGoodsNewBean.DataListBean();
            newListBean.setComRebateSettingType(item.getComRebateSettingType());
            newListBean.setComRebate(item.getComRebate());
            newListBean.setComRebateSettingValue(item.getComRebateSettingValue());
            newListBean.setCouponCommission(item.getCouponCommission());
            newListBean.setCouponPrice(item.getCouponPrice());
            newListBean.setDiscount(item.getDiscount());
            newListBean.setComProfitRate(item.getComProfitRate());
            newListBean.setHasCoupon(item.getHasCoupon());
            newListBean.setImageUrl(item.getImageUrl());
            newListBean.setJdPrice(item.getJdPrice());
            newListBean.setSkuId(item.getSkuId());
            newListBean.setSkuName(item.getSkuName());
            newListBean.setPoolType(item.getPoolType());
            newListBean.setQrCode(item.getQrCode());
            newListBean.setQuota(item.getQuota());
            newListBean.setComEndPrice(item.getComEndPrice());
            newListBean.setWlCommissionPrice(item.getWlCommissionPrice());
            newListBean.setWlCommissionShare(item.getWlCommissionShare());

            String url = "https://item.jd.com/" + item.getSkuId() + ".html";

            AppToH5Bean appToH5 = new AppToH5Bean();
            appToH5.setUrl(url);
            appToH5.setShowShareBtn(true);
            appToH5.setNewListBean(newListBean);
            appToH5.setTitle(getString(R.string.product_detail));
            WebViewActivity.startCps(this, appToH5, true, LoginHelper.getShopId(), item
                    .getSkuId());
        }
    }

    /**
     * Builds a bottom sheet with the goods title, a QR code and close and share actions. The QR
     * code is only drawn when the row's qrCode URL-decodes as UTF-8 to a non-empty value. A decode
     * failure is swallowed and leaves the image empty.
     */
    private void showQrCodeDialog(int position){
        if(goodsItems == null || goodsItems.size() == 0) {
            return;
        }
        final SellGoodsItem item = goodsItems.get(position);
        if (item != null) {
            // 调起底部弹框
            View mView = View.inflate(this, R.layout.dialog_goods_sell_qrcode_middle, null);
            final BottomSheetDialog dialog = DialogUtils.createBottomSheet(this, mView);

            ImageView closeBtn = mView.findViewById(R.id.close_btn);
            TextView goodsTitle = mView.findViewById(R.id.goods_title);
            ImageView qrCodeView = mView.findViewById(R.id.qr_code);
            TextView shareView = mView.findViewById(R.id.event_view);
            goodsTitle.setText(item.getSkuName());

            // 二维码
            String qrCode = item.getQrCode();
            LogUtils2.logDebug("asdf", "qrcode:" + qrCode);

            String encodeUrl = null;
            if (!TextUtils.isEmpty(qrCode)) {

                try {
                    encodeUrl = URLDecoder.decode(qrCode, "UTF-8");
                    LogUtils2.logDebug("asdf", "encodeUrl:" + encodeUrl);
                } catch (Exception e){

                }
            }

            if(!TextUtils.isEmpty(encodeUrl)) {
                showQrCode(encodeUrl, item.getImageUrl(), qrCodeView);
            }

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share action gets the same row the sheet was opened for, held in the
                    // final local item.
                    shareGoods(item);
                }
            });
        }
    }

    /**
     * Fills shareInfo from the row, records it as currentGoods, and then picks the share route.
     * Pool type 3 goes to the emergency share when the mini-app flag and the row both allow it.
     * All other cases use the share dialog, which reads currentGoods, so that field must be set
     * before the dialog is shown.
     */
    private void shareGoods(SellGoodsItem sellItem) {
        shareInfo = new WareBusinessShareImageInfo();
        if (sellItem != null) {
            shareInfo.productUrl = shareUrl = UrlUtils.formatUrl(sellItem.getImageUrl());
            shareInfo.priceDes = "价格具有时效性";
            if(!TextUtils.isEmpty(sellItem.getJdPrice())) {
                shareInfo.jprice = sellItem.getJdPrice();
            }

            // 显示原来的优惠券
            if (sellItem.getHasCoupon() == 1) {
                shareInfo.secondPrice = sellItem.getCouponPrice();
                // 满多少减多少
                shareInfo.coupon = "满"+ sellItem.getQuota() + "减:" + sellItem.getDiscount();
                shareInfo.markingOff = true;
            }

            if(sellItem.getPoolType() == 2 || sellItem.getPoolType() == 3) {
                shareInfo.isCps = false;
            }

            currentGoods = sellItem;

            if (sellItem.getPoolType() == 3) {
                if (LoginHelper.isShowMiniApp() && currentGoods.canEmergencyShare()) {
                    EmergencyShareHelper.share(this, currentGoods.getSkuId());
                } else {
                    showShareDialog();
                }
            } else {
                showShareDialog();
            }

        }
    }

    /**
     * Building the QR code needs a network download of the goods image, so it runs on a new
     * thread. The bitmap is then set on the UI thread, since views may only be changed there. When
     * the image download gives null, a plain 600-pixel QR code is made without the logo.
     */
    private void showQrCode(final String content, final String picUrl, final ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmapLogo = CommonUtils.downloadBitmap(picUrl);
                final Bitmap bitmap;
                if(bitmapLogo != null ){
                    bitmap = QRCodeEncoder.createQRCodeWithLogo(content, 600, bitmapLogo);
                }else {
                    bitmap = QRCodeEncoder.createQRCode(content,600);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    /**
     * Opens the list with the top navigation bar hidden and no "type" extra. setupViews therefore
     * reads -1 and keeps the default title style and does not open the filter page.
     */
    public static void start6(Activity context) {
        Intent sellIntent = new Intent(context, GoodsSellActivity.class);
        sellIntent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        context.startActivity(sellIntent);
    }

    /**
     * Opens the shared share dialog for currentGoods with the prepared shareInfo and shareUrl.
     * Click events are only reported when the callback's from value is 1: each known channel type
     * sends its own event id, and unknown types send nothing.
     */
    private void showShareDialog() {
        new ShareHelper().shareWareUrl(this, currentGoods.getSkuName(), currentGoods.getSkuId(),
                false, shareInfo, shareUrl,
                false, false, new ShareHelper.ShareClickCallback() {
                    @Override
                    public void onClickBtn(String type, int from) {
                        if (1 == from) {
                            if ("Wxfriends".equals(type)) {
                                // 微信好友
                                sendClick("w_1574319933832|2");
                            } else if ("Wxmoments".equals(type)) {
                                sendClick("w_1574319933832|3");
                                // 微信朋友圈
                            } else if ("QQfriends".equals(type)) {
                                sendClick("w_1574319933832|4");
                                //QQ好友
                            } else if ("CopyURL".equals(type)) {
                                sendClick("w_1574319933832|5");
                                // 复制链接
                            } else if ("QRCode".equals(type)) {
                                sendClick("w_1574319933832|6");
                                // 生成二维码
                            }
                        }
                    }
                });
    }
}
