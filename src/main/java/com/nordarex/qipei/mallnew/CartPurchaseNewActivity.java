/*
 * Shows the purchase cart in a pull-to-refresh list and passes each user action on it (check,
 * select all, quantity change, delete, checkout) to a CartPresenter, which answers through
 * showCart or showError. Adapter callbacks give row positions that index cartItems, the local copy
 * of the rows that bindCartInfo refills on each load. Edit mode switches the bottom bar between
 * batch deletion of the adapter's own selection and checkout. Select-all works on the adapter in
 * edit mode and goes through the presenter otherwise. Quantity increases that arrive while the
 * soft keyboard is up are held in the pending fields and sent when it closes.
 */
package com.nordarex.qipei.mallnew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.SpacesItemDecoration;
import com.obsarix.bdcodehelper.util.ClickUtils;
import com.obsarix.bdcodehelper.util.CommonUtils;
import com.gyf.barlibrary.OnKeyboardListener;
import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.nordarex.qipei.R;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.CartPurchaseModel;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.adapter.PurCartAdapter;
import com.nordarex.qipei.mallnew.contract.CartView;
import com.nordarex.qipei.mallnew.presenter.CartPresenter;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.utils.PriceFormatter;
import com.weltetia.common.deeplinkhelper.DeepLinkFillOrderHelper;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.obsarix.bdcodehelper.util.PriceUtils;
public class CartPurchaseNewActivity extends BaseActivity implements View.OnClickListener, CartView.Callback {

    protected TextView totalPriceText;
    protected CheckBox selectAllBox;
    protected TwinklingRefreshLayout refreshLayout;
    protected RecyclerView cartRecyclerView;
    /**
     * Set by the keyboard listener in initView and read by onQuantityChanged to decide whether an
     * increase is sent now or held.
     */
    protected boolean keyboardShowing = false;
    protected PurCartAdapter cartAdapter;
    private List<CartPurchaseModel.CartInfoBean.CartItemBean> cartItems;
    /**
     * Holds at most one increase: each new one while the keyboard is up overwrites pendingPosition
     * and pendingCount, so only the last is sent.
     */
    private boolean hasPendingChange;
    private int pendingPosition;
    private int pendingCount;
    private LinearLayout commissionLayout;
    /**
     * In edit mode the check boxes mark rows for deletion in the adapter only; outside it they
     * change the checked state through the presenter.
     */
    private boolean editMode = false;
    private TextView deleteButton;
    private Button submitButton;
    private CartPresenter cartPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_cart_new;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.b(true).c();
    }

    @Override
    protected void initView() {
        setGrayDarkStatusbar();
        setNavigationTitle("采购车");
        setNavigationRightButton("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });
        PAGE_ID = "wanjia_shopping_cart";
        commissionLayout = findViewById(R.id.ly_cart_commission);
        commissionLayout.setOnClickListener(this);
        // When this preference is true, the row that opens the cart web page is hidden.
        if (PreferenceUtil.getBoolean("ONLY_PURCHASE_CART")) {
            commissionLayout.setVisibility(View.GONE);
        }
        selectAllBox = findViewById(R.id.cart_select_all_rb);
        selectAllBox.setOnClickListener(this);
        totalPriceText = findViewById(R.id.cart_total_money_tv);
        deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(this);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.cart_refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The reload's result comes back through showCart or showError, both of which end
                // in updateEmptyState.
                cartPresenter.loadCart(false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });

        cartRecyclerView = (RecyclerView) findViewById(R.id.cart_recyclerView);
        cartRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        cartRecyclerView.addItemDecoration(new SpacesItemDecoration(0, 0, 0, CommonUtils.dp2px(this, 10F)));
        final LinearLayout bottomLayout = findViewById(R.id.cart_bottom);
        mImmersionBar.a(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean keyboardEnable, int keyboardHeight) {
                // The bottom bar is hidden while the keyboard is up and shown again when it
                // closes.
                if (keyboardEnable) {
                    keyboardShowing = true;
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    keyboardShowing = false;
                    bottomLayout.setVisibility(View.VISIBLE);
                }

                // cartAdapter is created in initData, so a keyboard change before that only skips
                // the adapter.
                if (cartAdapter != null) {
                    cartAdapter.setQuantityLocked(keyboardEnable);
                }
                // Sends any increase held while the keyboard was up.
                CartPurchaseNewActivity.this.onKeyboardChanged(keyboardEnable);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ProductDetailsJump.restartIntervalTime();
        refreshLayout.e();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isFastClick reports as too quick are dropped.
        if (!ClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.cart_select_all_rb:
                    // The CheckBox has already toggled itself when onClick runs, so isChecked
                    // gives the new state that selectAllItems applies.
                    selectAllItems();
                    sendClick("w_1559208649476|2");
                    break;

                case R.id.ly_cart_commission:
                    AppToH5Bean bean = new AppToH5Bean();
                    bean.setTitle("采购车");
                    bean.setUrl("https://p.m.shop.example/cart/cart.action ");
                    WebViewActivity.startIfHttpUrl(this, bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    break;

                case R.id.btn_delete:
                    deleteSelectedItems();
                    break;

                case R.id.btn_submit:
                    Bundle b = new Bundle();
                    b.putInt("sourceType", 1);
                    b.putBoolean("wj_caigou_or_yongjin", true);
                    // Checkout starts the fill-order flow, then logs a click event with the
                    // checked SKUs joined by getCheckedSkus.
                    DeepLinkFillOrderHelper.startFillOrder(this, b);

                    HashMap<String, String> map = new HashMap<>(2);
                    map.put("skuid", getCheckedSkus());
                    sendClick("w_1559208649476|3", LoginHelper.getUserPin(), map);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Joins the SKUs of checked rows with "_". With rows A checked, B unchecked and C checked it
     * appends "A_" and then "C", giving "A_C". With only A checked out of A and B it builds "A_",
     * and the trim below gives "A". It returns an empty string when cartItems is null or no row is
     * checked.
     */
    private String getCheckedSkus() {
        String skuid = "";
        if (cartItems != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < cartItems.size(); i++) {
                if (cartItems.get(i).isChecked()) {
                    sb.append(cartItems.get(i).getSku());
                    if (i < cartItems.size() - 1) {
                        sb.append("_");
                    }
                }
            }
            skuid = sb.toString();
            // 去掉可能有的最后的_
            if (skuid.endsWith("_")) {
                skuid = skuid.substring(0, skuid.length() - 1);
            }
        }
        return skuid;
    }

    @Override
    protected void initData() {
        // Uses cartRecyclerView, which initView sets, so initView must run first. cartItems starts
        // empty, so updateEmptyState can run before the first load.
        cartPresenter = new CartPresenter(this, this);
        cartItems = new ArrayList<>();
        cartAdapter = new PurCartAdapter(this);
        cartRecyclerView.setAdapter(cartAdapter);
        cartAdapter.setActionListener(new PurCartAdapter.CartActionListener() {
            @Override
            public void onItemChecked(int position, boolean isChecked) {
                // The same presenter call as select-all in normal mode, but for one SKU and with
                // false as its second argument.
                cartPresenter.checkCartItems(isChecked, false, cartItems.get(position).getSku());
            }

            @Override
            public void onQuantityChanged(int position, int count, boolean isIncrease) {
                // A decrease makes no presenter call here and only drops a held increase. An
                // increase is sent at once, or held while the keyboard is up.
                if (!isIncrease) {
                    hasPendingChange = false;
                } else {
                    if (keyboardShowing) {
                        // 键盘显示，不执行
                        hasPendingChange = true;
                        pendingPosition = position;
                        pendingCount = count;
                    } else {
                        // 键盘没显示，执行
                        increaseItemCount(position, count);
                        hasPendingChange = false;
                    }
                }
            }

            @Override
            public void onItemClicked(int position) {
                if (position >= 0 && cartItems != null && cartItems.size() > position) {
                    // Long.parseLong throws NumberFormatException if the SKU is not numeric.
                    long skuId = Long.parseLong(cartItems.get(position).getSku());
                    ProductDetailsJump.jump(CartPurchaseNewActivity.this, skuId);
                }
            }

            @Override
            public void onDeleteItem(int position, int quantity) {
                decreaseItemCount(position, quantity);
            }

            @Override
            public void onSelectAllChanged(boolean isSelectedAll) {
                selectAllBox.setChecked(isSelectedAll);
                // Delete stays enabled only while the adapter has at least one selected SKU.
                if (cartAdapter.getSelectedSkuList().size() > 0){
                    deleteButton.setEnabled(true);
                } else {
                    deleteButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * Entering edit mode shows Delete in place of checkout, hides the total and clears the
     * select-all box. Leaving it restores the box from the adapter's isAllSelected.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        cartAdapter.setEditMode(editMode);
        if (editMode) {
            setNavigationRightButton("完成", R.color.text_blue);
            deleteButton.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.GONE);
            totalPriceText.setVisibility(View.INVISIBLE);
            selectAllBox.setChecked(false);
            if (cartAdapter.getSelectedSkuList().size() > 0){
                deleteButton.setEnabled(true);
            }else {
                deleteButton.setEnabled(false);
            }
            sendClick("w_1559208649476|1");
        } else {
            setNavigationRightButton("编辑", R.color.text_grey_dark);
            deleteButton.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
            totalPriceText.setVisibility(View.VISIBLE);
            selectAllBox.setChecked(cartAdapter.isAllSelected());

        }
    }

    /**
     * In edit mode the change stays in the adapter for a later batch delete. Otherwise the
     * presenter is asked to check or uncheck every item, with an empty SKU.
     */
    public void selectAllItems() {
        if (editMode) {
            cartAdapter.selectAll(selectAllBox.isChecked());
        } else {
            cartPresenter.checkCartItems(selectAllBox.isChecked(), true, "");
        }
    }

    /**
     * The parameter shadows the field. When the keyboard closes, a held increase is sent once and
     * the flag is cleared whether or not one was held.
     */
    public void onKeyboardChanged(boolean keyboardShowing) {
        if (!keyboardShowing) {
            if (hasPendingChange) {
                increaseItemCount(pendingPosition, pendingCount);
            }
            hasPendingChange = false;
        }
    }

    /**
     * position must be a valid index into cartItems, or get throws IndexOutOfBoundsException.
     */
    private void increaseItemCount(int position, int quantity) {
        cartPresenter.changeCartNum(cartItems.get(position).getSku(), quantity);
    }

    private void decreaseItemCount(int position, int quantity) {
        cartPresenter.deleteCartItem(cartItems.get(position).getSku(), quantity);
    }


    private void deleteSelectedItems() {
        // An empty selection sends no request.
        if (!TextUtils.isEmpty(cartAdapter.getSelectedSkus())) {
            cartPresenter.batchDeleteCartItems(cartAdapter.getSelectedSkus());
        }
    }

    @Override
    public void showCart(CartPurchaseModel model) {
        // A null model or null cart info empties the rows, and updateEmptyState then shows the
        // empty view.
        if (model != null) {
            CartPurchaseModel.CartInfoBean cartInfoBean = model.getCartInfo();
            String imgPathPrefix = model.getImgPathPrefix();

            if (cartInfoBean != null) {
                bindCartInfo(cartInfoBean, imgPathPrefix);
            } else {
                cartItems.clear();
                cartAdapter.setCartItems(cartItems, imgPathPrefix);
            }
        } else {
            cartItems.clear();
            cartAdapter.setCartItems(cartItems, null);
        }
        updateEmptyState("");
    }

    @Override
    public void showError(String msg) {
        updateEmptyState(msg);
    }

    /**
     * The empty view and the right navigation button follow cartItems only, and emptyContent is
     * passed to showNoData as given.
     */
    private void updateEmptyState(String emptyContent) {
        if (cartItems.size() > 0) {
            hideNoData();
            showRightNav();
        } else {
            showNoData(emptyContent);
            hideRightNav();
        }

        if (refreshLayout != null) {
            refreshLayout.f();
        }
    }

    private void bindCartInfo(CartPurchaseModel.CartInfoBean cartInfoBean, String imgPrefix) {
        List<CartPurchaseModel.CartInfoBean.CartItemBean> cartInfoBeans = cartInfoBean.getItemBean();
        cartItems.clear();

        // A null item list empties the rows and returns early, so the total, select-all and
        // checkout button keep their previous values.
        if (cartInfoBeans == null) {
            cartAdapter.setCartItems(cartItems, imgPrefix);
            showNoData("采购车是空的，快来加购试试吧");
            return;
        } else {
            cartItems.addAll(cartInfoBeans);
        }
        cartAdapter.setCartItems(cartItems, imgPrefix);

        // An empty checked amount keeps the previous total text. A non-numeric one makes
        // parseDouble throw NumberFormatException.
        if (!TextUtils.isEmpty(cartInfoBean.getCheckedAmount())) {
            CharSequence priceStr = PriceFormatter.highlight(this.getString(R.string.cart_total,
                    PriceUtils.formatPrice(Double.parseDouble(cartInfoBean.getCheckedAmount()))),
                    getResources().getColor(R.color.text_blue), 3);
            totalPriceText.setText(priceStr);
        }
        // 全选
        if (editMode) {
            selectAllBox.setChecked(false);
        } else {
            // Checked only when every available item is checked and there is at least one: 3 of 3
            // checks it, 2 of 3 or 0 of 0 does not.
            selectAllBox.setChecked(cartInfoBean.getAvailableCount() == cartInfoBean
                    .getCheckedSkuNum()
                    && cartInfoBean.getAvailableCount() > 0);
        }
        // 结算
        if (cartInfoBean.getCheckedSkuKind() > 0){
            submitButton.setEnabled(true);
            submitButton.setText("去结算" + "(" + cartInfoBean.getCheckedSkuKind() + ")");
        } else {
            submitButton.setEnabled(false);
            submitButton.setText("去结算");
        }

    }

}
