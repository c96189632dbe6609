/*
 * Drives a scan-to-cart screen for spot sales. A decoded barcode or typed code goes through
 * handleScanCode, which asks the scan presenter for the sku; scanGoodsSuccess turns the first hit
 * into a cart bean and shows the add view. Items without sn entries are added after a one-second
 * delay, while sn items wait for the user to tick entries and confirm. Cart operations go through
 * the operate presenter, and their callbacks replace cartGoods, goodsCount and totalAmount, then
 * redraw the bar and the bottom-sheet list. The canScan flag lets only one lookup run at a time,
 * and isAddPending links a delayed add to the fly-in animation.
 */
package com.nordarex.qipei.sell.spotsale;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.StringUtils;
import com.obsarix.bdcodehelper.widget.MessageDialog;
import com.google.zxing.Result;
import com.gyf.barlibrary.OnKeyboardListener;
import com.jd.rx_net_login_lib.net.NetLog;
import com.jd.rx_net_login_lib.netNew.bean.BaseData_New;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseScanActivity;
import com.nordarex.qipei.sell.adapter.SpotSaleAdapter;
import com.nordarex.qipei.sell.api.ISpotSaleContract;
import com.nordarex.qipei.sell.api.SpotSaleOperatePresenter;
import com.nordarex.qipei.sell.api.SpotSalePresenter;
import com.nordarex.qipei.sell.api.SpotSaleScanPresenter;
import com.nordarex.qipei.sell.bean.SettleResponseBean;
import com.nordarex.qipei.sell.bean.SpotSaleAddedGoodsBean;
import com.nordarex.qipei.sell.bean.SpotSaleAddedGoodsListBean;
import com.nordarex.qipei.sell.bean.SpotSaleGoodsSnBean;
import com.nordarex.qipei.sell.bean.SpotScanGoodsListBean;
import com.nordarex.qipei.sell.widget.DeliverWayChoseDialog;
import com.nordarex.qipei.sell.widget.SpotSaleScanAddGoodsView;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.DialogUtils;
import com.nordarex.qipei.utils.PriceFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.obsarix.bdcodehelper.util.PriceUtils;
/**
 * 现销扫码加车的页面
 */

public class SpotSaleScanGoodsActivity extends BaseScanActivity implements View.OnClickListener, ISpotSaleContract.OperateView, ISpotSaleContract.ScanView, ISpotSaleContract.View {
    /**
     * Reference frame for the fly-in animation: playAddToCartAnimation subtracts its window
     * position from the cart icon's.
     */
    LinearLayout scanLayout;
    @Override
    protected int getExtendLayoutId() {
        return R.layout.activity_spot_sale_scan_goods;
    }

    /**
     * Starts the screen with no extras; the cart itself is loaded in onResume.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, SpotSaleScanGoodsActivity.class);
        context.startActivity(starter);
    }

    // 根据购物车数据刷新页面
    private void updateCartStatus() {
        // emptyCartTip and bottomBar exist only while the bottom sheet is open, because its
        // dismiss listener nulls them, so this switch is skipped when the sheet is closed.
        if (emptyCartTip != null && bottomBar != null) {
            if (cartGoods.size() > 0) {
                emptyCartTip.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                emptyCartTip.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.INVISIBLE);
                // clearCartSuccess gets no totals from its response, so this branch is what resets
                // the count and amount after a clear while the sheet is open.
                goodsCount = 0;
                totalAmount = new BigDecimal(0);
            }
        }
        if (goodsAdapter != null) {
            LogUtils2.logDebug("asdf", "更新弹窗商品列表");
            // Rebinds the list with the current reference, because loadSuccess and
            // operateGoodsSuccess may have replaced cartGoods with a new server list.
            goodsAdapter.setGoods(goodsRecyclerView, cartGoods, null);
        }
        NetLog.d("SpotSaleScanGoodsActivity", goodsCount + "_" + totalAmount);
        // Redraws the badge, the ¥ total and the empty or full cart icon from goodsCount and
        // totalAmount; it sets no listeners.
        initClickListeners();

        updateTotalText();
    }

    /**
     * Writes goodsCount into the badge and shows totalAmount as "¥" followed by the
     * PriceUtils.formatPrice text. A count of 0 swaps in the empty-cart icon and hides the badge;
     * any other count shows the full icon and the badge, for example a badge reading "3" for three
     * items.
     */
    private void initClickListeners() {
        if (goodsCountTv != null) {
            goodsCountTv.setText(String.valueOf(goodsCount));
        }
        if (totalMoneyTv != null) {
            String price = PriceUtils.formatPrice(totalAmount);
            totalMoneyTv.setText(String.format("¥%s", price));
        }
        if (goodsCount == 0) {
            // Context.getDrawable(int) exists only from API 21, so older devices go through
            // Resources.getDrawable.
            if (Build.VERSION.SDK_INT >= 21) {
                carIcon.setImageDrawable(getDrawable(R.mipmap.spot_sale_car_empty_icon));
            } else {
                carIcon.setImageDrawable(getResources().getDrawable(R.mipmap.spot_sale_car_empty_icon));
            }
            goodsCountTv.setVisibility(View.GONE);
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                carIcon.setImageDrawable(getDrawable(R.mipmap.spot_sale_car_icon));
            } else {
                carIcon.setImageDrawable(getResources().getDrawable(R.mipmap.spot_sale_car_icon));
            }
            goodsCountTv.setVisibility(View.VISIBLE);
        }
    }

    private void handleScanCode(String scanResult) {
        // Further decoder results are ignored until canScan is set back to true: at once for a
        // code that is not a valid sku id, otherwise by a callback: a failed or empty lookup,
        // closing the add view, the end of the fly-in animation, or a failed cart operation.
        canScan = false;
        LogUtils2.logDebug("SpotSaleScanGoodsActivity", "扫描结果：" + scanResult);
        // Only a non-empty numeric code is looked up; anything else re-enables scanning at once
        // and shows no message.
        if (!TextUtils.isEmpty(scanResult) && StringUtils.isNumber(scanResult)) {
            try {
                // A numeric string that does not fit in a long, e.g. the 19-digit
                // 9999999999999999999, which still passes the typed-input length cap, makes
                // Long.valueOf throw; the toast is shown and scanning resumes.
                long skuId = Long.valueOf(scanResult);
                fetchScanGoods(skuId);
            } catch (Exception e) {
                MessageUtils.showToast(this, "输入的skuId非法");
                canScan = true;
            }
        } else {
            canScan = true;
        }
    }

    private ImageView carIcon;
    private TextView goodsCountTv;
    private TextView totalMoneyTv;
    private Button submitButton;
    // 已加车商品的底部弹窗
    BottomSheetDialog bottomSheetDialog;
    /**
     * Holds the first product of the last successful lookup; scanGoodsSuccess copies its fields
     * into a fresh cart bean.
     */
    SpotScanGoodsListBean.ShopProduct scannedGoods;
    private SpotSaleScanAddGoodsView addGoodsView;
    private TextView totalMoneyText;
    private TextView totalGoodsText;
    private TextView emptyCartTip;
    private LinearLayout bottomBar;
    private RecyclerView goodsRecyclerView;
    private SpotSaleAdapter goodsAdapter;
    /**
     * Set on every row action. The deliver-way callback reads selectedGoods only when a way is
     * chosen, so a newer row tap in between changes which line gets updated.
     */
    private int selectedIndex;
    private SpotSaleAddedGoodsBean selectedGoods;
    private SpotSalePresenter addedGoodsPresenter;
    private SpotSaleOperatePresenter operatePresenter;
    private SpotSaleScanPresenter scanPresenter;
    // 购物车内的商品
    private ArrayList<SpotSaleAddedGoodsBean> cartGoods = new ArrayList<>();
    // 购物车商品数量
    private int goodsCount;
    // 现销商品选择配送方式弹窗
    private DeliverWayChoseDialog deliverWayDialog;
    // 商品总金额
    private BigDecimal totalAmount = new BigDecimal(0);
    /**
     * Updated by the keyboard listener in initExtendView; while it is true, the list's + and -
     * buttons do nothing.
     */
    protected boolean isKeyboardShown = false;
    // 扫码部分的底部栏
    LinearLayout scanBottom;

    @Override
    protected void initExtendView() {
        setGrayDarkStatusbar("#000000", false);
        scanLayout = (LinearLayout) findViewById(R.id.rrl_scan_layout);
        scanBottom = (LinearLayout) findViewById(R.id.scan_bottom);
        // 筛子view的初始化
        addGoodsView = (SpotSaleScanAddGoodsView) findViewById(R.id.scan_add_goods_view);
        carIcon = (ImageView) findViewById(R.id.car_icon);
        goodsCountTv = (TextView) findViewById(R.id.goods_count_tv);
        totalMoneyTv = (TextView) findViewById(R.id.total_money_tv);
        submitButton = (Button) findViewById(R.id.submit_btn);

        ClickUtils.setOnClick(carIcon, this);
        ClickUtils.setOnClick(submitButton, this);
        // 左边返回，右边快捷搜索入口
        setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setNavigationRightButton(R.mipmap.scan_search_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpotSaleFastSearchIconActivity.start(SpotSaleScanGoodsActivity.this);
            }
        });
        setNavigationTitle(getString(R.string.spot_sale_scan_add_good));
        setInputHint(getString(R.string.spot_sale_upc));
        setInputIconVisible(false);
        setMaskText(getString(R.string.spot_sale_scan_tips));
        setHideExtendOnMaskClick(false);
        setClosePanOnMaskClick(true);
        setExtendViewVisible(true);
        // 监听软键盘的弹出和收起
        mImmersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean keyBoardisShown, int height) {
                isKeyboardShown = keyBoardisShown;
                onSoftKeyboardChanged(keyBoardisShown);
            }
        });
    }

    // 处理软键盘变化的逻辑
    public void onSoftKeyboardChanged(boolean hasShown) {
        LogUtils2.logDebug("SpotSaleScanGoodsActivity", "软键盘开启：" + hasShown);
        if (hasShown) {
            if (goodsAdapter != null) {
                goodsAdapter.clearChangedItems();
            }
        } else {
            // 软键盘收起时提交列表中改动过的商品数量
            toggleFlashlight();
        }
    }

    /**
     * Takes the adapter's changed rows (null while the sheet is closed) and hands them to
     * changeFirstGoodsNum. The operate callbacks call it again, so each round trip sends the next
     * change.
     */
    private void toggleFlashlight() {
        List<SpotSaleAdapter.GoodsChange> changes = null;
        if (goodsAdapter != null) {
            changes = goodsAdapter.getChangedItems();
        }
        changeFirstGoodsNum(changes);
    }

    /**
     * 提交第一个有改动的商品，其余的在操作回调中继续提交
     */
    private void changeFirstGoodsNum(List<SpotSaleAdapter.GoodsChange> changes) {
        // Sends only the first entry, removed from the list it was given; null or empty input
        // sends nothing.
        if (changes != null && changes.size() > 0) {
            SpotSaleAdapter.GoodsChange change = changes.remove(0);
            LogUtils2.logDebug("SpotSaleScanGoodsActivity", "更改数量：" + change.getNum());
            long skuId = change.getGoods().getSkuId();
            String sn = change.getGoods().getSn();
            // needRefresh is true only for the last change: with three changed rows, the first two
            // go out with false and the third with true.
            boolean loop = changes.size() != 0;
            operateGoods(change.getNum(), skuId, sn, "UPDATE", !loop, change.getGoods().getDeliverWay());
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.b(true).c();
    }

    @Override
    protected void initData() {
        super.initData();
        addedGoodsPresenter = new SpotSalePresenter(this);
        operatePresenter = new SpotSaleOperatePresenter(this);
        scanPresenter = new SpotSaleScanPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (addedGoodsPresenter != null) {
            addedGoodsPresenter.getAddedGoodsListData(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deliverWayDialog != null) {
            deliverWayDialog.dismissAllowingStateLoss();
        }
    }

    //刷新购物车列表
    private void refreshAddedGoodsList() {
        if (addedGoodsPresenter != null) {
            addedGoodsPresenter.getAddedGoodsListData(false);
        }
    }

    /**
     * Thin wrapper that drops the call if the presenter is not yet created. num is the resulting
     * quantity for "UPDATE", so tapping + on a line with quantity 2 sends 3.
     */
    private void operateGoods(int num, long skuId, String sn, String operateType, boolean needRefresh, int delivery) {
        if (operatePresenter != null) {
            operatePresenter.operateGoods(num, skuId, sn, operateType, needRefresh, delivery);
        }
    }

    /**
     * Out-of-range indexes are ignored. "DELETE" is sent with quantity 0, and the line's sku, sn
     * and deliver way identify it; the result arrives in operateGoodsSuccess or operateGoodsFail.
     */
    private void deleteGoods(int index) {
        if (index >= 0 && index < cartGoods.size()) {
            SpotSaleAddedGoodsBean goods = cartGoods.get(index);
            operatePresenter.operateGoods(0, goods.getSkuId(), goods.getSn(), "DELETE", true, goods.getDeliverWay());
        }
    }

    private void clearCart() {
        if (operatePresenter != null) {
            operatePresenter.clearCart();
        }
    }

    /**
     * The result arrives in scanGoodsSuccess or scanGoodsFail, which re-enable scanning on empty
     * or failed lookups.
     */
    private void fetchScanGoods(long skuId) {
        if (scanPresenter != null) {
            scanPresenter.getScanGoods(skuId);
        }
    }


    @Override
    public void loadSuccess(String path, SpotSaleAddedGoodsListBean response) {
        if (response != null) {
            if (response.getCartProductResponse() != null && response.getCartProductResponse().size() > 0) {
                cartGoods = response.getCartProductResponse();
            } else {
                cartGoods.clear();
            }
            goodsCount = response.getSkuTotalNum();
            totalAmount = response.getSkuTotalAmount() != null ? response.getSkuTotalAmount() : new BigDecimal(0.00);
        }

        updateCartStatus();
    }

    @Override
    public void loadFail(String path, String error) {
        LogUtils2.logDebug("SpotSaleScanGoodsActivity", getString(R.string.spot_sale_get_added_goods_list_fail));
    }

    @Override
    public void goPaySuccess(SettleResponseBean response) {

    }

    @Override
    public void goPayFail(String path, String error) {

    }


    @Override
    public void operateGoodsSuccess(String path, SpotSaleAddedGoodsListBean response, String type, String desc) {
        if (isAddPending) {
            NetLog.d("SpotSaleScanGoodsActivity", "isSkuAdd");
            isAddPending = false;
            playAddToCartAnimation();
        }
        LogUtils2.logDebug("SpotSaleScanGoodsActivity", getString(R.string.spot_sale_operate_success));
        List<SpotSaleAdapter.GoodsChange> changes = null;
        if (goodsAdapter != null) {
            changes = goodsAdapter.getChangedItems();
        }
        // While edited rows remain, the next one is sent and this response is not applied, since a
        // later response carries the newer state.
        if (changes != null && changes.size() > 0) {
            toggleFlashlight();
            NetLog.d("SpotSaleScanGoodsActivity", "loopChangeAddedGoodsNum");
        } else if (response != null) {
            MessageUtils.showToast(this, TextUtils.isEmpty(response.getOptionMsg()) ? getString(R.string.spot_sale_operate_success) : response.getOptionMsg());
            if (response.getCartProductResponse() != null && response.getCartProductResponse().size() > 0) {
                cartGoods = response.getCartProductResponse();
            } else {
                cartGoods.clear();
            }
            goodsCount = response.getSkuTotalNum();
            totalAmount = response.getSkuTotalAmount() != null ? response.getSkuTotalAmount() : new BigDecimal(0.00);
            NetLog.d("SpotSaleScanGoodsActivity", "updateCartCarStatus");
            // 每次修改购物车更新页面
            updateCartStatus();
        } else {
            NetLog.d("SpotSaleScanGoodsActivity", "bean is null");
        }
    }


    @Override
    public void operateGoodsFail(String path, String error) {
        List<SpotSaleAdapter.GoodsChange> changes = null;
        if (goodsAdapter != null) {
            changes = goodsAdapter.getChangedItems();
        }
        if (changes != null && changes.size() > 0) {
            toggleFlashlight();
        } else {
            refreshAddedGoodsList();
        }
        isAddPending = false;
        canScan = true;
    }

    @Override
    public void clearCartSuccess(String path, BaseData_New response) {
        LogUtils2.logDebug("SpotSaleScanGoodsActivity", getString(R.string.spot_sale_clear_cart_success));
        MessageUtils.showToast(this, getString(R.string.spot_sale_clear_cart_success));
        // 手动清空购物车
        cartGoods.clear();
        updateCartStatus();
    }


    @Override
    public void clearCartFail(String path, String error) {
        MessageUtils.showToast(this, error);
        LogUtils2.logDebug("SpotSaleScanGoodsActivity", getString(R.string.spot_sale_clear_cart_fail));
    }

    // 隐藏加车
    private void hideAddGoodsView() {
        NetLog.d("SpotSaleScanGoodsActivity", "hideGoods");
        if (addGoodsView != null && !isAddPending) {
            addGoodsView.setVisibility(View.GONE);
        }
        canScan = true;
    }

    @Override
    protected void onResultDecoded(Result result) {
        if (canScan) {
            NetLog.d("SpotSaleScanGoodsActivity", "scanResult");
            handleScanCode(result.toString());
        }
    }

    /**
     * Typed input longer than this many characters is refused with a toast before any parsing.
     */
    private int maxUpcLength = 19;

    @Override
    protected void onInputConfirmed(String input) {
        turnOffFlashlight();
        if (input == null || input.length() > maxUpcLength) {
            MessageUtils.showToast(this, getString(R.string.spot_sale_upc_coid_too_long));
            return;
        }
        handleScanCode(input);
        hideInputPanel();
    }

    // 如果是sn商品，让扫到的商品信息和用户勾选的sn信息合并
    private ArrayList<SpotSaleAddedGoodsBean> buildSnGoodsList(SpotSaleAddedGoodsBean originGoodsBean) {
        ArrayList<SpotSaleAddedGoodsBean> snGoodsList = new ArrayList<>();
        // 根据勾选的商品sn对购物车内商品进行拆分加入
        List<SpotSaleGoodsSnBean> snListData = originGoodsBean.getGoodsSnList();
        for (int i = 0; i < snListData.size(); i++) {
            SpotSaleGoodsSnBean goodsSnBean = snListData.get(i);
            if (goodsSnBean.isSelected()) {
                // 每个勾选的sn单独拆成一个商品
                SpotSaleAddedGoodsBean newGoods = new SpotSaleAddedGoodsBean();
                newGoods.setSkuId(originGoodsBean.getSkuId());
                newGoods.setGoodsImgPath(originGoodsBean.getGoodsImgPath());
                newGoods.setGoodsName(originGoodsBean.getGoodsName());
                newGoods.setSelfPurchase(originGoodsBean.isSelfPurchase());
                newGoods.setGoodsNum(1);
                newGoods.setAddCartTime(originGoodsBean.getAddCartTime());
                // 每个商品的sn都要保存
                newGoods.setSn(goodsSnBean.getSn());
                newGoods.setGoodsSnList(null);
                newGoods.setSnGoods(originGoodsBean.isSnGoods());
                newGoods.setGoodsPrice(originGoodsBean.getGoodsPrice());
                snGoodsList.add(newGoods);
            }
        }
        return snGoodsList;
    }

    // 扫描商品显示筛子
    private void showAddGoodsView(final SpotSaleAddedGoodsBean originGoodsBean) {
        if (originGoodsBean != null && addGoodsView != null) {
            // 加车前的显示筛子
            addGoodsView.bindGoods(originGoodsBean, "https://images.example/vip/");

            setViewsVisible(true, addGoodsView);
            addGoodsView.setItemClickListener(new SpotSaleScanAddGoodsView.ScanAddGoodsActionListener() {
                @Override
                public void onAction(int id) {
                    switch (id) {
                        case R.id.negative_btn:
                            if (scanBottom != null) {
                                scanBottom.setVisibility(View.VISIBLE);
                            }
                            hideAddGoodsView();
                            setViewsVisible(true, scanBottom, carIcon, goodsCountTv);
                            setInputButtonVisible(true);
                            break;
                        case R.id.positive_btn:
                            if (scanBottom != null) {
                                scanBottom.setVisibility(View.VISIBLE);
                            }
                            if(cartGoods != null) {
                                // Ticked sn lines are appended locally before the request, so the
                                // list shows them at once; the success response then replaces
                                // cartGoods.
                                cartGoods.addAll(buildSnGoodsList(addGoodsView.getData()));
                                addGoodsToCart(originGoodsBean);
                            }
                            setInputButtonVisible(true);
                            updateCartStatus();
                            hideAddGoodsView();
                            setViewsVisible(true, scanBottom, carIcon, goodsCountTv);
                            break;
                    }
                }
            });
            // isSnGoods was set in scanGoodsSuccess from whether the lookup returned a non-empty
            // sn list.
            if (!originGoodsBean.isSnGoods()) {
                // 对于无sn的商品直接添加到购物车
                addGoodsToCart(originGoodsBean);
            } else {
                setInputButtonVisible(false);
                setViewsVisible(false, scanBottom, carIcon, goodsCountTv);
            }
        }
    }

    /**
     * Hiding uses GONE, so hidden views give up their layout space; null entries and empty arrays
     * are only logged.
     */
    private <T extends View> void setViewsVisible(boolean visible, T... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    if (visible) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    NetLog.d("SpotSaleScanGoodsActivity", getString(R.string.spot_sale_view_is_null));
                }
            }
        } else {
            NetLog.d("SpotSaleScanGoodsActivity", getString(R.string.spot_sale_view_array_is_null));
        }
    }

    // 无sn商品延迟加车时置为true，加车成功后播放动画
    volatile boolean isAddPending = false;
    /**
     * Cleared in handleScanCode and checked in onResultDecoded; the paths that set it back are
     * listed at handleScanCode.
     */
    private volatile boolean canScan = true;
    /**
     * Goods without sn entries wait this long before the add request is sent.
     */
    private final int addDelayMs = 1000;

    private void addGoodsToCart(final SpotSaleAddedGoodsBean originGoodsBean) {
        // sn goods send one "ADD" holding every ticked sn, with needRefresh true; nothing is sent
        // when no entry is ticked or the sn list is empty.
        if (originGoodsBean.isSnGoods()) {
            NetLog.d("SpotSaleScanGoodsActivity", "tryToAddCar");
            isAddPending = false;
            // sn商品根据筛子勾选的下标取出对应的sn，拼成sn串提交
            ArrayList<Integer> checkedPositions = addGoodsView.getCheckedIndexList();
            StringBuilder goodsSnStr = new StringBuilder();
            List<SpotSaleGoodsSnBean> snList = originGoodsBean.getGoodsSnList();
            if (checkedPositions != null && checkedPositions.size() > 0 && snList != null && snList.size() > 0) {
                for (Integer checkedIndex : checkedPositions) {
                    goodsSnStr.append(snList.get(checkedIndex).getSn()).append(",");
                }
                // Drops the trailing comma: ticked indexes 0 and 2 over sn entries "A", "B", "C"
                // give "A,C".
                goodsSnStr.delete(goodsSnStr.length() - 1, goodsSnStr.length());
                // 多个sn以逗号拼成字符串传进去
                String snStr = goodsSnStr.toString();
                operateGoods(1, originGoodsBean.getSkuId(), snStr, "ADD", true, 2);
            }
        } else {
            // Set before the post so that operateGoodsSuccess plays the fly-in and
            // hideAddGoodsView keeps the add view showing.
            isAddPending = true;
            // The Handler binds to the calling thread's looper, so the runnable runs on the thread
            // that scheduled it.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skipped once the activity is finishing or destroyed, so no request is sent
                    // from a closing screen.
                    if (!isFinishing() && !isDestroyed()) {
                        if (cartGoods != null) {
                            cartGoods.add(originGoodsBean);
                        }
                        if (cartGoods != null && cartGoods.contains(originGoodsBean)) {
                            // Sends "ADD" with quantity 1 and needRefresh false; the success
                            // response then rebuilds cartGoods.
                            operateGoods(1, originGoodsBean.getSkuId(), originGoodsBean.getSn(), "ADD", false, 2);
                        } else if (cartGoods != null && !cartGoods.contains(originGoodsBean)) {
                            // 找出未拆分的同商品的个数，进行修改数量
                            int needAddNum = 0;
                            for (SpotSaleAddedGoodsBean existGoods : cartGoods) {
                                if (existGoods.getSkuId() == originGoodsBean.getSkuId()) {
                                    needAddNum++;
                                }
                            }
                            operateGoods(needAddNum, originGoodsBean.getSkuId(), originGoodsBean.getSn(), "UPDATE", false, 2);
                        }
                        // Redraws right away so the locally appended line shows before the server
                        // replies.
                        updateCartStatus();
                    }
                }
            }, addDelayMs);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                finish();
                break;
            case R.id.car_icon:
                showAddedGoodsDialog();
                break;
        }
    }

    // 更新购物车页面的总金额和总件数
    private void updateTotalText() {
        if (totalGoodsText != null && totalMoneyText != null) {
            String originText = getString(R.string.cart_total, PriceUtils.formatPrice(totalAmount));
            CharSequence ss = PriceFormatter.highlight(originText, getResources().getColor(R.color.text_blue), 3);
            totalMoneyText.setText(ss);
            totalGoodsText.setText(String.format("%d件商品", goodsCount));
        }
    }

    /**
     * delIndex -1 clears the whole cart; any other value deletes that single line. The dialog
     * closes after the request is sent, and the cart redraws when the response arrives.
     */
    private void showDeleteConfirm(final int delIndex) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.setTitle(delIndex == -1 ? "删除全部商品" : "删除商品");
        builder.setMessage(delIndex == -1 ? "确认删除全部商品吗？" : "确认删除该商品吗？");
        builder.setPositiveButton(getString(R.string.delete), new MessageDialog.OnMessagePositiveListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                if (delIndex == -1) {
                    clearCart();
                } else {
                    deleteGoods(delIndex);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.dialog_negative), (DialogInterface.OnClickListener) null);
        MessageDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                LogUtils2.logDebug("SpotSaleScanGoodsActivity", "showDialog!");
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                LogUtils2.logDebug("SpotSaleScanGoodsActivity", "hideDialog!");
            }
        });
        dialog.show();
    }

    /**
     * Holds the open cart sheet: it is added on creation and removed in the sheet's dismiss
     * listener.
     */
    private Set<BottomSheetDialog> dialogSet = new HashSet<>();

    /**
     * Repeated taps while a sheet is showing are ignored. Each open inflates a fresh layout, and
     * the sheet fields point at its views until dismissal nulls them; other methods use that to
     * tell whether the sheet is open.
     */
    private void showAddedGoodsDialog() {
        if (cartGoods == null && bottomSheetDialog == null) {
            return;
        }
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            return;
        }
        View contentView = View.inflate(this, R.layout.dialog_added_goods_bottom, null);
        bottomSheetDialog = DialogUtils.createBottomSheet(this, contentView);
        dialogSet.add(bottomSheetDialog);
        ImageView closeIcon = (ImageView) contentView.findViewById(R.id.iv_close_btn);
        emptyCartTip = (TextView) contentView.findViewById(R.id.empty_cart_tip);
        bottomBar = (LinearLayout) contentView.findViewById(R.id.ll_bottom_bar);
        TextView deleteAll = (TextView) contentView.findViewById(R.id.tv_delete_all);
        totalMoneyText = (TextView) contentView.findViewById(R.id.tv_total_money);
        totalGoodsText = (TextView) contentView.findViewById(R.id.tv_total_goods);
        Button submitBtn = (Button) contentView.findViewById(R.id.btn_submit);

        totalGoodsText.setVisibility(View.INVISIBLE);

        // The list and adapter are built only when the cart has lines, so opening the sheet on an
        // empty cart leaves goodsAdapter null.
        if (cartGoods != null && cartGoods.size() > 0) {
            emptyCartTip.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            initAddedGoodsList(contentView, bottomSheetDialog);
        } else {
            emptyCartTip.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.INVISIBLE);
        }
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_close_btn:
                        bottomSheetDialog.dismiss();
                        break;
                    case R.id.tv_delete_all:
                        showDeleteConfirm(-1);
                        break;
                    case R.id.btn_submit:
                        finish();
                        break;
                }
            }
        };
        ClickUtils.setOnClick(closeIcon, clickListener);
        ClickUtils.setOnClick(deleteAll, clickListener);
        ClickUtils.setOnClick(submitBtn, clickListener);
        updateTotalText();
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Nulling the sheet views marks the sheet as closed for updateCartStatus and
                // updateTotalText, and detaching the listener stops row actions on the discarded
                // adapter.
                emptyCartTip = null;
                bottomBar = null;
                totalMoneyText = null;
                totalGoodsText = null;
                goodsRecyclerView = null;
                if (goodsAdapter != null) {
                    goodsAdapter.setListener(null);
                    goodsAdapter = null;
                }
                dialogSet.remove(bottomSheetDialog);
            }
        });
    }

    @Override
    public void scanGoodsSuccess(String path, SpotScanGoodsListBean response) {
        if (response != null && response.getShopProductResponses() != null) {
            if (response.getShopProductResponses().size() == 0) {
                MessageUtils.showToast(this, getString(R.string.spot_sale_scan_goods_null));
                canScan = true;
            } else {
                scannedGoods = response.getShopProductResponses().get(0);
                SpotSaleAddedGoodsBean originGoodsBean = new SpotSaleAddedGoodsBean();
                originGoodsBean.setGoodsName(scannedGoods.getGoodsName());
                originGoodsBean.setGoodsImgPath(scannedGoods.getGoodsImgPath());
                originGoodsBean.setGoodsPrice(new BigDecimal(scannedGoods.getGoodsPrice()));
                if (scannedGoods.getChannel() != 0) {
                    originGoodsBean.setChannel(scannedGoods.getChannel());
                }
                originGoodsBean.setSkuId(scannedGoods.getSkuId());
                if (scannedGoods.getGoodsSnList() != null) {
                    originGoodsBean.setGoodsSnList(scannedGoods.getGoodsSnList());
                    originGoodsBean.setSnGoods(scannedGoods.getGoodsSnList().size() > 0);
                } else {
                    originGoodsBean.setGoodsSnList(null);
                    originGoodsBean.setSnGoods(false);
                }
                originGoodsBean.setStock(scannedGoods.getStock());
                showAddGoodsView(originGoodsBean);
            }
        } else {
            MessageUtils.showToast(this, getString(R.string.spot_sale_scan_goods_fail));
            canScan = true;
        }
    }


    @Override
    public void scanGoodsFail(String path, String error) {
        MessageUtils.showToast(this, error);
        canScan = true;
    }

    /**
     * Row actions look the row up in cartGoods by position, and a position outside the list is
     * ignored.
     */
    private void initAddedGoodsList(View deliverView, Dialog dialog) {
        goodsRecyclerView = (RecyclerView) deliverView.findViewById(R.id.rv_added_goods);
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        goodsAdapter = new SpotSaleAdapter(this);
        goodsAdapter.setListener(new SpotSaleAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(int type, int position, boolean longPress) {
                LogUtils2.logDebug("SpotSaleScanGoodsActivity", "点击第" + position + "个商品");
                final SpotSaleAddedGoodsBean goods = (cartGoods != null && cartGoods.size() > 0 && position >= 0 && position < cartGoods.size()) ? cartGoods.get(position) : null;
                selectedIndex = position;
                selectedGoods = goods;
                if (selectedGoods == null) {
                    return;
                }
                switch (type) {
                    case R.id.iv_reduce_count:
                        if (isKeyboardShown) {
                            return;
                        }
                        // A quantity above 1 sends an "UPDATE" one lower, e.g. 3 becomes 2; at
                        // quantity 1 the user is asked to delete the line instead.
                        if (selectedGoods.getGoodsNum() > 1) {
                            operateGoods(selectedGoods.getGoodsNum() - 1, selectedGoods.getSkuId(), selectedGoods.getSn(),
                                    "UPDATE", true, selectedGoods.getDeliverWay());
                        } else {
                            showDeleteConfirm(selectedIndex);
                        }
                        break;
                    case R.id.iv_add_count:
                        if (isKeyboardShown) {
                            return;
                        }
                        operateGoods(selectedGoods.getGoodsNum() + 1, selectedGoods.getSkuId(), selectedGoods.getSn(), "UPDATE", true, selectedGoods.getDeliverWay());
                        break;
                    case R.id.tv_deliver:
                    case R.id.iv_deliver:
                        // The chooser opens with the line's current way preselected, and the
                        // chosen way is sent as an "UPDATE" with the quantity unchanged.
                        deliverWayDialog = DeliverWayChoseDialog.newInstance(new DeliverWayChoseDialog.WaySelectListener() {
                            @Override
                            public void onWayChosen(int way) {
                                if (operatePresenter != null) {
                                    operatePresenter.operateGoods(selectedGoods.getGoodsNum(), selectedGoods.getSkuId(), selectedGoods.getSn(), "UPDATE",
                                            true, way);
                                }
                            }
                        }, selectedGoods.getDeliverWay());
                        // Kept in deliverWayDialog so that onDestroy can dismiss it.
                        deliverWayDialog.show(getSupportFragmentManager(), "");
                        break;
                    case R.id.goods_layout:
                        // Only a long press on the row body offers deletion; a plain tap does
                        // nothing.
                        if (longPress) {
                            LogUtils2.logDebug("SpotSaleScanGoodsActivity", "长按商品：" + position);
                            showDeleteConfirm(selectedIndex);
                        }
                        break;
                }
            }
        });
        goodsRecyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setGoods(goodsRecyclerView, cartGoods, null);
    }

    // 加车成功后商品飞入购物车的动画
    private void playAddToCartAnimation() {
        NetLog.d("SpotSaleScanGoodsActivity", "addGoodsToCart");
        int[] parentLoc = new int[2];
        scanLayout.getLocationInWindow(parentLoc);
        int[] startLoc = new int[2];
        addGoodsView.getLocationOnScreen(startLoc);

        int[] endLoc = new int[2];
        carIcon.getLocationInWindow(endLoc);
        //计算终点位置
        float endX = endLoc[0] - parentLoc[0] + carIcon.getWidth() / 5;
        float endY = endLoc[1] - parentLoc[1];

        PropertyValuesHolder pvhS1 = PropertyValuesHolder.ofFloat("scaleX", 1, 0);
        PropertyValuesHolder pvhS2 = PropertyValuesHolder.ofFloat("scaleY", 1, 0);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", endX - addGoodsView.getWidth() / 2);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", endY);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(addGoodsView, pvhS1, pvhS2, pvhX, pvhY);
        objectAnimator.setDuration(500);
        //監聽事件
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Transforms are reset before the view is hidden, so the next scan shows the add
                // view full size and in place; scanning is re-enabled here.
                addGoodsView.setTranslationX(0);
                addGoodsView.setTranslationY(0);
                addGoodsView.setScaleX(1);
                addGoodsView.setScaleY(1);
                canScan = true;
                addGoodsView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled animation gets the same reset as a finished one, so scanning never
                // stays blocked.
                addGoodsView.setTranslationX(0);
                addGoodsView.setTranslationY(0);
                addGoodsView.setScaleX(1);
                addGoodsView.setScaleY(1);
                canScan = true;
                addGoodsView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        //開始執行
        objectAnimator.start();
    }
}
