/*
 * Shows one home tab's goods in a two-column staggered grid and opens a product's detail screen
 * when an item is tapped. A load first asks the home presenter for the tab's home data.
 * onGroupGoodsLoaded rebuilds goodsList from that data, or falls back to a goods-list request when
 * it holds no goods. The goods presenter then pages by category through onGoodsListLoaded, which
 * drops goods with unusable prices, appends the rest to goodsList and stores pageNum, logicPageNum
 * and lastId for the next request. Both presenters are created lazily, and each load result is
 * reported to the refresh layout that parentListener finds.
 */
package com.nordarex.qipei.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.SearchActivity;
import com.nordarex.qipei.activity.SplashActivity;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.CoopenDisPlayBean;
import com.nordarex.qipei.bean.HomeBackImgBean;
import com.nordarex.qipei.bean.HomeDataModelBean;
import com.nordarex.qipei.bean.HomeDataTabBean;
import com.nordarex.qipei.bean.HomeUpImageListModel;
import com.nordarex.qipei.bean.MainTabBean;
import com.nordarex.qipei.bean.SearchDataBean;
import com.nordarex.qipei.bean.UrlDataBean;
import com.nordarex.qipei.goods.contract.GoodsCallbacks;
import com.nordarex.qipei.goods.contract.GoodsPresenter;
import com.nordarex.qipei.goods.adapter.GoodsListHomeAdapter;
import com.nordarex.qipei.goods.bean.GoodsBean;
import com.nordarex.qipei.goods.bean.GoodsListBean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;
import com.nordarex.qipei.mallnew.contract.GoodsLoadListener;
import com.nordarex.qipei.mallnew.presenter.HomePresenter;
import com.nordarex.qipei.utils.ExposureHelper;
import com.nordarex.qipei.utils.LoginHelper;
import com.scwang.smartrefresh.layout.a.j;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.obsarix.bdcodehelper.util.LogUtils2;
/**
 * Home page goods tab. A tab is first filled from the home-data call (onGroupGoodsLoaded), and
 * paging continues through the goods-list call (onGoodsListLoaded), which appends to the same
 * list.
 */
public class HomeShopFragment extends BaseFragment implements GoodsCallbacks.GoodsListCallback {

    /**
     * Tab descriptor from the arguments, whose id and wjCategoryId key both requests. It is public
     * and stays null until initView runs, so loadGoodsPage rereads the arguments when it is still
     * null.
     */
    public HomeDataTabBean.DataBean tabData;
    public RecyclerView goodsRecyclerView;
    private GoodsListHomeAdapter goodsAdapter;
    private GoodsPresenter goodsPresenter;
    private HomePresenter homePresenter;
    private View noDataView;
    /**
     * True until the first loadPageData call, so only that first home-data request shows progress.
     */
    private boolean firstLoad = true;
    /**
     * Goods behind the grid, shared by both loaders: onGroupGoodsLoaded clears and refills it, and
     * onGoodsListLoaded appends to it.
     */
    private ArrayList<GoodsBean> goodsList = new ArrayList<>();
    /**
     * Next page for the goods-list call. loadGoods and loadCurrentTab reset it to 1, and each
     * arriving page sets it to that page's number plus one.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Paging cursors sent back with every goods-list request. Both start at -1 until the first
     * goods-list response replaces them with its logicPageNum and lastId.
     */
    private int logicPageNum = -1;
    private int lastId = -1;

    /**
     * Stores the tab under "bean" so that initView and loadGoodsPage can read it back.
     */
    public static HomeShopFragment newInstance(HomeDataTabBean.DataBean dataBean, int pos) {
        Bundle args = new Bundle();
        args.putSerializable("bean", dataBean);
        args.putSerializable("pos", pos);
        HomeShopFragment fragment = new HomeShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    private void initGoodsPresenter() {
        goodsPresenter = new GoodsPresenter(activity, this);
    }

    /**
     * Makes sure both presenters exist, then sends the home-data request and a first goods-list
     * page request one after the other without waiting for either. firstLoad decides whether the
     * home request shows progress and is cleared once both requests have gone out.
     */
    private void loadPageData(boolean isRefresh) {
        Log.i("loadOrRefreshPageData", "====startloading=======");
        if (goodsPresenter == null) {
            initGoodsPresenter();
        }
        if (homePresenter == null) {
            initHomePresenter();
        }
        loadGoods(tabData, firstLoad);
        loadGoodsPage(false);
        hideProgeress();
        firstLoad = false;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_shop;
    }

    @Override
    protected void initView() {
        tabData = (HomeDataTabBean.DataBean) getArguments().getSerializable("bean");
        noDataView = mainView.findViewById(R.id.no_data);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the no-data view retries the home-data load with progress shown.
                loadGoods(tabData, true);
            }
        });
        goodsRecyclerView = mainView.findViewById(R.id.home_goods_list);
        // Two columns. The int[2] in the scroll listener has one slot per column, so the span
        // count and that array size must match.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        goodsRecyclerView.setLayoutManager(layoutManager);
        goodsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int[] firstPos = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(firstPos);
                // When scrolling stops (state 0) and position 1 is the first fully visible item in
                // either column, span assignments are recomputed and the layout is redone.
                if (newState == 0 && (firstPos[0] == 1 || firstPos[1] == 1))
                    layoutManager.invalidateSpanAssignments();
            }
        });
        new ExposureHelper().attach(goodsRecyclerView);
        goodsRecyclerView.setItemAnimator(null);
        goodsAdapter = new GoodsListHomeAdapter(activity,"home");
        goodsAdapter.setOnItemClickListener(new GoodsListHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int type, int position) {
                LogUtils2.logDebug("asdf", "点击第" + position + "个商品");
                // position indexes the adapter's own list, which is either a copy of goodsList or
                // goodsList itself, depending on which loader last called setGoods.
                GoodsBean goodsBean = goodsAdapter.getGoods().get(position);
                if (goodsBean != null) {
                    // The click is reported with the index offset by 11, so the first item reports
                    // 11, together with the user pin.
                    sendClick("w_1558929351548|" + (position + 11), LoginHelper.getUserPin());
                    int productType = goodsBean.getProductType();
                    // 普通商品，跳转原生的商品详情页面。
                    if (1 == productType) {
                        // Long.valueOf throws NumberFormatException when the sku id is not
                        // numeric. Only the sku id is handed to ProductDetailsJump.jump.
                        long skuId = Long.valueOf(goodsBean.getSkuId());
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", skuId);
                        bundle.putInt("sourceType", 1);
                        bundle.putString("departNo", LoginHelper.getDepartNo());
                        ProductDetailsJump.jump(activity, skuId);
                        Map<String, String> hmap = new HashMap<>(2);
                        hmap.put("skuid", goodsBean.getSkuId());
                    }
                    // 佣金商品，打开页面跳转H5
                    else if (2 == productType) {
                        // 佣金商品的详情，跳转到H5
                        String jdDetailUrl = "https://item.shop.example/" + goodsBean.getSkuId() + ".html";
                        // 用于传递给WebViewActivity的实体类
                        AppToH5Bean appToH5Bean = new AppToH5Bean();
                        appToH5Bean.setUrl(jdDetailUrl);
                        appToH5Bean.setShowShareBtn(true);
                        // 拷贝至分享需要的bean
                        CommissionGoodsModel.PageListBean shareBean = new CommissionGoodsModel.PageListBean();
                        shareBean.setSkuid(goodsBean.getSkuId());
                        shareBean.setImagePath(goodsBean.getSkuImgUrl());
                        shareBean.setName(goodsBean.getSkuName());
                        // Items from onGroupGoodsLoaded with an empty station price keep a null
                        // jdPrice, so the price is only copied when present.
                        if (goodsBean.getJdPrice() != null) {
                            shareBean.setPrice(goodsBean.getJdPrice().doubleValue());
                        }
                        appToH5Bean.setListBean(shareBean);
                        appToH5Bean.setTitle(getString(R.string.product_detail));
                        // SINGLE_TOP with CLEAR_TOP makes an existing web view activity in the
                        // task come to the front with the activities above it cleared, instead of
                        // a new one being stacked.
                        WebViewActivity.startIfHttpUrl(activity, appToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Map<String, String> hmap = new HashMap<>(2);
                        hmap.put("skuid", goodsBean.getSkuId());
                    }

                }
            }
        });

        goodsRecyclerView.setAdapter(goodsAdapter);
    }

    @Override
    protected void initData() {
    }

    /**
     * Restarts paging at page 1 and requests the home data for the given tab, and does nothing
     * when dataBean is null. The region argument is HomeNewFragment.homeFilter when that is
     * non-empty, otherwise SplashActivity.cityCode.
     */
    public void loadGoods(HomeDataTabBean.DataBean dataBean, boolean showProgress) {
        if (homePresenter == null) {
            initHomePresenter();
        }
        pageNum = 1;
        if (dataBean != null) {
            if (HomeNewFragment.homeFilter != null && !HomeNewFragment.homeFilter.equals("")) {
                homePresenter.loadHomeData(showProgress, dataBean.getId(), "3", HomeNewFragment.homeFilter, dataBean.getWjCategoryId());
            } else {
                homePresenter.loadHomeData(showProgress, dataBean.getId(), "3", SplashActivity.cityCode, dataBean.getWjCategoryId());
            }
        }
    }

    /**
     * Sends the same request as loadGoods, but always for this fragment's own tabData.
     */
    public void loadCurrentTab(boolean showProgress) {
        if (homePresenter == null) {
            initHomePresenter();
        }
        pageNum = 1;
        if (tabData != null) {
            if (HomeNewFragment.homeFilter != null && !HomeNewFragment.homeFilter.equals("")) {
                homePresenter.loadHomeData(showProgress, tabData.getId(), "3", HomeNewFragment.homeFilter, tabData.getWjCategoryId());
            } else {
                homePresenter.loadHomeData(showProgress, tabData.getId(), "3", SplashActivity.cityCode, tabData.getWjCategoryId());
            }
        }
    }

    /**
     * Requests page pageNum of the goods list for the tab's categories with the stored
     * logicPageNum and lastId cursors. The result arrives in onGoodsListLoaded or
     * onGoodsListFailed.
     */
    public void loadGoodsPage(boolean showProgress) {
        if (tabData == null) {
            tabData = (HomeDataTabBean.DataBean) getArguments().getSerializable("bean");
        }
        if (tabData != null) {
            String wjcategoryId = tabData.getWjCategoryId();
            // wjCategoryId is comma-separated. The first part becomes the level-one id and the
            // last of the later parts the level-two id. For example, "12,34" gives 12 and 34, "12"
            // gives 12 and -1, and "12,34,56" gives 12 and 56. A non-numeric part throws
            // NumberFormatException.
            String[] strs = wjcategoryId.split(",");
            int oneLevelCategoryId = -1;
            int twoLevelCategoryId = -1;
            if (strs != null) {
                for (int i = 0; i < strs.length; i++) {
                    if (i == 0) {
                        oneLevelCategoryId = Integer.parseInt(strs[i]);
                    } else {
                        twoLevelCategoryId = Integer.parseInt(strs[i]);
                    }
                }
            }
            if (goodsPresenter == null) {
                initGoodsPresenter();
            }
            goodsPresenter.loadGoodsList(showProgress, pageNum, pageSize, 0, 5, 1, logicPageNum, lastId, null, null, null, null, oneLevelCategoryId, twoLevelCategoryId,-1,-1L,-1,null, null, null, null, false, false, false, false, null);
        }
    }

    @Override
    public void refreshData() {
        // A new goods presenter is built on every refresh before the page load runs.
        initGoodsPresenter();
        loadPageData(firstLoad);
    }

    @Override
    public void onGoodsListLoaded(String msg, GoodsListBean goodsListBean) {
        if (goodsListBean != null) {
            ArrayList<GoodsBean> data = goodsListBean.getDataList();
            if (data != null && data.size() > 0) {
                // Walks backwards so that removing an item doesn't shift the indices still to be
                // visited. An item is dropped when its purchase price exceeds its jdPrice, for
                // example 12.00 against 10.00. Otherwise type-1 goods need a purchase price, and
                // other types need a jdPrice, whose intValue is above 0. A price of 0.5 truncates
                // to 0 and is dropped too.
                for (int i = data.size() - 1; i >= 0; i--) {
                    if (data.get(i).getPurchasePrice() != null && data.get(i).getJdPrice() != null
                            && data.get(i).getPurchasePrice().compareTo(data.get(i).getJdPrice()) == 1) {
                        data.remove(i);
                    } else {
                        if (data.get(i).getProductType() == 1) {
                            if (data.get(i).getPurchasePrice() == null || data.get(i).getPurchasePrice().intValue() <= 0) {
                                data.remove(i);
                            }
                        } else {
                            if (data.get(i).getJdPrice() == null || data.get(i).getJdPrice().intValue() <= 0) {
                                data.remove(i);
                            }
                        }

                    }
                }
                // Reached whenever the response had items, even if filtering removed all of them;
                // in that case the grid keeps showing the existing goodsList.
                goodsRecyclerView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                if (goodsAdapter != null && goodsRecyclerView != null) {
                    // goodsList holds the home-data goods that the last reset left, then the pages
                    // since; the adapter shows a copy of it (it may hold goodsList itself, so adding
                    // a page to both would show it twice).
                    if (goodsListBean.getPageNum() == 1) {
                        goodsList.addAll(data);
                        goodsAdapter.setGoods(goodsRecyclerView, new ArrayList<>(goodsList));
                    } else {
                        goodsList.addAll(data);
                        goodsAdapter.setGoods(goodsRecyclerView, new ArrayList<>(goodsList));
                    }
                    // For example, a response for page 2 sets pageNum to 3 for the next load. The
                    // cursors only advance when both the adapter and the grid exist.
                    pageNum = goodsListBean.getPageNum() + 1;
                    logicPageNum = goodsListBean.getLogicPageNum();
                    lastId = goodsListBean.getLastId();
                }
            }
        }
        // Runs for every response, null or empty ones included, so the parent listener is notified
        // even when nothing was added.
        if (parentListener() != null) {
            parentListener().b();
        }
        if (parentListener() != null) {
            parentListener().c();
        }
    }

    @Override
    public void onGoodsListFailed(String errorCode, String errorMsg) {
        // On failure pageNum and the cursors stay unchanged, so the next call asks for the same
        // page again.
        hideProgeress();
        if (parentListener() != null) {
            parentListener().h(false);
        }
    }

    @Override
    public void onSearchSuccess(String msg, SearchDataBean searchDataBean) {

    }

    @Override
    public void onSearchFailed(String errorCode, String errorMsg) {

    }

    /**
     * The refresh layout this tab's loads finish: the home tab's, or the search screen's when the tab is one of
     * its result tabs.
     */
    private j parentListener() {
        // Worked out again on every call from the current parent fragment and activity. It returns
        // null when neither matches, so each caller null-checks it.
        if (getParentFragment() instanceof HomeNewFragment) {
            return ((HomeNewFragment) getParentFragment()).parentListener;
        }
        return getActivity() instanceof SearchActivity ? ((SearchActivity) getActivity()).refreshLayout : null;
    }

    private void initHomePresenter() {
        // Of these callbacks, only onHomeDataFailed and onGroupGoodsLoaded do any work; all the
        // others are empty.
        homePresenter = new HomePresenter(activity, new GoodsLoadListener.HomeDataCallback() {
            @Override
            public void onUrlDataLoaded(UrlDataBean urlDataBean) {

            }

            @Override
            public void onLoadFailed(String errorMsg) {
            }

            @Override
            public void onHomeDataFailed(String errorMsg) {
                // A failed home-data request passes false to the parent listener and hides
                // progress, and no goods-list fallback is requested.
                if (parentListener() != null) {
                    parentListener().h(false);
                }
                hideProgeress();
            }

            @Override
            public void onNormalGoodsLoaded(HomeDataModelBean tabDataModel) {

            }

            @Override
            public void onDiscountGoodsLoaded(HomeDataModelBean theRollBatteryModel) {

            }

            @Override
            public void onGroupGoodsLoaded(HomeDataModelBean goopdsList) {

                // goodsList is cleared before the null checks, so a later goods-list page appends
                // to an empty list even when this response had no goods.
                goodsList.clear();
                if (goopdsList != null && goopdsList.getData() != null && goopdsList.getData().getGoodsList() != null) {
                    goodsRecyclerView.setVisibility(View.VISIBLE);
                    ArrayList<HomeDataModelBean.DataBean.GoodsListBean> list = goopdsList.getData().getGoodsList();
                    for (int i = 0; i < list.size(); i++) {

                        HomeDataModelBean.DataBean.GoodsListBean goodsListBean = list.get(i);
                        GoodsBean homeBean = new GoodsBean();
                        homeBean.setSkuId(goodsListBean.getSku());
                        homeBean.setSkuName(goodsListBean.getGoodsName());
                        homeBean.setSkuImgUrl(goodsListBean.getImageUrl());
                        if (goodsListBean.isIfPurchase()) {//ifPurchase 为true,代表为普通商品
                            homeBean.setProductType(1);
                        } else {//佣金
                            homeBean.setProductType(2);
                        }
                        // Each numeric field is copied only when its string is non-empty, going
                        // through Double and then BigDecimal; for example, "19.9" becomes 19.9. An
                        // empty station price leaves jdPrice null, and a non-numeric string throws
                        // NumberFormatException.
                        if (!TextUtils.isEmpty(goodsListBean.getStationPrice())) {
                            homeBean.setJdPrice(BigDecimal.valueOf(Double.valueOf(goodsListBean.getStationPrice())));
                        }
                        if (!TextUtils.isEmpty(goodsListBean.getInRebate())) {
                            homeBean.setInRebate(BigDecimal.valueOf(Double.valueOf(goodsListBean.getInRebate())));

                        }
                        if (!TextUtils.isEmpty(goodsListBean.getComProfitRate())) {
                            homeBean.setRebateSettingValue(BigDecimal.valueOf(Double.valueOf(goodsListBean.getComProfitRate())));
                        }
                        if (!TextUtils.isEmpty(goodsListBean.getComRebate())) {
                            homeBean.setComRebate(BigDecimal.valueOf(Double.valueOf(goodsListBean.getComRebate())));
                        }
                        if (!TextUtils.isEmpty(goodsListBean.getNowPrice())) {
                            homeBean.setPurchasePrice(BigDecimal.valueOf(Double.valueOf(goodsListBean.getNowPrice())));
                        }
                        goodsList.add(homeBean);
                    }
                    // The adapter gets goodsList itself rather than a copy, and that is why
                    // onGoodsListLoaded passes copies when it appends.
                    goodsAdapter.setGoods(goodsRecyclerView, goodsList);
                    if (parentListener() != null) {
                        parentListener().c();
                    }
                    if (parentListener() != null) {
                        parentListener().b();
                    }
                } else {
                    // When the home data has no goods, the goods-list request is sent instead with
                    // progress shown; pageNum was already reset to 1 by the load that led here.
                    loadGoodsPage(true);
                }
            }


            @Override
            public void onBackImgLoaded(HomeBackImgBean homeBackImgBean) {

            }

            @Override
            public void onUpImagesLoaded(HomeUpImageListModel entity) {

            }

            @Override
            public void onDownImagesLoaded(HomeUpImageListModel entity) {

            }

            @Override
            public void onTabsLoaded(HomeDataTabBean theRollBatteryTabModel) {

            }

            @Override
            public void onMainTabsLoaded(MainTabBean mainTabBean) {

            }

            @Override
            public void onCoopenDisplayFailed(String errorMsg) {

            }

            @Override
            public void onCoopenDisplayLoaded(CoopenDisPlayBean coopenDisPlayBean) {

            }
        });

    }
}
