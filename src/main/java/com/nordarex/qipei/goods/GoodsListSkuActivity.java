/*
 * Shows a paged list of goods for the SKU id passed in the intent, with price sorting,
 * favouriting, opening a detail page, and changing cart quantities inside each row.
 * CollectPresenter2 loads pages and favourite changes into goodsList, which the adapter displays.
 * PurchaseRequestPresenter loads the cart into purchaseCarList and adds, changes or batch-deletes
 * cart items. The fields selectedPosition, pendingNum and needsSync track the one row whose
 * stepper is open; its pending quantity is posted through updateCartItem when another row's append
 * button is tapped, on any scroll state change, and in onPause. Call loadData before any
 * CollectPresenter2 request, because loadData creates that presenter lazily.
 */
package com.nordarex.qipei.goods;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.nordarex.qipei.R;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.CartPurchaseModel;
import com.nordarex.qipei.bean.ClassifyDataSkuBean;
import com.nordarex.qipei.bean.CollectDeleteDataBean;
import com.nordarex.qipei.bean.ManySkuLikeListDataBean;
import com.nordarex.qipei.diqin.utils.LinearLayoutManagerWrapper;
import com.nordarex.qipei.goods.adapter.GoodsListSkuAdapter;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;
import com.nordarex.qipei.presenter.CollectPresenter2;
import com.nordarex.qipei.purchasecar.presenter.FunctionIds;
import com.nordarex.qipei.purchasecar.presenter.PurchaseRequestPresenter;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarListBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarRelevanceSkuBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarServerBean;
import com.nordarex.qipei.utils.PriceParser;
import com.nordarex.qipei.utils.LoginHelper;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.obsarix.bdcodehelper.util.MessageUtils;
public class GoodsListSkuActivity extends BaseActivity{

    private GoodsListSkuAdapter goodsAdapter;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;

    /**
     * Read from the int extra "skuId", or -1 when the extra is absent; every page request sends it
     * unchanged.
     */
    private int skuId;
    private CollectPresenter2 presenter;
    /**
     * Number of the next page to request. Refresh and re-sorting reset it to 1, and it grows only
     * when a reply brings a non-empty page, so an empty or failed load-more asks for the same page
     * again.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Starts false, so the first tap on the sort button selects ascending order.
     */
    private boolean priceAscending = false;
    /**
     * Stays null until the sort button is first tapped, so the first loads send a null order;
     * after that it alternates between "asc" and "desc".
     */
    private String sortOrder;
    private ArrayList<ClassifyDataSkuBean.DataBeanX.DataBean> goodsList = new ArrayList<>();
    /**
     * Set by onImageClick so the favourite callbacks know which row to flip; a second tap before
     * the first reply overwrites it.
     */
    private int collectPosition;

    private PurchaseRequestPresenter purchaseCarPresenter;
    /**
     * Set to true by updateCartItem when it posts a quantity change; it gates the limit lookup in
     * onCartLoaded.
     */
    private boolean cartUpdatePending = false;
    /**
     * Quantity waiting to be posted for the row at selectedPosition.
     */
    private int pendingNum;
    /**
     * True while a row opened by onAppendClick still has a quantity to post; the scroll and pause
     * flushes clear it.
     */
    private boolean needsSync = false;
    /**
     * Snapshot of the server cart, used to fill max, min and current counts for rows whose
     * skuMaxNum is still 0.
     */
    private List<PurchaseCarListBean> purchaseCarList = new ArrayList<>();

    private PurchaseRequestPresenter.PurchaseRequestView purchaseCarCallback
            = new PurchaseRequestPresenter.PurchaseRequestView() {
        /**
         * 加载购物车内商品，同步展示数量到列表
         */
        @Override
        public void onCartLoaded(String functionId, PurchaseCarServerBean list) {
            // Cleared before refilling so the list mirrors the latest cart instead of accumulating
            // duplicates across loads.
            purchaseCarList.clear();
            purchaseCarList.addAll(PurchaseCarServerBean.transformToPurchaseCarListBeans(list));
            // Limits are copied only after a posted change, for an in-range selected row whose max
            // is still 0. A match compares the row's string sku with the cart's numeric skuId
            // turned into text, so sku "123" matches skuId 123.
            if (cartUpdatePending &&
                    selectedPosition != -1 && goodsList.size() > selectedPosition &&
                    goodsList.get(selectedPosition).getSkuMaxNum() == 0) {
                // 根据sku查询最大购买数量和购物车商品数量
                for (int i = 0; i < purchaseCarList.size(); i++) {
                    if (goodsList.get(selectedPosition).getSku().equals(String.valueOf(purchaseCarList.get(i).getSkuId()))) {
                        goodsList.get(selectedPosition).setSkuMaxNum(purchaseCarList.get(i).getSkuMaxNum());
                        goodsList.get(selectedPosition).setSkuMinNum(purchaseCarList.get(i).getSkuMinNum());
                        goodsList.get(selectedPosition).setSkuNum(purchaseCarList.get(i).getSkuNum());
                        break;
                    }
                }
                // The row is redrawn with payload 10087 even when no cart entry matched.
                goodsAdapter.notifyItemChanged(selectedPosition, 10087);
            }
            // After a batch-delete reply, the stepper of the selected row is hidden.
            if (FunctionIds.cartDelBatchFunction.equals(functionId) && selectedPosition != -1) {
                goodsList.get(selectedPosition).setShowLayout(false);
                goodsAdapter.notifyItemChanged(selectedPosition, 10087);
            }
        }

        @Override
        public void onCartRequestError(String functionId, String msg) {
        }

        /**
         * 加入购物车成功后刷新购物车列表
         */
        @Override
        public void onCartAdded(CartPurchaseModel cartModel) {
            // Creates the presenter here if initData has not, then reloads the cart so
            // purchaseCarList includes the item just added.
            if (purchaseCarPresenter == null) {
                purchaseCarPresenter = new PurchaseRequestPresenter(GoodsListSkuActivity.this, purchaseCarCallback);
            }
            purchaseCarPresenter.loadCart(false);
        }

        @Override
        public void onManySkuLoaded(ManySkuLikeListDataBean bean) {

        }

        @Override
        public void onRelevanceSkuLoaded(PurchaseCarRelevanceSkuBean bean) {
        }

        @Override
        public void onListError(String msg) {
        }

        @Override
        public void onCartError(String msg) {
        }

        @Override
        public void onAddError(String msg) {
        }
    };
    /**
     * -1 means no row is selected; each use also checks it against goodsList.size().
     */
    private int selectedPosition = -1;

    /**
     * Starts this screen for one SKU id, which initView reads back from the "skuId" extra.
     */
    public static void start(Context context, int skuId) {
        Intent intent = new Intent(context, GoodsListSkuActivity.class);
        intent.putExtra("skuId", skuId);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).b(true).c();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Flushes the open row in the same way as the scroll listener, and also resets
        // selectedPosition to -1 so no row stays selected after the pause.
        if (selectedPosition != -1 && needsSync && goodsList.size() > selectedPosition) {
            updateCartItem(goodsList.get(selectedPosition), pendingNum, false, true);
            goodsList.get(selectedPosition).setShowLayout(false);
            goodsAdapter.notifyItemChanged(selectedPosition, 10087);
            needsSync = false;
            pendingNum = 0;
            selectedPosition = -1;
            try {
                // Blocks the pausing thread for 300 ms after the change is issued.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only builds the presenter and its callback once; it sends no request, so each caller follows
     * it with a presenter call.
     */
    public void loadData(){
        if (presenter==null){
            presenter = new CollectPresenter2(this, new CollectPresenter2.CollectCallback() {
                @Override
                public void onClassifySkuLoaded(ClassifyDataSkuBean bean) {
                    // With no payload, the empty view appears only if nothing was loaded before,
                    // so rows already shown survive a failed load-more; f and g are still called
                    // on refreshLayout.
                    if (bean.getData() == null || bean.getData().getData() == null){
                        if (goodsList.size()==0){
                            showNoData(bean.getMsg());
                        }
                        if (refreshLayout!=null){
                            refreshLayout.f();
                            refreshLayout.g();
                        }
                        return;
                    }
                    // An empty page leaves both goodsList and page unchanged.
                    if (bean.getData() == null || bean.getData().getData() == null || bean.getData().getData().size() == 0){

                    } else {
                        // Page 1 replaces the contents and later pages append. For example, a
                        // refresh sets page to 1, the reply clears the list and adds 10 rows, and
                        // page becomes 2.
                        if (page==1){
                            goodsList.clear();
                        }
                        goodsList.addAll(bean.getData().getData());
                        goodsAdapter.setData(recyclerView,goodsList);
                        page++;
                    }
                    // The empty view depends on the total rows held, not on the size of this page.
                    if (goodsList == null||goodsList.size()==0){
                        showNoData(bean.getMsg());
                    } else {
                        hideNoData();
                    }
                    if (refreshLayout!=null){
                        refreshLayout.f();
                        refreshLayout.g();
                    }

                }

                // Leaves goodsList and page as they were, so the next pull retries the same page.
                @Override
                public void onClassifyFailed(String msg) {
                    if (refreshLayout!=null){
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                }

                @Override
                public void onDeleteFailed(String msg) {
                    MessageUtils.showToast(GoodsListSkuActivity.this, "取消失败");
                }

                @Override
                public void onCollectDeleted(CollectDeleteDataBean bean) {
                    // Flips the favourite flag on the row stored in collectPosition, then redraws
                    // the whole list.
                    goodsList.get(collectPosition).setCollect(false);
                    goodsAdapter.notifyDataSetChanged();
                }

                @Override
                public void onUpdateFailed(String msg) {
                    MessageUtils.showToast(GoodsListSkuActivity.this, "收藏失败");
                }

                @Override
                public void onCollectUpdated(CollectDeleteDataBean bean) {
                    goodsList.get(collectPosition).setCollect(true);
                    goodsAdapter.notifyDataSetChanged();
                }

            });
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods_list_sku;
    }

    @Override
    protected void initView() {
        setNavigationTitle("商品列表");
        setNavigationBarBg(R.color.navigation_bar_bg);
        setGrayDarkStatusbar("#f6f6f6",true);
        setNavigationRightButton("价格排序", R.color.black);
        // Each tap scrolls to the top, flips the order, relabels the button, and reloads from page
        // 1 with the new sortOrder.
        setNavigationRightButton("价格排序",  new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.scrollToPosition(0);
                if (priceAscending) {
                    priceAscending = false;
                    sortOrder = "desc";
                    setNavigationRightButton("价格降序", R.color.black);
                } else {
                    priceAscending = true;
                    sortOrder = "asc";
                    setNavigationRightButton("价格升序", R.color.black);
                }
                page = 1;
                loadData();
                presenter.loadClassifySku(skuId, page, pageSize,sortOrder);
            }
        });
        setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        skuId = getIntent().getIntExtra("skuId", -1);
        // Creates the presenter and requests page 1 before initViews builds the list views.
        loadData();
        presenter.loadClassifySku(skuId,page,pageSize,sortOrder);

        initViews();
    }

    private void initViews() {
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOverScrollTopShow(false);
        refreshLayout.setEnableOverScroll(false);
        // Refresh restarts at page 1; load-more requests the current value of page, which the last
        // non-empty reply advanced.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout layout) {
                page = 1;
                loadData();
                presenter.loadClassifySku(skuId,page,pageSize,sortOrder);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout layout) {
                loadData();
                presenter.loadClassifySku(skuId,page,pageSize,sortOrder);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        // Fires on every scroll state change (the second parameter is the new state). It posts the
        // open row's pending quantity and hides its stepper, but unlike onPause it leaves
        // selectedPosition set.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int dx) {
                super.onScrollStateChanged(recyclerView, dx);
                // 滑动时先同步修改后的数量到线上
                if (selectedPosition != -1 && needsSync && goodsList.size() > selectedPosition) {
                    updateCartItem(goodsList.get(selectedPosition), pendingNum, false, true);
                    goodsList.get(selectedPosition).setShowLayout(false);
                    goodsAdapter.notifyItemChanged(selectedPosition, 10087);
                    needsSync = false;
                    pendingNum = 0;
                }
            }
        });
        // The adapter is given the same goodsList instance that the load callback later passes to
        // setData.
        goodsAdapter = new GoodsListSkuAdapter(this,goodsList);

        goodsAdapter.setListener(new GoodsListSkuAdapter.SkuActionListener() {
            @Override
            public void onViewClick(int id, int position) {
                // Reports a click event with the row's sku, then routes by flag. Purchasable goods
                // open the native detail page through a numeric sku. Commission goods open a web
                // page with a share button and product data. Rows with neither flag only send the
                // event.
                ClassifyDataSkuBean.DataBeanX.DataBean goodsBean = goodsAdapter.getDataList().get(position);
                if (position < 0 || (goodsAdapter.getDataList() != null && position >= goodsAdapter.getDataList().size())) {
                    return;
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    if (goodsBean != null) {
                        map.put("skuId", goodsBean.getSku());
                        sendClick("sx_1611717049171|1", LoginHelper.getUserPin(), map);
                        if (goodsBean.isIfPurchase()) {
                            ProductDetailsJump.jump(GoodsListSkuActivity.this, Long.valueOf(goodsBean.getSku()));
                        } else if (goodsBean.isIfCommission()) {
                            String url = "https://item.shop.example/" + goodsBean.getSku() + ".html";
                            AppToH5Bean appToH5Bean = new AppToH5Bean();
                            appToH5Bean.setUrl(url);
                            appToH5Bean.setShowShareBtn(true);
                            CommissionGoodsModel.PageListBean commissionGoodsPagerBean = new CommissionGoodsModel.PageListBean();
                            commissionGoodsPagerBean.setSkuid(goodsBean.getSku());
                            commissionGoodsPagerBean.setImagePath(goodsBean.getImageUrl());
                            commissionGoodsPagerBean.setName(goodsBean.getGoodsName());
                            // The station price string is converted with PriceParser before it is
                            // stored on the share bean.
                            commissionGoodsPagerBean.setPrice(PriceParser.parse(goodsBean.getStationPrice()));
                            appToH5Bean.setListBean(commissionGoodsPagerBean);
                            appToH5Bean.setTitle(getString(R.string.product_detail));
                            WebViewActivity.startIfHttpUrl(GoodsListSkuActivity.this, appToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                    }

                }
            }

            @Override
            public void onImageClick(int position) {
                // Toggles the favourite: a favourited row calls deleteCollect, otherwise
                // updateCollect runs with the user pin and the numeric sku, skipped when the sku
                // is empty.
                if (position<goodsList.size()){
                    collectPosition = position;
                    ClassifyDataSkuBean.DataBeanX.DataBean goodsBean = goodsList.get(position);
                    if (goodsBean.isCollect()){
                        loadData();
                        presenter.deleteCollect(goodsBean.getSku());
                    } else {
                        loadData();
                        if (!TextUtils.isEmpty(goodsBean.getSku())){
                            presenter.updateCollect(LoginHelper.getUserPin(), Long.parseLong(goodsBean.getSku()));
                        }
                    }
                }
            }

            @Override
            public void onAppendClick(int position) {
                // Before switching rows, the previously open row's pending quantity is posted and
                // its stepper hidden.
                if (selectedPosition != -1 && needsSync && goodsList.size() > selectedPosition) {
                    updateCartItem(goodsList.get(selectedPosition), pendingNum, false, true);
                    goodsList.get(selectedPosition).setShowLayout(false);
                    goodsAdapter.notifyItemChanged(selectedPosition, 10087);
                }
                needsSync = true;
                pendingNum = 0;
                selectedPosition = position;
                // 查询最大购买数量和购物车里的数量
                if (purchaseCarList.size() > 0 && goodsList.get(position).getSkuMaxNum() == 0) {
                    boolean foundInCar = false;
                    for (int i = 0; i < purchaseCarList.size(); i++) {
                        if (goodsList.get(position).getSku().equals(String.valueOf(purchaseCarList.get(i).getSkuId()))) {
                            goodsList.get(position).setSkuMaxNum(purchaseCarList.get(i).getSkuMaxNum());
                            goodsList.get(position).setSkuMinNum(purchaseCarList.get(i).getSkuMinNum());
                            goodsList.get(position).setSkuNum(purchaseCarList.get(i).getSkuNum());
                            if (goodsList.get(position).getSkuMaxNum() != 0 && goodsList.get(position).getSkuNum() + 1 > goodsList.get(position).getSkuMaxNum()) {
                                MessageUtils.showToast(GoodsListSkuActivity.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                                foundInCar = true;
                                break;
                            }
                            goodsList.get(position).setSkuNum(purchaseCarList.get(i).getSkuNum() + 1);
                            foundInCar = true;
                        }
                    }

                    if (!foundInCar) {
                        goodsList.get(position).setSkuNum(1);
                        purchaseCarPresenter.addGoodsToCart(goodsList.get(position).getSku(), goodsList.get(position).getSkuNum());
                    }
                } else if (goodsList.get(position).getSkuNum() == 0) {
                    goodsList.get(position).setSkuNum(1);
                    purchaseCarPresenter.addGoodsToCart(goodsList.get(position).getSku(), goodsList.get(position).getSkuNum());
                } else {
                    // Otherwise the count goes up by one unless that would pass a nonzero max; a
                    // max of 0 is treated as no limit.
                    if (goodsList.get(position).getSkuMaxNum() != 0 && goodsList.get(position).getSkuNum() + 1 > goodsList.get(position).getSkuMaxNum()) {
                        MessageUtils.showToast(GoodsListSkuActivity.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                    } else {
                        int num = goodsList.get(position).getSkuNum() + 1;
                        pendingNum = num;  // 同步更新数量
                        goodsList.get(position).setSkuNum(num);  // 立即更新列表数据
                    }
                }

                // Whichever branch ran, pendingNum ends equal to the row's current count, ready
                // for the next flush.
                pendingNum = goodsList.get(position).getSkuNum();
                goodsList.get(position).setShowLayout(true);
                goodsAdapter.notifyItemChanged(position, 10087);

                // shouldPostToCar is false, so this call only checks min and max and shows a
                // toast; the quantity is posted later by a flush.
                updateCartItem(goodsList.get(selectedPosition), goodsList.get(position).getSkuNum(), false, false);
            }

            // Clamps a typed quantity to a nonzero max: with max 5, typing 8 shows a toast and
            // sets both the row and pendingNum to 5. A quantity of 0 or less also triggers a batch
            // delete of the sku.
            @Override
            public void onQuantityChanged(int position, int quantity) {
                selectedPosition = position;
                pendingNum = quantity;
                goodsList.get(position).setSkuNum(pendingNum);
                if (goodsList.get(position).getSkuMaxNum() != 0 && goodsList.get(position).getSkuMaxNum() < quantity) {
                    MessageUtils.showToast(GoodsListSkuActivity.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                    goodsList.get(position).setSkuNum(goodsList.get(position).getSkuMaxNum());
                    pendingNum = goodsList.get(position).getSkuMaxNum();
                }
                updateCartItem(goodsList.get(selectedPosition), pendingNum, false, false);
                if (quantity <= 0) {
                    if (purchaseCarPresenter != null && GoodsListSkuActivity.this != null) {
                        purchaseCarPresenter.batchDeleteCart(goodsList.get(position).getSku());
                    }
                }
            }

            // Adds one unless that passes a nonzero max, redraws with payload 10086, and only
            // validates through updateCartItem; the post waits for a flush.
            @Override
            public void onAddClick(int position) {
                selectedPosition = position;
                if (goodsList.get(position).getSkuMaxNum() != 0 && goodsList.get(position).getSkuNum() + 1 > goodsList.get(position).getSkuMaxNum()) {
                    MessageUtils.showToast(GoodsListSkuActivity.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                } else {
                    int num = goodsList.get(position).getSkuNum() + 1;
                    pendingNum = num;  // 记录最新数量
                    goodsList.get(position).setSkuNum(goodsList.get(position).getSkuNum() + 1); // 更新列表数据
                    goodsAdapter.notifyItemChanged(position, 10086); // 更新UI
                    updateCartItem(goodsList.get(selectedPosition), pendingNum, false, false);
                }
            }

            // Subtracts one without a lower check; dropping to 0 batch-deletes the sku, while a
            // count of 1 or more is checked against the min. For example, 1 becomes 0 and is
            // deleted.
            @Override
            public void onMinusClick(int position) {
                selectedPosition = position;
                int num = goodsList.get(position).getSkuNum() - 1;
                pendingNum = num;  // 记录最新数量
                goodsList.get(position).setSkuNum(goodsList.get(position).getSkuNum() - 1);  // 更新列表数据
                goodsAdapter.notifyItemChanged(position, 10086);  // 更新UI
                if (goodsList.get(position).getSkuNum() >= 1) {
                    updateCartItem(goodsList.get(position), pendingNum, false, false);
                } else if (purchaseCarPresenter != null) {
                    purchaseCarPresenter.batchDeleteCart(goodsList.get(position).getSku());
                }
            }
        });
        recyclerView.setAdapter(goodsAdapter);
    }

    @Override
    protected void initData() {
        // Loads the cart early so purchaseCarList is filled before onAppendClick needs it for its
        // limit lookups.
        if (purchaseCarPresenter == null) {
            purchaseCarPresenter = new PurchaseRequestPresenter(this, purchaseCarCallback);
        }
        purchaseCarPresenter.loadCart(false);
    }

    /**
     * For num of at least 1, rejects values below skuMinNum or above a nonzero skuMaxNum, for
     * example min 2 with num 1 shows a toast and returns; num of 0 or less skips both checks. Only
     * when shouldPostToCar is true does it send changeCartNum with the numeric sku and set
     * cartUpdatePending, so the next cart load fills the limits.
     */
    private void updateCartItem(ClassifyDataSkuBean.DataBeanX.DataBean goodsBean, int num, boolean changeDirectly, boolean shouldPostToCar) {
        if (this == null || goodsBean == null) {
            return;
        }
        if (num >= 1) {
            if (num < goodsBean.getSkuMinNum()) {
                MessageUtils.showToast(this, "抱歉，该商品需" + goodsBean.getSkuMinNum() + "件起购买");
                return;
            }
            if (goodsBean.getSkuMaxNum() != 0 && num > goodsBean.getSkuMaxNum()) {
                MessageUtils.showToast(this, "抱歉，该商品最多购买" + goodsBean.getSkuMaxNum() + "件");
                return;
            }
        }
        if (shouldPostToCar && purchaseCarPresenter != null) {
            cartUpdatePending = true;
            purchaseCarPresenter.changeCartNum(Long.parseLong(goodsBean.getSku()), num, changeDirectly);
        }
    }

}
