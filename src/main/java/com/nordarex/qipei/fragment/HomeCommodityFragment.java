/*
 * Shows one tab's goods in a two-column staggered grid and lets a logged-in user set a cart
 * quantity on any row. Goods come from HomePresenter through onGroupGoodsLoaded into goodsList,
 * the list the adapter draws from. Cart rows come from PurchaseRequestPresenter through
 * onCartLoaded into purchaseCarMap. Only one row's quantity editor is open at a time, tracked by
 * selectedPosition and pendingNum. It is committed through submitQuantity when another row opens,
 * when the list scrolls, on item click or on leave(). Scroll-idle and click handlers send tracking
 * events chosen by PAGE_ID, which refreshData sets from the tab bean.
 */
package com.nordarex.qipei.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.obsarix.bdcodehelper.util.MessageUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.LoginActivityNew;
import com.nordarex.qipei.activity.MainNewActivity;
import com.nordarex.qipei.activity.SearchActivity;
import com.nordarex.qipei.activity.SplashActivity;
import com.nordarex.qipei.adapter.HomeCommodityAdapter;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.CartPurchaseModel;
import com.nordarex.qipei.bean.CoopenDisPlayBean;
import com.nordarex.qipei.bean.HomeBackImgBean;
import com.nordarex.qipei.bean.HomeDataModelBean;
import com.nordarex.qipei.bean.HomeDataTabBean;
import com.nordarex.qipei.bean.HomeUpImageListModel;
import com.nordarex.qipei.bean.MainTabBean;
import com.nordarex.qipei.bean.ManySkuLikeListDataBean;
import com.nordarex.qipei.bean.UrlDataBean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;
import com.nordarex.qipei.mallnew.contract.GoodsLoadListener;
import com.nordarex.qipei.mallnew.presenter.HomePresenter;
import com.nordarex.qipei.purchasecar.presenter.FunctionIds;
import com.nordarex.qipei.purchasecar.presenter.PurchaseRequestPresenter;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarListBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarRelevanceSkuBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarServerBean;
import com.nordarex.qipei.utils.ExposureHelper;
import com.nordarex.qipei.utils.LoginHelper;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeCommodityFragment extends BaseFragment  {
    public RecyclerView recyclerView;
    private HomeCommodityAdapter adapter;
    private View noDataView;
    private HomeDataTabBean.DataBean tabBean;
    private HomePresenter homeDataLoader;
    private PurchaseRequestPresenter purchaseCarHelper;
    /**
     * Set to true by submitQuantity when it sends a quantity change. Once set, each cart reload in
     * onCartLoaded copies cart limits into the selected row when that row has no maximum yet.
     */
    private boolean awaitingPurchaseCarSync = false;
    /**
     * True after onAddClick opens a row's editor. Only then does a scroll-state change commit and
     * close that row, and that path clears it again.
     */
    private boolean selectionActive = false;
    /**
     * Cart rows keyed by String.valueOf(skuId), rebuilt on every cart load. Lookups use the row's
     * getSku() string, so a hit needs the same decimal text.
     */
    private HashMap<String, PurchaseCarListBean> purchaseCarMap = new HashMap<>();
    /**
     * Receives cart results. Only onCartLoaded, onCartAdded and onCartError act; the other
     * callbacks are empty.
     */
    private PurchaseRequestPresenter.PurchaseRequestView purchaseCarCallback = new PurchaseRequestPresenter.PurchaseRequestView() {
        @Override
        public void onListError(String message) {}

        @Override
        public void onCartLoaded(String functionId, PurchaseCarServerBean data) {
            // Cleared first so SKUs no longer in the cart drop out. A null or empty cart result
            // leaves the map empty.
            purchaseCarMap.clear();
            List<PurchaseCarListBean> cartItems = PurchaseCarServerBean.transformToPurchaseCarListBeans(data);
            if (cartItems != null && cartItems.size() != 0) {
                for (int i = 0; i < cartItems.size(); i++) {
                    purchaseCarMap.put(String.valueOf(cartItems.get(i).getSkuId()), cartItems.get(i));
                }
            }
            // Runs only after a sent change, with a valid selected row that has no maximum yet
            // (0). It copies max, min and quantity from the cart entry if one exists. The row is
            // redrawn with payload 10087 either way.
            if (awaitingPurchaseCarSync && selectedPosition != -1  && selectedPosition < goodsList.size() && goodsList.get(selectedPosition).getSkuMaxNum() == 0) {
                if (purchaseCarMap.get(goodsList.get(selectedPosition).getSku()) != null) {
                    PurchaseCarListBean carBean = purchaseCarMap.get(goodsList.get(selectedPosition).getSku());
                    goodsList.get(selectedPosition).setSkuMaxNum(carBean.getSkuMaxNum());
                    goodsList.get(selectedPosition).setSkuMinNum(carBean.getSkuMinNum());
                    goodsList.get(selectedPosition).setSkuNum(carBean.getSkuNum());
                }
                adapter.notifyItemChanged(selectedPosition, Integer.valueOf(10087));
            }
            // After a batch delete finishes, the selected row's editor is hidden.
            if (FunctionIds.cartDelBatchFunction.equals(functionId) && selectedPosition != -1) {
                goodsList.get(selectedPosition).setShowLayout(false);
                adapter.notifyItemChanged(selectedPosition, Integer.valueOf(10087));
            }
        }

        @Override
        public void onManySkuLoaded(ManySkuLikeListDataBean data) {}

        @Override
        public void onCartError(String errorMessage) {
            MessageUtils.showToast(activity, errorMessage);
        }

        @Override
        public void onCartAdded(CartPurchaseModel message) {
            // After a successful add, the cart is reloaded so purchaseCarMap gains the new SKU.
            // The result returns through onCartLoaded.
            if (purchaseCarHelper == null) {
                purchaseCarHelper = new PurchaseRequestPresenter(activity, purchaseCarCallback);
            }
            purchaseCarHelper.loadCart(false);
        }

        @Override
        public void onRelevanceSkuLoaded(PurchaseCarRelevanceSkuBean data) {}

        @Override
        public void onCartRequestError(String functionId, String message) {}

        @Override
        public void onAddError(String errorMessage) {}
    };


    /**
     * -1 means no row's editor is open; otherwise an index into goodsList.
     */
    private int selectedPosition = -1;
    private String pageId = "";
    //商品列表
    private ArrayList<HomeDataModelBean.DataBean.GoodsListBean> goodsList = new ArrayList<>();
    /**
     * Quantity of the selected row that is committed when its editor closes.
     */
    private int pendingNum;

    /**
     * @param bean 标签数据
     * @return a new instance of HomeCommodityFragment
     */
    public static HomeCommodityFragment newInstance(HomeDataTabBean.DataBean bean) {
        // The tab bean is stored under "bean" and read back in initView. The fragment must
        // therefore be built here, or initView finds no arguments.
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        HomeCommodityFragment fragment = new HomeCommodityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_shop;
    }

    @Override
    protected void initView() {
        tabBean = (HomeDataTabBean.DataBean) getArguments().getSerializable("bean");
        recyclerView = (RecyclerView) mainView.findViewById(R.id.home_goods_list);
        noDataView = mainView.findViewById(R.id.no_data);
        // Tapping the empty view reloads the tab with isRefresh true.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGoodsForTab(tabBean, true);
            }
        });
        // Two vertical spans. GAP_HANDLING_NONE stops the layout from moving items by itself; gaps
        // are only redistributed by invalidateSpanAssignments below.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        ExposureHelper exposureHelper = new ExposureHelper();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll-state change while an editor is open commits pendingNum with
                // isLoading true, so changeCartNum is sent. It then hides the editor and clears
                // the selection.
                if (selectedPosition != -1 && selectionActive) {
                    submitQuantity(goodsList.get(selectedPosition), pendingNum, false, true);
                    goodsList.get(selectedPosition).setShowLayout(false);
                    adapter.notifyItemChanged(selectedPosition, Integer.valueOf(10087));
                    selectionActive = false;
                    pendingNum = 0;
                    selectedPosition = -1;

                }
                // Filled with the first completely visible position of each of the two spans.
                int[] into = new int[2];
                gridLayoutManager.findFirstCompletelyVisibleItemPositions(into);
                switch (newState) {
                    // Idle state. When either span's first fully visible item is position 1, span
                    // assignments are recomputed to close gaps.
                    case 0:
                        if (into[0] == 1 || into[1] == 1) {
                            gridLayoutManager.invalidateSpanAssignments();
                        }
                        // Exposure is reported for visible positions from the first index up to,
                        // but not including, the second. An out-of-range index returns from the
                        // whole handler. Example: range [4,10] with 8 rows reports rows 4 to 7,
                        // then returns at 8, and the parent is not notified.
                        if (exposureHelper.getVisibleRange(recyclerView) != null) {
                            int[] realPositions = exposureHelper.getVisibleRange(recyclerView);
                            int minRealPos = realPositions[0];
                            int maxRealPos = realPositions[1];
                            for (int i = minRealPos; i < maxRealPos; i++) {
                                if ((i >= goodsList.size()) || (i < 0)) {
                                    return;
                                }
                                HomeDataModelBean.DataBean.GoodsListBean bean = goodsList.get(i);
                                HashMap<String, String> tempMap = new HashMap<>();
                                tempMap.put("skuId", bean.getSku());
                                tempMap.put("schemeNo", bean.getSchemeNo());
                                tempMap.put("skuRule", bean.getSkuRule());
                                // Each known PAGE_ID sends an exposure and a page view under that
                                // same id with the SKU, scheme and rule. Any other id sends
                                // nothing.
                                switch (PAGE_ID) {
                                    case "hyt_homeSelect":
                                        sendExposureData("hyt_homeSelect", bean.getSku(), tempMap);
                                        sendPv("hyt_homeSelect", bean.getSku(), tempMap);
                                        break;
                                    case "hyt_homeNewProduct":
                                        sendExposureData("hyt_homeNewProduct", bean.getSku(), tempMap);
                                        sendPv("hyt_homeNewProduct", bean.getSku(), tempMap);
                                        break;
                                    case "hyt_homeHighProfits":
                                        sendExposureData("hyt_homeHighProfits", bean.getSku(), tempMap);
                                        sendPv("hyt_homeHighProfits", bean.getSku(), tempMap);
                                        break;
                                    case "hyt_homeNearSelling":
                                        sendExposureData("hyt_homeNearSelling", bean.getSku(), tempMap);
                                        sendPv("hyt_homeNearSelling", bean.getSku(), tempMap);
                                        break;
                                    case "sxSearchHighProfits":
                                        sendExposureData("sxSearchHighProfits", bean.getSku(), tempMap);
                                        sendPv("sxSearchHighProfits", bean.getSku(), tempMap);
                                        break;
                                    case "sxSearchProduct":
                                        sendExposureData("sxSearchProduct", bean.getSku(), tempMap);
                                        sendPv("sxSearchProduct", bean.getSku(), tempMap);
                                        break;
                                    case "sxSearchSelect":
                                        sendExposureData("sxSearchSelect", bean.getSku(), tempMap);
                                        sendPv("sxSearchSelect", bean.getSku(), tempMap);
                                        break;

                                }

                            }
                        }
                        // Inside MainNewActivity, the parent HomeNewFragment is told 400 ms after
                        // the list becomes idle.
                        if (getActivity() instanceof MainNewActivity) {
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getParentFragment() instanceof HomeNewFragment) {
                                        ((HomeNewFragment) getParentFragment()).onGoodsScrollIdle();
                                    }
                                }
                            },400);
                        }

                        break;
                    case 1:
                        break;
                    // Settling state: the parent HomeNewFragment is notified right away.
                    case 2:
                        if (getActivity() instanceof MainNewActivity) {
                            ((HomeNewFragment) getParentFragment()).onGoodsScrollSettling();
                        }
                        break;
                }

            }


        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // With no item animator, payload-based notifyItemChanged calls redraw rows without
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        adapter = new HomeCommodityAdapter(activity, goodsList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemActionListener(new HomeCommodityAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, int consumed) {
                // Users who are not logged in only get the login screen; no event is sent and
                // nothing opens.
                if (!LoginHelper.isAuthorized()) {
                    LoginActivityNew.start((Context) activity);
                } else {
                    //如果正在输入数量 则取消选择状态
                    collapseSelectedItem();
                    // consumed is the row's index in goodsList.
                    HomeDataModelBean.DataBean.GoodsListBean bean = goodsList.get(consumed);
                    HashMap<String, String> tempMap = new HashMap<>();
                    tempMap.put("skuId", bean.getSku());
                    tempMap.put("schemeNo", bean.getSchemeNo());
                    tempMap.put("skuRule", bean.getSkuRule());
                    // Each PAGE_ID maps to its own click event id, sent with the user pin and the
                    // row's SKU data.
                    switch (PAGE_ID) {
                        case "hyt_homeSelect":
                            sendClick("hyt_1610533192800|1", LoginHelper.getUserPin(), tempMap);
                            break;
                        case "hyt_homeNewProduct":
                            sendClick("hyt_1610533246191|1", LoginHelper.getUserPin(), tempMap);
                            break;
                        case "hyt_homeHighProfits":
                            sendClick("hyt_1610533456312|1", LoginHelper.getUserPin(), tempMap);
                            break;
                        case "hyt_homeNearSelling":
                            sendClick("hty_1610533410205|1", LoginHelper.getUserPin(), tempMap);
                            break;
                        case "sxSearchHighProfits":
                            sendClick("sx_1624960553366|1", LoginHelper.getUserPin(), tempMap);
                            break;
                        case "sxSearchProduct":
                            sendClick("sx_1624960443406|1", LoginHelper.getUserPin(), tempMap);
                            break;
                        case "sxSearchSelect":
                            sendClick("sx_1624960087374|1", LoginHelper.getUserPin(), tempMap);
                            break;
                    }
                    // Purchasable rows open product details by numeric SKU. Long.valueOf throws if
                    // the SKU is not a number.
                    if (bean.isIfPurchase()) {
                        if (bean.getSku() != null && !bean.getSku().equals("")) {
                            long skuId = Long.valueOf(bean.getSku());
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", skuId);
                            bundle.putInt("sourceType", 1);
                            bundle.putString("departNo", LoginHelper.getDepartNo());
                            ProductDetailsJump.jump(activity, skuId);
                        }
                    } else {
                        // Commission rows open a web page built from the SKU, with a share button.
                        // A goods model is filled in from the row; its price comes from
                        // Double.valueOf of the station price.
                        if (bean.isIfCommission()) {
                            if (bean.getSku() != null && !bean.getSku().equals("")) {
                                String skuId = bean.getSku();// 商品id
                                String url = "https://item.jd.com/" + skuId + ".html";
                                AppToH5Bean urlBean = new AppToH5Bean();
                                urlBean.setUrl(url);
                                urlBean.setShowShareBtn(true);
                                CommissionGoodsModel.PageListBean bean1 = new CommissionGoodsModel.PageListBean();
                                bean1.setSkuid(bean.getSku());
                                bean1.setImagePath(bean.getImageUrl());
                                bean1.setName(bean.getGoodsName());
                                bean1.setPrice(Double.valueOf(bean.getStationPrice()));
                                urlBean.setListBean(bean1);
                                urlBean.setTitle(getString(R.string.product_detail));
                                WebViewActivity.startIfHttpUrl(activity, urlBean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }
                        }
                    }
                }
            }

            @Override
            public void onAddClick(int consumed) {
                if (!LoginHelper.isAuthorized()) {
                    LoginActivityNew.start((Context) activity);
                } else {
                    // Opening one row's editor first commits and closes any other row that is
                    // open. Clicking the same row again does not commit it first.
                    selectionActive = true;
                    if (selectedPosition != -1) {
                        if (selectedPosition != consumed) {
                            submitQuantity(goodsList.get(selectedPosition), pendingNum, false, true);
                            goodsList.get(selectedPosition).setShowLayout(false);
                            adapter.notifyItemChanged(selectedPosition, Integer.valueOf(10087));
                        }
                    }
                    // The clicked row becomes the selection before its quantity is worked out.
                    pendingNum = 0;
                    selectedPosition = consumed;
                    // The SKU is in the cart and the row has no maximum yet, so max, min and
                    // quantity are copied from the cart entry, then raised by one if allowed.
                    // Example: cart quantity 3 with max 5 gives 4; cart quantity 5 with max 5
                    // shows the limit toast and stays 5.
                    if (purchaseCarMap.get(goodsList.get(consumed).getSku()) != null && goodsList.get(consumed).getSkuMaxNum()==0) {
                        PurchaseCarListBean carBean = purchaseCarMap.get(goodsList.get(consumed).getSku());
                        goodsList.get(consumed).setSkuMaxNum(carBean.getSkuMaxNum());
                        goodsList.get(consumed).setSkuMinNum(carBean.getSkuMinNum());
                        goodsList.get(consumed).setSkuNum(carBean.getSkuNum());
                        if (goodsList.get(selectedPosition).getSkuMaxNum() != 0 && goodsList.get(selectedPosition).getSkuNum() + 1 > goodsList.get(consumed).getSkuMaxNum()) {
                            MessageUtils.showToast(activity, "抱歉，该商品最多购买" + goodsList.get(consumed).getSkuMaxNum() + "件");
                        }else{
                            goodsList.get(consumed).setSkuNum(carBean.getSkuNum()+1);
                        }
                    } else {
                        // Without cart data, a quantity of 0 becomes 1, a quantity at a nonzero
                        // maximum shows the toast, and any other quantity grows by one.
                        if (goodsList.get(selectedPosition).getSkuNum() == 0) {
                            goodsList.get(selectedPosition).setSkuNum(1);
                        } else if (goodsList.get(selectedPosition).getSkuMaxNum() != 0 && goodsList.get(selectedPosition).getSkuNum() + 1 > goodsList.get(selectedPosition).getSkuMaxNum()) {
                            MessageUtils.showToast(activity, "抱歉，该商品最多购买" + goodsList.get(consumed).getSkuMaxNum() + "件");
                        } else {
                            pendingNum = goodsList.get(consumed).getSkuNum() + 1;
                            goodsList.get(consumed).setSkuNum(pendingNum);
                        }
                    }
                    // The editor opens. pendingNum takes the row's final quantity, so closing the
                    // editor later commits that value.
                    goodsList.get(consumed).setShowLayout(true);
                    pendingNum = goodsList.get(consumed).getSkuNum();
                    adapter.notifyItemChanged(consumed, Integer.valueOf(10087));
                    // For a SKU already in the cart, submitQuantity runs with isLoading false,
                    // which only checks min and max and sends nothing. Otherwise the SKU is added
                    // to the cart, and success reloads the cart through onCartAdded.
                    if (purchaseCarMap.get(goodsList.get(consumed).getSku()) != null) {
                        submitQuantity(goodsList.get(selectedPosition), goodsList.get(consumed).getSkuNum(), false, false);
                    } else {
                        purchaseCarHelper.addGoodsToCart(goodsList.get(consumed).getSku(), goodsList.get(consumed).getSkuNum());
                    }
                }
            }

            @Override
            public void onPlusClick(int consumed) {
                // Adds one unless that would pass a nonzero maximum. The new quantity is only
                // checked here (isLoading false); it reaches the server when the editor is
                // committed.
                selectedPosition = consumed;
                if (goodsList.get(consumed).getSkuMaxNum()!=0&&goodsList.get(consumed).getSkuNum() + 1 > goodsList.get(consumed).getSkuMaxNum()) {
                    MessageUtils.showToast(activity, "抱歉，该商品最多购买" + goodsList.get(consumed).getSkuMaxNum() + "件");
                } else {
                    pendingNum = goodsList.get(consumed).getSkuNum() + 1;
                    goodsList.get(consumed).setSkuNum(goodsList.get(consumed).getSkuNum() + 1);
                    adapter.notifyItemChanged(consumed, Integer.valueOf(10086));
                    submitQuantity(goodsList.get(selectedPosition), pendingNum, false, false);
                }
            }

            @Override
            public void onMinusClick(int consumed) {
                selectedPosition = consumed;
                // Lowers the quantity by one, never below 0. Example: 3 becomes 2 and is only
                // checked. 1 becomes 0 and the SKU is deleted from the cart right away.
                pendingNum = goodsList.get(consumed).getSkuNum() - 1 <= 0 ? 0 : goodsList.get(consumed).getSkuNum() - 1;
                goodsList.get(consumed).setSkuNum(pendingNum);
                adapter.notifyItemChanged(consumed, Integer.valueOf(10086));
                if (goodsList.get(consumed).getSkuNum() >= 1) {
                    submitQuantity(goodsList.get(consumed), pendingNum, false, false);
                } else {
                    if (purchaseCarHelper != null && activity != null) {
                        purchaseCarHelper.batchDeleteCart(goodsList.get(consumed).getSku());
                    }
                }
            }

            @Override
            public void onQuantityInput(int consumed, int minusNum) {
                // The typed value is stored at once, then capped below. Example: max 10 and typed
                // 15 gives quantity 10 and a toast.
                selectedPosition = consumed;
                pendingNum = minusNum;
                goodsList.get(consumed).setSkuNum(pendingNum);
                // Typed quantities are capped at the maximum. A maximum of 0 means the row has no
                // limit, so no cap applies then.
                if (goodsList.get(consumed).getSkuMaxNum() != 0 && goodsList.get(consumed).getSkuMaxNum() < minusNum) {
                    MessageUtils.showToast(activity, "抱歉，该商品最多购买" + goodsList.get(consumed).getSkuMaxNum() + "件");
                    goodsList.get(consumed).setSkuNum(goodsList.get(consumed).getSkuMaxNum());
                    pendingNum = goodsList.get(consumed).getSkuMaxNum();
                }
                // The check uses pendingNum, but deletion tests the typed minusNum, so any typed
                // value of 0 or less deletes the SKU.
                submitQuantity(goodsList.get(selectedPosition), pendingNum, false, false);
                if (minusNum <= 0 && purchaseCarHelper != null && activity != null) {
                    purchaseCarHelper.batchDeleteCart(goodsList.get(consumed).getSku());
                }
            }
        });
        if (purchaseCarHelper == null) {
            purchaseCarHelper = new PurchaseRequestPresenter(activity, purchaseCarCallback);
        }
        purchaseCarHelper.loadCart(false);
    }

    /**
     * 收起当前选中的商品并提交数量
     */
    public void collapseSelectedItem() {
        // Commits pendingNum with isLoading true, so changeCartNum is sent, then hides the editor
        // and clears the selection. After that it sleeps the calling thread for 300 ms. With no
        // open row it does nothing.
        if (selectedPosition != -1) {
            submitQuantity(goodsList.get(selectedPosition), pendingNum, false, true);
            goodsList.get(selectedPosition).setShowLayout(false);
            adapter.notifyItemChanged(selectedPosition, Integer.valueOf(10087));
            pendingNum = 0;
            selectedPosition = -1;
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void leave() {
        // Leaving the fragment commits and closes any open editor.
        super.leave();
        collapseSelectedItem();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.i("setUserVisibleHint", "HomeCommodityFragment==isVisibleToUser" + isVisibleToUser);
        } else {
            Log.i("setUserVisibleHint", "HomeCommodityFragment==isVisibleToUser" + isVisibleToUser);
        }
    }

    /**
     * 提交购物车数量
     *
     * @param item 产品
     * @param num  数量
     */
    private void submitQuantity(HomeDataModelBean.DataBean.GoodsListBean item, int num, boolean getCar, boolean isLoading) {
        // Returns quietly when there is no activity or item.
        if ((activity == null) || (item == null)) {
            return;
        }
        // Only quantities of 1 or more are checked. Below the minimum or above a nonzero maximum,
        // a toast is shown and nothing is sent. Example: min 5 and num 3 gives the minimum toast.
        // A quantity of 0 skips the checks.
        if (num >= 1) {
            if (num < item.getSkuMinNum()) {
                MessageUtils.showToast(activity, "抱歉，该商品需" + item.getSkuMinNum() + "件起购买");
                return;
            } else if (item.getSkuMaxNum() != 0 && num > item.getSkuMaxNum()) {
                MessageUtils.showToast(activity, "抱歉，该商品最多购买" + item.getSkuMaxNum() + "件");
                return;
            }
        }
        // Only the commit paths pass isLoading true. They mark a sync as pending and send the new
        // quantity with the SKU parsed as a long.
        if (isLoading && purchaseCarHelper != null) {
            awaitingPurchaseCarSync = true;
            purchaseCarHelper.changeCartNum(Long.parseLong(item.getSku()), num, getCar);
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Stores the id and reloads the cart, creating the cart presenter first if needed.
     */
    public void setPageId(String pageId) {
        this.pageId = pageId;
        if (purchaseCarHelper == null) {
            purchaseCarHelper = new PurchaseRequestPresenter(activity, purchaseCarCallback);
        }
        purchaseCarHelper.loadCart(false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 根据标签加载商品
     *
     * @param tabbean
     * @param isRefresh
     */
    public void loadGoodsForTab(HomeDataTabBean.DataBean tabbean, boolean isRefresh) {
        // The loader is created on first use. A null tab loads nothing.
        if (homeDataLoader == null) {
            initDataLoader();
        }
        if (tabbean != null) {
            // Uses the city code held by HomeNewFragment when it is non-empty, otherwise the one
            // held by SplashActivity.
            if (HomeNewFragment.cityCode != null && !HomeNewFragment.cityCode.equals("")) {
                homeDataLoader.loadHomeData(isRefresh, tabbean.getId(), "3", HomeNewFragment.cityCode, tabbean.getWjCategoryId());
            } else {
                homeDataLoader.loadHomeData(isRefresh, tabbean.getId(), "3",  SplashActivity.cityCode, tabbean.getWjCategoryId());
            }
        }
    }


    /**
     * 加载数据
     */
    public void loadGoods(boolean isRefresh) {
        // Same as loadGoodsForTab, but for the tab bean from this fragment's arguments.
        if (homeDataLoader == null) {
            initDataLoader();
        }
        if (tabBean != null) {
            if (HomeNewFragment.cityCode != null && !HomeNewFragment.cityCode.equals("")) {
                homeDataLoader.loadHomeData(isRefresh, tabBean.getId(), "3", HomeNewFragment.cityCode, tabBean.getWjCategoryId());
            } else {
                homeDataLoader.loadHomeData(isRefresh, tabBean.getId(), "3",  SplashActivity.cityCode, tabBean.getWjCategoryId());
            }
        }
    }

    @Override
    public void refreshData() {
        // Goods load only while the list is empty, and a new loader is built each time. PAGE_ID is
        // then set from the tab, and the exposure and click switches read it.
        if (goodsList.size() == 0) {
            initDataLoader();
            loadGoodsForTab(tabBean, false);
        }
        PAGE_ID = tabBean.getPointStr();
    }


    private void initDataLoader() {
        // Of the loader callbacks, only onGroupGoodsLoaded and onHomeDataFailed act; the rest are
        // empty.
        homeDataLoader = new HomePresenter(activity, new GoodsLoadListener.HomeDataCallback() {
            @Override
            public void onNormalGoodsLoaded(HomeDataModelBean dataList) {

            }

            @Override
            public void onDiscountGoodsLoaded(HomeDataModelBean dataList) {

            }

            @Override
            public void onGroupGoodsLoaded(HomeDataModelBean dataList) {
                // The list is cleared before the null checks. An empty or missing response
                // therefore leaves the list empty and shows noDataView.
                goodsList.clear();
                // A non-empty list shows the grid and hands the rows to the adapter. Otherwise the
                // adapter is refreshed with the emptied list and noDataView is shown.
                if (dataList != null && dataList.getData() != null && dataList.getData().getGoodsList() != null && !dataList.getData().getGoodsList().isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    goodsList.addAll(dataList.getData().getGoodsList());
                    adapter.setGoods(recyclerView, goodsList);
                } else {
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                }
                // Once the result is handled, c() and then b() are called on the refresh layout of
                // the parent HomeNewFragment, or of a SearchActivity host.
                if (getParentFragment() instanceof HomeNewFragment) {
                    if (getParentFragment() != null && ((HomeNewFragment) getParentFragment()).refreshLayout != null) {
                        ((HomeNewFragment) getParentFragment()).refreshLayout.c();
                    }
                    if (getParentFragment() != null && ((HomeNewFragment) getParentFragment()).refreshLayout != null) {
                        ((HomeNewFragment) getParentFragment()).refreshLayout.b();

                    }
                }
                if (getActivity() instanceof SearchActivity && ((SearchActivity) getActivity()).refreshLayout != null) {
                    ((SearchActivity) getActivity()).refreshLayout.c();
                    ((SearchActivity) getActivity()).refreshLayout.b();
                }

            }

            @Override
            public void onLoadFailed(String msg) {

            }

            @Override
            public void onTabsLoaded(HomeDataTabBean dataList) {

            }

            @Override
            public void onBackImgLoaded(HomeBackImgBean dataList) {

            }

            @Override
            public void onUpImagesLoaded(HomeUpImageListModel dataList) {

            }

            @Override
            public void onDownImagesLoaded(HomeUpImageListModel networkGetImgUrls) {
            }

            @Override
            public void onMainTabsLoaded(MainTabBean dataList) {

            }

            @Override
            public void onCoopenDisplayFailed(String msg) {

            }

            @Override
            public void onUrlDataLoaded(UrlDataBean urlDataBean) {

            }

            @Override
            public void onHomeDataFailed(String msg) {
                // A failed load hides the grid but leaves goodsList and noDataView unchanged. It
                // then runs the same refresh-layout calls as a success and hides the progress
                // indicator.
                recyclerView.setVisibility(View.GONE);
                if (getParentFragment() instanceof HomeNewFragment) {
                    if (getParentFragment() != null && ((HomeNewFragment) getParentFragment()).refreshLayout != null) {
                        ((HomeNewFragment) getParentFragment()).refreshLayout.c();
                    }
                    if (getParentFragment() != null && ((HomeNewFragment) getParentFragment()).refreshLayout != null) {
                        ((HomeNewFragment) getParentFragment()).refreshLayout.b();
                    }
                }
                if (getActivity() instanceof SearchActivity && getActivity() != null && ((SearchActivity) getActivity()).refreshLayout != null) {
                    ((SearchActivity) getActivity()).refreshLayout.c();
                    ((SearchActivity) getActivity()).refreshLayout.b();
                }
                hideProgeress();

            }

            @Override
            public void onCoopenDisplayLoaded(CoopenDisPlayBean dataList) {

            }
        });

    }

}
