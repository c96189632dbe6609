/*
 * Runs an in-store sale: it loads the cart, lets the clerk change quantities, delivery way and
 * items, pick a shopping guide, coupon, price reduction and buyer address, then submits the order
 * and opens the checkout counter. Three presenters do the network work and report back through the
 * HomeView, OperateView and View callbacks, which replace addedGoods, orderAmount and
 * totalGoodsNum and then call refreshCartViews. Each coupon or reduction change goes through
 * requestVerifyMoney, whose reply sets payAmount, the amount passed to checkout. Quantities typed
 * with the soft keyboard are queued in a SpotSaleAdapter and sent one request at a time after the
 * keyboard closes, each operate callback sending the next.
 */
package com.nordarex.qipei.sell.spotsale;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.PriceUtils;
import com.obsarix.bdcodehelper.widget.MessageDialog;
import com.gyf.barlibrary.OnKeyboardListener;
import com.jd.rx_net_login_lib.netNew.bean.BaseData_New;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.sell.ChoseAddressActivity;
import com.nordarex.qipei.sell.adapter.DiscountCouponAdapter;
import com.nordarex.qipei.sell.adapter.ShoppingGuideAdapter;
import com.nordarex.qipei.sell.adapter.SpotSaleAdapter;
import com.nordarex.qipei.sell.api.ISpotSaleContract;
import com.nordarex.qipei.sell.api.SpotSaleHomePresenter;
import com.nordarex.qipei.sell.api.SpotSaleOperatePresenter;
import com.nordarex.qipei.sell.api.SpotSalePresenter;
import com.nordarex.qipei.sell.bean.AddressDataBean;
import com.nordarex.qipei.sell.bean.DiscountCouponBean;
import com.nordarex.qipei.sell.bean.DiscountCouponListBean;
import com.nordarex.qipei.sell.bean.JPassPayGoodsInfoBean;
import com.nordarex.qipei.sell.bean.SettleResponseBean;
import com.nordarex.qipei.sell.bean.ShoppingGuideBean;
import com.nordarex.qipei.sell.bean.ShoppingGuideListBean;
import com.nordarex.qipei.sell.bean.SpotSaleAddedGoodsBean;
import com.nordarex.qipei.sell.bean.SpotSaleAddedGoodsListBean;
import com.nordarex.qipei.sell.bean.SpotSalePageDataBean;
import com.nordarex.qipei.sell.bean.SpotSaleVerifyMoneyBean;
import com.nordarex.qipei.sell.checkout.CheckoutCounterActivity;
import com.nordarex.qipei.sell.widget.DeliverWayChoseDialog;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.DialogUtils;
import com.nordarex.qipei.utils.PriceFormatter;
import com.nordarex.qipei.widget.dialog.ReducePriceDialog;
import com.torsalor.android.slide.StatusBarHelper;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 现售
 */
public class SpotSaleActivity extends BaseActivity implements View.OnClickListener,
        SpotSaleAdapter.OnItemActionListener
        , ISpotSaleContract.HomeView,
        ISpotSaleContract.OperateView, ISpotSaleContract.View {

    /**
     * Set by the keyboard listener in initView. While true, scan and search taps only close the
     * keyboard, and plus or minus taps on a row are ignored.
     */
    protected boolean keyboardShowing = false;

    /**
     * Bottom sheets that are still open. Each sheet removes itself in its dismiss listener, and
     * dismissAllDialogs dismisses whatever is left when the activity is destroyed.
     */
    private Set<BottomSheetDialog> openDialogs = new HashSet<>();
    // 已加商品列表
    private ArrayList<SpotSaleAddedGoodsBean> addedGoods = new ArrayList<>();
    // 导购列表
    private List<ShoppingGuideBean> shoppingGuides = new ArrayList<>();
    // 优惠券列表
    private ArrayList<DiscountCouponBean> coupons = new ArrayList<>();
    /**
     * A value of -1 means no reduction has been set. requestVerifyMoney turns any negative value
     * into 0 before sending it. showDiscountInputDialog only stores values below the order total,
     * and submitOrder sends only a positive value.
     */
    private double discountAmount = -1; // 减免金额
    /**
     * The cart total as the server reports it, 0 when the response has none. Submit, reduction and
     * coupon actions all require it to be above 0, and coupon loading and money verification are
     * computed from it.
     */
    private BigDecimal orderAmount = new BigDecimal(0); // 商品总金额
    /**
     * Reset to orderAmount on each cart load and replaced by the server's realPayFee after
     * verification. goPaySuccess hands this value to the checkout screen.
     */
    private BigDecimal payAmount = new BigDecimal(0); // 实付金额

    // Presenter
    private SpotSalePresenter salePresenter;
    /**
     * Serves the guide list, the coupon list and money verification.
     */
    private SpotSaleHomePresenter homePresenter;
    /**
     * Sends quantity, delivery-way and delete changes and clears the cart. Its results arrive in
     * operateGoodsSuccess/Fail and clearCartSuccess/Fail.
     */
    private SpotSaleOperatePresenter operatePresenter;

    /**
     * Taken from the guide bean flagged as selected when the guide sheet closes. Its id and nick
     * name go into the submitted order.
     */
    private ShoppingGuideBean selectedGuide;
    /**
     * Set when a coupon row is tapped and cleared by resetCoupon or the coupon close icon. Its id,
     * parsed as a long, and its amount go to verification and to the order.
     */
    private DiscountCouponBean selectedCoupon;

    /**
     * Shows the cart total after each load and the verified payable amount after verification.
     */
    private TextView totalMoneyText;
    private TextView totalGoodsText;
    /**
     * clearCouponSelection uses the non-empty text of this view as the sign that a coupon is
     * chosen.
     */
    private TextView discountCouponText;
    /**
     * Shows the reduction as "-¥" plus the amount, or the "(非必填)请设置" hint when no reduction is
     * set.
     */
    private TextView discountsMoneyText;
    private TextView discountsAfterMoneyText;

    /**
     * Shows the chosen guide's nick name. clearGuideSelection only resets the selection when this
     * text is non-empty.
     */
    private TextView shoppingGuideText;
    /**
     * Holds the region names joined by showAddress. submitOrder treats its text as the chosen
     * region and puts it first in the order's address.
     */
    private TextView addressText;
    private EditText nameEt;
    private EditText mobileNumberEt;
    private EditText remarkEt;
    /**
     * 详细地址
     **/
    private EditText addressInputEt;

    /**
     * Disabled when money verification fails and enabled again when a later verification succeeds.
     */
    private Button submitButton;

    /**
     * Inline list that shows at most the first two goods. Its getDeliverFlag decides whether
     * submitOrder requires phone, name and address. It also queues typed quantity changes while
     * the full-cart sheet is closed.
     */
    private SpotSaleAdapter addedGoodsAdapter;
    /**
     * The full-cart sheet. showAddedGoodsDialog checks isShowing on it so the sheet is never
     * opened twice at once.
     */
    private BottomSheetDialog addedGoodsDialog;
    private RecyclerView addedGoodsRecyclerView;
    /**
     * Non-null only while the full-cart sheet is open. The sheet's dismiss listener sets it back
     * to null.
     */
    private RecyclerView sheetRecyclerView;

    /**
     * Index into addedGoods of the last row tapped. It is valid for both lists because each shows
     * addedGoods starting from index 0.
     */
    private int selectedPosition;
    /**
     * The delivery-way listeners read this field when a way is chosen, so the update goes to
     * whatever goods were last tapped at that moment.
     */
    private SpotSaleAddedGoodsBean selectedGoods;

    private ImageView backButton;
    private TextView scanAddCartText;
    private TextView searchGoodsText;

    private LinearLayout addedGoodsLayout;

    private RelativeLayout bottomBar;

    private LinearLayout addressLayout;

    /**
     * The server's skuTotalNum. It is shown in both totals, and loadSuccess compares it with the
     * new count to decide whether the coupon and reduction are kept.
     */
    private int totalGoodsNum;

    /**
     * Shown, together with findMoreText, only when the cart holds more than two goods, since the
     * inline list stops at two.
     */
    private View partingLine;

    /**
     * Tapping it opens the full-cart sheet.
     */
    private TextView findMoreText;

    /**
     * Hidden in initView.
     */
    private LinearLayout couponLayout;

    // sheet layout views
    private TextView sheetTotalGoodsText;
    /**
     * These sheet views are non-null only while the full-cart sheet is open, which is why
     * refreshCartViews and refreshDialogTotals check them for null.
     */
    private TextView sheetTotalMoneyText;
    private TextView emptyCartTip;
    private LinearLayout sheetBottomBar;
    /**
     * While non-null, keyboard handling and updatePendingItems use this adapter's queue instead of
     * the inline adapter's.
     */
    private SpotSaleAdapter sheetGoodsAdapter;
    /**
     * The most recent delivery-way dialog. dismissAllDialogs dismisses it allowing state loss.
     */
    private DeliverWayChoseDialog deliverWayDialog;

    /**
     * Clear buttons for the guide and the coupon. They are shown once a selection is made and
     * hidden by resetCoupon, clearOrderForm and the clear methods.
     */
    private ImageView guideCloseIcon, couponCloseIcon;

    /**
     * 默认收货地址
     */
    private AddressDataBean defaultAddress;
    /**
     * 当前收货地址
     */
    private AddressDataBean currentAddress;

    /**
     * Starts this screen from the given activity with the HIDE_TOP_NAVIGATION_BAR extra set to
     * true.
     */
    public static void launch(Activity context) {
        Intent intent = new Intent(context, SpotSaleActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is padded for the status bar only on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarHelper.padTitleBar(this, 0,
                    findViewById(R.id.spot_sale_title_bar));
        }
        // Fills the address row from the region stored for the logged-in user when that region is
        // valid.
        initDefaultAddress();
    }

    @Override
    protected int setLayoutId() {
        // Layout inflated for this screen.
        return R.layout.activity_spot_sale;
    }

    @Override
    protected void initView() {

        // Views of the top bar and the order form. The sheet views are looked up separately, each
        // time the sheet opens.
        backButton = findViewById(R.id.back_btn);
        scanAddCartText = findViewById(R.id.scan_add_cart);
        searchGoodsText = findViewById(R.id.search_goods);
        addedGoodsLayout = findViewById(R.id.added_goods_layout);
        partingLine = findViewById(R.id.parting_line);
        findMoreText = findViewById(R.id.find_more_tv);

        mobileNumberEt = findViewById(R.id.mobile_number_et);
        remarkEt = findViewById(R.id.remark_et);
        discountsMoneyText = findViewById(R.id.discounts_money);
        discountsAfterMoneyText = findViewById(R.id.discounts_after_money);
        discountCouponText = findViewById(R.id.discount_coupon);
        shoppingGuideText = findViewById(R.id.shopping_guide);

        bottomBar = findViewById(R.id.spot_sale_bottom);
        totalMoneyText = findViewById(R.id.spot_sale_total_money_tv);
        totalGoodsText = findViewById(R.id.spot_sale_total_goods_tv);
        submitButton = findViewById(R.id.btn_submit);

        couponLayout = findViewById(R.id.discount_coupon_layout);

        guideCloseIcon = findViewById(R.id.iv_shopguide_close);
        couponCloseIcon = findViewById(R.id.iv_coupon_close);
        addressLayout = findViewById(R.id.address_layout);
        addressText = findViewById(R.id.address_et);
        addressInputEt = findViewById(R.id.address_input_et);
        nameEt = findViewById(R.id.name_et);


        // init recycler
        initAddedGoodsRecycler();

        // add listeners
        backButton.setOnClickListener(this);
        // These container views get this activity as their click listener, but their ids fall to
        // the default branch of onClick, which does nothing.
        ClickUtils.setOnClick(findViewById(R.id.spot_sale_layout), this);
        ClickUtils.setOnClick(findViewById(R.id.spot_sale_top_bar), this);
        ClickUtils.setOnClick(findViewById(R.id.added_goods_layout), this);
        ClickUtils.setOnClick(findViewById(R.id.billing_information_title), this);

        ClickUtils.setOnClick(scanAddCartText, this);
        ClickUtils.setOnClick(searchGoodsText, this);
        ClickUtils.setOnClick(shoppingGuideText, this);

        // Taps on the remark and mobile fields switch the window to pan mode; see onClick.
        ClickUtils.setOnClick(remarkEt, this);
        ClickUtils.setOnClick(discountsMoneyText, this);
        ClickUtils.setOnClick(discountsAfterMoneyText, this);
        ClickUtils.setOnClick(discountCouponText, this);
        ClickUtils.setOnClick(mobileNumberEt, this);
        ClickUtils.setOnClick(findMoreText, this);
        ClickUtils.setOnClick(submitButton, this);
        ClickUtils.setOnClick(guideCloseIcon, this);
        ClickUtils.setOnClick(couponCloseIcon, this);
        ClickUtils.setOnClick(addressLayout, this);
        ClickUtils.setOnClick(addressText, this);

        // Records the keyboard state, hides the bottom bar while the keyboard is up, and then lets
        // onSoftKeyboardChanged drop or send the queued quantity edits.
        mImmersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isKeyboard, int keyboardHeight) {
                SpotSaleActivity.this.keyboardShowing = isKeyboard;
                if (isKeyboard) {
                    bottomBar.setVisibility(View.GONE);
                } else {
                    bottomBar.setVisibility(View.VISIBLE);
                }
                SpotSaleActivity.this.onSoftKeyboardChanged(isKeyboard);
            }
        });

        // The coupon row starts hidden when the views are set up.
        if (couponLayout != null) {
            couponLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化已加商品列表
     */
    private void initAddedGoodsRecycler() {
        // The inline adapter reports its row actions to this activity's onItemAction.
        addedGoodsRecyclerView = findViewById(R.id.added_goods_recyclerView);
        addedGoodsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        addedGoodsAdapter = new SpotSaleAdapter(this);
        addedGoodsAdapter.setListener(this);
        addedGoodsRecyclerView.setAdapter(addedGoodsAdapter);
    }

    /**
     * Builds the default address from the login data. Integer.valueOf throws on an empty or
     * non-numeric id, and the catch then leaves defaultAddress null, so no address is shown. Level
     * four is added only when both its id and its name are non-empty.
     */
    private void initDefaultAddress() {
        try {
            defaultAddress = new AddressDataBean(Integer.valueOf(com.nordarex.qipei.utils.LoginHelper.getAddressHierarchyId1()),
                    Integer.valueOf(com.nordarex.qipei.utils.LoginHelper.getAddressHierarchyId2()),
                    Integer.valueOf(com.nordarex.qipei.utils.LoginHelper.getAddressHierarchyId3())
                    , com.nordarex.qipei.utils.LoginHelper.getAddressHierarchyName1(), com.nordarex.qipei.utils.LoginHelper.getAddressHierarchyName2(),
                    com.nordarex.qipei.utils.LoginHelper.getAddressHierarchyName3());
            if (!TextUtils.isEmpty(com.nordarex.qipei.utils.LoginHelper.getAddressHierarchyId4()) && !TextUtils.isEmpty(com.nordarex.qipei.utils.LoginHelper.getAddressHierarchyName4())) {
                defaultAddress.setHierarchy4ID(Integer.valueOf(com.nordarex.qipei.utils.LoginHelper.getAddressHierarchyId4()));
                defaultAddress.setHierarchy4Name(com.nordarex.qipei.utils.LoginHelper.getAddressHierarchyName4());
            }
        } catch (Exception e) {
            defaultAddress = null;
        }
        // The result of copy() is shown, so defaultAddress stays the value that clearOrderForm
        // restores from.
        if (defaultAddress != null && defaultAddress.checkAddressValid()) {
            showAddress(defaultAddress.copy());
        }
    }

    /**
     * Stores the bean as the current address and shows its level names joined with no separator.
     * For example, names "A", "B" and "C" with an empty level four show "ABC".
     */
    private void showAddress(AddressDataBean bean) {
        this.currentAddress = bean;
        StringBuilder builder = new StringBuilder();
        builder.append(bean.getHierarchy1Name());
        builder.append(bean.getHierarchy2Name());
        builder.append(bean.getHierarchy3Name());
        if (!TextUtils.isEmpty(bean.getHierarchy4Name())) {
            builder.append(bean.getHierarchy4Name());
        }
        addressText.setText(builder.toString());
    }

    /**
     * When the keyboard opens, the queue of the active list is emptied: the sheet's if it is open,
     * otherwise the inline one. When it closes, the queued changes are sent.
     */
    public void onSoftKeyboardChanged(boolean isOpen) {
        LogUtils2.logDebug("asdf", "软键盘开启：" + isOpen);
        if (isOpen) {
            // 软键盘打开时清空待更新的商品
            if (sheetGoodsAdapter != null) {
                sheetGoodsAdapter.clearChangedItems();
            } else {
                if (addedGoodsAdapter != null) {
                    addedGoodsAdapter.clearChangedItems();
                }
            }
        } else {
            // 关闭软键盘后需要更新数量变更的内容
            updatePendingItems();
        }
    }

    /**
     * 提交待更新的商品数量
     */
    private void updatePendingItems() {
        // Uses the sheet adapter's queue while the sheet is open, otherwise the inline adapter's,
        // and sends only its first entry.
        List<SpotSaleAdapter.GoodsChange> pendingItems = null;
        if (sheetGoodsAdapter != null) {
            pendingItems = sheetGoodsAdapter.getChangedItems();
        } else if (addedGoodsAdapter != null) {
            pendingItems = addedGoodsAdapter.getChangedItems();
        }
        updateFirstPendingItem(pendingItems);
    }

    /**
     * Does nothing for a null or empty queue. Otherwise it removes the head and sends it as an
     * UPDATE. queryCart is true only when the queue is left empty, so of three queued changes the
     * first two go with false and the last with true. The next entry is sent from
     * operateGoodsSuccess or operateGoodsFail.
     */
    private void updateFirstPendingItem(List<SpotSaleAdapter.GoodsChange> pendingItems) {
        if (pendingItems == null || pendingItems.size() <= 0) {
            return;
        }
        SpotSaleAdapter.GoodsChange change = pendingItems.remove(0);
        LogUtils2.logDebug("SpotSaleActivity", "更改数量：" + change.getNum());
        final long skuId = change.getGoods().getSkuId();
        final String sn = change.getGoods().getSn();
        boolean lastFlag = pendingItems.size() == 0;

        updateCartItem(change.getNum(), skuId, sn
                , "UPDATE", lastFlag, change.getGoods().getDeliverWay());
    }

    @Override
    protected void initData() {
        // Creates the three presenters, then loads the cart with the loading indicator shown.
        salePresenter = new SpotSalePresenter(this);
        homePresenter = new SpotSaleHomePresenter(this);
        operatePresenter = new SpotSaleOperatePresenter(this);
        loadAddedGoods(true);
    }

    @Override
    protected void onDestroy() {
        // Closes any sheet or delivery dialog still open when the screen goes away.
        super.onDestroy();
        dismissAllDialogs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the launchForResult call in onClick. Only a result of RESULT_OK
        // that carries an AddressDataBean replaces the current address; any other result keeps it.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("KEY_ADDRESS_DATA")) {
                Serializable serializableExtra = data.getSerializableExtra("KEY_ADDRESS_DATA");
                AddressDataBean addressDataBean = null;
                if (serializableExtra instanceof AddressDataBean) {
                    addressDataBean = (AddressDataBean) serializableExtra;
                }
                if (addressDataBean != null) {
                    showAddress(addressDataBean);
                }
            } else {
                LogUtils2.logDebug("SpotSaleActivity", "未选择地址，返回。");
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.b(true).c();
    }

    // 加载已添加商品
    private void loadAddedGoods(boolean showLoading) {
        // Does nothing until initData has created the presenters. onResume passes false so that
        // returning to the screen reloads the cart without the loading indicator.
        if (salePresenter != null) {
            salePresenter.getAddedGoodsListData(showLoading);
        }
    }

    // 执行商品更新操作
    private void updateCartItem(int amount, long skuId, String sn, String operatorType, boolean queryCart, int deliverWay) {
        // amount is the new total quantity, not a change. For example, tapping plus on a row with
        // 3 sends 4. Does nothing until operatePresenter exists.
        if (operatePresenter != null) {
            operatePresenter.operateGoods(amount, skuId, sn, operatorType, queryCart, deliverWay);
        }
    }

    // 删除一件商品
    private void deleteCartItem(int pos) {
        // Positions outside addedGoods are ignored. A delete is sent as a DELETE with quantity 0
        // and the row's delivery way.
        if (pos < 0 || pos >= addedGoods.size()) {
            return;
        }
        SpotSaleAddedGoodsBean bean = addedGoods.get(pos);
        operatePresenter.operateGoods(0, bean.getSkuId(), bean.getSn()
                , "DELETE", true, bean.getDeliverWay());
    }

    // 删除全部商品
    private void clearCart() {
        // Result arrives in clearCartSuccess or clearCartFail.
        if (operatePresenter != null) {
            operatePresenter.clearCart();
        }
    }

    // 加载优惠券
    private void loadCoupons(BigDecimal price) {
        // Needs at least one goods in the cart. It sends every goods' sku id in cart order, with
        // repeats kept, along with the price and the trimmed mobile number. The result is shown in
        // loadCouponSuccess.
        if (homePresenter != null) {
            if (addedGoods == null || addedGoods.size() <= 0) {
                MessageUtils.showToast(this, "请确认购物车内有商品");
                return;
            }

            ArrayList<Long> skuIds = new ArrayList<>();
            for (SpotSaleAddedGoodsBean bean : addedGoods) {
                skuIds.add(bean.getSkuId());
            }

            String mobile = mobileNumberEt.getText().toString().trim();
            homePresenter.getCouponListData(price, skuIds, mobile);
        }
    }

    // 加载导购
    private void loadShoppingGuides() {
        if (homePresenter != null) {
            homePresenter.getGuideListData();
        }
    }

    // 取前count个已加商品
    private ArrayList<SpotSaleAddedGoodsBean> takeFirstGoods(@IntRange(from = 0) int count) {
        // Returns a new list with the first count goods in order, or fewer when the cart is
        // shorter. For example, with 5 goods and count 2 it returns the first two; with 1 goods it
        // returns that one; with count 0 it returns an empty list.
        ArrayList<SpotSaleAddedGoodsBean> firstGoods = new ArrayList<>();
        if (addedGoods != null && addedGoods.size() > 0) {
            for (int i = 0; i < count; i++) {
                if (i < addedGoods.size()) {
                    firstGoods.add(addedGoods.get(i));
                }
            }
        }
        return firstGoods;
    }

    // 刷新购物车界面
    private void refreshCartViews() {
        // With goods, the inline section and the bottom bar are shown, and the "find more" link
        // appears only above two goods. With an empty cart both are hidden and the open sheet
        // shows its empty tip. The sheet's bar becomes INVISIBLE rather than GONE, so it keeps its
        // space.
        if (addedGoodsLayout != null && bottomBar != null && partingLine != null && findMoreText != null) {
            if (addedGoods.size() > 0) {
                addedGoodsLayout.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                if (addedGoods.size() > 2) {
                    partingLine.setVisibility(View.VISIBLE);
                    findMoreText.setVisibility(View.VISIBLE);
                } else {
                    partingLine.setVisibility(View.GONE);
                    findMoreText.setVisibility(View.GONE);
                }
                if (emptyCartTip != null && sheetBottomBar != null) {
                    emptyCartTip.setVisibility(View.GONE);
                    sheetBottomBar.setVisibility(View.VISIBLE);
                }
            } else {
                addedGoodsLayout.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                if (emptyCartTip != null && sheetBottomBar != null) {
                    emptyCartTip.setVisibility(View.VISIBLE);
                    sheetBottomBar.setVisibility(View.INVISIBLE);
                }
            }
        }

        if (addedGoodsAdapter != null && addedGoodsRecyclerView != null) {
            // 优先显示2个已加商品
            ArrayList<SpotSaleAddedGoodsBean> firstGoods = takeFirstGoods(2);
            // The inline list always gets at most two goods, matching the more-than-two rule for
            // the "find more" link.
            addedGoodsAdapter.setGoods(addedGoodsRecyclerView, firstGoods, null);
        }

        if (sheetGoodsAdapter != null) {
            LogUtils2.logDebug("SpotSaleActivity", "更新弹窗商品列表");
            // The open sheet gets the whole cart.
            sheetGoodsAdapter.setGoods(sheetRecyclerView, addedGoods, null);
        }

        refreshTotals();

        refreshDialogTotals();
    }

    private void refreshTotals() {
        // Shows orderAmount, the total before coupon and reduction. getVerifyMoneySuccess later
        // overwrites the same text with the payable amount.
        String formattedMoney = PriceUtils.formatPrice(orderAmount);

        if (totalMoneyText != null) {
            totalMoneyText.setText(getString(R.string.spotsale_spot_money, formattedMoney));
        }

        if (totalGoodsText != null) {
            // Fills the goods count into the string resource, formatted with the CHINA locale.
            totalGoodsText.setText(String.format(Locale.CHINA, getString(R.string.sell_order_list_goods_number), totalGoodsNum));
        }
    }

    /**
     * 重置优惠券
     */
    private void resetCoupon() {
        // Drops the coupon and the reduction, sets discountAmount back to -1 and clears their
        // texts. Both close icons are hidden. All of this except the first two assignments runs
        // only when the three discount views exist.
        selectedCoupon = null;
        discountAmount = -1;
        if (discountsMoneyText != null && discountsAfterMoneyText != null && discountCouponText != null) {
            discountsMoneyText.setHint("(非必填)请设置");
            discountsMoneyText.setText("");
            discountsAfterMoneyText.setText("");
            discountCouponText.setText("");
            if (couponCloseIcon != null) {
                couponCloseIcon.setVisibility(View.GONE);
            }
            if (guideCloseIcon != null) {
                guideCloseIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scans every guide; when several are flagged as selected, the last one wins. Returns null
     * when none is flagged.
     */
    private ShoppingGuideBean getSelectedGuide() {
        ShoppingGuideBean selectedGuide = null;
        for (int i = 0; i < shoppingGuides.size(); i++) {
            if (shoppingGuides.get(i).isSelected()) {
                selectedGuide = shoppingGuides.get(i);
            }
        }
        return selectedGuide;
    }

    @Override
    public void onClick(View v) {
        // Clicks from the form, the top bar and the bottom bar all arrive here and are told apart
        // by view id.
        switch (v.getId()) {
            case R.id.address_layout:
            case R.id.address_et:
                // Passes currentAddress so the picker can start from it. The choice comes back in
                // onActivityResult with request code 1.
                ChoseAddressActivity.launchForResult(this, 1, currentAddress);
                break;
            case R.id.btn_submit:
                // 提交
                if (orderAmount.doubleValue() > 0) {
                    submitOrder();
                } else {
                    MessageUtils.showToast(this, "请先添加销售商品");
                }
                break;
            case R.id.back_btn: // 后退
                finish();
                break;
            case R.id.scan_add_cart: // 扫码添加购物车
                // While the keyboard is up, the first tap only hides it, which also sends the
                // queued quantity edits. A second tap opens the scanner.
                if (keyboardShowing) {
                    closePan();
                    return;
                }
                SpotSaleScanGoodsActivity.start(this);
                break;
            case R.id.search_goods: // 快速搜索添加商品
                if (keyboardShowing) {
                    closePan();
                    return;
                }
                SpotSaleFastSearchIconActivity.start(this);
                break;
            case R.id.find_more_tv: // 查看更多已加商品
                showAddedGoodsDialog();
                break;
            case R.id.mobile_number_et: // 手机号码
                // Pan mode for the mobile and remark fields. showDiscountInputDialog switches back
                // to resize mode.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                break;
            case R.id.remark_et: // 订单备注
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                break;
            case R.id.discounts_money: // 优惠金额
            case R.id.discounts_after_money: // 表现优惠之后的价格
                if (orderAmount.doubleValue() > 0) {
                    // Passes the current reduction. The value -1 means unset, so the dialog starts
                    // empty.
                    showDiscountInputDialog(orderAmount.doubleValue(), discountAmount);
                } else {
                    MessageUtils.showToast(this, "请先添加销售商品");
                }
                break;
            case R.id.discount_coupon: // 优惠券
                if (orderAmount.doubleValue() > 0) {
                    // The emptiness check uses the untrimmed text; loadCoupons trims it before
                    // sending.
                    if (TextUtils.isEmpty(mobileNumberEt.getText().toString())) {
                        MessageUtils.showToast(this, "请输入手机号以获取优惠券信息");
                    } else {
                        loadCoupons(orderAmount);
                    }
                } else {
                    MessageUtils.showToast(this, "请先添加销售商品");
                }
                break;
            case R.id.iv_coupon_close:
                // 清除已选优惠券
                if (couponCloseIcon != null) {
                    clearCouponSelection();
                }
                break;
            case R.id.shopping_guide: // 导购
                loadShoppingGuides();
                break;
            case R.id.iv_shopguide_close:
                // 清除已选导购
                if (guideCloseIcon != null) {
                    clearGuideSelection();
                }
                break;
            default:
                break;
        }
    }

    // 提交订单
    private void submitOrder() {
        // Fills a SpotSalePageDataBean from the form and the selections, checks the buyer fields,
        // then hands the bean to salePresenter.
        SpotSalePageDataBean bean = new SpotSalePageDataBean();
        if (selectedGuide != null) {
            bean.setSalerId(selectedGuide.getId());
            bean.setSalerName(selectedGuide.getNickName());
        }
        if (selectedCoupon != null) {
            bean.setCouponId(Long.parseLong(selectedCoupon.getCouponId()));
        }
        BigDecimal discountAmt = new BigDecimal(0);
        try {
            if (discountAmount > 0) {
                // The reduction is rounded to at most three decimals, with at least two, using US
                // symbols so the decimal point is always '.' and the BigDecimal constructor can
                // parse it. For example, 12.5 gives "12.50" and 3.14159 gives "3.142". Any
                // exception leaves the reduction at 0.
                DecimalFormat df = new DecimalFormat("0.00#", new DecimalFormatSymbols(Locale.US));
                discountAmt = new BigDecimal(df.format(new BigDecimal(discountAmount)));
            }
        } catch (Exception e){
            LogUtils2.logDebug("SpotSaleActivity",e.getMessage());
        }
        // The phone is trimmed when it is set, but the emptiness check uses the raw text.
        if (!TextUtils.isEmpty(mobileNumberEt
                .getText().toString())) {
            bean.setPhone(mobileNumberEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(remarkEt.getText().toString())) {
            bean.setRemark(remarkEt.getText().toString().trim());
        }
        bean.setOrderAmount(orderAmount);
        bean.setDiscountAmount(discountAmt);
        if (currentAddress != null) {
            bean.setAddressDataBean(currentAddress);
        }
        // The order's address is the region text followed directly by the detail text, with no
        // separator, and either part may be missing.
        StringBuilder builder = new StringBuilder();
        String hierarchyAddress = addressText.getText() != null ? addressText.getText().toString() : null;
        if (!TextUtils.isEmpty(addressText.getText())) {
            builder.append(hierarchyAddress);
        }
        String inputAddress = addressInputEt.getText() != null ? addressInputEt.getText().toString() : null;
        if (!TextUtils.isEmpty(addressInputEt.getText())) {
            builder.append(inputAddress);
        }
        bean.setAddress(builder.toString());
        if (!TextUtils.isEmpty(nameEt.getText())) {
            bean.setBuyerName(nameEt.getText().toString());
        }
        // 需要收货信息时，手机号、姓名和地址都必须填写
        if (addedGoodsAdapter.getDeliverFlag()) {
            if (TextUtils.isEmpty(bean.getPhone()) || !com.jd.rx_net_login_lib.util.PhoneUtils.isMobileNumber(bean.getPhone())) {
                MessageUtils.showToast(this, getString(R.string.spotsale_submit_order_need_phone));
                return;
            }
            if (TextUtils.isEmpty(bean.getBuyerName())) {
                MessageUtils.showToast(this, getString(R.string.spotsale_submit_order_need_name));
                return;
            }
            if (TextUtils.isEmpty(hierarchyAddress)) {
                MessageUtils.showToast(this, getString(R.string.spotsale_submit_order_need_chose_address));
                return;
            }
            if (TextUtils.isEmpty(inputAddress)) {
                MessageUtils.showToast(this, getString(R.string.spotsale_submit_order_need_input_address));
                return;
            }
        } else {
            if (!TextUtils.isEmpty(bean.getPhone()) && !com.jd.rx_net_login_lib.util.PhoneUtils.isMobileNumber(bean.getPhone())) {
                MessageUtils.showToast(this, getString(R.string.spotsale_submit_order_need_phone));
                return;
            }
        }
        // Result arrives in goPaySuccess or goPayFail.
        salePresenter.goToPay(bean);
    }

    @Override
    public void goPaySuccess(SettleResponseBean response) {
        // Checkout opens only for a positive order number; a null or non-positive one shows the
        // request-failure toast.
        Long orderId = response.getOrderNo();
        LogUtils2.logDebug("SpotSaleActivity", "==去结算接口调用成功==orderId==" + orderId);
        if (orderId != null && 0L < orderId) {
            // 支付清单
            List<JPassPayGoodsInfoBean> jPassPayGoodsInfoBeans = new ArrayList<>();
            // Builds one pay item per non-null goods from the current addedGoods, with the sku id
            // as a string, the unit price as a float and the quantity as a string.
            for (SpotSaleAddedGoodsBean good : addedGoods) {
                if (good != null) {
                    JPassPayGoodsInfoBean goodsInfoBean = new JPassPayGoodsInfoBean(String.valueOf(good.getSkuId()),
                            good.getGoodsName(), "GT01", good.getGoodsPrice().floatValue(), String.valueOf(good.getGoodsNum()));
                    jPassPayGoodsInfoBeans.add(goodsInfoBean);
                    LogUtils2.logDebug("SpotSaleActivity", goodsInfoBean.toString());
                }
            }
            // Hands checkout the verified payAmount and then empties the form. The cart is
            // reloaded by onResume when this screen comes back.
            CheckoutCounterActivity.startCheckout(this, orderId, payAmount.doubleValue(),jPassPayGoodsInfoBeans);
            clearOrderForm();
        } else {
            MessageUtils.showToast(this, getString(R.string.spotsale_request_failure));
        }
    }

    @Override
    public void goPayFail(String statusCode, String errorInfo) {
        // Only logs and shows the server's error text.
        LogUtils2.logDebug("SpotSaleActivity", "==去结算接口调失败==orderId==");
        MessageUtils.showToast(this, errorInfo);
    }

    /**
     * Clears the buyer, remark and discount texts and the close icons, zeroes both amounts and
     * puts the default address back when it is valid. With orderAmount at 0, the next loadSuccess
     * for a non-empty cart sees a changed total, so it resets the coupon and the reduction.
     */
    private void clearOrderForm() {
        if (mobileNumberEt != null) {
            mobileNumberEt.setText("");
        }

        if (nameEt != null) {
            nameEt.setText("");
        }

        if (addressText != null) {
            addressText.setText("");
        }
        if (addressInputEt != null) {
            addressInputEt.setText("");
        }
        if (remarkEt != null) {
            remarkEt.setText("");
        }
        if (discountsMoneyText != null) {
            discountsMoneyText.setText("");
        }
        if (discountsAfterMoneyText != null) {
            discountsAfterMoneyText.setText("");
        }
        if (discountCouponText != null) {
            discountCouponText.setText("");
        }

        if (couponCloseIcon != null) {
            couponCloseIcon.setVisibility(View.GONE);
        }

        if (guideCloseIcon != null) {
            guideCloseIcon.setVisibility(View.GONE);
        }

        orderAmount = new BigDecimal(0);
        payAmount = new BigDecimal(0);
        currentAddress = null;
        if (defaultAddress != null && defaultAddress.checkAddressValid()) {
            showAddress(defaultAddress.copy());
        }
    }

    @Override
    public void onItemAction(int action, int position, boolean isInputMode) {
        LogUtils2.logDebug("SpotSaleActivity", "点击第" + position + "个商品");
        SpotSaleAddedGoodsBean goods = null;
        if (addedGoods != null && addedGoods.size() > 0) {
            if (position >= 0 && position < addedGoods.size()) {
                goods = addedGoods.get(position);
            }
        }
        selectedPosition = position;
        selectedGoods = goods;
        if (selectedGoods != null && addedGoodsAdapter != null && addedGoodsRecyclerView != null) {
            switch (action) {
                case R.id.goods_layout:
                    if (isInputMode) {
                        // 长按商品，确认删除
                        LogUtils2.logDebug("SpotSaleActivity", "长按商品：" + position);
                        confirmDeleteItem(selectedPosition);
                    }
                    break;
                case R.id.iv_reduce_count:
                    // 减数量
                    if (keyboardShowing) {
                        // Plus and minus are ignored while the keyboard is open.
                        return;
                    }
                    int currentCount = selectedGoods.getGoodsNum();
                    // For example, a count of 3 sends 2. A count of 1 asks to delete the row
                    // instead of sending 0.
                    if (currentCount > 1) {
                        updateCartItem(selectedGoods.getGoodsNum() - 1, selectedGoods.getSkuId(), selectedGoods.getSn()
                                , "UPDATE", true, selectedGoods.getDeliverWay());
                    } else {
                        // 已经是1了，点减就相当于删除
                        confirmDeleteItem(selectedPosition);
                    }
                    break;
                case R.id.iv_add_count:
                    // 加数量
                    if (keyboardShowing) {
                        return;
                    }
                    updateCartItem(selectedGoods.getGoodsNum() + 1, selectedGoods.getSkuId(), selectedGoods.getSn()
                            , "UPDATE", true, selectedGoods.getDeliverWay());
                    break;
                case R.id.tv_deliver:
                case R.id.iv_deliver:
                    // Opens the delivery-way picker on the row's current way. Choosing a way sends
                    // an UPDATE with the same quantity and the new way.
                    deliverWayDialog = DeliverWayChoseDialog.newInstance(new DeliverWayChoseDialog.WaySelectListener() {
                        @Override
                        public void onWayChosen(int way) {
                            // 设置配送方式
                            if (operatePresenter != null) {
                                operatePresenter.operateGoods(selectedGoods.getGoodsNum()
                                        , selectedGoods.getSkuId(), selectedGoods.getSn()
                                        , "UPDATE"
                                        , true, way);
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

    @Override
    public void loadSuccess(String statusCode, SpotSaleAddedGoodsListBean result) {
        // Replaces the cart with the server's copy. If the total and count match the previous ones
        // and a coupon or a reduction was set, the money is verified again. For example, 100 and 3
        // goods before, with 100 and 3 goods again, keeps the coupon; 120 and 4 goods resets it.
        // payAmount is first set to the plain total, and verification replaces it later.
        if (result != null) {
            BigDecimal newAmount = (result.getSkuTotalAmount() != null) ? result.getSkuTotalAmount() : new BigDecimal(0);
            // The coupon and the reduction were chosen for the cart's total and count: a reload that
            // finds both unchanged (as on the return from the address picker) keeps them.
            boolean keepCoupon = (selectedCoupon != null || discountAmount > 0)
                    && orderAmount.compareTo(newAmount) == 0 && totalGoodsNum == result.getSkuTotalNum();
            if (result.getCartProductResponse() != null && result.getCartProductResponse().size() > 0) {
                // Takes the response's list as the new cart. A missing or empty list empties the
                // existing one instead.
                addedGoods = result.getCartProductResponse();
            } else {
                addedGoods.clear();
            }
            totalGoodsNum = result.getSkuTotalNum();
            orderAmount = newAmount;
            payAmount = orderAmount;
            refreshCartViews();
            if (keepCoupon) {
                requestVerifyMoney();
            } else {
                resetCoupon();
            }
        }
    }

    @Override
    public void loadFail(String statusCode, String errorInfo) {
        // A failed load only logs; the previous cart stays on screen.
        LogUtils2.logDebug("SpotSaleActivity", "====获取已加购物车商品列表失败！");
    }

    @Override
    public void loadGuideSuccess(String statusCode, ShoppingGuideListBean result) {
        // Guides are fetched once and kept. Once the list is non-empty, later responses are
        // ignored, so the selected flags on the kept beans survive. The sheet opens even when the
        // list is empty, and then shows its empty tip.
        if (shoppingGuides == null || shoppingGuides.size() == 0) {
            if (result != null) {
                if (result.getGuideList() != null) {
                    shoppingGuides = result.getGuideList();
                }
            }
        }
        showShoppingGuideDialog(shoppingGuides);
    }

    @Override
    public void loadGuideFail(String statusCode, String errorInfo) {
        LogUtils2.logDebug("SpotSaleActivity", "====获取导购列表失败！");
    }

    @Override
    public void loadCouponSuccess(String statusCode, DiscountCouponListBean result) {
        // A null result shows nothing. A result with a null or empty list opens the sheet with its
        // empty tip.
        if (result != null) {
            ArrayList<DiscountCouponBean> couponResponseList = result.getCouponResponseList();
            coupons = couponResponseList;
            showCouponDialog(couponResponseList);
        }
    }

    @Override
    public void loadCouponFail(String errorCode, String errorInfo) {
        MessageUtils.showToast(this, "获取优惠券列表失败");
    }

    @Override
    public void getVerifyMoneySuccess(String statusCode, SpotSaleVerifyMoneyBean response) {
        // Takes the server's real pay fee as payAmount, shows it in place of the total and enables
        // submit. Nothing is updated when the total view is missing.
        if (totalMoneyText != null) {
            payAmount = response.getRealPayFee();
            String moneyString = PriceUtils.formatPrice(payAmount);
            totalMoneyText.setText(getString(R.string.spotsale_spot_money, moneyString));
            if (submitButton != null) {
                submitButton.setEnabled(true);
            }
        } else {
            MessageUtils.showToast(this, ".....");
        }
    }

    @Override
    public void getVerifyMonetyFailed(String code, String errorInfo) {
        // Submit stays disabled until a later verification succeeds.
        MessageUtils.showToast(this, "金额校验异常，请联系业务人员。");
        if (submitButton != null) {
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void operateGoodsSuccess(String statusCode, SpotSaleAddedGoodsListBean result,
                                    String serverGoodsId, String pdChangeType) {
        // Sends the next queued change while either queue is non-empty, the inline queue being
        // checked first. Only when both are empty does it apply the returned cart, show the
        // server's message or the default toast, and reset the coupon and the reduction. A
        // verification is requested every time, so payAmount follows the new total.
        LogUtils2.logDebug("SpotSaleActivity", "更新商品数量成功");

        // 只要存在待更新的商品，就不刷新商品列表
        if (addedGoodsAdapter != null || sheetGoodsAdapter != null) {
            List<SpotSaleAdapter.GoodsChange> changedList1 = null;
            List<SpotSaleAdapter.GoodsChange> changedList2 = null;
            if (addedGoodsAdapter != null) {
                changedList1 = addedGoodsAdapter.getChangedItems();
            }
            if (sheetGoodsAdapter != null) {
                changedList2 = sheetGoodsAdapter.getChangedItems();
            }
            boolean hasChanges = false;
            if (changedList1 != null && changedList1.size() > 0) {
                hasChanges = true;
            } else if (changedList2 != null && changedList2.size() > 0) {
                hasChanges = true;
            }

            if (hasChanges) {
                // 还有需要更新的数量，继续
                updatePendingItems();
            } else {
                // 已经全部更新完毕，刷新
                if (result != null) {
                    MessageUtils.showToast(this, TextUtils.isEmpty(result.getOptionMsg()) ? "购物车更新成功" : result.getOptionMsg());
                    if (result.getCartProductResponse() != null && result.getCartProductResponse().size() > 0) {
                        addedGoods = result.getCartProductResponse();
                    } else {
                        addedGoods.clear();
                    }
                    totalGoodsNum = result.getSkuTotalNum();
                    // A missing total counts as 0, as in loadSuccess.
                    orderAmount = (result.getSkuTotalAmount() != null) ? result.getSkuTotalAmount() : new BigDecimal(0);
                    refreshCartViews();
                    resetCoupon();
                }
            }

            // 校验金额
            requestVerifyMoney();
        }
    }

    @Override
    public void operateGoodsFail(String errorCode, String errorInfo) {
        // On failure it keeps sending the queue. Once both queues are empty it reloads the cart
        // with the loading indicator, so the screen shows what the server holds.
        if (addedGoodsAdapter != null || sheetGoodsAdapter != null) {
            List<SpotSaleAdapter.GoodsChange> changedList1 = null;
            List<SpotSaleAdapter.GoodsChange> changedList2 = null;
            if (addedGoodsAdapter != null) {
                changedList1 = addedGoodsAdapter.getChangedItems();
            }
            if (sheetGoodsAdapter != null) {
                changedList2 = sheetGoodsAdapter.getChangedItems();
            }
            boolean hasChanges = false;
            if (changedList1 != null && changedList1.size() > 0) {
                hasChanges = true;
            } else if (changedList2 != null && changedList2.size() > 0) {
                hasChanges = true;
            }
            if (hasChanges) {
                // 还有需要更新的数量，继续
                updatePendingItems();
            } else {
                // 没有更新，刷新列表
                loadAddedGoods(true);
            }
        }
    }

    @Override
    public void clearCartSuccess(String statusCode, BaseData_New result) {
        LogUtils2.logDebug("SpotSaleActivity", "删除全部商品成功！");
        MessageUtils.showToast(this, "已删除全部商品");
        addedGoods.clear();
        refreshCartViews();
        resetCoupon();
    }

    @Override
    public void clearCartFail(String errorCode, String errorInfo) {
        MessageUtils.showToast(this, errorInfo);
    }

    /**
     * Position -1 asks to delete the whole cart; any other position deletes that row through
     * deleteCartItem. The dialog closes after the request has been started.
     */
    private void confirmDeleteItem(int position) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.setTitle(position == -1 ? "删除全部商品" : "删除商品");
        builder.setMessage(position == -1 ? "确认删除全部商品吗？" : "确认删除该商品吗？");
        builder.setPositiveButton(getString(R.string.delete), new MessageDialog.OnMessagePositiveListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                if (position == -1) {
                    SpotSaleActivity.this.clearCart();
                } else {
                    SpotSaleActivity.this.deleteCartItem(position);
                }
                dialog.dismiss();
            }
        });
        // A null listener, so cancelling only closes the dialog.
        builder.setNegativeButton(getString(R.string.dialog_negative), null);
        MessageDialog dialog = builder.create();
        // These listeners only write debug logs.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                LogUtils2.logDebug("asdf", "showDialog!");
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtils2.logDebug("asdf", "hideDialog!");
            }
        });
        dialog.show();
    }

    /**
     * The guide is read from the beans' selected flags when the sheet closes, whether it was
     * closed with the close button or by picking a guide. The name is shown only when a guide is
     * flagged, but the close icon is shown on every dismiss.
     */
    private void showShoppingGuideDialog(List<ShoppingGuideBean> guideList) {
        View view = View.inflate(this, R.layout.dialog_shopping_guide_bottom, null);
        final BottomSheetDialog dialog = DialogUtils.createBottomSheet(this, view);
        openDialogs.add(dialog);
        final ImageView iv_close = view.findViewById(R.id.iv_close_btn);
        final TextView empty_guide_tip = view.findViewById(R.id.empty_guide_tip);
        if (guideList != null && guideList.size() > 0) {
            bindGuideList(view, dialog, guideList);
            empty_guide_tip.setVisibility(View.GONE);
        } else {
            empty_guide_tip.setVisibility(View.VISIBLE);
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                openDialogs.remove(dialog);

                // 设置已选导购
                selectedGuide = getSelectedGuide();
                if (selectedGuide != null) {
                    shoppingGuideText.setText(selectedGuide.getNickName());
                }

                if (guideCloseIcon != null) {
                    guideCloseIcon.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Any tap on a guide row closes the sheet, and the dismiss listener in showShoppingGuideDialog
     * then reads the selection. The adapter is returned, but the caller does not use it.
     */
    private ShoppingGuideAdapter bindGuideList(final View view, final BottomSheetDialog dialog, final List<ShoppingGuideBean> guideList) {
        RecyclerView rv_shopping_guide = view.findViewById(R.id.rv_shopping_guide);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_shopping_guide.setLayoutManager(layoutManager);
        ShoppingGuideAdapter adapter = new ShoppingGuideAdapter(this);
        adapter.setSelectListener(new ShoppingGuideAdapter.OnGuideSelectListener() {
            @Override
            public void onGuideSelected(int viewId, int position) {
                dialog.dismiss();
            }
        });
        rv_shopping_guide.setAdapter(adapter);
        adapter.setGuideList(guideList);
        return adapter;
    }

    /**
     * Same sheet pattern as the guide sheet. The coupon itself is stored in the row listener, so
     * the dismiss listener only stops tracking the sheet.
     */
    private void showCouponDialog(ArrayList<DiscountCouponBean> list) {
        View couponView = View.inflate(this, R.layout.dialog_discount_coupon_bottom, null);
        final BottomSheetDialog dialog = DialogUtils.createBottomSheet(this, couponView);
        openDialogs.add(dialog);
        final ImageView iv_close = couponView.findViewById(R.id.iv_close_btn);
        final TextView empty_guide_tip = couponView.findViewById(R.id.empty_coupon_tip);
        if (list != null && list.size() > 0) {
            bindCouponList(couponView, dialog, list);
            empty_guide_tip.setVisibility(View.GONE);
        } else {
            empty_guide_tip.setVisibility(View.VISIBLE);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Indexes from outside the list are ignored. A valid pick stores the coupon, shows "优惠 ¥"
     * followed by its amount, shows the clear icon, asks for verification and closes the sheet.
     */
    private DiscountCouponAdapter bindCouponList(View bottomSheetView, BottomSheetDialog dialog, List<DiscountCouponBean> list) {
        RecyclerView rv_discount_coupon = bottomSheetView.findViewById(R.id.rv_discount_coupon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_discount_coupon.setLayoutManager(layoutManager);
        DiscountCouponAdapter goodsChoseAdapter = new DiscountCouponAdapter(this);
        goodsChoseAdapter.setOnCouponSelectedListener(new DiscountCouponAdapter.OnCouponSelectedListener() {
            @Override
            public void onCouponSelected(int viewId, int index) {
                if (index < 0 || index >= list.size()) {
                    return;
                }
                selectedCoupon = list.get(index);

                // 设置优惠卷文本
                discountCouponText.setText("优惠 ¥" + selectedCoupon.getAmount());

                if (couponCloseIcon != null) {
                    couponCloseIcon.setVisibility(View.VISIBLE);
                }

                // 验证金额
                requestVerifyMoney();

                // 关闭弹窗
                dialog.dismiss();
            }
        });
        rv_discount_coupon.setAdapter(goodsChoseAdapter);
        goodsChoseAdapter.setData(rv_discount_coupon, list);
        return goodsChoseAdapter;
    }

    /**
     * Does nothing when the cart is empty or the sheet is already showing. The sheet's views are
     * kept in fields so that refreshCartViews and refreshDialogTotals can update it while it is
     * open. The sheet's own submit button is hidden, so orders are submitted only from the main
     * bar.
     */
    private void showAddedGoodsDialog() {
        if (addedGoods == null || addedGoods.size() == 0 || (addedGoodsDialog != null && addedGoodsDialog.isShowing())) {
            return;
        }
        View bottomSheetView = View.inflate(this, R.layout.dialog_added_goods_bottom, null);
        addedGoodsDialog = DialogUtils.createBottomSheet(this, bottomSheetView);
        openDialogs.add(this.addedGoodsDialog);
        final ImageView iv_close = bottomSheetView.findViewById(R.id.iv_close_btn);
        emptyCartTip = bottomSheetView.findViewById(R.id.empty_cart_tip);
        sheetBottomBar = bottomSheetView.findViewById(R.id.ll_bottom_bar);
        final TextView tv_delete_all = bottomSheetView.findViewById(R.id.tv_delete_all);
        sheetTotalMoneyText = bottomSheetView.findViewById(R.id.tv_total_money);
        sheetTotalGoodsText = bottomSheetView.findViewById(R.id.tv_total_goods);
        Button btn_submit = bottomSheetView.findViewById(R.id.btn_submit);
        btn_submit.setVisibility(View.GONE);

        setupAddedGoodsDialogList(bottomSheetView, addedGoodsDialog);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_close_btn:
                        addedGoodsDialog.dismiss();
                        break;
                    case R.id.tv_delete_all:
                        // Position -1 makes confirmDeleteItem clear the whole cart.
                        SpotSaleActivity.this.confirmDeleteItem(-1);
                        break;
                    default:
                        break;
                }
            }
        };
        ClickUtils.setOnClick(iv_close, clickListener);
        ClickUtils.setOnClick(tv_delete_all, clickListener);

        // Fills the sheet totals at once instead of waiting for the next cart refresh.
        refreshDialogTotals();

        addedGoodsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing these fields sends keyboard handling, queued updates and refreshes back
                // to the inline list. The sheet adapter's listener is removed before the adapter
                // is dropped.
                SpotSaleActivity.this.emptyCartTip = null;
                SpotSaleActivity.this.sheetBottomBar = null;
                SpotSaleActivity.this.sheetTotalMoneyText = null;
                SpotSaleActivity.this.sheetTotalGoodsText = null;
                SpotSaleActivity.this.sheetRecyclerView = null;
                SpotSaleActivity.this.sheetGoodsAdapter.setListener(null);
                SpotSaleActivity.this.sheetGoodsAdapter = null;
                openDialogs.remove(addedGoodsDialog);
            }
        });
    }

    /**
     * Runs only while the sheet is open. It shows the order total through PriceFormatter.highlight
     * in the blue text color, and the count followed by "件商品".
     */
    private void refreshDialogTotals() {
        if (this.sheetTotalGoodsText != null && this.sheetTotalMoneyText != null) {
            String totalPrice = PriceUtils.formatPrice(orderAmount);
            CharSequence formattedTotal = PriceFormatter.highlight(
                    getString(R.string.cart_total, totalPrice), getResources().getColor(R.color.text_blue), 3);
            this.sheetTotalMoneyText.setText(formattedTotal);
            this.sheetTotalGoodsText.setText(totalGoodsNum + "件商品");
        }
    }

    /**
     * Builds the sheet's list over the whole cart, with its own row listener.
     */
    private void setupAddedGoodsDialogList(View bottomSheetView, Dialog dialog) {
        sheetRecyclerView = bottomSheetView.findViewById(R.id.rv_added_goods);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        sheetRecyclerView.setLayoutManager(layoutManager);
        sheetGoodsAdapter = new SpotSaleAdapter(this);
        // Same rules as onItemAction, except that actions are not gated on the inline adapter
        // and view.
        sheetGoodsAdapter.setListener(new SpotSaleAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(int action, int position, boolean isInput) {
                LogUtils2.logDebug("asdf", "点击第" + position + "个商品");
                SpotSaleAddedGoodsBean goods = null;
                if (addedGoods != null && addedGoods.size() > 0) {
                    if (position >= 0 && position < addedGoods.size()) {
                        goods = addedGoods.get(position);
                    }
                }
                selectedPosition = position;
                selectedGoods = goods;
                if (selectedGoods != null) {
                    switch (action) {
                        case R.id.goods_layout:
                            // 点击了商品
                            if (isInput) {
                                LogUtils2.logDebug("asdf", "长按商品：" + position);
                                confirmDeleteItem(selectedPosition);
                            }
                            break;
                        case R.id.iv_reduce_count:
                            if (keyboardShowing) {
                                return;
                            }
                            int currentCount = selectedGoods.getGoodsNum();
                            if (currentCount > 1) {
                                updateCartItem(selectedGoods.getGoodsNum() - 1, selectedGoods.getSkuId(), selectedGoods.getSn()
                                        , "UPDATE", true, selectedGoods.getDeliverWay());
                            } else {
                                confirmDeleteItem(selectedPosition);
                            }
                            break;
                        case R.id.iv_add_count:
                            if (keyboardShowing) {
                                return;
                            }
                            // 点击了增加按钮
                            updateCartItem(selectedGoods.getGoodsNum() + 1, selectedGoods.getSkuId(), selectedGoods.getSn()
                                    , "UPDATE", true, selectedGoods.getDeliverWay());
                            break;
                        case R.id.tv_deliver:
                        case R.id.iv_deliver:
                            deliverWayDialog = DeliverWayChoseDialog.newInstance(new DeliverWayChoseDialog.WaySelectListener() {
                                @Override
                                public void onWayChosen(int way) {
                                    // 设置配送方式
                                    if (operatePresenter != null) {
                                        operatePresenter.operateGoods(selectedGoods.getGoodsNum()
                                                , selectedGoods.getSkuId(), selectedGoods.getSn()
                                                , "UPDATE"
                                                , true, way);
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
        sheetRecyclerView.setAdapter(sheetGoodsAdapter);
        sheetGoodsAdapter.setGoods(sheetRecyclerView, addedGoods, null);
    }

    /**
     * 折扣减免
     *
     * @param maxPrice        最大金额（现售金额）
     * @param currentDiscount 当前优惠金额
     */
    private void showDiscountInputDialog(final double maxPrice, double currentDiscount) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ReducePriceDialog.ReducePriceDialogBuilder builder = new ReducePriceDialog.ReducePriceDialogBuilder(this);
        builder.setCurrentPrice("¥" + PriceUtils.formatPrice(maxPrice));
        builder.setHint("请输入降价");
        builder.setCurrencyPrefix(true);
        if (currentDiscount > 0) {
            builder.setInputText(PriceUtils.formatPrice(currentDiscount));
        }
        // 设置输入类型
        builder.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        builder.setPositiveButton(getString(R.string.dialog_positive), new ReducePriceDialog.InputConfirmListener() {
            @Override
            public void onConfirmInput(Dialog dialog, String input) {
                if (TextUtils.isEmpty(input)) {
                    // 优惠金额为空，清除
                    if (discountsMoneyText != null && discountsAfterMoneyText != null) {
                        discountsMoneyText.setText("");
                        discountsMoneyText.setHint("(非必填)请设置");
                        discountsAfterMoneyText.setText("");
                    }
                    discountAmount = -1;
                    requestVerifyMoney();
                    dialog.dismiss();
                } else {
                    double newPrice = 0.0;
                    try {
                        newPrice = Double.valueOf(input);
                        if (newPrice >= maxPrice) {
                            MessageUtils.showToast(SpotSaleActivity.this, "输入金额需小于现价");
                            return;
                        }
                        discountAmount = newPrice;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (discountsMoneyText != null && discountsAfterMoneyText != null) {
                        String newManyString = PriceUtils.formatPrice(newPrice);
                        discountsMoneyText.setHint("");
                        discountsMoneyText.setText(String.format("-¥%s", newManyString));
                        // Verification is requested only when the two discount views exist, even
                        // though discountAmount is already updated.
                        requestVerifyMoney();

                    }
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.dialog_negative), null);
        final ReducePriceDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                try {
                    // The input field is focused and the keyboard opened 100 ms after the dialog
                    // shows. The keyboard is closed 100 ms after the dialog is dismissed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EditText editText = dialog.findViewById(R.id.edt_content);
                            SpotSaleActivity.this.openPan(editText);
                        }
                    }, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SpotSaleActivity.this.closePan();
                        }
                    }, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * 验证金额
     */
    private void requestVerifyMoney() {
        // Sends the cart total, the reduction, the coupon amount and coupon id (0 when no coupon
        // is chosen) and a final zero. An unset reduction of -1 is stored back as 0 here. The
        // server's real pay fee arrives in getVerifyMoneySuccess.
        long couponId = 0;
        BigDecimal couponFee = new BigDecimal(0);
        double totalFee = orderAmount.doubleValue(); // 总额
        if (selectedCoupon != null) {
            couponId = Long.parseLong(selectedCoupon.getCouponId());
            couponFee = selectedCoupon.getAmount();
        }
        if (discountAmount < 0) {
            discountAmount = 0;
        }
        homePresenter.getVeriyMoney(orderAmount
                , BigDecimal.valueOf(discountAmount), couponFee, couponId, new BigDecimal(0));

    }

    /**
     * Loops over a copy of the set, so removals made by the sheets' dismiss listeners cannot
     * change the collection being looped over. The set is then emptied.
     */
    private void dismissAllDialogs() {
        if (openDialogs != null && openDialogs.size() > 0) {
            List<BottomSheetDialog> dialogList = new ArrayList<>(openDialogs);
            for (int i = 0; i < dialogList.size(); i++) {
                BottomSheetDialog dialog = dialogList.get(i);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            openDialogs.clear();
        }

        if (deliverWayDialog != null) {
            deliverWayDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the cart without the loading indicator each time the screen comes back to the
        // front, for example from the scanner, the search, the address picker or checkout.
        loadAddedGoods(false);
    }

    /**
     * 清除已选导购信息
     */
    private void clearGuideSelection() {
        // The guide selection is dropped only when a name is shown. The clear icon is hidden in
        // every case.
        if (shoppingGuideText != null && shoppingGuideText.getText().toString().trim().length() > 0) {
            shoppingGuideText.setText("");
            selectedGuide = null;
        }
        if (guideCloseIcon != null) {
            guideCloseIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 清除已选优惠券信息
     */
    private void clearCouponSelection() {
        // After the coupon is dropped, verification runs again so the payable amount no longer
        // includes it.
        if (discountCouponText != null && discountCouponText.getText().toString().trim().length() > 0) {
            discountCouponText.setText("");
            selectedCoupon = null;
        }
        if (couponCloseIcon != null) {
            couponCloseIcon.setVisibility(View.GONE);
        }
        requestVerifyMoney();
    }
}
