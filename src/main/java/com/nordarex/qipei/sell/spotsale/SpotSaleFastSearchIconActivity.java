/*
 * Runs a goods search screen where the user types or picks a keyword, pages through results, adds
 * goods to a cart and then reviews or edits that cart in a bottom sheet. Three presenters report
 * back into this activity: search pages arrive in searchGoodsSuccess or searchGoodsFail, cart
 * contents arrive in loadSuccess, and add, update, delete and clear results arrive in the operate
 * callbacks. Cart state is held in mAddedGoodsBeans, mTotalNum and mTotalAmount, and
 * refreshAddedGoodsView pushes that state to the badge, the sheet list and the totals text.
 * Quantity edits that the cart adapter queues are sent one request at a time, because each operate
 * result starts the next one through processQueuedUpdates. Paging is kept in pageNum and
 * totalPage, which each search response overwrites and load-more reads.
 */
package com.nordarex.qipei.sell.spotsale;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.widget.MessageDialog;
import com.gyf.barlibrary.OnKeyboardListener;
import com.jd.rx_net_login_lib.net.NetLog;
import com.jd.rx_net_login_lib.netNew.bean.BaseData_New;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.sell.adapter.FastSearchAdapter;
import com.nordarex.qipei.sell.adapter.SpotSaleAdapter;
import com.nordarex.qipei.sell.api.ISpotSaleContract;
import com.nordarex.qipei.sell.api.SpotSaleFastSearchPresenter;
import com.nordarex.qipei.sell.api.SpotSaleOperatePresenter;
import com.nordarex.qipei.sell.api.SpotSalePresenter;
import com.nordarex.qipei.sell.bean.FastSearchGoodsBean;
import com.nordarex.qipei.sell.bean.FastSearchGoodsListBean;
import com.nordarex.qipei.sell.bean.SettleResponseBean;
import com.nordarex.qipei.sell.bean.SpotSaleAddedGoodsBean;
import com.nordarex.qipei.sell.bean.SpotSaleAddedGoodsListBean;
import com.nordarex.qipei.sell.widget.DeliverWayChoseDialog;
import com.nordarex.qipei.utils.AnimatorBuilder;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.DialogUtils;
import com.nordarex.qipei.utils.PriceFormatter;
import com.nordarex.qipei.widget.SearchScanLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.obsarix.bdcodehelper.util.PriceUtils;
/**
 * 快速查找商品
 */

public class SpotSaleFastSearchIconActivity extends BaseActivity implements View.OnClickListener, ISpotSaleContract.FastSearchView, ISpotSaleContract.OperateView, ISpotSaleContract.View {

    /**
     * Bound only while the cart sheet exists; the sheet's dismiss listener sets this and the other
     * sheet views to null, so every use checks for null first.
     */
    private TextView emptyCartTip;
    private LinearLayout bottomBar;
    //总金额
    private TextView totalMoneyText;
    // 记几件商品
    private TextView totalGoodsText;
    //已加车商品列表
    private RecyclerView addedGoodsRecycler;
    //已加车商品列表适配器
    private SpotSaleAdapter addedGoodsAdapter;
    /**
     * Holds the last delivery-way picker so that onDestroy can dismiss it while allowing state
     * loss.
     */
    private DeliverWayChoseDialog deliverWayDialog;
    //已加车商品选中项模型
    private SpotSaleAddedGoodsBean selectedGoods;
    //选中项索引
    private int selectedIndex;

    //添加购物车动画相关
    RelativeLayout rootLayout;
    /**
     * The add button image from the last tapped search row; operateGoodsSuccess hands it to
     * updateCartBadge to start the fly animation, and it is set back to null when that animation
     * ends or is cancelled.
     */
    ImageView addCartImageView;
    /**
     * Replaced on every fly; only the latest animator is kept, and onDestroy cancels it.
     */
    ValueAnimator flyAnimator;
    /**
     * Read by the update listener on each frame, so a new fly replaces the path that any
     * still-running listener measures.
     */
    PathMeasure pathMeasure;
    /**
     * The most recently built cart sheet; showAddedGoodsDialog builds a new one only when this is
     * null or not showing.
     */
    BottomSheetDialog addedGoodsDialog;
    private SearchScanLayout searchLayout;
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FastSearchAdapter fastSearchAdapter;
    private View noDataView;
    private TextView goodsCountText;
    private TextView moneyText;
    private ImageView cartIcon;
    private Button submitButton;
    /**
     * Taken from each search response; onLoadMore stops requesting once pageNum reaches it.
     */
    private int totalPage;
    /**
     * Null until a keyword is typed; refresh and load-more reuse it, while the first query in
     * initData sends an empty string instead.
     */
    private String searchKey;
    private SpotSalePresenter spotSalePresenter;
    private SpotSaleFastSearchPresenter fastSearchPresenter;
    private SpotSaleOperatePresenter operatePresenter;
    /**
     * Cart totals as last reported by the server; they are reset to zero locally when an open
     * sheet finds the cart empty.
     */
    private BigDecimal mTotalAmount = new BigDecimal(0);
    private int mTotalNum = 0;
    /**
     * One-based page of the last search result; the server's value overwrites it on each success.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Replaced by the response list when the cart has goods and cleared in place when it has none;
     * the cart adapter is given this list.
     */
    private ArrayList<SpotSaleAddedGoodsBean> mAddedGoodsBeans = new ArrayList<>();
    private List<FastSearchGoodsBean> fastSearchGoods = new ArrayList<>();
    //贝塞尔曲线中间过程的点的坐标
    private float[] mCurrentPosition = new float[2];
    /**
     * Each sheet is added when it is built and removed in its dismiss listener.
     */
    private Set<BottomSheetDialog> addedGoodsDialogs = new HashSet<>();
    /**
     * Set by the keyboard listener; while it is true the plus and minus buttons in the cart sheet
     * do nothing.
     */
    protected boolean keyboardVisible = false;
    private static final String TAG = "SpotSaleFastSearchIconActivity";

    /**
     * Layout that holds the root layout, search bar, refresh list, empty view and bottom cart bar
     * looked up in initView.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_spot_sale_fase_icon_search;
    }

    /**
     * Opens this screen with no extras; the activity starts empty and loads the cart and the first
     * goods page itself.
     */
    public static void start(Activity context) {
        context.startActivity(new Intent(context, SpotSaleFastSearchIconActivity.class));
    }

    /**
     * Wires the navigation bar, search bar, bottom bar and keyboard listener, then builds the list
     * last.
     */
    @Override
    protected void initView() {
        setNavigationTitle("快速查找商品");
        setNavigationBarBg(R.color.navigation_bar_bg);
        setGrayDarkStatusbar("#f6f6f6", true);
        // The scan button opens the scan screen; when it returns, onResume reloads the cart.
        setNavigationRightButton(R.mipmap.ic_scan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils2.logDebug(TAG, "点击扫码按钮");
                // 跳转扫码界面
                SpotSaleScanGoodsActivity.start(SpotSaleFastSearchIconActivity.this);
            }
        });
        setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchLayout = (SearchScanLayout) findViewById(R.id.fast_search_Layout);
        ClickUtils.setOnClick(searchLayout, SpotSaleFastSearchIconActivity.this);
        searchLayout.setScanImageVisible(false);
        searchLayout.setEditTextOnClick(SpotSaleFastSearchIconActivity.this);
        // A new keyword restarts at page 1 and passes true as the last argument, whereas refresh
        // and load-more pass false.
        searchLayout.setOnAfterTextChangedListener(new SearchScanLayout.OnSearchListener() {
            @Override
            public void onSearch(String keyWord) {
                LogUtils2.logDebug(TAG, "准备搜索：" + keyWord);
                searchKey = keyWord;
                // 新的关键字从第一页开始查找
                pageNum = 1;
                if (fastSearchPresenter != null) {
                    fastSearchPresenter.getFastSearchGoodsListData(searchKey, pageNum, pageSize, true);
                }
            }
        });
        // Closing the search opens the history screen with request code 0x101, the same code the
        // edit text uses, so onActivityResult handles both.
        searchLayout.setSearchCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpotSaleSearchHistoryActivity.start(SpotSaleFastSearchIconActivity.this, searchLayout.getSearchKey(), 0x101);
            }
        });

        rootLayout = findViewById(R.id.rll_spot_sale_fase_icon_search);
        noDataView = findViewById(R.id.no_data);
        goodsCountText = findViewById(R.id.tv_spot_goods_count);
        moneyText = findViewById(R.id.tv_spot_good_money);
        cartIcon = findViewById(R.id.img_spot_goods_car);
        submitButton = findViewById(R.id.btn_spot_submit);
        // Stores the keyboard state before calling onKeyboardStateChanged, so the plus and minus
        // handlers see the current value.
        mImmersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean keyboardEnable, int keyboardHeight) {
                keyboardVisible = keyboardEnable;
                onKeyboardStateChanged(keyboardEnable);
            }

        });
        ClickUtils.setOnClick(submitButton, SpotSaleFastSearchIconActivity.this);
        ClickUtils.setOnClick(cartIcon, SpotSaleFastSearchIconActivity.this);
        // Runs after noDataView is looked up, because its final showNoData call needs that view to
        // show the empty state.
        initRecyclerAndRefresh();
    }

    /**
     * A drawable id of zero or less, or empty text, leaves the current image or tip as it is;
     * empty button text hides the button; a null listener keeps any earlier one. The refresh list
     * is hidden in every case.
     */
    private void showEmptyView(int drawableResId, String content, String btn_content, final View.OnClickListener onClickListener) {
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
            if (drawableResId > 0)
                ((ImageView) noDataView.findViewById(R.id.nodata_img)).setImageResource(drawableResId);
            if (!TextUtils.isEmpty(content))
                ((TextView) noDataView.findViewById(R.id.nodata_tips)).setText(content);
            if (!TextUtils.isEmpty(btn_content)) {
                ((TextView) noDataView.findViewById(R.id.search_other)).setText(btn_content);
                ((TextView) noDataView.findViewById(R.id.search_other)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) noDataView.findViewById(R.id.search_other)).setVisibility(View.GONE);
            }
            if (onClickListener != null) {
                ClickUtils.setOnClick(noDataView.findViewById(R.id.search_other), new ClickUtils.ClickCallback() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onClick(noDataView.findViewById(R.id.search_other));
                    }
                });
            }
        }
        if (refreshLayout != null)
            refreshLayout.setVisibility(View.GONE);
    }

    /**
     * Passes 0, "" and null, so only the tip text changes and the extra button is hidden.
     */
    @Override
    public void showNoData(String content) {
        showEmptyView(0, content, "", null);
    }

    /**
     * Reverses showEmptyView by hiding the empty view and showing the refresh list again.
     */
    @Override
    public void hideNoData() {
        if (noDataView != null)
            noDataView.setVisibility(View.GONE);
        if (refreshLayout != null)
            refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the presenters here, which is why the search and refresh listeners check them for
     * null. It then asks for the current cart and the first page of all goods with an empty
     * keyword.
     */
    @Override
    protected void initData() {
        pageNum = 1;
        fastSearchPresenter = new SpotSaleFastSearchPresenter(this);
        spotSalePresenter = new SpotSalePresenter(this);
        operatePresenter = new SpotSaleOperatePresenter(this);
        //启动页面的时候需要读取购物车中已有的商品
        spotSalePresenter.getAddedGoodsListData(false);
        //获取商品列表
        fastSearchPresenter.getFastSearchGoodsListData("", pageNum, pageSize, true);
    }

    /**
     * 更新已加车图标数字信息
     *
     * @param totalGoods 商品总数
     * @param totalMoney 商品总金额
     * @param animView   执行动画的View
     */
    private void updateCartBadge(@IntRange(from = 0) int totalGoods, BigDecimal totalMoney, @Nullable ImageView animView) {
        // The fly animation runs only when a view with a drawable is given; loadSuccess and
        // refreshAddedGoodsView pass null, so they update only the badge and amount.
        if (animView != null && animView.getDrawable() != null) {
            flyToCart(animView);
        }
        if (goodsCountText != null) {
            // The count is capped for display: 120 shows "99+" and 5 shows "5".
            goodsCountText.setText(String.valueOf(totalGoods > 99 ? "99+" : totalGoods));
        }
        // The formatted amount gets a ¥ prefix on the bottom bar.
        String moneyTag = PriceUtils.formatPrice(totalMoney);
        if (moneyText != null) {
            moneyText.setText(String.format("¥%s", moneyTag));
        }
        // A count of zero switches to the empty cart icon and hides the number.
        // Context.getDrawable(int) exists only from API 21, so older devices go through
        // Resources.getDrawable.
        if (totalGoods == 0) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                cartIcon.setImageDrawable(getDrawable(R.mipmap.spot_sale_car_empty_icon));
            } else {
                cartIcon.setImageDrawable(getResources().getDrawable(R.mipmap.spot_sale_car_empty_icon));
            }
            goodsCountText.setVisibility(View.GONE);
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                cartIcon.setImageDrawable(getDrawable(R.mipmap.spot_sale_car_icon));
            } else {
                cartIcon.setImageDrawable(getResources().getDrawable(R.mipmap.spot_sale_car_icon));
            }
            goodsCountText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up pull-to-refresh and load-more with over-scroll off, and attaches the add-to-cart
     * handler to the search adapter.
     */
    private void initRecyclerAndRefresh() {
        //初始化刷新控件
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.fast_search_refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOverScrollTopShow(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh keeps the current keyword and goes back to page 1.
                pageNum = 1;
                if (fastSearchPresenter != null) {
                    fastSearchPresenter.getFastSearchGoodsListData(searchKey, pageNum, pageSize, false);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // pageNum holds the page last received. With totalPage 3, a pageNum of 2 requests
                // page 3, and a pageNum of 3 shows the no-more toast. When pageNum is above
                // totalPage, for example when totalPage is still 0 before any result, it only
                // stops the indicator.
                if (fastSearchPresenter != null && pageNum <= totalPage) {
                    if (pageNum == totalPage) {
                        MessageUtils.showToast(SpotSaleFastSearchIconActivity.this, getString(R.string.spot_sale_no_more_data));
                        stopLoadingMore();
                    } else {
                        pageNum++;
                        fastSearchPresenter.getFastSearchGoodsListData(searchKey, pageNum, pageSize, false);
                    }
                } else {
                    stopLoadingMore();
                }
            }
        });
        //初始化商品列表
        recyclerView = (RecyclerView) findViewById(R.id.fast_search_recyclerView);
        //配置recycleView的layoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(SpotSaleFastSearchIconActivity.this));
        //配置recycleView的adapter
        fastSearchAdapter = new FastSearchAdapter(SpotSaleFastSearchIconActivity.this);
        fastSearchAdapter.setAddCarListener(new FastSearchAdapter.OnAddCarListener() {
            @Override
            public void onAddCar(int viewId, int position, int snIndex, ImageView imageView) {
                LogUtils2.logDebug(TAG, "点击第" + position + "个商品");
                FastSearchGoodsBean goodsBean = null;
                // The adapter position is checked against fastSearchGoods, so a position outside
                // that list does nothing.
                if (position >= 0 && position < fastSearchGoods.size()) {
                    goodsBean = fastSearchGoods.get(position);
                }
                if (goodsBean != null) {
                    switch (viewId) {
                        case R.id.add_car:
                            // The tapped image is stored before the request so that
                            // operateGoodsSuccess can animate from it.
                            addCartImageView = imageView;
                            addGoodsToCart(goodsBean, snIndex);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(fastSearchAdapter);
        // The list starts hidden behind the empty tip until a non-empty first page arrives.
        showNoData("还没有查找任何商品");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the history screen's result is handled, and only with RESULT_OK and extras; its
        // SEARCH_KEY is written into the search bar.
        if (requestCode == 0x101) {
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        if (searchLayout != null)
                            searchLayout.setSearchTextFromExternal(bundle.getString("SEARCH_KEY"));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The bottom cart icon opens the sheet, submit closes the screen, and tapping the search
        // text opens the history screen with the current key.
        switch (view.getId()) {
            case R.id.img_spot_goods_car:
                showAddedGoodsDialog();
                break;
            case R.id.btn_spot_submit:
                SpotSaleFastSearchIconActivity.this.finish();
                break;
            case R.id.widgets_search_et:
                // 跳转搜索历史界面
                SpotSaleSearchHistoryActivity.start(SpotSaleFastSearchIconActivity.this, searchLayout.getSearchKey(), 0x101);
                break;
            default:
                break;
        }
    }

    /**
     * 停止下拉刷新
     */
    private void stopRefreshing() {
        // Called from both search callbacks whether or not a refresh is in progress, so it is
        // guarded only against a missing layout.
        if (refreshLayout != null) {
            refreshLayout.f();
        }
    }

    /**
     * 停止上拉加载
     */
    private void stopLoadingMore() {
        if (refreshLayout != null) {
            refreshLayout.g();
        }
    }

    private void addGoodsToCart(FastSearchGoodsBean goodsBean, int snIndex) {
        LogUtils2.logDebug(TAG, "准备加车：" + goodsBean.getSkuId());
        String sn = null;
        // When the goods carry an SN list, the SN at the row's snIndex is sent; otherwise sn stays
        // null.
        if (goodsBean.getSnInCartResponse() != null && goodsBean.getSnInCartResponse().size() > 0) {
            sn = goodsBean.getSnInCartResponse().get(snIndex).getSn();
        }
        // Always adds a quantity of 1 with type ADD, false and delivery way 2; the cart totals
        // come back in operateGoodsSuccess.
        operatePresenter.operateGoods(1, goodsBean.getSkuId(), sn, "ADD", false, 2);
    }

    @Override
    public void loadSuccess(String msg, SpotSaleAddedGoodsListBean spotSaleAddedGoodsListBean) {
        LogUtils2.logDebug(TAG, "获取已加车商品列表成功");
        // A null bean leaves the totals unchanged, but refreshAddedGoodsView still runs.
        if (spotSaleAddedGoodsListBean != null) {
            if (spotSaleAddedGoodsListBean.getCartProductResponse() != null && spotSaleAddedGoodsListBean.getCartProductResponse().size() > 0) {
                mAddedGoodsBeans = spotSaleAddedGoodsListBean.getCartProductResponse();
            } else {
                mAddedGoodsBeans.clear();
            }
            mTotalNum = spotSaleAddedGoodsListBean.getSkuTotalNum();
            // A missing amount becomes zero so that price formatting always gets a value.
            mTotalAmount = spotSaleAddedGoodsListBean.getSkuTotalAmount() == null ? new BigDecimal(0.00) : spotSaleAddedGoodsListBean.getSkuTotalAmount();
            updateCartBadge(mTotalNum, mTotalAmount, null);
        }
        refreshAddedGoodsView();
    }

    @Override
    public void loadFail(String errCode, String msg) {
        LogUtils2.logDebug("asdf", "获取已加车商品列表失败");
    }

    @Override
    public void goPaySuccess(SettleResponseBean settleResponseBean) {

    }

    @Override
    public void goPayFail(String errCode, String msg) {

    }

    @Override
    public void searchGoodsSuccess(String msg, FastSearchGoodsListBean fastSearchGoodsListBean) {
        // Both indicators are stopped first, because this callback answers a first search, a
        // refresh or a load-more.
        stopRefreshing();
        stopLoadingMore();
        if (fastSearchGoodsListBean != null) {
            if (fastSearchAdapter != null && recyclerView != null) {
                // The page number and page count come from the server, so the next load-more asks
                // for the page after the one that actually arrived.
                pageNum = fastSearchGoodsListBean.getPageNum();
                totalPage = fastSearchGoodsListBean.getTotalPage();
                if (fastSearchGoodsListBean.getDataList() != null && fastSearchGoodsListBean.getDataList().size() > 0) {
                    // Page 1 replaces the list and later pages are appended; an empty page leaves
                    // the current list but keeps the updated paging values.
                    if (pageNum == 1) {
                        // fastSearchGoods is the list the adapter holds, so appendGoods adds later
                        // pages into it and add-to-cart positions stay within its bounds.
                        fastSearchGoods = fastSearchGoodsListBean.getDataList();
                        fastSearchAdapter.setGoodsList(recyclerView, fastSearchGoods, null);
                        // The empty view is removed only by a first page that has items.
                        if (fastSearchGoods.size() > 0) {
                            hideNoData();
                        }
                    } else {
                        fastSearchAdapter.appendGoods(recyclerView, fastSearchGoodsListBean.getDataList());
                    }
                } else {
                    MessageUtils.showToast(SpotSaleFastSearchIconActivity.this, "未查找到商品");
                }

            }
        }
    }

    @Override
    public void searchGoodsFail(String errCode, String msg) {
        // Shows a toast and stops both indicators; the current list stays on screen.
        LogUtils2.logDebug(TAG, "获取查找商品列表失败！");
        MessageUtils.showToast(SpotSaleFastSearchIconActivity.this, "查找商品失败！");
        stopRefreshing();
        stopLoadingMore();
    }

    @Override
    public void operateGoodsSuccess(String errCode, SpotSaleAddedGoodsListBean SpotSaleAddedGoodsListBean, String operateType, String sn) {
        LogUtils2.logDebug(TAG, "更新加车商品列表成功！");
        List<SpotSaleAdapter.GoodsChange> lists = null;
        if (addedGoodsAdapter != null) {
            lists = addedGoodsAdapter.getChangedItems();
        }
        switch (operateType) {
            case "DELETE":
                // Uses the sn passed back with the result, so the matching selection in the search
                // rows is cleared.
                fastSearchAdapter.removeSelectedSn(sn);
                break;
            default:
                break;
        }
        if (lists != null && lists.size() > 0) {
            processQueuedUpdates();
        } else {
            if (SpotSaleAddedGoodsListBean != null) {
                if (SpotSaleAddedGoodsListBean.getCartProductResponse() != null && SpotSaleAddedGoodsListBean.getCartProductResponse().size() > 0) {
                    mAddedGoodsBeans = SpotSaleAddedGoodsListBean.getCartProductResponse();
                } else {
                    mAddedGoodsBeans.clear();
                }
                mTotalNum = SpotSaleAddedGoodsListBean.getSkuTotalNum();
                mTotalAmount = SpotSaleAddedGoodsListBean.getSkuTotalAmount() == null ? new BigDecimal(0.00) : SpotSaleAddedGoodsListBean.getSkuTotalAmount();
                // Passing addCartImageView makes a successful add fly to the cart; for updates and
                // deletes it is usually null, so nothing animates.
                updateCartBadge(mTotalNum, mTotalAmount, addCartImageView);
                refreshAddedGoodsView();
            }
        }
    }

    private void refreshAddedGoodsView() {
        // The sheet views exist only while the sheet is open. An empty cart there shows the tip,
        // hides the bottom bar and zeroes the local totals before the badge is redrawn.
        if (emptyCartTip != null && bottomBar != null) {
            if (mAddedGoodsBeans != null && mAddedGoodsBeans.size() > 0) {
                emptyCartTip.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                emptyCartTip.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.INVISIBLE);
                mTotalNum = 0;
                mTotalAmount = new BigDecimal(0);
            }
        }

        //刷新列表
        if (addedGoodsAdapter != null) {
            LogUtils2.logDebug("asdf", "更新弹窗商品列表");
            // The cart list adapter is rebound only while the sheet has built it.
            addedGoodsAdapter.setGoods(addedGoodsRecycler, mAddedGoodsBeans, null);
        }
        updateCartBadge(mTotalNum, mTotalAmount, null);
        updateTotalText();
    }

    @Override
    public void operateGoodsFail(String errCode, String msg) {
        List<SpotSaleAdapter.GoodsChange> lists = null;
        if (addedGoodsAdapter != null) {
            lists = addedGoodsAdapter.getChangedItems();
        }
        // 商品提交失败，继续处理下一件商品
        if (lists != null && lists.size() > 0) {
            processQueuedUpdates();
        } else {
            // 重新刷新商品列表
            reloadAddedGoods();
        }
    }

    /**
     * Its answer arrives in loadSuccess or loadFail.
     */
    private void reloadAddedGoods() {
        if (spotSalePresenter != null) {
            spotSalePresenter.getAddedGoodsListData(false);
        }
    }

    @Override
    public void clearCartSuccess(String errCode, BaseData_New baseData_new) {
        LogUtils2.logDebug(TAG, getString(R.string.spot_sale_clear_cart_success));
        MessageUtils.showToast(SpotSaleFastSearchIconActivity.this, getString(R.string.spot_sale_clear_cart_success));

        fastSearchAdapter.clearSelection();
        mAddedGoodsBeans.clear();
        refreshAddedGoodsView();
    }

    @Override
    public void clearCartFail(String errCode, String errMsg) {
        MessageUtils.showToast(SpotSaleFastSearchIconActivity.this, errMsg);
        LogUtils2.logDebug(TAG, getString(R.string.spot_sale_clear_cart_fail));

    }

    /**
     * 加车动画：从点击位置沿曲线飞到购物车图标
     */
    private void flyToCart(ImageView addCarView) {
        // A new image view is added to rootLayout for every call and removed when that animation
        // ends or is cancelled.
        final ImageView flyView = new ImageView(this);
        flyView.setImageDrawable((getResources().getDrawable(R.drawable.add_to_cart)));
        rootLayout.addView(flyView);
        int[] rootLocation = new int[2];
        rootLayout.getLocationInWindow(rootLocation);

        int[] startPoint = new int[2];
        addCarView.getLocationInWindow(startPoint);
        // Window coordinates are turned into rootLayout coordinates by subtracting the root's own
        // position; a root at (0, 200) and a button at (600, 900) give a start of (600, 700).
        float startX = startPoint[0] - rootLocation[0];
        float startY = startPoint[1] - rootLocation[1];
        int[] endPoint = new int[2];
        cartIcon.getLocationInWindow(endPoint);
        // The end point moves right by a fifth of the cart icon's width, using integer division,
        // so a width of 100 adds 20.
        float endX = endPoint[0] - rootLocation[0] + cartIcon.getWidth() / 5;
        float endY = endPoint[1] - rootLocation[1];
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits at the middle x and the start y, so the curve leaves the button
        // level and then bends toward the cart.
        path.quadTo((startX + endX) / 2, startY, endX, endY);

        pathMeasure = new PathMeasure(path, false);
        // Animates the distance along the path from 0 to its length over 500 ms at constant speed.
        flyAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        flyAnimator.setDuration(500);
        flyAnimator.setInterpolator(new LinearInterpolator());
        flyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Each frame turns the distance into a point on the curve and uses it as the
                // view's translation in the root layout.
                pathMeasure.getPosTan(value, mCurrentPosition, null);
                flyView.setTranslationX(mCurrentPosition[0]);
                flyView.setTranslationY(mCurrentPosition[1]);
            }
        });
        AnimatorBuilder.create().play(flyAnimator).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view and clearing addCartImageView on both end and cancel means a
                // later cart update does not replay the animation.
                rootLayout.removeView(flyView);
                addCartImageView = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                rootLayout.removeView(flyView);
                addCartImageView = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Cancels only the latest fly animator and dismisses the picker allowing state loss,
        // because the activity's state may already be saved.
        super.onDestroy();
        if (flyAnimator != null)
            flyAnimator.cancel();
        addCartImageView = null;
        if (deliverWayDialog != null)
            deliverWayDialog.dismissAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the cart every time the screen comes back, so changes made elsewhere show up in
        // the badge.
        if (spotSalePresenter != null) {
            spotSalePresenter.getAddedGoodsListData(false);
        }
    }

    private void showAddedGoodsDialog() {
        NetLog.d(TAG, "showAddedGoodsBottomDialog");
        // Returns early only when there is no list and no earlier sheet.
        if (mAddedGoodsBeans == null && addedGoodsDialog == null) {
            return;
        }
        // When the sheet is already showing, nothing is rebuilt; otherwise a new sheet is inflated
        // and its views are bound to the activity fields.
        if (addedGoodsDialog == null || !addedGoodsDialog.isShowing()) {
            View addedGoodsView = View.inflate(this, R.layout.dialog_added_goods_bottom, null);
            addedGoodsDialog = DialogUtils.createBottomSheet(this, addedGoodsView);
            addedGoodsDialogs.add(addedGoodsDialog);
            ImageView closeView = (ImageView) addedGoodsView.findViewById(R.id.iv_close_btn);
            emptyCartTip = addedGoodsView.findViewById(R.id.empty_cart_tip);
            bottomBar = addedGoodsView.findViewById(R.id.ll_bottom_bar);
            TextView deleteAllText = addedGoodsView.findViewById(R.id.tv_delete_all);
            totalMoneyText = addedGoodsView.findViewById(R.id.tv_total_money);
            totalGoodsText = addedGoodsView.findViewById(R.id.tv_total_goods);
            Button submitButton = addedGoodsView.findViewById(R.id.btn_submit);
            // The goods count line in the sheet stays invisible even though updateTotalText fills
            // it in.
            totalGoodsText.setVisibility(View.INVISIBLE);

            // The cart list and its adapter are built only when the cart has goods, so for an
            // empty cart addedGoodsAdapter stays null and no changes are queued.
            if (mAddedGoodsBeans != null && mAddedGoodsBeans.size() > 0) {
                emptyCartTip.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                initAddedGoodsList(addedGoodsView, addedGoodsDialog);
            } else {
                emptyCartTip.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.INVISIBLE);
            }
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submit closes the whole screen, close dismisses the sheet, and delete-all
                    // asks for confirmation with index -1.
                    switch (v.getId()) {

                        case R.id.btn_submit:
                            SpotSaleFastSearchIconActivity.this.finish();
                            break;
                        case R.id.iv_close_btn:
                            addedGoodsDialog.dismiss();
                            break;
                        case R.id.tv_delete_all:
                            confirmDelete(-1);
                            break;
                        default:
                    }
                }
            };
            ClickUtils.setOnClick(closeView, listener);
            ClickUtils.setOnClick(deleteAllText, listener);
            ClickUtils.setOnClick(submitButton, listener);
            updateTotalText();

            // On dismiss the sheet views are set to null and the adapter's listener is detached,
            // so later callbacks skip the sheet and no queued changes are read.
            addedGoodsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    emptyCartTip = null;
                    bottomBar = null;
                    totalMoneyText = null;
                    totalGoodsText = null;
                    addedGoodsRecycler = null;
                    if (addedGoodsAdapter != null) {
                        addedGoodsAdapter.setListener(null);
                        addedGoodsAdapter = null;
                    }
                    addedGoodsDialogs.remove(addedGoodsDialog);
                }
            });
        }

    }

    /**
     * Item taps are checked against mAddedGoodsBeans; an index outside it leaves selectedGoods
     * null and the tap does nothing.
     */
    private void initAddedGoodsList(View addedGoodsView, Dialog addedGoodsDialog) {
        addedGoodsRecycler = (RecyclerView) addedGoodsView.findViewById(R.id.rv_added_goods);
        // 绑定列表，设置adapter
        addedGoodsRecycler.setLayoutManager(new LinearLayoutManager(this));
        addedGoodsAdapter = new SpotSaleAdapter(this);
        addedGoodsAdapter.setListener(new SpotSaleAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(int viewId, final int position, boolean isLongClicked) {
                LogUtils2.logDebug("asdf", "点击第" + position + "个商品");
                SpotSaleAddedGoodsBean goodsBean = null;
                if (mAddedGoodsBeans != null && mAddedGoodsBeans.size() > 0 && position >= 0 && position < mAddedGoodsBeans.size()) {
                    goodsBean = mAddedGoodsBeans.get(position);
                }
                selectedIndex = position;
                selectedGoods = goodsBean;
                if (selectedGoods != null) {
                    switch (viewId) {
                        case R.id.goods_layout:
                            // A long press on a row asks before deleting that row.
                            if (isLongClicked) {
                                LogUtils2.logDebug("asdf", "长按商品：" + position);
                                confirmDelete(selectedIndex);
                            }
                            break;
                        case R.id.iv_reduce_count:
                            if (!keyboardVisible) {
                                // Minus lowers the count while it is above 1, so 3 is sent as 2,
                                // and at 1 it asks to delete instead.
                                if (selectedGoods.getGoodsNum() > 1) {
                                    operateGoods(selectedGoods.getGoodsNum() - 1, selectedGoods.getSkuId(), selectedGoods.getSn(), "UPDATE", false, selectedGoods.getDeliverWay());
                                } else {
                                    confirmDelete(selectedIndex);
                                }
                            }
                            break;
                        case R.id.iv_add_count:
                            if (!keyboardVisible) {
                                // Plus sends the current count plus one, so 3 is sent as 4.
                                operateGoods(selectedGoods.getGoodsNum() + 1, selectedGoods.getSkuId(), selectedGoods.getSn(), "UPDATE", false, selectedGoods.getDeliverWay());
                            }
                            break;
                        case R.id.tv_deliver:
                        case R.id.iv_deliver:
                            // The picker opens with the current delivery way selected; the chosen
                            // way is sent as an UPDATE with the same count, reading selectedGoods
                            // at the moment a way is chosen.
                            deliverWayDialog = DeliverWayChoseDialog.newInstance(new DeliverWayChoseDialog.WaySelectListener() {
                                @Override
                                public void onWayChosen(int way) {
                                    if (operatePresenter != null) {
                                        operatePresenter.operateGoods(selectedGoods.getGoodsNum(), selectedGoods.getSkuId(), selectedGoods.getSn(), "UPDATE", true, way);
                                    }
                                }
                            }, selectedGoods.getDeliverWay());
                            deliverWayDialog.show(getSupportFragmentManager(), "");
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        addedGoodsRecycler.setAdapter(addedGoodsAdapter);
        // Binds the current cart to the new adapter; later changes go through
        // refreshAddedGoodsView.
        addedGoodsAdapter.setGoods(addedGoodsRecycler, mAddedGoodsBeans, null);
    }

    private void updateTotalText() {
        // Runs only while the sheet is open; the formatted amount is placed in the cart_total
        // string and then highlighted in blue.
        if (totalGoodsText != null && totalMoneyText != null) {
            CharSequence total = PriceFormatter.highlight(getString(R.string.cart_total, PriceUtils.formatPrice(mTotalAmount)),
                    getResources().getColor(R.color.text_blue), 3);
            totalMoneyText.setText(total);
            totalGoodsText.setText(String.format("%d件商品", mTotalNum));
        }
    }

    /**
     * 确认删除对话框
     */
    private void confirmDelete(final int index) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);

        // Index -1 stands for the whole cart, and any other value is a row index in
        // mAddedGoodsBeans.
        builder.setTitle(index == -1 ? "删除全部商品" : "删除商品");
        builder.setMessage(index == -1 ? "确认删除全部商品吗？" : "确认删除该商品吗？");

        builder.setPositiveButton(getString(R.string.delete), new MessageDialog.OnMessagePositiveListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                // Confirming clears the cart or deletes the row, then closes the dialog; the
                // negative button has no listener and only dismisses.
                if (index == -1) {
                    clearCart();
                } else {
                    deleteAddedGoods(index);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.dialog_negative), (DialogInterface.OnClickListener) null);

        MessageDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                LogUtils2.logDebug(TAG, "showDialog!");
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtils2.logDebug(TAG, "hideDialog!");
            }
        });
        dialog.show();
    }

    private void clearCart() {
        //清空列表
        if (operatePresenter != null) {
            // Its result arrives in clearCartSuccess or clearCartFail.
            operatePresenter.clearCart();
        }
    }

    private void deleteAddedGoods(int index) {
        //删除单个商品
        if (index >= 0 && index < mAddedGoodsBeans.size()) {
            NetLog.d(TAG, "mAddedGoodsBeans size:" + mAddedGoodsBeans.size());
            SpotSaleAddedGoodsBean spotSaleAddedGoodsBean = mAddedGoodsBeans.get(index);
            operatePresenter.operateGoods(0, spotSaleAddedGoodsBean.getSkuId(), spotSaleAddedGoodsBean.getSn(),
                    "DELETE", true,
                    spotSaleAddedGoodsBean.getDeliverWay());
        }
    }

    /**
     * 检测软键盘的状态
     *
     * @param isVisible 是否弹起
     */
    public void onKeyboardStateChanged(boolean isVisible) {
        LogUtils2.logDebug(TAG, "软键盘开启：" + isVisible);
        // Opening the keyboard discards the adapter's queued changes, and closing it starts
        // sending whatever changes are queued then.
        if (isVisible) {
            if (addedGoodsAdapter != null) {
                addedGoodsAdapter.clearChangedItems();
            }
        } else {
            processQueuedUpdates();
        }
    }

    private void processQueuedUpdates() {
        List<SpotSaleAdapter.GoodsChange> lists = null;
        if (addedGoodsAdapter != null) {
            // Without an open cart sheet there is no adapter, so a null list is passed and nothing
            // is sent.
            lists = addedGoodsAdapter.getChangedItems();
        }
        updateFirstQueuedGoods(lists);
    }

    private void updateFirstQueuedGoods(List<SpotSaleAdapter.GoodsChange> lists) {
        if (lists != null && lists.size() > 0) {
            // Removes the head of the list returned by getChangedItems and sends it as an UPDATE.
            // The flag is true only for the last one: with three queued, two requests go out with
            // false and the third with true. Each success or failure callback calls back here
            // while changes remain.
            SpotSaleAdapter.GoodsChange goodsChange = lists.remove(0);
            LogUtils2.logDebug(TAG, "更改数量：" + goodsChange.getNum());
            long skuId = goodsChange.getGoods().getSkuId();
            String sn = goodsChange.getGoods().getSn();
            operateGoods(goodsChange.getNum(), skuId, sn, "UPDATE", lists.size() == 0,
                    goodsChange.getGoods().getDeliverWay());
        }
    }

    private void operateGoods(int num, long skuId, String sn, String operateType, boolean isNeedUpdate, int deliverWay) {
        // Does nothing until initData has created the presenter.
        if (operatePresenter != null) {
            operatePresenter.operateGoods(num, skuId, sn, operateType, isNeedUpdate, deliverWay);
        }
    }

}
