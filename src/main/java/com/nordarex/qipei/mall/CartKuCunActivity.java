/*
 * Runs the spot-stock cart on top of BaseCartActivity. StockPresenter loads the cart (queryStock)
 * and hands the result back through the CartView callbacks. The screen then fills the adapter,
 * works out the total from the selected rows, and turns settling on or off. Settling opens
 * SettlementActivity with type 1, so the spot-stock sale checks the cart's goods.
 */
package com.nordarex.qipei.mall;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.CartKuCunModel;
import com.nordarex.qipei.mall.adapter.CartKuCunAdapter;
import com.nordarex.qipei.mall.contract.CartView;
import com.nordarex.qipei.mall.presenter.StockPresenter;
import com.nordarex.qipei.utils.PriceFormatter;
import com.obsarix.bdcodehelper.util.PriceUtils;

import java.math.BigDecimal;

import java.util.List;

/**
 * 现货购物车: 购物车列表(oa.listCart), 结算走现货结算(SettlementActivity 类型 1)
 */
public class CartKuCunActivity extends BaseCartActivity implements CartView.CartCallback {

    /**
     * Created in initData; loadCart uses it on every resume.
     */
    private StockPresenter presenter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CartKuCunActivity.class));
    }

    /**
     * 扫描购物车码打开
     */
    public static void start(Activity activity, String sourcePin) {
        start(activity);
    }

    @Override
    protected void initData() {
        setNavigationTitle("现货购物车");
        // The activity is passed as the presenter's context and as its callback, so answers come
        // back through showCartList and the other CartView methods.
        presenter = new StockPresenter(this, this);
        adapter = new CartKuCunAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadCart() {
        presenter.queryStock();
    }

    @Override
    public void checkAll() {
    }

    @Override
    public void settle() {
        // Type 1 with no sku, so the settlement page checks this cart's goods rather than a single
        // item.
        SettlementActivity.start(this, 1);
    }

    @Override
    public void onEditModeChanged(boolean editMode) {
    }

    @Override
    public void showCartList(CartKuCunModel model) {
        finishRefresh();
        List<CartKuCunModel.CartBean.CartModelItemBean> items =
                model.getCart() == null ? null : model.getCart().getCartModelItem();
        // A missing cart or an empty item list shows the empty view and turns off settling; no
        // total is written in that case.
        if (items == null || items.isEmpty()) {
            showNoData("购物车是空的");
            setSettleEnabled(false);
            return;
        }
        hideNoData();
        ((CartKuCunAdapter) adapter).setItems(items);
        // The answer holds no amount: the total is the price times the count of each selected row.
        BigDecimal total = BigDecimal.ZERO;
        for (CartKuCunModel.CartBean.CartModelItemBean item : items) {
            // Only rows with isSelect 1 and a price count. For example, "19.90" × 2 plus "5" × 1
            // gives 44.80; an unselected row adds nothing.
            if (item.getIsSelect() == 1 && !TextUtils.isEmpty(item.getSkuPrice())) {
                total = total.add(new BigDecimal(item.getSkuPrice()).multiply(BigDecimal.valueOf(item.getSkuNum())));
            }
        }
        totalText.setText(PriceFormatter.highlight(getString(R.string.cart_total, PriceUtils.formatPrice(total.doubleValue())),
                getResources().getColor(R.color.text_red), 3));
        // Settling depends on the answer's skutotalNum and not on the total worked out above.
        setSettleEnabled(model.getCart().getSkutotalNum() > 0);
    }

    @Override
    public void showCartListError(String message) {
        finishRefresh();
        showNoData(message);
    }

    @Override
    public void showAddedCart(CartKuCunModel model) {
        // Adding an item returns the whole cart, so it is drawn the same way as a load.
        showCartList(model);
    }

    @Override
    public void showAddCartError(String message) {
        // Only a toast; the list on screen stays as it was.
        ToastUtils.show(this, message);
    }
}
