/*
 * Shows one brand's shop page: a header with background, logo, name, address and slogans, above a
 * two-column grid of its SKUs. The brand id arrives through the intent built by start(), and
 * initData and pull-to-refresh both send it to a single lazily built BrandDetailPresenter. The
 * presenter's callback refills skuList and the header. That same list backs the adapter, the
 * exposure reporting that runs when scrolling stops, and the click routing, which opens either a
 * native product page or a commission-goods web page.
 */
package com.nordarex.qipei.activity;

import app.image.ImageLoader2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.obsarix.bdcodehelper.util.CommonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.HomeBrandRecycleAdapter;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.HomeBrandDetailDataBean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;
import com.nordarex.qipei.presenter.BrandDetailPresenter;
import com.nordarex.qipei.utils.ExposureHelper;
import com.nordarex.qipei.utils.LoginHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import com.obsarix.bdcodehelper.util.MessageUtils;
public class HomeBrandActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private HomeBrandRecycleAdapter adapter;
    /**
     * Shared by the adapter, the scroll exposure loop and the click handler, so their positions
     * must all index this one list; the presenter callback is the only place that changes it.
     */
    private ArrayList<HomeBrandDetailDataBean.DataBean.SkuRespsBean> skuList = new ArrayList<>();
    private ImageView backgroundView;
    private ImageView brandImage;
    private BrandDetailPresenter presenter;
    private TextView nameView;
    private TextView addressView;
    private TextView subTitleView;
    private TextView activityView;
    private SmartRefreshLayout refreshLayout;
    private int brandId;
    private ImageView shareButton;
    private String shopFigure;
    private String shopName;
    private String advertisingSlogan;

    /**
     * Opens the page with both top bars hidden; initView reads the brand id back under the same
     * extra key, so the two keys must stay in step.
     */
    public static void start(Context context, int brandId){
        Intent intent = new Intent(context, HomeBrandActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR",true);
        intent.putExtra("", brandId);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_home_brand;
    }

    @Override
    protected void initView() {
        PAGE_ID = "hyt_brand";
        // Falls back to -1 when the extra is missing, and that -1 is still sent to the presenter.
        brandId = getIntent().getIntExtra("", -1);
        recyclerView = (RecyclerView) findViewById(R.id.brand_recyclerview);
        backgroundView = (ImageView) findViewById(R.id.bg_view);
        brandImage = (ImageView) findViewById(R.id.brand_img);
        RelativeLayout backLayout= (RelativeLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nameView = (TextView) findViewById(R.id.name_view);
        addressView = (TextView) findViewById(R.id.address_view);
        subTitleView = (TextView) findViewById(R.id.sub_title);
        activityView = (TextView) findViewById(R.id.activity_view);
        shareButton = (ImageView) findViewById(R.id.share_btn);

        adapter = new HomeBrandRecycleAdapter(this, skuList);
        // Two spans laid out vertically. With gap handling turned off, the grid does not close
        // gaps between items by itself, so the scroll listener re-assigns spans by hand.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 1) ;
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // The 2 must match the span count above so the 10dp spacing is spread across the right
        // number of columns.
        recyclerView.addItemDecoration(new SpacesGridItemDecoration(2, CommonUtils.dp2px(this, 10.0F), CommonUtils.dp2px(this, 0.0F)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        hideNavigationBar();

        // One helper is captured for the life of the listener; it only measures which adapter
        // positions are on screen.
        final ExposureHelper exposureHelper = new ExposureHelper();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Filled with the first fully visible position of each of the two spans.
                int[] positions = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(positions);
                // State 0 is idle. When either column has scrolled back so that item 1 is the
                // first fully shown item, span assignments are cleared so the staggered layout can
                // rebalance the columns near the top.
                if (newState==0&&(positions[0] == 1 || positions[1] == 1)) {
                    layoutManager.invalidateSpanAssignments();
                }
                // Reporting happens only once scrolling settles, so a fling sends one batch for
                // the items it stops on rather than one for each frame.
                if(newState ==0 && exposureHelper.getVisibleRange(recyclerView)!=null){
                    int[] visibleRange = exposureHelper.getVisibleRange(recyclerView);
                    int start = visibleRange[0];
                    int end = visibleRange[1];
                    // End is exclusive: a range of {2, 6} reports skuList indices 2, 3, 4 and 5,
                    // each with its own exposure and PV event keyed by the SKU.
                    for(int i = start;i < end; i++){
                        // The range comes from the view while skuList comes from the last load, so
                        // indices outside the list are skipped rather than read.
                        if(skuList.size() > i && i >= 0){
                            HomeBrandDetailDataBean.DataBean.SkuRespsBean skuBean = skuList.get(i);
                            HashMap<String,String> map = new HashMap<>();
                            map.put("", skuBean.getSku());
                            sendExposureData("hyt_brand", skuBean.getSku(), map);
                            sendPv("hyt_brand", skuBean.getSku(), map);
                        }
                    }
                }
            }
        });

        adapter.setListener(new HomeBrandRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter's position is used directly as a skuList index, which relies on the
                // adapter showing this list in the same order.
                HomeBrandDetailDataBean.DataBean.SkuRespsBean skuBean = skuList.get(position);
                HashMap<String, String> map = new HashMap<>();
                map.put("", skuBean.getSku());
                // The click is recorded with the logged-in user's pin before any navigation, so it
                // is sent even when neither branch below opens a page.
                sendClick("", LoginHelper.getUserPin(), map);
                // Purchasable items take priority. A SKU flagged as both purchasable and
                // commission opens the native detail page, and an item with neither flag does
                // nothing past the click event.
                if (skuBean.isIfPurchase()){
                    if(skuBean.getSku() != null && !skuBean.getSku().equals("")) {
                        long code = Long.valueOf(skuBean.getSku());
                        Bundle bundle = new Bundle();
                        /** 商品详情页 商品ID */
                        bundle.putLong("", code);
                        bundle.putInt("sourceType", 1);
                        ProductDetailsJump.jump(HomeBrandActivity.this, code);
                    }
                }else if(skuBean.isIfCommission() && skuBean.getSku() != null && !skuBean.getSku().equals("")){
                    //佣金商品
                    String url = "https://item.shop.example/" + skuBean.getSku() + ".html";
                    AppToH5Bean appToH5Bean = new AppToH5Bean();
                    appToH5Bean.setUrl(url);
                    appToH5Bean.setShowShareBtn(true);
                    CommissionGoodsModel.PageListBean bean = new CommissionGoodsModel.PageListBean();
                    bean.setSkuid(skuBean.getSku());
                    bean.setImagePath(skuBean.getImageUrl());
                    bean.setName(skuBean.getGoodsName());
                    // stationPrice is parsed as a double here, for example "12.50" becomes 12.5.
                    bean.setPrice(Double.valueOf(skuBean.getStationPrice()));
                    appToH5Bean.setListBean(bean);
                    appToH5Bean.setTitle(getString(R.string.product_detail));
                    WebViewActivity.startIfHttpUrl(HomeBrandActivity.this, appToH5Bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.e(true);
        refreshLayout.b(false);
        refreshLayout.c(true);
        refreshLayout.e(0.0F);
        refreshLayout.d(true);
        // Only pull-down refresh does anything; the load-more callback is empty, so all SKUs come
        // from the single detail request.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The presenter is ensured first because it is created lazily and is shared with
                // initData.
                initPresenter();
                presenter.loadBrandDetail(brandId);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share button only shows a toast; none of the stored shop fields are used
                // here.
                MessageUtils.showToast(HomeBrandActivity.this, "");
            }
        });
    }

    @Override
    protected void initData() {
        // Runs the first load. Later loads come only from pull-to-refresh.
        initPresenter();
        presenter.loadBrandDetail(brandId);
    }

    /**
     * Builds the presenter at most once, so repeated refreshes reuse the same presenter and
     * callback instead of stacking new ones.
     */
    public void initPresenter() {
        if (presenter == null) {
            presenter = new BrandDetailPresenter(this, new BrandDetailPresenter.BrandDetailCallback() {
                @Override
                public void onBrandDetailLoaded(HomeBrandDetailDataBean bean) {
                    // The list is cleared before refilling so that a refresh replaces the items
                    // rather than appending them. When the response or its data is null, the list
                    // stays empty and the header keeps its old text.
                    skuList.clear();
                    if (bean != null && bean.getData() != null) {
                        HomeBrandDetailDataBean.DataBean data = bean.getData();
                        shopFigure = data.getShopFigure();
                        // The last argument is the corner setting: 0 for the background and 2 for
                        // the logo; both use the same placeholder while loading or on error.
                        ImageLoader2.loadRoundedUrl(HomeBrandActivity.this,data.getBackgroundImage(),backgroundView,R.drawable.placeholderid,R.drawable.placeholderid,0);
                        ImageLoader2.loadRoundedUrl(HomeBrandActivity.this,data.getShopFigure(),brandImage,R.drawable.placeholderid,R.drawable.placeholderid,2);
                        nameView.setText(data.getShopName());
                        shopName = data.getShopName();
                        addressView.setText(data.getAddress());
                        subTitleView.setText(data.getAdvertisingSlogan());
                        advertisingSlogan =  data.getAdvertisingSlogan();
                        activityView.setText(data.getActivitySlogan());
                        // The adapter gets data only when the response has at least one SKU; with
                        // an empty list it is not called.
                        if (data != null && data.getSkuResps() != null && data.getSkuResps().size() != 0) {
                            skuList.addAll(data.getSkuResps());
                            adapter.setData(data.getSkuResps());
                        }
                    }
                    refreshLayout.c();
                    refreshLayout.b();
                }

                @Override
                public void onBrandDetailFailed(String msg) {
                    refreshLayout.c();
                    refreshLayout.b();
                }
            });
        }
    }
}
