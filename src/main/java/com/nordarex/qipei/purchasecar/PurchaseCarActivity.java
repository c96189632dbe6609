/*
 * Runs the purchase cart screen: a pull-to-refresh list of SKU rows, a select-all box, a total
 * amount, and a bottom button that either submits the order or deletes rows. Taps from the row
 * adapter and the bottom bar become calls on PurchaseCarPresenter. Results come back through
 * onCartLoaded, onCartError, onRelevanceSkuLoaded and onError. A result for
 * FunctionIds.promGetGroupFunction rebuilds cartBean and cartItemList and redraws the screen, and
 * most other results trigger a fresh loadCart. editMode makes the same checkboxes pick rows either
 * for checkout or for deletion. keyboardShown holds back typed quantity changes until the keyboard
 * closes, and then sends them one request at a time.
 */
package com.nordarex.qipei.purchasecar;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.g;
import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.nordarex.qipei.R;
import app.image.ImageLoader2;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.diqin.utils.LinearLayoutManagerWrapper;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.purchasecar.presenter.FunctionIds;
import com.nordarex.qipei.purchasecar.presenter.PurchaseCarPresenter;
import com.nordarex.qipei.purchasecar.presenter.PurchaseCarView;
import com.nordarex.qipei.purchasecar.adapter.PurchaseCarAdapter;
import com.nordarex.qipei.purchasecar.adapter.PurchaseCarRelevanceSkuAdapter;
import com.nordarex.qipei.purchasecar.adapter.PurchaseCarSkuGiftAdapter;
import com.nordarex.qipei.purchasecar.adapter.PurchaseCarSkuPromotionAdapter;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarListBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarRelevanceSkuBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarServerBean;
import com.nordarex.qipei.utils.DialogUtils;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.utils.PriceFormatter;
import com.weltetia.common.deeplinkhelper.DeepLinkFillOrderHelper;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.PriceUtils;
/**
 * <pre>
 *     desc   : 采购车
 * </pre>
 */
public class PurchaseCarActivity extends BaseActivity implements
        View.OnClickListener, PurchaseCarView.PurchaseCarCallback {
    /**
     * Its refresh listener reloads the cart, and updateEmptyState calls f() on it after each load
     * result, in both the empty and non-empty case.
     */
    protected TwinklingRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected CheckBox selectAllBox;
    protected PurchaseCarAdapter cartAdapter;
    protected TextView totalMoneyText;
    private LinearLayout commissionLayout;
    private TextView deleteButton;
    private Button submitButton;
    /**
     * Set from the mImmersionBar callback. While true, the plus and minus row buttons do nothing,
     * and typed quantities wait in the adapter's changed-SKU list.
     */
    protected boolean keyboardShown = false;
    /**
     * False means checkboxes pick rows for checkout, and each change is sent to the server through
     * checkCart. True means they only set local delete marks that deleteSelected reads.
     */
    private boolean editMode = false;
    private PurchaseCarPresenter cartPresenter;
    /**
     * Summary of the last successful cart load, set to null after a failed one. showGiftDialog
     * reads its image prefix when it is non-null.
     */
    private PurchaseCarBean cartBean;
    /**
     * Rows from the last successful load. They are cleared, not nulled, on failure, and
     * updateEmptyState uses their count to choose between the list and the empty view.
     */
    private List<PurchaseCarListBean> cartItemList;
    /**
     * Overwritten on every adapter action, and left null when the reported position is outside the
     * adapter's beans, in which case the action is dropped.
     */
    private PurchaseCarListBean selectedItem;
    /**
     * Holds every open bottom sheet so onDestroy can dismiss them. Each dialog removes itself from
     * the set through its own dismiss listener.
     */
    private Set<BottomSheetDialog> shownDialogs = new HashSet<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_purchase_car;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.b(true).c();
    }

    @Override
    protected void initView() {
        // PAGE_ID is an inherited field and is set here, before any sendClick call on this screen
        // can run.
        PAGE_ID = "wanjia_shopping_cart";
        setGrayDarkStatusbar();
        //初始化头部
        setNavigationTitle("采购车");
        showNavigationBar();
        // The label "编辑" matches the initial editMode of false. toggleEditMode swaps it to "完成"
        // and back on each tap.
        setNavigationRightButton("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });

        commissionLayout = findViewById(R.id.ly_cart_commission);
        //如果app中开启只采购车，需隐藏佣金入口
        if (PreferenceUtil.getBoolean("ONLY_PURCHASE_CART")) {
            commissionLayout.setVisibility(View.GONE);
        }

        selectAllBox = findViewById(R.id.cart_select_all_rb);
        totalMoneyText = findViewById(R.id.cart_total_money_tv);
        deleteButton = findViewById(R.id.btn_delete);
        submitButton = findViewById(R.id.btn_submit);
        commissionLayout.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Creates cartAdapter, which the edit toggle, the click handlers and both result callbacks
        // all dereference later.
        initRefreshAndList();

        //监听键盘，或者清空改变数量的列表
        final LinearLayout cartBottom = findViewById(R.id.cart_bottom);
        // The callback's boolean is treated as keyboard visibility and its int is ignored. The
        // bottom bar hides while the keyboard is up. onKeyboardStateChanged then clears the queued
        // quantity edits on open, or starts sending them on close.
        mImmersionBar.a(new g() {
            @Override
            public void a(boolean b, int i) {
                keyboardShown = b;
                //键盘影藏底部隐藏，输入需要显示
                if (b) {
                    cartBottom.setVisibility(View.GONE);
                } else {
                    cartBottom.setVisibility(View.VISIBLE);
                }
                onKeyboardStateChanged(b);
            }
        });
    }

    /**
     * Only pull-down is enabled. Load-more and bottom overscroll are switched off, so the list
     * always shows the whole cart returned by one load.
     */
    private void initRefreshAndList() {
        refreshLayout = findViewById(R.id.cart_refresh);
	     /*
		      设置是否可以下拉刷新
		      参数为true则下拉刷新，false则不下拉刷新
		     */
        refreshLayout.setEnableRefresh(true);

        //是否可以上拉加载
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new a_2() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                // A pull reloads with needMainShop false, the same value every other call site
                // passes.
                loadCart(false);
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
            }
        });

        recyclerView = findViewById(R.id.cart_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(PurchaseCarActivity.this));
        cartAdapter = new PurchaseCarAdapter(this);
        recyclerView.setAdapter(cartAdapter);
        // Maps each row event to its bean by position, with bounds checked against getBeans(),
        // then branches on the id of the tapped view.
        cartAdapter.setListener(new PurchaseCarAdapter.OnSkuActionListener() {
            @Override
            public void onItemAction(int action, int position, long extraId) {
                LogUtils2.logDebug("PurchaseCarActivity", "点击第" + position + "个商品");
                PurchaseCarListBean cur = null;
                if (cartAdapter != null
                        && cartAdapter.getBeans() != null
                        && position >= 0 && position < cartAdapter.getBeans().size()) {
                    cur = cartAdapter.getBeans().get(position);
                }
                selectedItem = cur;
                if (selectedItem == null) return;
                switch (action) {
                    case R.id.promotion_action:
                        //去凑单
                        onPromotionAction(selectedItem.getPromId());
                        break;

                    case R.id.gift_item_layout:
                    case R.id.sku_info_layout: {
                        // A nonzero extraId is opened as is. A zero extraId falls back to the
                        // row's own SKU, so tapping the info area of a row with skuId 1001 and
                        // extraId 0 opens detail 1001.
                        long realId = extraId;
                        if (realId == 0) {
                            realId = selectedItem.getSkuId();
                        }
                        openProductDetail(realId);

                        break;
                    }

                    case R.id.sku_check:
                        onItemSelectChanged(selectedItem);
                        break;
                    case R.id.change_promotion:
                        //选择活动
                        showPromotionDialog(selectedItem.getSkuId(), selectedItem.getPromotionInfos());
                        break;
                    case R.id.iv_reduce_count:
                    case R.id.iv_reduce_counts:
                        // A step of one is applied only when no typed edit is pending. For
                        // example, skuNum 3 and a tap on minus sends 2 with showPromotion true,
                        // while skuNum 1 and minus gives 0, which updateQuantity rejects with a
                        // toast.
                        if (!keyboardShown)
                            updateQuantity(selectedItem, selectedItem.getSkuNum() - 1, true);

                        break;
                    case R.id.iv_add_count:
                    case R.id.iv_add_counts:
                        if (!keyboardShown)
                            updateQuantity(selectedItem, selectedItem.getSkuNum() + 1, true);
                        break;

                    case R.id.gift_layout:
                        //展示赠品弹窗
                        showGiftDialog(selectedItem);
                        break;

                }
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter receives this activity as its callback, so its results arrive in the
        // PurchaseCarCallback methods below. Nothing before initData should call loadCart.
        cartPresenter = new PurchaseCarPresenter(this);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first time the screen is shown, so returning from
        // the order or detail screens shows fresh data.
        super.onResume();
        //页面展示，自动刷新数据
        refreshLayout.e();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any bottom sheet still open, so none stays attached to the finished activity.
        dismissDialogs();
    }

    @Override
    public void onClick(View v) {
        // Handles the four bottom-bar views that initView registered.
        switch (v.getId()) {
            case R.id.cart_select_all_rb:
                // By the time onClick runs, the CheckBox has already flipped its checked state, so
                // toggleSelectAll reads the new value.
                toggleSelectAll();
                sendClick("w_1559208649476|2");
                break;
            case R.id.ly_cart_commission:
                //佣金详情
                AppToH5Bean bean = new AppToH5Bean();
                bean.setTitle("采购车");
                bean.setUrl("https://cart.shop.example/cart/cart.action ");
                WebViewActivity.startPlain(this, bean);
                break;
            case R.id.btn_submit:
                // Starts the fill-order deeplink with sourceType 1 and the wj_caigou_or_yongjin
                // flag set. It then reports the click with the user pin and the adapter's checked
                // SKU ids.
                Bundle bundle = new Bundle();
                bundle.putInt("sourceType", 1);
                bundle.putBoolean("wj_caigou_or_yongjin", true);
                DeepLinkFillOrderHelper.startFillOrder(this, bundle);
                HashMap<String, String > map = new HashMap<>(2);
                if (cartAdapter != null) {
                    map.put("skuid", cartAdapter.getCheckedSkuIds());
                }
                sendClick("w_1559208649476|3", LoginHelper.getUserPin(), map);
                break;
            case R.id.btn_delete:
                // Deletes only in edit mode in practice, since the delete button is visible only
                // there.
                deleteSelected();
                break;
            default:
        }
    }

    /**
     * Each navigation gets a new random requestId. LoginHelper.setSkuId stores the SKU before the
     * detail screen starts.
     */
    private void openProductDetail(long skuId) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", skuId);
        bundle.putInt("sourceType", 1);
        bundle.putString("version", "1.0");
        bundle.putString("requestId", UUID.randomUUID().toString());
        //页面跳转时，skuid存入公共参数
        LoginHelper.setSkuId(skuId);
        DeeplinkProductDetailHelper.startProductDetail(this, bundle);
    }

    /**
     * Flips editMode and tells the adapter, then swaps the bottom bar. Edit mode shows delete and
     * hides submit. The total becomes INVISIBLE, keeping its space, rather than GONE.
     * notifyDataSetChanged runs last so every row redraws for the new mode.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        cartAdapter.setDeleteMode(editMode);
        if (editMode) {
            setNavigationRightButton("完成", R.color.text_blue);
            deleteButton.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.GONE);
            totalMoneyText.setVisibility(View.INVISIBLE);
            //恢复全选选中
            selectAllBox.setChecked(cartAdapter.isAllChecked());
            //判断是都选中删除按钮
            deleteButton.setEnabled(cartAdapter.hasDeleteChecked());
            sendClick("w_1559208649476|1");
        } else {
            setNavigationRightButton("编辑", R.color.text_grey_dark);
            deleteButton.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
            totalMoneyText.setVisibility(View.VISIBLE);
            selectAllBox.setChecked(cartAdapter.isAllChecked());
        }
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * Thin pass-through to the presenter. Every caller in this class passes false.
     */
    private void loadCart(boolean needMainShop) {
        cartPresenter.loadCart(needMainShop);
    }

    /**
     * In edit mode only local marks change, and the delete button is enabled exactly when the box
     * is now checked. In checkout mode the choice goes to the server with skuId 0 and true, unlike
     * the per-row call, which passes a real SKU and null.
     */
    private void toggleSelectAll() {
        cartAdapter.setAllChecked(selectAllBox.isChecked());
        if (editMode) {
            deleteButton.setEnabled(selectAllBox.isChecked());
        } else {
            //更新选中id
            cartPresenter.checkCart(0, selectAllBox.isChecked(), true);
        }
    }

    /**
     * Flips the mark that belongs to the current mode, then syncs select-all. Only checkout-mode
     * changes reach the server, and that result leads onCartLoaded to reload the cart.
     */
    private void onItemSelectChanged(PurchaseCarListBean bean) {
        if (editMode) {
            bean.setDeleteChecked(!bean.isDeleteChecked());
            selectAllBox.setChecked(cartAdapter.isAllChecked());
            deleteButton.setEnabled(cartAdapter.hasDeleteChecked());
        } else {
            bean.setChecked(!bean.isChecked());
            selectAllBox.setChecked(cartAdapter.isAllChecked());
            cartPresenter.checkCart(bean.getSkuId(), bean.isChecked(), null);
        }

    }

    /**
     * 键盘状态变化回调,如果键盘打开时需要去更新数量,则需要等到键盘关闭后生效
     *
     * @param keyboardShown 键盘是否显示
     */
    public void onKeyboardStateChanged(boolean keyboardShown) {
        // Opening the keyboard discards any edits still queued from before, so only values typed
        // during this session are sent when it closes.
        if (keyboardShown) {
            if (cartAdapter != null)
                cartAdapter.clearChangedSkus();
        } else {
            updateNextQuantity();
        }
    }

    /**
     * Sends only the first queued change. onCartLoaded and onCartError call this again after each
     * change-num result while getChangedSkus is non-empty, so the queue drains one request at a
     * time.
     */
    private void updateNextQuantity() {
        if (cartAdapter != null) {
            List<PurchaseCarAdapter.ChangedSku> skus = cartAdapter.getChangedSkus();
            if (skus != null && skus.size() > 0) {
                PurchaseCarAdapter.ChangedSku sku = skus.remove(0);
                LogUtils2.logDebug("PurchaseCarActivity", "更改数量：" + sku.getNum());
                // showPromotion is true only for the last queued change. With three queued edits,
                // the first two go out with false and the third with true.
                updateQuantity(sku.getBean(), Integer.valueOf(String.valueOf(sku.getNum())), skus.size() == 0);
            }
        }

    }

    /**
     * Accepts quantities from 1 up to getPurchaseLimit() inclusive. With a limit of 5, 6 shows a
     * toast and 5 is sent. A rejected value sends no request, so no callback follows it.
     */
    private void updateQuantity(PurchaseCarListBean cur, int num, boolean showPromotion) {
        if (num < 1) {
            MessageUtils.showToast(PurchaseCarActivity.this, "采购数不能小于1");
        } else if (num > cur.getPurchaseLimit()) {
            MessageUtils.showToast(PurchaseCarActivity.this, "采购数不能大于限购数");
        } else {
            cartPresenter.changeCartNum(cur.getSkuId(), num, showPromotion);
        }
    }

    private void deleteSelected() {
        // An empty id string, meaning no rows are marked, sends nothing.
        String ids = cartAdapter.getDeleteSkuIds();
        if (!TextUtils.isEmpty(ids)) {
            cartPresenter.batchDeleteCart(ids);
        }
    }

    /**
     * 增加sku商品到采购车
     *
     * @param skuId  skuId
     * @param skuNum 数量
     */
    private void updateSkuCount(long skuId, int skuNum) {
        // Reached only from the add-on dialog, always with a count of 1. A skuId of 0 sends
        // nothing.
        if (0 != skuId) {
            cartPresenter.addToCart(skuId, skuNum);
        }
    }

    /**
     * 选择活动促销
     *
     * @param skuId  活动所属skuId
     * @param newPId 活动id
     */
    private void changePromotion(long skuId, long newPId) {
        // A promotion id of 0 from the dialog's selection sends nothing, and the dialog still
        // closes.
        if (0 != newPId) {
            cartPresenter.loadGroupPromotion(skuId, newPId);
        }
    }

    /**
     * 凑单
     *
     * @param promId 待凑单活动id
     */
    private void onPromotionAction(long promId) {
        cartPresenter.loadPieceTogether(promId);
    }

    @Override
    public void onCartLoaded(String functionId, PurchaseCarServerBean bean) {
        if (bean != null && bean.isSuccess()) {

            LogUtils2.logDebug("PurchaseCarActivity", "loadSuccess:bean != null && bean.isSuccess = true");
            if (functionId.equals(FunctionIds.promGetGroupFunction)) {
                //获取采购车数据
                cartBean = PurchaseCarServerBean.transformToPurchaseCarBean(bean);
                //重置cartitem
                cartItemList = PurchaseCarServerBean.transformToPurchaseCarListBeans(bean);
                // renderCart runs before updateEmptyState, because the latter only switches
                // between the list and the empty view and reads cartItemList for that.
                renderCart(cartBean, cartItemList);
                //校验空状态
                updateEmptyState("");
                return;
            }

        } else {
            LogUtils2.logDebug("PurchaseCarActivity", "loadSuccess:bean == null || bean.isSuccess = false");
            if (functionId.equals(FunctionIds.promGetGroupFunction)) {
                cartBean = null;
                // The list is cleared rather than set to null, so updateEmptyState sees zero items
                // and shows the message.
                if (cartItemList != null) cartItemList.clear();
                updateEmptyState("采购车是空的，快来加购试试吧！");
                return;
            }


        }
        //非changenum操作后刷新购物车数据
        if (!functionId.equals(FunctionIds.cartChangeNumFunction)) {
            // Checks, deletes, adds and promotion changes reload the cart straight away.
            // Change-num results are handled below so queued edits are not interleaved with
            // reloads.
            loadCart(false);
        }

        //changenum修改数量后重新加载数据
        if (functionId.equals(FunctionIds.cartChangeNumFunction)) {
            // Another queued edit is sent before any reload. The cart reloads once, after the last
            // queued edit's result.
            if (cartAdapter != null) {
                List<PurchaseCarAdapter.ChangedSku> skus = cartAdapter.getChangedSkus();
                if (skus != null && skus.size() > 0) {
                    updateNextQuantity();
                } else {
                    loadCart(false);
                }
            }
        }
    }

    @Override
    public void onCartError(String functionId, String msg) {
        if (functionId.equals(FunctionIds.promGetGroupFunction)) {
            cartBean = null;
            if (cartItemList != null) cartItemList.clear();
            updateEmptyState(msg);
            return;
        }
        if (!functionId.equals(FunctionIds.cartChangeNumFunction)) {
            MessageUtils.showToast(PurchaseCarActivity.this, "操作失败，请稍后重试");
            loadCart(false);
        }
        if (functionId.equals(FunctionIds.cartChangeNumFunction)) {
            if (cartAdapter != null) {
                List<PurchaseCarAdapter.ChangedSku> skus = cartAdapter.getChangedSkus();
                if (skus != null && skus.size() > 0) {
                    updateNextQuantity();
                } else {
                    MessageUtils.showToast(this, "操作失败，请稍后重试");
                    loadCart(false);
                }
            }
        }
    }

    @Override
    public void onRelevanceSkuLoaded(PurchaseCarRelevanceSkuBean bean) {
        // A null bean is ignored without feedback. A bean with no products shows a toast instead
        // of an empty dialog.
        if (bean != null) {
            List<PurchaseCarRelevanceSkuBean.ProductInfoVo> productInfoVos = bean.getPageList();
            String imgUrl = bean.getImgPathPrefix();
            if (productInfoVos != null && productInfoVos.size() > 0) {
                showRelevanceDialog(productInfoVos, imgUrl);
            } else {
                MessageUtils.showToast(this, "暂无可凑单商品，请稍后重试！");
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Shows the presenter's message as a toast and changes no state.
        MessageUtils.showToast(this, msg);
    }

    private void updateEmptyState(String msg) {
        // The right navigation button, which is the edit toggle, is hidden whenever the cart is
        // empty.
        if (cartItemList != null && cartItemList.size() > 0) {
            hideNoData();
            showRightNav();
        } else {
            showNoData(msg);
            hideRightNav();
        }
        if (refreshLayout != null)
            refreshLayout.f();
    }

    /**
     * 渲染采购车：列表+总价格+sku个数
     */
    private void renderCart(PurchaseCarBean cartBean, List<PurchaseCarListBean> cartItemList) {
        if (cartBean != null && cartItemList != null && cartItemList.size() != 0) {
            cartAdapter.updateData(recyclerView, cartItemList, cartBean.getImgPathPrefix());
            // A null checked amount leaves the previous total text in place.
            if (cartBean.getCheckedAmount() != null) {
                CharSequence payAmount = PriceFormatter.highlight(getString(R.string.cart_total, PriceUtils.formatPrice(cartBean.getCheckedAmount())),
                        getResources().getColor(R.color.text_blue), 3);
                totalMoneyText.setText(payAmount);
            }
            if (editMode) {
                //设置非全选样式
                selectAllBox.setChecked(false);
                //判断是都选中删除按钮
                deleteButton.setEnabled(cartAdapter.hasDeleteChecked());
            } else {
                //有一个没选中，全选就是false。最少选中为全不选
                selectAllBox.setChecked(cartAdapter.isAllChecked());
            }

            // The submit label shows getCheckedSkuNum while its enablement depends on
            // getCheckedSkuKind. For example, 2 kinds with 5 units in total shows "去结算(5)".
            if (cartBean.getCheckedSkuKind() > 0) {
                submitButton.setEnabled(true);
                submitButton.setText("去结算(" + cartBean.getCheckedSkuNum() + ")");
            } else {
                submitButton.setEnabled(false);
                submitButton.setText("去结算");
            }

        } else {
            showNoData("采购车是空的，快来加购试试吧！");
        }
    }

    /**
     * Does nothing for a null or empty promotion list. The dialog is registered in shownDialogs,
     * and its own dismiss listener removes it again.
     */
    private void showPromotionDialog(final long skuId, List<PurchaseCarListBean.PromotionInfo> promotionInfoList) {
        if (promotionInfoList == null || promotionInfoList.size() == 0) return;
        View view = View.inflate(this, R.layout.dialog_sku_promotion_bottom, null);
        final BottomSheetDialog dialog = DialogUtils.createBottomSheet(this, view);
        shownDialogs.add(dialog);
        ImageView ivClose = view.findViewById(R.id.iv_close_btn);
        TextView tvSure = view.findViewById(R.id.tv_sure_btn);
        // The adapter is kept so the confirm button can read the selected promotion id when it is
        // tapped.
        final PurchaseCarSkuPromotionAdapter adapter = setupPromotionList(view, promotionInfoList);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //刷新网络
                changePromotion(skuId, adapter.getSelectedPromId());
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                shownDialogs.remove(dialog);
            }
        });
    }

    /**
     * Returns the adapter it created so the caller can read the user's choice later.
     */
    private PurchaseCarSkuPromotionAdapter setupPromotionList(View view, List<PurchaseCarListBean.PromotionInfo> data) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_sku_promotion);
        recyclerView.setLayoutManager(new LinearLayoutManager(PurchaseCarActivity.this));
        PurchaseCarSkuPromotionAdapter promAdapter = new PurchaseCarSkuPromotionAdapter(this);
        recyclerView.setAdapter(promAdapter);
        promAdapter.updatePromotions(data);

        return promAdapter;
    }

    /**
     * Does nothing when the row has no gift infos. Otherwise it fills a sheet with the gift list
     * and a header showing the row's image, final price and SKU.
     */
    private void showGiftDialog(PurchaseCarListBean item) {

        List<PurchaseCarListBean.GiftInfo> giftInfos = item.getSkuGiftInfos();
        if (giftInfos == null || giftInfos.size() == 0) return;

        View view = View.inflate(this, R.layout.dialog_sku_gift_bottom, null);
        final BottomSheetDialog dialog = DialogUtils.createBottomSheet(this, view);
        shownDialogs.add(dialog);

        ImageView ivClose = view.findViewById(R.id.iv_close_btn);
        ImageView ivImage = view.findViewById(R.id.iv_sku_image);
        TextView tvPrice = view.findViewById(R.id.tv_sku_price);
        TextView tvCode = view.findViewById(R.id.tv_sku_code);
        setupGiftList(view, giftInfos);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                shownDialogs.remove(dialog);
            }
        });

        //sku信息

        ImageLoader2.loadRoundedUrl(this, (cartBean != null && !TextUtils.isEmpty(cartBean.getImgPathPrefix())
                ? cartBean.getImgPathPrefix() : "https://img.shop.example/vip/")
                        + item.getImageUrl(),
                ivImage, R.drawable.placeholderid, R.drawable.placeholderid, 5);
        PriceUtils.setPriceSpan(tvPrice, PriceUtils.formatPrice(item.getFinalPrice()));
        tvCode.setText("SKU:" + item.getSkuId());
    }

    /**
     * Splits gift infos by getGiftType. Null and 2 go to gifts, 1 goes to coupons, and any other
     * value is dropped. For example, types null, 1, 2 and 3 give two gifts, one coupon and one
     * dropped entry.
     */
    private void setupGiftList(View view, List<PurchaseCarListBean.GiftInfo> data) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_sku_gift);
        recyclerView.setLayoutManager(new LinearLayoutManager(PurchaseCarActivity.this));
        PurchaseCarSkuGiftAdapter giftAdapter = new PurchaseCarSkuGiftAdapter(this);
        recyclerView.setAdapter(giftAdapter);

        List<PurchaseCarListBean.GiftInfo> gifts = new ArrayList<>();
        List<PurchaseCarListBean.GiftInfo> coupons = new ArrayList<>();
        for (PurchaseCarListBean.GiftInfo gift : data) {
            if (gift.getGiftType() == null) {
                gifts.add(gift);
            } else {
                if (gift.getGiftType() == 1) {
                    coupons.add(gift);
                } else if (gift.getGiftType() == 2) {
                    gifts.add(gift);
                }
            }
        }
        giftAdapter.updateGifts(gifts, coupons);
        // Tapping a gift entry does nothing.
        giftAdapter.setGiftClickListener(new PurchaseCarSkuGiftAdapter.GiftClickListener() {
            @Override
            public void onGiftItemClick(int position) {
            }
        });
    }

    /**
     * Does nothing for a null or empty list, even though onRelevanceSkuLoaded already checks for
     * this before calling.
     */
    private void showRelevanceDialog(final List<PurchaseCarRelevanceSkuBean.ProductInfoVo> productInfoVos, String imgUrl) {
        if (productInfoVos == null || productInfoVos.size() == 0) return;

        View view = View.inflate(this, R.layout.dialog_sku_relevance_promotion_bottom, null);
        final BottomSheetDialog dialog = DialogUtils.createBottomSheet(this, view);
        shownDialogs.add(dialog);
        ImageView ivClose = view.findViewById(R.id.iv_close_btn);
        setupRelevanceList(view, productInfoVos, imgUrl, dialog);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                shownDialogs.remove(dialog);
            }
        });
    }

    /**
     * Tapping a product adds one unit of it to the cart and closes the sheet. Positions outside
     * the list are ignored. The add result reaches onCartLoaded, which reloads the cart.
     */
    private void setupRelevanceList(View view, final List<PurchaseCarRelevanceSkuBean.ProductInfoVo> productInfos,
                                    String urlPrefix, final BottomSheetDialog dialog) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_sku_relevance);
        recyclerView.setLayoutManager(new LinearLayoutManager(PurchaseCarActivity.this));
        PurchaseCarRelevanceSkuAdapter relevanceSkuAdapter = new PurchaseCarRelevanceSkuAdapter(this);
        recyclerView.setAdapter(relevanceSkuAdapter);
        relevanceSkuAdapter.updateSkuList(productInfos, urlPrefix);
        relevanceSkuAdapter.setSkuClickListener(new PurchaseCarRelevanceSkuAdapter.SkuClickListener() {
            @Override
            public void onSkuItemClick(int position) {
                if (position >= 0 && position < productInfos.size()) {
                    PurchaseCarRelevanceSkuBean.ProductInfoVo vo = productInfos.get(position);
                    long skuId = vo.getSkuId();
                    //加入采购车
                    updateSkuCount(skuId, 1);
                    dialog.dismiss();
                }
            }
        });
    }

    private void dismissDialogs() {
        if (shownDialogs != null && shownDialogs.size() > 0) {
            // Iterates over a copy, so removals that each dialog's dismiss listener makes from
            // shownDialogs cannot affect the loop. The set is cleared at the end whether or not
            // each dialog was showing.
            List<BottomSheetDialog> dialogs = new ArrayList<>(shownDialogs);
            for (int i = 0; i < dialogs.size(); i++) {
                BottomSheetDialog dialog = dialogs.get(i);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            shownDialogs.clear();
        }
    }


    public static void start(Activity activity) {
        // Starts the screen with no extras, since nothing here reads the intent.
        Intent intent = new Intent(activity, PurchaseCarActivity.class);
        activity.startActivity(intent);
    }

}
