/*
 * Runs a purchase cart screen in which each cart edit (check, select all, quantity change, delete)
 * goes to the server, and the returned cart replaces the whole local list. Adapter callbacks route
 * into updateCheck, changeNum and deleteItem, and all of them funnel into requestCart with a
 * numeric method code. While edit mode is on, quantity changes are held in pendingNums by SKU and
 * only sent when onEditModeChanged reports leaving edit mode. cartItems is shared by the row
 * callbacks and the response handler, so a position passed back from a row indexes the list as
 * last shown.
 */
package com.nordarex.qipei.mall;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.nordarex.qipei.R;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.bean.CartPurchaseModel;
import com.nordarex.qipei.mall.adapter.BaseCartAdapter;
import com.nordarex.qipei.mall.adapter.CartPurchaseAdapter;
import com.nordarex.qipei.utils.PriceFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.obsarix.bdcodehelper.util.PriceUtils;
/**
 * 采购车
 */
public class CartPurchaseActivity extends BaseCartActivity {

    /**
     * 采购车数据列表
     */
    private List<CartPurchaseModel.CartInfoBean.CartItemBean> cartItems;
    /**
     * 编辑状态下缓存的数量修改
     */
    private int pendingPosition;
    /**
     * Last deferred quantity change; pendingNums keeps every deferred change by SKU.
     */
    private int pendingNum;
    /**
     * True while pendingNums may hold unsent quantities. It is reset once they are sent or
     * dropped, and recomputed when a single row's change is dropped.
     */
    private boolean hasPendingChange;
    /**
     * Insertion-ordered, so deferred changes are replayed in the order SKUs were first touched. A
     * second change to the same SKU overwrites its value without moving its place.
     */
    private final LinkedHashMap<String, Integer> pendingNums = new LinkedHashMap<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CartPurchaseActivity.class));
    }

    @Override
    protected void initData() {
        setNavigationTitle("采购车");
        cartItems = new ArrayList<>();
        // requestCart uses api, so it depends on this assignment having been made.
        api = ServiceFactory.create(RetailApiService.class, "wjPurchase");
        adapter = new CartPurchaseAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new BaseCartAdapter.OnCartItemListener() {
            @Override
            public void onItemChecked(int position, boolean checked) {
                updateCheck(position, checked, false);
            }

            @Override
            public void onCountChanged(int position, int num, boolean needChange) {
                // needChange false drops this row's deferred change; true sends it at once outside
                // edit mode and defers it while editing.
                if (!needChange) {
                    // The bounds check ignores a position that no longer fits the list, for
                    // example after a reload shrank it.
                    if (position >= 0 && position < cartItems.size()) {
                        pendingNums.remove(cartItems.get(position).getSku());
                    }
                    // Recomputed rather than cleared, because other rows may still hold deferred
                    // changes.
                    hasPendingChange = !pendingNums.isEmpty();
                } else {
                    if (editMode) {
                        hasPendingChange = true;
                        pendingPosition = position;
                        pendingNum = num;
                        if (position >= 0 && position < cartItems.size()) {
                            pendingNums.put(cartItems.get(position).getSku(), num);
                        }
                    } else {
                        // Outside edit mode the change is sent at once: setting row 2 to 5 sends
                        // that row's skuId with skuNum "5" under method code 3. Nothing stays
                        // pending afterwards.
                        changeNum(position, num);
                        hasPendingChange = false;
                        pendingNums.clear();
                    }
                }
            }

            @Override
            public void onItemClick(int position) {
                // Out-of-range positions are ignored and open nothing.
                if (position >= 0 && position < cartItems.size()) {
                    CartPurchaseModel.CartInfoBean.CartItemBean item = cartItems.get(position);
                    ProductDetailActivity.startByType(CartPurchaseActivity.this, "100", item.getSku());
                }
            }

            @Override
            public void onItemDelete(int position, int num) {
                deleteItem(position, num);
            }
        });
    }

    @Override
    public void loadCart() {
        // Method code 1 fetches the cart with no parameters and no progress indicator, and its
        // response fills the list through showCart.
        requestCart(1, new HashMap<String, String>(), false);
    }

    @Override
    public void checkAll() {
        // Position 0 does not pick a row here, because the select-all flag makes updateCheck leave
        // out skuId.
        updateCheck(0, checkAllBox.isChecked(), true);
    }

    @Override
    public void settle() {
        SettlementActivity.start(this, 0);
    }

    /**
     * 编辑状态变化，退出编辑时提交缓存的数量修改
     */
    @Override
    public void onEditModeChanged(boolean editMode) {
        // Only leaving edit mode sends the deferred changes, so the server sees one request per
        // changed SKU per edit session rather than one per tap.
        if (!editMode) {
            if (hasPendingChange) {
                // Each SKU is looked up again by value in the current list, since positions may
                // have shifted after the change was recorded. A SKU no longer listed is skipped.
                // Example: with pendingNums {A=3, B=1} and list [B, A], this calls changeNum(1,
                // 3), then changeNum(0, 1).
                for (Map.Entry<String, Integer> entry : pendingNums.entrySet()) {
                    for (int i = 0; i < cartItems.size(); i++) {
                        if (TextUtils.equals(entry.getKey(), cartItems.get(i).getSku())) {
                            changeNum(i, entry.getValue());
                            break;
                        }
                    }
                }
            }
            // Cleared on every exit from edit mode, even when nothing was pending, so the next
            // edit session starts empty.
            hasPendingChange = false;
            pendingNums.clear();
        }
    }

    /**
     * 修改选中状态
     *
     * @param isFromFiltrate 为 true 时全选
     */
    private void updateCheck(int position, boolean isChecked, boolean isFromFiltrate) {
        CartPurchaseModel.CartInfoBean.CartItemBean item = null;
        // A null list or an out-of-range position leaves item null, and the request then goes
        // without skuId.
        if (!(cartItems == null || position < 0 || position >= cartItems.size())) {
            item = cartItems.get(position);
        }
        HashMap<String, String> params = new HashMap<>();
        if (!isFromFiltrate && item != null) {
            params.put("skuId", item.getSku());
        }
        // Both flags are sent as the strings "true" or "false" because the parameters are a string
        // map serialised to JSON.
        params.put("checked", "" + isChecked);
        params.put("checkAll", "" + isFromFiltrate);
        requestCart(4, params, true);
    }

    /**
     * 修改数量
     */
    private void changeNum(int position, int num) {
        // Unlike updateCheck, this does no bounds check; callers pass an index into the current
        // list.
        CartPurchaseModel.CartInfoBean.CartItemBean item = cartItems.get(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("skuId", item.getSku());
        // The count is sent as text, so num 5 becomes "5".
        params.put("skuNum", "" + num);
        requestCart(3, params, true);
    }

    /**
     * 删除
     */
    private void deleteItem(int position, int num) {
        // Like changeNum, this reads the row without a bounds check. The count is sent along with
        // the SKU.
        CartPurchaseModel.CartInfoBean.CartItemBean item = cartItems.get(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("skuId", item.getSku());
        params.put("skuNum", "" + num);
        requestCart(2, params, true);
    }

    /**
     * 请求数据：1 获取，2 删除，3 修改数量，4 修改选中
     */
    private void requestCart(final int method, HashMap<String, String> params, boolean isShowProgress) {
        // Any code other than 1 to 4 leaves rpcMethod empty, and the check below then sends no
        // request at all.
        String rpcMethod = "";
        if (method == 1) {
            rpcMethod = "wjPurchase.purchase.cart.get";
        } else if (method == 3) {
            rpcMethod = "wjPurchase.purchase.cart.changeNum";
        } else if (method == 2) {
            rpcMethod = "wjPurchase.purchase.cart.del";
        } else if (method == 4) {
            rpcMethod = "wjPurchase.purchase.cart.check";
        }

        if (!TextUtils.isEmpty(rpcMethod)) {
            // All four codes share this observer, so whatever cart the server returns after a
            // fetch, delete, quantity change or check replaces the local list the same way.
            api.getCartPurchase(rpcMethod, JsonUtils.toJson(params).toString())
                    .compose(new SchedulerTransformer<CartPurchaseModel>())
                    .compose(new LoadingTransformer<CartPurchaseModel>(this))
                    .subscribe(new RequestObserver<CartPurchaseModel>(this, this, isShowProgress, true) {
                        @Override
                        public void onSuccess(CartPurchaseModel cartPurchaseModel) {
                            handleResult(cartPurchaseModel);
                        }

                        public void handleResult(CartPurchaseModel bean) {
                            if (bean != null) {
                                CartPurchaseModel.CartInfoBean data = bean.getCartInfo();
                                String imagePrefix = bean.getImgPathPrefix();
                                if (data != null) {
                                    showCart(data, imagePrefix);
                                    return;
                                }
                            }
                            // A null body or null cart info empties the local list and the rows, so
                            // onComplete then shows the empty-cart message.
                            cartItems.clear();
                            ((CartPurchaseAdapter) adapter).setItems(cartItems, null);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            // On failure, cartItems is left as it was and only the error message
                            // is shown.
                            showNoData("数据异常，请稍后重试");
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // The empty state is chosen from cartItems as left by handleResult, so
                            // it reflects the latest successful response.
                            if (cartItems.size() > 0) {
                                hideNoData();
                            } else {
                                showNoData("采购车是空的，快来加购试试吧");
                            }
                            finishRefresh();
                        }
                    });
        }
    }

    private void showCart(CartPurchaseModel.CartInfoBean data, String imagePrefix) {
        List<CartPurchaseModel.CartInfoBean.CartItemBean> items = data.getItemBean();
        // Cleared and refilled in place, and the adapter receives this same list object.
        cartItems.clear();
        if (items == null) {
            ((CartPurchaseAdapter) adapter).setItems(cartItems, imagePrefix);
            showNoData("采购车是空的，快来加购试试吧");
        } else {
            cartItems.addAll(items);
            ((CartPurchaseAdapter) adapter).setItems(cartItems, imagePrefix);
            // The checked amount arrives as text, is parsed as a double and then formatted. When
            // it is empty, the total text keeps its previous value.
            if (!TextUtils.isEmpty(data.getCheckedAmount())) {
                CharSequence total = PriceFormatter.highlight(getString(R.string.cart_total,
                        PriceUtils.formatPrice(Double.parseDouble(data.getCheckedAmount()))), getResources().getColor(R.color.text_red), 3);
                totalText.setText(total);
            }
            // The select-all box is ticked only when every available item is checked and at least
            // one exists. For example, 3 available and 3 checked ticks it, while 0 and 0 leaves it
            // unticked.
            checkAllBox.setChecked(data.getAvailableCount() == data.getCheckedSkuNum() && data.getAvailableCount() > 0);
            // Settlement is enabled once at least one SKU is checked.
            setSettleEnabled(data.getCheckedSkuNum() > 0);
        }
    }

}
