/*
 * Sends cart requests for an activity and hands back the results by casting that activity to
 * PurchaseCarView.PurchaseCarCallback. Each public method fills a HashMap of request fields and
 * passes it, with a function ID, to one of two private senders. The senders add the login type and
 * client, serialize the map to JSON, and run the call through scheduling, loading-indicator and
 * lifecycle-binding transformers. Callbacks are skipped once the activity is finishing. The
 * activity must implement the callback interface, or the cast throws ClassCastException when a
 * result arrives.
 */
package com.nordarex.qipei.purchasecar.presenter;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarRelevanceSkuBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarServerBean;
import com.nordarex.qipei.utils.LoginHelper;

import java.util.HashMap;

import com.obsarix.bdcodehelper.util.GsonUtils;
public class PurchaseCarPresenter{

    /**
     * Serves as context, loading host, lifecycle source and result receiver, so it must implement
     * PurchaseCarView.PurchaseCarCallback.
     */
    private BaseActivity activity;

    public PurchaseCarPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取购物车数据
     */
    public void loadCart(boolean cancelAble) {
        // pcType 3 selects the cart-list query. postCartRequest then adds loginType and client, so
        // this map is sent with three entries.
        HashMap<String, Object> hashMap = new HashMap(4);
        hashMap.put("pcType", 3);
        postCartRequest(FunctionIds.promGetGroupFunction, hashMap, cancelAble);
    }

    /**
     * 添加购物车
     */
    public void addToCart(long goodsId, int quantity) {
        HashMap<String, Object> hashMap = new HashMap(4);
        hashMap.put("", goodsId);
        hashMap.put("", quantity);
        postCartRequest(FunctionIds.cartAddFunction, hashMap, true);
    }

    /**
     * 删除购物车
     */
    public void batchDeleteCart(String ids) {
        HashMap<String, Object> params = new HashMap(4);
        // The pin is read from LoginHelper at call time, so the request carries whoever is logged
        // in at that moment.
        params.put("pin", LoginHelper.getUserPin());
        params.put("", ids);
        postCartRequest(FunctionIds.cartDelBatchFunction, params, true);
    }

    /**
     * 设置购物车商品勾选状态
     */
    public void checkCart(long skuId, boolean checked, Boolean cancelAble) {
        // The Boolean parameter is sent as the checkAll field and does not control cancelling;
        // this request always passes true as cancelAble.
        HashMap<String, Object> hashMap = new HashMap(8);
        hashMap.put("", skuId);
        hashMap.put("checked", checked);
        hashMap.put("checkAll", cancelAble);
        postCartRequest(FunctionIds.cartCheckFunction, hashMap, true);
    }

    /**
     * Unlike the other write operations, the caller chooses whether this request can be cancelled.
     */
    public void changeCartNum(long goodsId, int num, boolean cancelAble) {
        HashMap<String, Object> hashMap = new HashMap(4);
        hashMap.put("", goodsId);
        hashMap.put("", num);
        postCartRequest(FunctionIds.cartChangeNumFunction, hashMap, cancelAble);
    }

    /**
     * 获取拼图活动商品
     */
    public void loadPieceTogether(long activityId) {
        HashMap<String, Object> hashMap = new HashMap(4);
        hashMap.put("promId", activityId);
        hashMap.put("pcType", 3);
        // This is the only call routed through postRelevanceRequest, so its result arrives in
        // onRelevanceSkuLoaded rather than onCartLoaded.
        postRelevanceRequest(FunctionIds.promGetPieceTogetherFunction, hashMap, true);
    }

    /**
     * 按促销ID获取购物车分组
     */
    public void loadGroupPromotion(long skuId, long promotionId) {
        HashMap<String, Object> hashMap = new HashMap(8);
        hashMap.put("", skuId);
        hashMap.put("promotionId", promotionId);
        hashMap.put("pcType", 3);
        // The alias holds the same string as promGetGroupFunction, so onCartLoaded receives the
        // same function ID as for loadCart. The receiver cannot tell the two apart by functionId
        // alone.
        postCartRequest(FunctionIds.promGetGroupAltFunction, hashMap, true);
    }

    /**
     * Shared sender for every cart-shaped response. It changes the caller's map by adding
     * loginType and client after the caller's fields, so a caller key with either name is
     * overwritten. The functionId tags the loading indicator and is passed back to the callback,
     * so the activity knows which operation finished.
     */
    private void postCartRequest(String functionId, HashMap<String, Object> params, boolean cancelAble) {
        PurchaseCarApi purchaseCarApi = ServiceFactory.create(PurchaseCarApi.class, "");
        params.put("loginType", LoginHelper.getLoginType());
        params.put("client", "wj_android");

        // The stream is switched by SchedulerTransformer, wrapped with the loading indicator
        // tagged by functionId, and bound to the activity lifecycle before subscribing.
        purchaseCarApi.fetchCart(functionId, GsonUtils.toJson(params))
                .compose(new SchedulerTransformer<>())
                .compose(new LoadingTransformer<>(activity, false, functionId))
                .compose(activity.bindToLifecycle())
                .subscribe(new RequestObserver<PurchaseCarServerBean>(activity, activity, cancelAble, true) {
                    @Override
                    public void onSuccess(PurchaseCarServerBean purchaseCarServerBean) {
                        handleCartResult(purchaseCarServerBean);
                    }

                    public void handleCartResult(PurchaseCarServerBean body) {
                        // The finishing check keeps a late response from updating an activity that
                        // is closing.
                        if (!activity.isFinishing()) {
                            LogUtils2.logDebug("PurchaseCarPresenter", "");
                            ((PurchaseCarView.PurchaseCarCallback) activity).onCartLoaded(functionId, body);
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        // The failure detail goes only to the debug log; the callback gets the
                        // function ID and an empty message.
                        if (!activity.isFinishing()) {
                            LogUtils2.logDebug("PurchaseCarPresenter", "" + t.toString());
                            ((PurchaseCarView.PurchaseCarCallback) activity).onCartError(functionId, "");
                        }
                    }
                });
    }

    /**
     * Uses the same pipeline as postCartRequest, but parses the related-SKU bean. A null body is
     * dropped with no callback, and failures go to onError rather than onCartError.
     */
    private void postRelevanceRequest(String functionId, HashMap<String, Object> params, boolean cancelAble) {
        PurchaseCarApi purchaseCarApi = ServiceFactory.create(PurchaseCarApi.class, "");
        params.put("loginType", LoginHelper.getLoginType());
        params.put("client", "wj_android");

        purchaseCarApi.fetchRelevantSku(functionId, GsonUtils.toJson(params))
                .compose(new SchedulerTransformer<>())
                .compose(new LoadingTransformer<>(activity, false, functionId))
                .compose(activity.bindToLifecycle())
                .subscribe(new RequestObserver<PurchaseCarRelevanceSkuBean>(activity, activity, cancelAble, true) {
                    @Override
                    public void onSuccess(PurchaseCarRelevanceSkuBean purchaseCarRelevanceSkuBean) {
                        handleRelevanceResult(purchaseCarRelevanceSkuBean);
                    }

                    public void handleRelevanceResult(PurchaseCarRelevanceSkuBean body) {
                        if (!activity.isFinishing()) {
                            LogUtils2.logDebug("PurchaseCarPresenter", "");
                            if (body != null) {
                                LogUtils2.logDebug("PurchaseCarPresenter", "请求接口数据成功");
                                ((PurchaseCarView.PurchaseCarCallback) activity).onRelevanceSkuLoaded(body);
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        if (!activity.isFinishing()) {
                            LogUtils2.logDebug("PurchaseCarPresenter", "" + t.toString());
                            ((PurchaseCarView.PurchaseCarCallback) activity).onError("");
                        }
                    }

                });
    }

}
