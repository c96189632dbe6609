/*
 * Runs the purchase-cart tab. The top part is a cart list that does not scroll by itself, with a
 * bottom bar for select-all, delete, checkout and a commission entry. Below it sits a two-column
 * "guess you like" grid with paging and in-place quantity editing. Every server call goes through
 * one lazily created PurchaseRequestPresenter, and all of its results arrive in cartCallback,
 * which rebuilds the sku map, redraws the cart or submits the next queued quantity change. Plus
 * taps, append taps on items already in the cart and typed quantities on recommended items are
 * held in selectedLikeIndex and pendingNum and committed later, while new items are added and
 * items dropped to zero are deleted at once. onResume reloads the cart and the first
 * recommendation page each time, EventBus strings toggle the grid, and open bottom sheets are
 * tracked so onDestroy can dismiss them.
 */
package com.nordarex.qipei.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.PriceUtils;
import com.gyf.barlibrary.OnKeyboardListener;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.MainNewActivity;
import com.nordarex.qipei.adapter.LikeSkuAdapter;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.CartPurchaseModel;
import com.nordarex.qipei.bean.ConmmonLoginInitDataBean;
import com.nordarex.qipei.bean.ManySkuLikeListDataBean;
import com.nordarex.qipei.diqin.utils.LinearLayoutManagerWrapper;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;
import com.nordarex.qipei.purchasecar.adapter.PurchaseCarAdapter;
import com.nordarex.qipei.purchasecar.adapter.PurchaseCarRelevanceSkuAdapter;
import com.nordarex.qipei.purchasecar.adapter.PurchaseCarSkuGiftAdapter;
import com.nordarex.qipei.purchasecar.adapter.PurchaseCarSkuPromotionAdapter;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarListBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarRelevanceSkuBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarServerBean;
import com.nordarex.qipei.purchasecar.presenter.FunctionIds;
import com.nordarex.qipei.purchasecar.presenter.PurchaseRequestPresenter;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.DialogUtils;
import com.nordarex.qipei.utils.ExposureHelper;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.utils.PriceFormatter;
import com.nordarex.qipei.utils.PurchaseAppBarBehavior;
import com.weltetia.common.deeplinkhelper.DeepLinkFillOrderHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.obsarix.bdcodehelper.util.GsonUtils;
/**
 * 项目名称： qipei
 * 类描述：采购车-采购商品
 */
public class PurchaseGoodsOfCartFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 佣金入口可见性（默认可见）
     */
    private static boolean sCommissionVisible = true;

    /**
     * Cart line list. Its layout manager, set in initRefreshAndCartList, refuses vertical
     * scrolling, and the list reports exposure only from its scroll-state callback.
     */
    protected RecyclerView cartRecyclerView;
    /**
     * Cart adapter. Besides drawing lines, it holds the purchase and delete check flags read by
     * the bottom bar and the queue of typed quantity changes that submitNextSkuChange drains.
     */
    protected PurchaseCarAdapter cartAdapter;

    /**
     * Pull-to-refresh reloads the cart and restarts recommendations at page 1. Load-more asks for
     * the next recommendation page.
     */
    protected SmartRefreshLayout refreshLayout;
    /**
     * Select-all box. In edit mode it follows the delete flags; otherwise it follows
     * cartAdapter.isAllChecked after each toggle or load.
     */
    protected CheckBox selectAllBox;
    /**
     * 总金额
     */
    protected TextView totalMoneyText;
    /**
     * Delete button, made visible only in edit mode. It is enabled while the adapter reports at
     * least one line marked for deletion.
     */
    private TextView deleteView;
    /**
     * Checkout button, visible outside edit mode. It is enabled and labelled with the checked
     * count only when the cart summary reports at least one checked sku kind.
     */
    private Button submitView;

    /**
     * Summary from the last successful full-cart response. It is set to null after a failed or
     * empty load, and showGiftDialog then falls back to its fixed image base URL.
     */
    private PurchaseCarBean cartData;
    /**
     * 采购车
     */
    private PurchaseRequestPresenter cartPresenter;
    /**
     * 佣金采购入口
     */
    private LinearLayout commissionLayout;
    /**
     * Recommendation grid. It is sized and given a scrolling behavior, or collapsed to zero size,
     * according to enableRec and the EventBus toggle strings.
     */
    private RecyclerView likeRecyclerView;
    /**
     * Adapter over likeList. Every quantity change is followed by a partial notifyItemChanged with
     * a payload value, not a full rebind.
     */
    private LikeSkuAdapter likeAdapter;
    /**
     * Icon shown with the recommendation grid and hidden whenever the grid is collapsed.
     */
    private ImageView likeIcon;
    /**
     * Hint under the cart. It switches to the pull-to-refresh prompt after a recommendation edit
     * has changed the cart, and goes back to the commission notice on refresh or resetCartState.
     */
    private TextView hintView;

    /**
     * Parsed from the stored login init JSON in initRefreshAndCartList. Only its enableRec value
     * is read, and it decides whether the recommendation grid is shown.
     */
    private ConmmonLoginInitDataBean loginInitData;
    /**
     * Count waiting to be committed for the recommendation at selectedLikeIndex. Each flush passes
     * it to submitLikeSkuNum with load true and then resets it to 0.
     */
    private int pendingNum;
    /**
     * App bar that gets a PurchaseAppBarBehavior layout when recommendations are enabled at
     * start-up or through the EventBus toggle.
     */
    private AppBarLayout appBarLayout;
    /**
     * Updated by the activity keyboard listener. While it is true, taps on the cart plus and minus
     * buttons are ignored.
     */
    protected boolean isKeyboardShowing = false;

    /**
     * Cart line behind the last cart-list action, resolved from the adapter position. It is null
     * when the position falls outside the list, and the action is then dropped.
     */
    private PurchaseCarListBean selectedItem;
    /**
     * Cart lines from the last successful full-cart load. On failure the list is cleared in place,
     * so finishRefreshAndUpdateNav and the adapter both see it empty.
     */
    private List<PurchaseCarListBean> cartItems = new ArrayList<>();
    /**
     * 当前是否是删除模式
     */
    private boolean isEditMode = false;
    /**
     * Bottom sheets currently on screen. Each dialog removes itself in its dismiss listener, and
     * onDestroy dismisses whatever is left.
     */
    private Set<BottomSheetDialog> openDialogs = new HashSet<>();

    /**
     * 猜你喜欢的当前页数
     */
    private int pageNo = 1;
    /**
     * 猜你喜欢的每页数据条数
     */
    private int pageSize = 10;
    /**
     * 猜你喜欢的商品数据
     */
    private ArrayList<ManySkuLikeListDataBean.DataBeanX.DataBean> likeList = new ArrayList<>();
    /**
     * 购物车的商品是否发生过变化，需要重新刷新的标志位
     **/
    private boolean needRefresh = false;
    /**
     * 要修改的商品在猜你喜欢列表中的下标
     **/
    private int selectedLikeIndex = -1;
    /**
     * Set once a recommendation quantity has been pushed to the cart with load true. While it is
     * set, each later non-full cart callback copies min, max and count from the matching cart line
     * into the selected recommendation whose max is still 0.
     */
    private boolean isLikeAdding = false;
    /**
     * 购物车skuid的Map
     **/
    private HashMap<String, PurchaseCarListBean> cartSkuMap = new HashMap<>();

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment. Callers
     * use newInstance instead.
     */
    public PurchaseGoodsOfCartFragment() {
        // Required empty public constructor
    }

    /**
     * Factory to use instead of the constructor. It attaches an empty argument bundle and assigns
     * PAGE_ID on the new instance before returning it.
     */
    public static PurchaseGoodsOfCartFragment newInstance() {
        Bundle args = new Bundle();
        PurchaseGoodsOfCartFragment fragment = new PurchaseGoodsOfCartFragment();
        fragment.setArguments(args);
        fragment.PAGE_ID = "hyt_purchased";
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {

        }
    }

    @Override
    protected int setLayoutId() {
        // Layout handed to the base class. Every findViewById below resolves against it.
        return R.layout.fragment_purchase_goods_car;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so onRefrshDataList stops receiving posts once
        // the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // Registers for EventBus, wires the go-shopping button and builds the recommendation grid
        // with its listeners. initRefreshAndCartList later reads likeIcon and likeRecyclerView, so
        // these lookups have to happen first.
        EventBus.getDefault().register(this);
        // The go-shopping button comes from the base class and may be absent. The tab switch
        // happens only when the host is a MainNewActivity, by moving its pager to page 0.
        if (getGoShopBtn() != null)
            getGoShopBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() instanceof MainNewActivity) {
                        ((MainNewActivity) getActivity()).viewPager.setCurrentItem(0);
                    }
                }
            });
        likeRecyclerView = (RecyclerView) findViewById(R.id.like_sku_recyclerView);
        likeIcon = (ImageView) findViewById(R.id.like_icon);
        hintView = (TextView) findViewById(R.id.hint_view);
        //猜你喜欢Recyclerview
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Separate exposure helper for the recommendation grid. The cart list builds its own.
        ExposureHelper exposureHelper = new ExposureHelper();
        // On every scroll state change, any pending recommendation quantity is committed and its
        // layout collapsed first. Visible items are reported only once scrolling has settled.
        likeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Makes the staggered grid recompute column assignments on each scroll state
                // change, before any other work.
                layoutManager.invalidateSpanAssignments();
                // 滑动时提交猜你喜欢中待修改的数量并收起数量布局
                if (selectedLikeIndex != -1 && needRefresh && likeList.size() > selectedLikeIndex) {
                    // load is true here, so a cart quantity change is actually sent. needRefresh
                    // is already true in this branch and stays true, so the response only updates
                    // the hint text.
                    submitLikeSkuNum(likeList.get(selectedLikeIndex), pendingNum, false, true);
                    likeList.get(selectedLikeIndex).setShowLayout(false);
                    likeAdapter.notifyItemChanged(selectedLikeIndex, 10077);
                    needRefresh = true;
                    pendingNum = 0;
                    selectedLikeIndex = -1;
                }
                int[] firstVisibleItems = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleItems);
                // Reporting waits for the idle state, so a fling produces one batch of exposure
                // events instead of one per intermediate state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A null range means there is nothing to report. The range is then fetched
                    // again for use below.
                    if (exposureHelper.getVisibleRange(likeRecyclerView) == null) {
                        return;
                    }
                    int[] exposure = exposureHelper.getVisibleRange(likeRecyclerView);
                    int start = exposure[0];
                    int end = exposure[1];
                    // Walks the half-open range from start to end: with start 2 and end 6, items 2
                    // to 5 are reported. An index outside likeList stops the whole loop with
                    // return instead of skipping that index.
                    for (; start < end; start++) {
                        if (start >= likeList.size() || start < 0) {
                            return;
                        }
                        // 上报可见区域内商品的曝光
                        ManySkuLikeListDataBean.DataBeanX.DataBean item = likeList.get(start);
                        HashMap<String, String> properties = new HashMap<>();
                        properties.put("skuId", item.getSku());
                        sendExposureData("sxGuessYouLike", item.getSku(), properties);
                        sendPv("sxGuessYouLike", item.getSku(), properties);
                    }
                }
            }

        });
        likeRecyclerView.setLayoutManager(layoutManager);
        // With animations off, the payload-based partial rebinds below redraw items in place
        // without the default change animation.
        likeRecyclerView.setItemAnimator(null);
        // The adapter gets the same likeList instance that onManySkuLoaded clears or appends to
        // before passing it again through setItems.
        likeAdapter = new LikeSkuAdapter(activity, likeList);
        likeRecyclerView.setAdapter(likeAdapter);
        // Grid callbacks. Each one records the item in selectedLikeIndex and its target count in
        // pendingNum before any cart request, so a later flush knows what to commit.
        likeAdapter.setListener(new LikeSkuAdapter.SkuActionListener() {
            @Override
            public void onItemClick(int parentPosition, int position) {
                // A repeat tap inside the ClickUtils interval is ignored.
                if (!ClickUtils.isNotFastClick())
                    return;
                // Before leaving for a detail page, the pending quantity of the previously
                // selected item is committed and its layout collapsed. The thread then waits 200
                // ms before going on.
                if (selectedLikeIndex != -1 && likeList.size() > selectedLikeIndex) {
                    submitLikeSkuNum(likeList.get(selectedLikeIndex), pendingNum, false, true);
                    likeList.get(selectedLikeIndex).setShowLayout(false);
                    likeAdapter.notifyItemChanged(selectedLikeIndex, 10077);
                    pendingNum = 0;
                    selectedLikeIndex = -1;
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                ManySkuLikeListDataBean.DataBeanX.DataBean item = likeList.get(position);
                HashMap<String, String> properties = new HashMap<>();
                properties.put("skuId", item.getSku());
                // Click tracking event that carries the sku id.
                sendClick(" sx_1622599138723|1", LoginHelper.getUserPin(), properties);
                // Purchasable items open native product details. Non-purchasable commission items
                // open the item page in a web view with a share button and a commission model
                // built from the item. Items that are neither do nothing.
                if (item.isIfPurchase()) {
                    if (item.getSku() != null && !item.getSku().equals("")) {
                        // Long.valueOf throws NumberFormatException for sku text that is not
                        // numeric. The empty-string check above only rules out the empty case.
                        long skuId = Long.valueOf(item.getSku());
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", skuId);
                        bundle.putInt("sourceType", 1);
                        bundle.putString("departNo", LoginHelper.getDepartNo());
                        ProductDetailsJump.jump(activity, skuId);
                    }
                } else {
                    if (item.isIfCommission()) {
                        if (item.getSku() != null && !item.getSku().equals("")) {
                            String url = "https://item.mall.example/" + item.getSku() + ".html";
                            AppToH5Bean appToH5Bean = new AppToH5Bean();
                            appToH5Bean.setUrl(url);
                            //显示分享按钮
                            appToH5Bean.setShowShareBtn(true);
                            CommissionGoodsModel.PageListBean pageListBean = new CommissionGoodsModel.PageListBean();
                            pageListBean.setSkuid(item.getSku());
                            pageListBean.setImagePath(item.getImageUrl());
                            pageListBean.setName(item.getGoodsName());
                            // Double.valueOf parses the station price text. Text that is not
                            // numeric throws here before the web view opens.
                            pageListBean.setPrice(Double.valueOf(item.getStationPrice()));
                            appToH5Bean.setListBean(pageListBean);
                            appToH5Bean.setTitle(getString(R.string.product_detail));
                            // Clear-top together with single-top reuses a web view activity
                            // already on the back stack instead of stacking a new one.
                            WebViewActivity.startIfHttpUrl(activity, appToH5Bean,
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        }
                    }
                }
            }

            @Override
            public void onAppendClick(int position) {
                // First tap on an item's add button. The cart is marked as changed, any other
                // pending item is committed and collapsed, and this item becomes the selection.
                needRefresh = true;
                if (selectedLikeIndex != -1 && likeList.size() > selectedLikeIndex) {
                    submitLikeSkuNum(likeList.get(selectedLikeIndex), pendingNum, false, true);
                    likeList.get(selectedLikeIndex).setShowLayout(false);
                    likeAdapter.notifyItemChanged(selectedLikeIndex, 10077);
                }
                pendingNum = 0;
                selectedLikeIndex = position;
                // If the sku is already in the cart and the item has no max yet, min, max and
                // count are copied from the cart line and the count goes up by one if that fits.
                // Example: cart count 3, max 5 gives 4; cart count 5, max 5 shows the limit toast
                // and stays at 5.
                if (cartSkuMap.get(likeList.get(position).getSku()) != null && likeList.get(position).getSkuMaxNum() == 0) {
                    PurchaseCarListBean bean = cartSkuMap.get(likeList.get(position).getSku());
                    likeList.get(position).setSkuMaxNum(bean.getSkuMaxNum());
                    likeList.get(position).setSkuMinNum(bean.getSkuMinNum());
                    likeList.get(position).setSkuNum(bean.getSkuNum());
                    if (likeList.get(position).getSkuMaxNum() == 0 || (likeList.get(position).getSkuNum() + 1) <= likeList.get(position).getSkuMaxNum()) {
                        likeList.get(position).setSkuNum(bean.getSkuNum() + 1);
                    } else {
                        MessageUtils.showToast(activity, "抱歉，该商品最多购买" + likeList.get(position).getSkuMaxNum() + "件");
                    }
                } else {
                    // Outside the cart-copy case, a zero count becomes 1. A non-zero count rises
                    // by one when max is 0, which is treated as unlimited, or when count+1 fits
                    // the max.
                    if (likeList.get(position).getSkuNum() == 0) {
                        likeList.get(position).setSkuNum(1);
                    } else {
                        if (likeList.get(position).getSkuMaxNum() == 0 || (likeList.get(position).getSkuNum() + 1) <= likeList.get(position).getSkuMaxNum()) {
                            pendingNum = likeList.get(position).getSkuNum() + 1;
                            likeList.get(position).setSkuNum(pendingNum);
                        } else {
                            MessageUtils.showToast(activity, "抱歉，该商品最多购买" + likeList.get(position).getSkuMaxNum() + "件");
                        }
                    }
                }
                // Whichever branch ran, pendingNum ends up as the item's current count and the
                // item's quantity layout is opened.
                pendingNum = likeList.get(position).getSkuNum();
                likeList.get(position).setShowLayout(true);
                likeAdapter.notifyItemChanged(position, 10077);
                // For a sku already in the cart the count is only validated here, since load is
                // false, and it stays pending. A new sku is added to the cart at once with this
                // count.
                if (cartSkuMap.get(likeList.get(position).getSku()) != null) {
                    submitLikeSkuNum(likeList.get(selectedLikeIndex), likeList.get(position).getSkuNum(), false, false);
                } else {
                    cartPresenter.addGoodsToCart(likeList.get(position).getSku(), likeList.get(position).getSkuNum());
                }
            }

            @Override
            public void onAddClick(int position) {
                // Plus inside an open quantity layout. The count goes up by one when max is 0 or
                // count+1 fits. With load false the new count is only validated and stays pending
                // until the next flush.
                selectedLikeIndex = position;
                if (likeList.get(position).getSkuMaxNum() == 0 || (likeList.get(position).getSkuNum() + 1) <= likeList.get(position).getSkuMaxNum()) {
                    pendingNum = likeList.get(position).getSkuNum() + 1;
                    likeList.get(position).setSkuNum(likeList.get(position).getSkuNum() + 1);
                    likeAdapter.notifyItemChanged(position, 10089);

                    submitLikeSkuNum(likeList.get(selectedLikeIndex), pendingNum, false, false);
                } else {
                    MessageUtils.showToast(activity, "抱歉，该商品最多购买" + likeList.get(position).getSkuMaxNum() + "件");
                }
            }

            @Override
            public void onMinusClick(int position) {
                // Minus has no lower-bound check. Example: count 3 becomes 2 and stays pending;
                // count 1 becomes 0 and the sku is deleted from the cart at once.
                selectedLikeIndex = position;
                pendingNum = (likeList.get(position).getSkuNum()) - 1;
                likeList.get(position).setSkuNum(likeList.get(position).getSkuNum() - 1);
                likeAdapter.notifyItemChanged(position, 10089);

                if (likeList.get(position).getSkuNum() >= 1) {
                    submitLikeSkuNum(likeList.get(position), pendingNum, false, false);
                } else {
                    if (cartPresenter != null && activity != null) {
                        cartPresenter.batchDeleteCart(likeList.get(position).getSku());
                    }
                }
            }

            @Override
            public void onQuantityChanged(int position, int quantity) {
                // The typed value becomes the item's count and pending value first. Only then is
                // it checked against the max.
                selectedLikeIndex = position;
                pendingNum = quantity;
                likeList.get(position).setSkuNum(pendingNum);
                // A typed quantity above the max is clamped to the max. A max of 0 means
                // unlimited, so nothing is clamped.
                if (likeList.get(position).getSkuMaxNum() != 0 && likeList.get(position).getSkuMaxNum() < quantity) {
                    MessageUtils.showToast(activity, "抱歉，该商品最多购买" + likeList.get(position).getSkuMaxNum() + "件");
                    likeList.get(position).setSkuNum(likeList.get(position).getSkuMaxNum());
                    pendingNum = likeList.get(position).getSkuMaxNum();
                }
                // Validation only, since load is false: the clamped value stays pending for the
                // next flush.
                submitLikeSkuNum(likeList.get(selectedLikeIndex), pendingNum, false, false);
                // A typed value of 0 or less removes the sku from the cart straight away instead
                // of waiting for a flush.
                if (quantity <= 0) {
                    if (cartPresenter != null && activity != null) {
                        cartPresenter.batchDeleteCart(likeList.get(position).getSku());
                    }
                }
            }
        });
    }

    private void initBottomBar() {
        // Binds the bottom bar and routes its clicks to onClick, then sets up refresh and the cart
        // list. Last, it hides the bar while the soft keyboard is up.
        if (activity != null)
            activity.enableImmersionBar(true);
        commissionLayout = (LinearLayout) findViewById(R.id.cart_commission_ln);
        selectAllBox = (CheckBox) findViewById(R.id.cart_select_all_rb);
        totalMoneyText = (TextView) findViewById(R.id.cart_total_money_tv);
        deleteView = (TextView) findViewById(R.id.btn_delete);
        submitView = (Button) findViewById(R.id.btn_submit);
        // Applies the static commission flag as soon as the bar is bound.
        updateCommissionVisibility();

        // 自定义监听事件
        selectAllBox.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        commissionLayout.setOnClickListener(this);

        // Refresh and cart-list setup come after the bar views are bound, because the callbacks
        // built there use submitView, totalMoneyText and selectAllBox.
        initRefreshAndCartList();

        // Captured by the keyboard listener below, which hides this container while the keyboard
        // is showing.
        LinearLayout cartBottom = (LinearLayout) findViewById(R.id.cart_bottom);
        if (activity != null) {
            activity.setKeyboardListener(new OnKeyboardListener() {
                @Override
                public void onKeyboardChange(boolean isPopoup, int keyboardHeight) {
                    isKeyboardShowing = isPopoup;
                    if (isPopoup) {
                        cartBottom.setVisibility(View.GONE);
                    } else {
                        cartBottom.setVisibility(View.VISIBLE);
                    }
                    // Opening the keyboard clears queued cart quantity changes. Closing it starts
                    // submitting them one at a time.
                    onKeyboardVisibilityChanged(isPopoup);
                }
            });
        }
    }

    private void initRefreshAndCartList() {
        // The base class's no-data view may lack a retry button. When present, it reloads the
        // cart.
        if (getNoDataViewBtn() != null)
            getNoDataViewBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadCartItems(false);
                }
            });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.c(true);
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0.0F);
        refreshLayout.d(true);
        // Load-more increments pageNo and requests that page. Refresh clears the changed-cart flag
        // and hint, reloads the cart and restarts recommendations at page 1.
        refreshLayout.a(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (cartPresenter != null && activity != null) {
                    //显示下一页
                    pageNo++;
                    cartPresenter.loadManySkuLike(pageNo, pageSize);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                needRefresh = false;
                hintView.setText("佣金商品请跳转至主站购物车付款");
                loadCartItems(false);
                // pageNo is reset before the request, so onManySkuLoaded sees page 1 and replaces
                // likeList instead of appending to it.
                pageNo = 1;
                cartPresenter.loadManySkuLike(pageNo, pageSize);
            }
        });

        cartRecyclerView = (RecyclerView) findViewById(R.id.cart_recyclerView);
        if (activity != null) {
            // The cart list never scrolls vertically by itself. Its layout manager always answers
            // false to canScrollVertically.
            cartRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(activity) {
                @Override
                public boolean canScrollVertically() {
                    //禁止滑动
                    return false;
                }
            });
            cartAdapter = new PurchaseCarAdapter(activity);
            cartRecyclerView.setAdapter(cartAdapter);
            // Exposure helper for the cart list, separate from the one used by the recommendation
            // grid.
            ExposureHelper exposureHelper = new ExposureHelper();
            cartRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (exposureHelper.getVisibleRange(cartRecyclerView) == null) {
                            return;
                        }
                        int[] exposure = exposureHelper.getVisibleRange(cartRecyclerView);
                        int start = exposure[0];
                        int end = exposure[1];
                        // Same half-open walk as the recommendation grid, but indices point into
                        // cartAdapter.getBeans(). The first out-of-range index ends the loop.
                        for (; start < end; start++) {
                            if (start >= cartAdapter.getBeans().size() || start < 0) {
                                return;
                            }
                            // 上报可见区域内商品的曝光
                            PurchaseCarListBean bean = cartAdapter.getBeans().get(start);
                            HashMap<String, String> properties = new HashMap<>();
                            properties.put("skuId", bean.getSkuId() + "");
                            sendExposureData("Goods_Detail", bean.getSkuId() + "", properties);
                            sendPv("Goods_Detail", bean.getSkuId() + "", properties);
                        }

                    }
                }
            });
            // Cart line actions, dispatched by the id of the tapped child view.
            cartAdapter.setListener(new PurchaseCarAdapter.OnSkuActionListener() {

                @Override
                public void onItemAction(int action, int position, long beanId) {
                    // A cart-line action first commits and collapses any pending recommendation
                    // quantity, then waits 200 ms, just like a tap on a recommendation.
                    if (selectedLikeIndex != -1 && likeList.size() > selectedLikeIndex) {
                        submitLikeSkuNum(likeList.get(selectedLikeIndex), pendingNum, false, true);
                        likeList.get(selectedLikeIndex).setShowLayout(false);
                        likeAdapter.notifyItemChanged(selectedLikeIndex, 10077);
                        pendingNum = 0;
                        selectedLikeIndex = -1;
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    LogUtils2.logDebug("PurchaseGoodsFragment", "点击第" + position + "个商品");
                    // Resolves the tapped line defensively. A null adapter, a null list or a
                    // position outside the list gives null, and the switch below is skipped.
                    PurchaseCarListBean item = cartAdapter == null
                            || cartAdapter.getBeans() == null
                            || position < 0
                            || position >= cartAdapter.getBeans().size() ?
                            null : cartAdapter.getBeans().get(position);
                    selectedItem = item;
                    if (selectedItem != null) {
                        switch (action) {
                            case R.id.sku_check:
                                //单个选择
                                toggleItemCheck(selectedItem);
                                break;
                            case R.id.sku_info_layout:
                            case R.id.gift_item_layout:
                                // Gift rows pass their own sku id in beanId; a beanId of 0 falls
                                // back to the cart line's sku. Example: beanId 0 opens the line's
                                // own sku.
                                long skuId = beanId != 0 ? beanId : selectedItem.getSkuId();
                                //打开商品详情
                                openProductDetail(skuId);
                                break;
                            case R.id.gift_layout:
                                //显示赠品内容
                                showGiftDialog(selectedItem);
                                break;
                            case R.id.iv_add_count:
                            case R.id.iv_add_counts:
                                //单个增加
                                if (!isKeyboardShowing) {
                                    submitSkuNum(selectedItem, selectedItem.getSkuNum() + 1, true);
                                }
                                break;
                            case R.id.iv_reduce_count:
                            case R.id.iv_reduce_counts:
                                if (!isKeyboardShowing) {
                                    submitSkuNum(selectedItem, selectedItem.getSkuNum() - 1, true);
                                }
                                break;
                            case R.id.promotion_action:
                                //查询可凑单商品
                                loadPieceTogether(selectedItem.getPromId());
                                break;
                            case R.id.change_promotion:
                                // Passes the line's sku id first. showPromotionDialog hands it
                                // back to changePromotion as the sku for the group promotion
                                // request.
                                showPromotionDialog(selectedItem.getSkuId(), selectedItem.getPromotionInfos());
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        // Parse errors are caught and only printed, which leaves the recommendation views as they
        // were inflated.
        String userCheckInit = LoginHelper.getUserCheckInit();
        try {
            loginInitData = GsonUtils.fromJson(userCheckInit, ConmmonLoginInitDataBean.class);
            if (loginInitData != null && loginInitData.getData() != null) {
                //个性推荐开关
                int enableRec = loginInitData.getData().getEnableRec();
                // enableRec 1 shows the grid, gives it a scrolling-view behavior tied to the app
                // bar and gives the app bar PurchaseAppBarBehavior. enableRec 0 collapses the grid
                // to zero size and hides it. Any other value changes nothing.
                if (enableRec == 1) {
                    likeIcon.setVisibility(View.VISIBLE);
                    likeRecyclerView.setVisibility(View.VISIBLE);
                    // 动态设置 AppBarLayout 的 Behavior
                    CoordinatorLayout.LayoutParams mAppBarLayoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 动态设置 RecyclerView 的滚动 Behavior
                    CoordinatorLayout.LayoutParams recyclerViewlayoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    recyclerViewlayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
                    likeRecyclerView.setLayoutParams(recyclerViewlayoutParams);
                    mAppBarLayoutParams.setBehavior(new PurchaseAppBarBehavior());
                    appBarLayout.setLayoutParams(mAppBarLayoutParams);
                } else if (enableRec == 0) {
                    likeIcon.setVisibility(View.GONE);
                    likeRecyclerView.setLayoutParams(new CoordinatorLayout.LayoutParams(0, 0));
                    likeRecyclerView.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化底部栏
     */
    @Override
    protected void initData() {
        // Builds the bottom bar, refresh layout and cart list. These read views that initView has
        // already bound.
        Log.i("PurchaseGoodsFragment", "=======initData======");
        initBottomBar();
    }

    /**
     * 设置佣金入口可见性
     *
     * @param visible true 显示，false  隐藏
     */
    public static void setCommissionVisible(boolean visible) {
        // Static, so the value is shared by every instance. It reaches the screen only when
        // updateCommissionVisibility next runs, which happens in initBottomBar.
        sCommissionVisible = visible;
    }

    private void updateCommissionVisibility() {
        // Re-binds the entry if it has not been bound yet, so this works before initBottomBar has
        // assigned the field.
        if (commissionLayout == null) {
            // 视图尚未初始化时重新获取 View
            commissionLayout = (LinearLayout) findViewById(R.id.cart_commission_ln);
        }
        if (sCommissionVisible) {
            commissionLayout.setVisibility(View.VISIBLE);
        } else {
            commissionLayout.setVisibility(View.GONE);
        }
    }

    public void resetCartState() {
        // Public reset. It clears the changed-cart hint, creates the presenter if needed, reloads
        // the cart, then commits and collapses any pending recommendation edit. It needs hintView
        // bound, so initView must have run.
        hintView.setText("佣金商品请跳转至主站购物车付款");
        needRefresh = false;
        if (cartPresenter == null) {
            cartPresenter = new PurchaseRequestPresenter(activity, cartCallback);
        }
        cartPresenter.loadCart(false);
        if (selectedLikeIndex != -1 && likeList.size() > selectedLikeIndex) {
            submitLikeSkuNum(likeList.get(selectedLikeIndex), pendingNum, false, true);
            likeList.get(selectedLikeIndex).setShowLayout(false);
            likeAdapter.notifyItemChanged(selectedLikeIndex, 10077);
            pendingNum = 0;
            selectedLikeIndex = -1;
        }
    }

    @Override
    public void refreshData() {
    }

    public void loadCartPresenter() {
        // Same reload as resetCartState, but without touching the hint or the pending
        // recommendation edit.
        if (cartPresenter == null) {
            cartPresenter = new PurchaseRequestPresenter(activity, cartCallback);
        }
        cartPresenter.loadCart(false);
    }

    /**
     * 采购车-采购商品Presenter回调
     */
    private PurchaseRequestPresenter.PurchaseRequestView cartCallback = new PurchaseRequestPresenter.PurchaseRequestView() {
        /**
         * 加载数据成功
         */
        @Override
        public void onCartLoaded(String functionId, PurchaseCarServerBean bean) {

            // Each callback rebuilds the sku-id map from its own response, so recommendation taps
            // can tell whether a sku is already in the cart. A null or empty list leaves the map
            // empty.
            cartSkuMap.clear();
            List<PurchaseCarListBean> cartList = PurchaseCarServerBean.transformToPurchaseCarListBeans(bean);
            if (cartList != null && cartList.size() != 0) {
                for (int i = 0; i < cartList.size(); i++) {
                    cartSkuMap.put(String.valueOf(cartList.get(i).getSkuId()), cartList.get(i));
                }
            }
            // Delete and quantity-change responses set HomeNewFragment's static refreshTag to a
            // fixed marker.
            if (functionId.equals(FunctionIds.cartDelBatchFunction)
                    || functionId.equals(FunctionIds.cartChangeNumFunction)) {
                //购物车数据变化，告诉首页刷新数据
                HomeNewFragment.refreshTag = "购物车数据变化";
            }

            // After a recommendation edit, add, batch-delete and quantity-change responses only
            // update the hint. The cart list itself is not redrawn until the user pulls to
            // refresh.
            if (needRefresh && functionId.equals("wjPurchase.purchase.cart.add")) {
                hintView.setText("购物车商品发生变化下拉刷新");
            } else if (needRefresh && FunctionIds.cartDelBatchFunction.equals(functionId)) {
                hintView.setText("购物车商品发生变化下拉刷新");
            } else if (needRefresh && FunctionIds.cartChangeNumFunction.equals(functionId)) {
                hintView.setText("购物车商品发生变化下拉刷新");
            } else {
                if (bean != null && bean.isSuccess()) {
                    LogUtils2.logDebug("PurchaseGoodsFragment", "loadSuccess:bean != null && bean.isSuccess = true");
                    // Responses tagged promGetGroupFunction carry a full cart. The cart data and
                    // lines are replaced, the screen redrawn and the refresh ended, and the method
                    // returns before the follow-up steps below.
                    if (functionId.equals(FunctionIds.promGetGroupFunction)) {
                        cartData = PurchaseCarServerBean.transformToPurchaseCarBean(bean);
                        cartItems.clear();
                        cartItems.addAll(PurchaseCarServerBean.transformToPurchaseCarListBeans(bean));
                        //刷新界面
                        showCartData(cartData, cartItems);
                        finishRefreshAndUpdateNav("");
                        return;
                    }
                } else {
                    LogUtils2.logDebug("PurchaseGoodsFragment", "loadSuccess:bean == null || bean.isSuccess = false");
                    // A failed or empty full-cart response clears lines and totals, disables
                    // checkout and passes the empty-cart message on. It also returns early.
                    if (functionId.equals(FunctionIds.promGetGroupFunction)) {
                        cartData = null;
                        if (cartItems != null) {
                            cartItems.clear();
                        }
                        submitView.setEnabled(false);
                        submitView.setText("去结算");
                        totalMoneyText.setText("");
                        cartAdapter.updateData(cartRecyclerView, cartItems, null);
                        finishRefreshAndUpdateNav("采购车是空的，快来加购试试吧！");
                        return;
                    }
                }
                //刷新数据
                if (!functionId.equals(FunctionIds.cartChangeNumFunction)) {
                    loadCartItems(false);
                }
                //继续提交下一个待修改数量的商品
                if (functionId.equals(FunctionIds.cartChangeNumFunction) && cartAdapter != null) {
                    List<PurchaseCarAdapter.ChangedSku> skus = cartAdapter.getChangedSkus();
                    if (skus != null && skus.size() > 0) {
                        submitNextSkuChange();
                    } else {
                        loadCartItems(false);
                    }
                }
                // After a recommendation push, an item whose max is still 0 takes min, max and
                // count from the matching cart line. The match compares the sku text with the cart
                // line's sku id as a string.
                if (isLikeAdding) {
                    if (selectedLikeIndex != -1 && likeList.size() > selectedLikeIndex && likeList.get(selectedLikeIndex).getSkuMaxNum() == 0) {
                        for (int i = 0; i < cartItems.size(); i++) {
                            if (likeList.get(selectedLikeIndex).getSku().equals(String.valueOf(cartItems.get(i).getSkuId()))) {
                                likeList.get(selectedLikeIndex).setSkuMaxNum(cartItems.get(i).getSkuMaxNum());
                                likeList.get(selectedLikeIndex).setSkuMinNum(cartItems.get(i).getSkuMinNum());
                                likeList.get(selectedLikeIndex).setSkuNum(cartItems.get(i).getSkuNum());
                                break;
                            }
                        }
                        likeAdapter.notifyItemChanged(selectedLikeIndex, 10077);
                    }
                }
                // A delete response collapses the selected recommendation's quantity layout, such
                // as after a count reached 0.
                if (FunctionIds.cartDelBatchFunction.equals(functionId) && selectedLikeIndex != -1) {
                    likeList.get(selectedLikeIndex).setShowLayout(false);
                    likeAdapter.notifyItemChanged(selectedLikeIndex, 10077);
                }
            }
        }

        /**
         * 加载数据失败
         */
        @Override
        public void onCartRequestError(String functionId, String message) {
            // A failed full-cart request clears the lines and passes the server message on. Other
            // failures show a toast and reload, except quantity changes, which keep draining the
            // queue and only show the toast and reload once it is empty.
            if (functionId.equals(FunctionIds.promGetGroupFunction)) {
                cartData = null;
                if (cartItems != null) {
                    cartItems.clear();
                }
                finishRefreshAndUpdateNav(message);
            } else {
                //加载数据失败
                if (!functionId.equals(FunctionIds.cartChangeNumFunction)) {
                    MessageUtils.showToast(activity, "操作失败，请稍后重试");
                    //刷新数据
                    loadCartItems(false);
                }
                //继续提交下一个待修改数量的商品
                if (functionId.equals(FunctionIds.cartChangeNumFunction) && cartAdapter != null) {
                    List<PurchaseCarAdapter.ChangedSku> skus = cartAdapter.getChangedSkus();
                    if (skus != null && skus.size() > 0) {
                        submitNextSkuChange();
                    } else {
                        MessageUtils.showToast(activity, "操作失败，请稍后重试");
                        //刷新数据
                        loadCartItems(false);
                    }
                }
            }
        }

        /**
         * 请求结束
         */
        @Override
        public void onListError(String functionId) {
            // Does nothing until the refresh layout has been bound in initRefreshAndCartList.
            if (refreshLayout != null) {
                refreshLayout.g(false);
                refreshLayout.h(false);
            }
        }

        /**
         * 查找相关商品
         */
        @Override
        public void onRelevanceSkuLoaded(PurchaseCarRelevanceSkuBean relevanceBean) {
            // A non-empty product list opens the fill-up dialog and an empty one shows a toast. A
            // null response is ignored.
            if (relevanceBean != null) {
                List<PurchaseCarRelevanceSkuBean.ProductInfoVo> productInfoVos = relevanceBean.getPageList();
                String imgBaseUrl = relevanceBean.getImgPathPrefix();
                if (productInfoVos != null && productInfoVos.size() > 0) {
                    //显示关联商品弹窗
                    showRelevanceDialog(productInfoVos, imgBaseUrl);
                } else {
                    MessageUtils.showToast(activity, "暂无可凑单商品，请稍后重试！");
                }
            }
        }

        @Override
        public void onCartError(String message) {

        }

        @Override
        public void onCartAdded(CartPurchaseModel attentionGoodNumBean) {

        }

        @Override
        public void onAddError(String message) {
            // Shows the server's add-failure message unchanged.
            MessageUtils.showToast(activity, message);
        }


        @Override
        public void onManySkuLoaded(ManySkuLikeListDataBean bean) {
            // Page 1 replaces likeList and later pages append to it. A response without data
            // leaves the list as it was, but refresh and load-more are still ended.
            if (pageNo == 1) {
                likeList.clear();
            }
            if (bean.getData() != null && bean.getData().getData() != null) {
                likeList.addAll(bean.getData().getData());
                likeAdapter.setItems(likeList);
            }
            if (refreshLayout != null) {
                refreshLayout.b();   //结束刷新
                refreshLayout.c();   //结束加载
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the cart and restarts the recommendation list from page 1, which
        // replaces the list.
        reloadCartList();
    }

    public void reloadCartList() {
        // Does nothing until the fragment is attached. The pending recommendation edit is
        // committed before reloading, and the recommendations restart at page 1, which clears
        // likeList when the response arrives.
        Log.i("PurchaseGoodsFragment", "=======refreshData======");
        if (activity != null) {
            if (cartPresenter == null) {
                cartPresenter = new PurchaseRequestPresenter(activity, cartCallback);
            }
            if (selectedLikeIndex != -1 && likeList.size() > selectedLikeIndex) {
                submitLikeSkuNum(likeList.get(selectedLikeIndex), pendingNum, false, true);
                likeList.get(selectedLikeIndex).setShowLayout(false);
                pendingNum = 0;
                selectedLikeIndex = -1;
            }
            cartPresenter.loadCart(false);
            pageNo = 1;
            cartPresenter.loadManySkuLike(pageNo, pageSize);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any bottom sheets still showing, so none outlive the fragment.
        dismissOpenDialogs();
    }

    /**
     * Delivered on the main thread. Only the two exact toggle strings act; any other posted string
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefrshDataList(String s) {
        if (s.equals("关闭个性推荐")) {
            likeIcon.setVisibility(View.GONE);
            likeRecyclerView.setVisibility(View.INVISIBLE);
            // Zero-size params take the grid out of the coordinator layout's sizing, and INVISIBLE
            // hides it.
            likeRecyclerView.setLayoutParams(new CoordinatorLayout.LayoutParams(0, 0));
        } else if (s.equals("打开个性推荐")) {
            likeIcon.setVisibility(View.VISIBLE);
            likeRecyclerView.setVisibility(View.VISIBLE);
            // 动态设置 AppBarLayout 的 Behavior
            CoordinatorLayout.LayoutParams mAppBarLayoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 动态设置 RecyclerView 的滚动 Behavior
            CoordinatorLayout.LayoutParams recyclerViewlayoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            recyclerViewlayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            likeRecyclerView.setLayoutParams(recyclerViewlayoutParams);
            mAppBarLayoutParams.setBehavior(new PurchaseAppBarBehavior());
            appBarLayout.setLayoutParams(mAppBarLayoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Bottom-bar clicks, dispatched by view id.
        switch (v.getId()) {
            case R.id.cart_select_all_rb:
                //所有选择框点击
                toggleSelectAll();
                break;
            case R.id.btn_delete:
                //删除选中sku
                deleteSelected();
                break;
            case R.id.btn_submit:
                //进入结算
                LoginHelper.setOrderChannel(1);
                Bundle bundle = new Bundle();
                bundle.putInt("sourceType", 1);
                bundle.putBoolean("wj_caigou_or_yongjin", true);
                if (activity != null) {
                    DeepLinkFillOrderHelper.startFillOrder(activity, bundle);
                }
                HashMap<String, String> properties = new HashMap<>(2);
                if (cartAdapter != null) {
                    properties.put("skuId", cartAdapter.getCheckedSkuIds());
                }
                sendClick("sx_1611718168131|3", LoginHelper.getUserPin(), properties);
                break;
            case R.id.cart_commission_ln:
                //佣金商品跳购物车
                AppToH5Bean appToH5Bean = new AppToH5Bean();
                // Commission goods go to the main-site cart page in a plain web view.
                appToH5Bean.setTitle("采购车");
                appToH5Bean.setUrl("https://cart.mall.example/cart/cart.action ");
                if (activity != null) {
                    WebViewActivity.startPlain(activity, appToH5Bean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens native product details for the sku, and only while attached to an activity.
     */
    private void openProductDetail(long skuId) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", skuId);
        bundle.putInt("sourceType", 1);
        bundle.putString("departNo", LoginHelper.getDepartNo());
        if (activity != null && activity != null) {
            ProductDetailsJump.jump(activity, skuId);
        }
    }

    /**
     * 设置编辑模式
     */
    public void toggleEditMode(EditModeListener listener) {
        // Flips between delete mode and checkout mode and tells the listener. The null checks
        // re-bind the bottom-bar views in case initBottomBar has not run yet. Nothing happens
        // until the cart adapter exists.
        Log.i("PurchaseGoodsFragment", "======editChange in=====");
        if (cartAdapter == null) {
            Log.i("PurchaseGoodsFragment", "======mAdapter is null=====");
            return;
        }
        // The flag and the adapter's delete mode change together, so row check boxes and the
        // bottom bar agree on which flag they show.
        isEditMode = !isEditMode;
        cartAdapter.setDeleteMode(isEditMode);
        if (selectAllBox == null) {
            selectAllBox = (CheckBox) findViewById(R.id.cart_select_all_rb);
        }
        if (totalMoneyText == null) {
            totalMoneyText = (TextView) findViewById(R.id.cart_total_money_tv);
        }
        if (deleteView == null) {
            deleteView = (TextView) findViewById(R.id.btn_delete);
        }
        if (submitView == null) {
            submitView = (Button) findViewById(R.id.btn_submit);
        }
        if (isEditMode) {
            //显示编辑模式
            if (listener != null) {
                listener.onEditModeChanged(true);
            }
            deleteView.setVisibility(View.VISIBLE);
            submitView.setVisibility(View.GONE);
            totalMoneyText.setVisibility(View.INVISIBLE);
            selectAllBox.setChecked(cartAdapter.isAllChecked());
            // On entering edit mode, delete is enabled only if some line is already marked for
            // deletion.
            deleteView.setEnabled(cartAdapter.hasDeleteChecked());
            sendClick("w_1559208649476|1");
        } else {
            //显示保存模式
            if (listener != null) {
                listener.onEditModeChanged(false);
            }
            deleteView.setVisibility(View.GONE);
            submitView.setVisibility(View.VISIBLE);
            totalMoneyText.setVisibility(View.VISIBLE);
            selectAllBox.setChecked(cartAdapter.isAllChecked());
        }
        // Every row is rebound, so all lines reflect the new mode.
        cartAdapter.notifyDataSetChanged();
        Log.i("PurchaseGoodsFragment", "======editChange out====");
    }

    /**
     * Implemented by the host to learn the new mode after each toggle.
     */
    public interface EditModeListener {
        void onEditModeChanged(boolean isEditMode);
    }

    /**
     * 加载采购车数据
     *
     * @param isLoadMore
     */
    private void loadCartItems(boolean isLoadMore) {
        // Does nothing until both the presenter and the activity exist.
        if (cartPresenter != null && activity != null) {
            cartPresenter.loadCart(isLoadMore);
        }
    }

    /**
     * In edit mode, only local delete flags change and the delete button follows the box.
     * Otherwise checkCart is sent with sku id 0 and the box state, unlike the per-line call in
     * toggleItemCheck, which passes a real sku id.
     */
    private void toggleSelectAll() {
        if (cartAdapter != null) {
            cartAdapter.setAllChecked(selectAllBox.isChecked());
        }
        if (isEditMode) {
            deleteView.setEnabled(selectAllBox.isChecked());
        } else {
            if (cartPresenter != null && activity != null) {
                cartPresenter.checkCart(0, selectAllBox.isChecked(), true);
            }
        }
    }

    /**
     * In edit mode, only the line's delete flag flips and no request is made. Otherwise the
     * purchase check flag flips locally first and is then sent to the server with the line's sku
     * id.
     */
    private void toggleItemCheck(PurchaseCarListBean item) {
        if (cartAdapter != null) {
            if (isEditMode) {
                item.setDeleteChecked(!item.isDeleteChecked());
                selectAllBox.setChecked(cartAdapter.isAllChecked());
                deleteView.setEnabled(cartAdapter.hasDeleteChecked());
            } else {
                item.setChecked(!item.isChecked());
                selectAllBox.setChecked(cartAdapter.isAllChecked());

                //更新数据
                if (cartPresenter != null && activity != null) {
                    cartPresenter.checkCart(item.getSkuId(), item.isChecked(), null);
                }
            }
        }
    }

    /**
     * Called from the keyboard listener. Typed edits are queued while the keyboard is up, so
     * closing it is what sends them.
     */
    public void onKeyboardVisibilityChanged(boolean visible) {
        if (visible) {
            if (cartAdapter != null) {
                cartAdapter.clearChangedSkus();
            }
        } else {
            submitNextSkuChange();
        }
    }

    /**
     * Takes the head of the list returned by getChangedSkus and submits it. updateEffect is true
     * only for the last one: with three queued, the first two go out with false and the third with
     * true. The count is converted through its string form, which throws if that text is not an
     * integer.
     */
    private void submitNextSkuChange() {
        if (cartAdapter != null) {
            List<PurchaseCarAdapter.ChangedSku> skus = cartAdapter.getChangedSkus();
            if (skus != null && skus.size() > 0) {
                final PurchaseCarAdapter.ChangedSku sku = skus.remove(0);
                LogUtils2.logDebug("PurchaseGoodsFragment", "更改数量：" + sku.getNum());
                submitSkuNum(sku.getBean(), Integer.valueOf(String.valueOf(sku.getNum())), skus.size() == 0);
            }
        }
    }

    /**
     * Checks run in order: below 1, below the minimum, above the maximum. Each failure shows a
     * toast and sends nothing. Example with min 2 and max 10: 1 and 11 are rejected with toasts, 5
     * is sent.
     */
    private void submitSkuNum(PurchaseCarListBean item, int count, boolean updateEffect) {
        if (activity != null && item != null) {
            Log.e("PurchaseGoodsFragment", "SkuMin:" + item.getSkuMinNum());
            Log.e("PurchaseGoodsFragment", "SkuMax:" + item.getSkuMaxNum());
            if (count < 1) {
                MessageUtils.showToast(activity, "采购数不能小于1");
            } else if (count < item.getSkuMinNum()) {
                MessageUtils.showToast(activity, "抱歉，该商品需" + item.getSkuMinNum() + "件起购买");
            } else if (count > item.getSkuMaxNum()) {
                MessageUtils.showToast(activity, "抱歉，该商品最多购买" + item.getSkuMaxNum() + "件");
            } else {
                if (cartPresenter != null) {
                    cartPresenter.changeCartNum(item.getSkuId(), count, updateEffect);
                }
            }
        }
    }

    /**
     * Counts of 1 or more are checked against min and max, with max 0 treated as unlimited. Counts
     * below 1 skip both checks. Example: min 3 with count 2 shows a toast and returns; count 0
     * with load true sends 0. With load false nothing is sent at all.
     */
    private void submitLikeSkuNum(ManySkuLikeListDataBean.DataBeanX.DataBean item, int count, boolean updateEffect, boolean load) {
        if (activity != null && item != null) {
            if (count >= 1) {
                if (count < item.getSkuMinNum()) {
                    MessageUtils.showToast(activity, "抱歉，该商品需" + item.getSkuMinNum() + "件起购买");
                    return;
                } else if (item.getSkuMaxNum() != 0 && count > item.getSkuMaxNum()) {
                    MessageUtils.showToast(activity, "抱歉，该商品最多购买" + item.getSkuMaxNum() + "件");
                    return;
                }
            }
            if (load) {
                if (cartPresenter != null) {
                    isLikeAdding = true;
                    //修改购物车信息
                    cartPresenter.changeCartNum(Long.parseLong(item.getSku()), count, updateEffect);
                }
            }
        }
    }


    /**
     * The adapter's delete selection as one string. An empty string sends neither tracking nor a
     * request.
     */
    private void deleteSelected() {
        String skuIds = "";
        if (cartAdapter != null) {
            skuIds = cartAdapter.getDeleteSkuIds();
        }
        if (!TextUtils.isEmpty(skuIds)) {
            HashMap<String, String> properties = new HashMap<>();
            properties.put("skuId", skuIds);
            sendClick("sx_1611718168131|2", LoginHelper.getUserPin(), properties);

            if (cartPresenter != null && activity != null) {
                cartPresenter.batchDeleteCart(skuIds);
            }
        }
    }

    /**
     * Adds a sku to the cart with the given count. The fill-up dialog calls it with 1. Sku id 0 is
     * skipped.
     */
    private void updateSkuNum(long skuId, int count) {
        if (skuId != 0 && cartPresenter != null && activity != null) {
            cartPresenter.addToCart(skuId, count);
        }
    }

    /**
     * 更改促销信息
     */
    private void changePromotion(long skuId, long promotionId) {
        // A promotion id of 0 from the dialog adapter sends nothing.
        if (promotionId != 0 && cartPresenter != null && activity != null) {
            cartPresenter.loadGroupPromotion(skuId, promotionId);
        }
    }

    /**
     * 查询可凑单商品
     *
     * @param promId
     */
    private void loadPieceTogether(long promId) {
        // The result arrives in onRelevanceSkuLoaded, which shows the fill-up dialog or a toast.
        if (cartPresenter != null && activity != null) {
            cartPresenter.loadPieceTogether(promId);
        }
    }

    /**
     * 结束刷新并更新右侧导航按钮的显示与隐藏
     *
     * @param message
     */
    private void finishRefreshAndUpdateNav(String message) {
        // Shows the host's edit button only when the cart has lines. It dereferences activity, so
        // it runs only from presenter callbacks.
        if (cartItems != null && cartItems.size() > 0) {
            //通知MainActivity，显示右侧“编辑”按钮
            activity.showRightNav();
        } else {
            //通知MainActivity，隐藏右侧“编辑”按钮
            activity.hideRightNav();
        }
        if (refreshLayout != null) {
            refreshLayout.b();   //结束刷新
            refreshLayout.c();   //结束加载
        }
    }

    /**
     * 填充采购车或者更新采购车数据
     */
    private void showCartData(PurchaseCarBean cartData, List<PurchaseCarListBean> cartList) {
        // A null summary or an empty line list shows the base class's empty view instead of
        // updating the adapter.
        if (cartData == null || cartList == null || cartList.size() == 0) {
            showNoData(R.mipmap.purchase_icon, "采购车");
        } else {
            if (cartAdapter != null) {
                cartAdapter.updateData(cartRecyclerView, cartList, cartData.getImgPathPrefix());
                // The total is written only when the summary carries a checked amount; otherwise
                // the previous text stays.
                if (cartData.getCheckedAmount() != null) {
                    CharSequence totalMoney = PriceFormatter.highlight(getString(R.string.cart_total, PriceUtils.formatPrice(cartData.getCheckedAmount())),
                            getResources().getColor(R.color.text_blue), 3);
                    totalMoneyText.setText(totalMoney);
                }
                // In edit mode, select-all is unchecked after every load, while the delete button
                // follows the adapter.
                if (isEditMode) {
                    selectAllBox.setChecked(false);
                    deleteView.setEnabled(cartAdapter.hasDeleteChecked());
                } else {
                    selectAllBox.setChecked(cartAdapter.isAllChecked());
                }
                // Example: two checked kinds with 5 units in total show "去结算(5)" and enable
                // checkout; zero kinds disable it.
                if (cartData.getCheckedSkuKind() > 0) {
                    submitView.setEnabled(true);
                    submitView.setText("去结算(" + cartData.getCheckedSkuNum() + ")");
                } else {
                    submitView.setEnabled(false);
                    submitView.setText("去结算");
                }
            }
        }
    }

    private void showPromotionDialog(long defPromId, List<PurchaseCarListBean.PromotionInfo> promotions) {
        // Nothing opens for a missing or empty promotion list or while detached. The first
        // parameter receives the cart line's sku id from the caller.
        if (promotions == null || promotions.size() == 0 || activity == null) {
            return;
        }

        View promotionView = View.inflate(activity, R.layout.dialog_sku_promotion_bottom, null);
        final BottomSheetDialog dialog = DialogUtils.createBottomSheet(activity, promotionView);
        // Tracked until dismissed, so dismissOpenDialogs can close it when the fragment is
        // destroyed.
        openDialogs.add(dialog);
        final ImageView  dismissBtn = promotionView.findViewById(R.id.iv_close_btn);
        TextView sureBtn = promotionView.findViewById(R.id.tv_sure_btn);
        final PurchaseCarSkuPromotionAdapter promotionAdapter = createPromotionAdapter(promotionView, promotions);
        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Applies the adapter's selected promotion to this sku, then closes the sheet.
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择优惠
                changePromotion(defPromId, promotionAdapter.getSelectedPromId());
                dialog.dismiss();
            }
        });
        //dismiss后把当前dialog从集合里面去掉
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // The listener's parameter shadows the outer dialog. It is the dismissed dialog, so
            // the same instance is removed from the set.
            @Override
            public void onDismiss(DialogInterface dialog) {
                openDialogs.remove(dialog);
            }
        });
    }

    /**
     * Returns null when detached. showPromotionDialog has already returned early in that case.
     */
    private PurchaseCarSkuPromotionAdapter createPromotionAdapter(View dialogView, List<PurchaseCarListBean.PromotionInfo> promotions) {
        RecyclerView promotionRecyclerView = dialogView.findViewById(R.id.rv_sku_promotion);
        PurchaseCarSkuPromotionAdapter promotionAdapter = null;
        if (activity != null) {
            promotionRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            promotionAdapter = new PurchaseCarSkuPromotionAdapter(activity);
            promotionRecyclerView.setAdapter(promotionAdapter);
            promotionAdapter.updatePromotions(promotions);
        }
        return promotionAdapter;
    }

    private void showGiftDialog(PurchaseCarListBean item) {
        // Opens only when the line has gifts and the fragment is attached. The header shows the
        // line's image, final price and sku id.
        List<PurchaseCarListBean.GiftInfo> giftInfos = item.getSkuGiftInfos();
        if (giftInfos == null || giftInfos.size() == 0 || activity == null) {
            return;
        }
        View giftView = View.inflate(activity, R.layout.dialog_sku_gift_bottom, null);
        final BottomSheetDialog dialog = DialogUtils.createBottomSheet(activity, giftView);
        openDialogs.add(dialog);
        final ImageView dismissBtn = giftView.findViewById(R.id.iv_close_btn);
        final ImageView skuImageView = giftView.findViewById(R.id.iv_sku_image);
        final TextView skuPrice = giftView.findViewById(R.id.tv_sku_price);
        final TextView skuCode = giftView.findViewById(R.id.tv_sku_code);
        bindGiftList(giftView, giftInfos);
        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                openDialogs.remove(dialog);
            }
        });
        // Fixed image base, replaced by the cart summary's prefix when that prefix is non-empty.
        String skuBaseImgUrl = "https://img.mall.example/vip/";
        if (cartData != null && !TextUtils.isEmpty(cartData.getImgPathPrefix())) {
            skuBaseImgUrl = cartData.getImgPathPrefix();
        }
        ((ImageLoader2) null).loadRoundedUrl(activity, skuBaseImgUrl + item.getImageUrl(), skuImageView,
                R.drawable.placeholderid, R.drawable.placeholderid, 5);
        PriceUtils.setPriceSpan(skuPrice, PriceUtils.formatPrice(item.getFinalPrice()));
        skuCode.setText("SKU:" + item.getSkuId());
    }

    private void bindGiftList(View dialogView, List<PurchaseCarListBean.GiftInfo> giftInfos) {
        // Splits gifts by type: a null type or type 2 goes to gifts, type 1 goes to accessories,
        // and any other type is dropped. Example: types null, 1, 3 give one gift and one
        // accessory.
        RecyclerView giftRecyclerView = dialogView.findViewById(R.id.rv_sku_gift);
        if (activity != null) {
            giftRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            final PurchaseCarSkuGiftAdapter giftAdapter = new PurchaseCarSkuGiftAdapter(activity);
            giftRecyclerView.setAdapter(giftAdapter);
            List<PurchaseCarListBean.GiftInfo> gifts = new ArrayList<>();
            List<PurchaseCarListBean.GiftInfo> accessories = new ArrayList<>();
            for (PurchaseCarListBean.GiftInfo giftInfo : giftInfos) {
                if (giftInfo.getGiftType() == null) {
                    gifts.add(giftInfo);
                } else if (giftInfo.getGiftType() == 1) {
                    accessories.add(giftInfo);
                } else if (giftInfo.getGiftType() == 2) {
                    gifts.add(giftInfo);
                }
            }
            giftAdapter.updateGifts(gifts, accessories);
            giftAdapter.setGiftClickListener(new PurchaseCarSkuGiftAdapter.GiftClickListener() {
                @Override
                public void onGiftItemClick(int position) {

                }
            });
        }
    }

    private void showRelevanceDialog(final List<PurchaseCarRelevanceSkuBean.ProductInfoVo> productInfoVos,
                                     String imgBaseUrl) {
        if (productInfoVos == null || productInfoVos.size() == 0 || activity == null) {
            return;
        }
        View relevanceView = View.inflate(activity, R.layout.dialog_sku_relevance_promotion_bottom, null);
        final BottomSheetDialog dialog = DialogUtils.createBottomSheet(activity, relevanceView);
        openDialogs.add(dialog);
        final ImageView dismissBtn = relevanceView.findViewById(R.id.iv_close_btn);
        bindRelevanceList(relevanceView, productInfoVos, imgBaseUrl, dialog);
        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                openDialogs.remove(dialog);
            }
        });
    }

    private void bindRelevanceList(View dialogView, final List<PurchaseCarRelevanceSkuBean.ProductInfoVo> productInfoVos,
                                   String imgBaseUrl, final BottomSheetDialog dialog) {
        RecyclerView relevanceRecyclerView = dialogView.findViewById(R.id.rv_sku_relevance);
        if (activity != null) {
            relevanceRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            final PurchaseCarRelevanceSkuAdapter relevanceAdapter = new PurchaseCarRelevanceSkuAdapter(activity);
            relevanceRecyclerView.setAdapter(relevanceAdapter);
            relevanceAdapter.updateSkuList(productInfoVos, imgBaseUrl);
            relevanceAdapter.setSkuClickListener(new PurchaseCarRelevanceSkuAdapter.SkuClickListener() {
                @Override
                public void onSkuItemClick(int position) {
                    if (position >= 0 && position < productInfoVos.size()) {
                        PurchaseCarRelevanceSkuBean.ProductInfoVo productInfoVo = productInfoVos.get(position);
                        updateSkuNum(productInfoVo.getSkuId(), 1);
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Iterates over a copy, so removals made by the dismiss listeners cannot disturb the loop. The
     * set is then cleared.
     */
    private void dismissOpenDialogs() {
        if (openDialogs != null && openDialogs.size() > 0) {
            ArrayList<BottomSheetDialog> dialogList = new ArrayList<>(openDialogs);
            for (int i = 0; i < dialogList.size(); i++) {
                BottomSheetDialog dialog = dialogList.get(i);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            openDialogs.clear();
        }
    }
}
