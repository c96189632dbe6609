/*
 * Makes the same cart requests as PurchaseCarPresenter, but delivers results to an explicit
 * PurchaseRequestView instead of casting the activity. It adds two calls on other services: a
 * paged guess-you-like list and a second add-to-cart path. The cart and related-SKU senders use
 * the netNew ServiceFactory. The add-to-cart call uses the net ServiceFactory with its own service
 * key, and the list call uses SxServiceFactory. Only the cart and related-SKU requests check
 * whether the activity is finishing and bind to its lifecycle; the list and add callbacks run
 * without either.
 */
package com.nordarex.qipei.purchasecar.presenter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.CartPurchaseModel;
import com.nordarex.qipei.bean.ManySkuLikeListDataBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarRelevanceSkuBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarServerBean;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.utils.LoginHelper;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.obsarix.bdcodehelper.util.GsonUtils;
public class PurchaseRequestPresenter {

    /**
     * Supplies context, the loading host and the lifecycle; it receives no results directly.
     */
    private BaseActivity activity;
    /**
     * Receives every result and error from this presenter.
     */
    private PurchaseRequestView view;

    public PurchaseRequestPresenter(BaseActivity activity, PurchaseRequestView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * 获取购物车数据
     */
    public void loadCart(boolean cancelAble) {
        HashMap<String, Object> hashMap = new HashMap(4);
        hashMap.put("pcType", 3);
        // pcType 3 selects the same cart-list query as PurchaseCarPresenter.loadCart.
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
        // The pin is read from LoginHelper when the request is built, not when the presenter is
        // created.
        params.put("pin", LoginHelper.getUserPin());
        params.put("", ids);
        postCartRequest(FunctionIds.cartDelBatchFunction, params, true);
    }

    /**
     * 设置购物车商品勾选状态
     */
    public void checkCart(long skuId, boolean checked, Boolean cancelAble) {
        // The Boolean parameter becomes the checkAll field; the request itself is always
        // cancellable.
        HashMap<String, Object> hashMap = new HashMap(8);
        hashMap.put("", skuId);
        hashMap.put("checked", checked);
        hashMap.put("checkAll", cancelAble);
        postCartRequest(FunctionIds.cartCheckFunction, hashMap, true);
    }

    /**
     * Only this write lets the caller decide whether the request is cancellable.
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
    public void loadPieceTogether(long activityId){
        HashMap<String, Object> hashMap = new HashMap(4);
        hashMap.put("promId", activityId);
        hashMap.put("pcType", 3);
        // Routed through postRelevanceRequest, so the result arrives in onRelevanceSkuLoaded.
        postRelevanceRequest(FunctionIds.promGetPieceTogetherFunction, hashMap, true);
    }

    /**
     * 按促销ID获取购物车分组
     */
    public void loadGroupPromotion(long skuId, long promotionId){
        HashMap<String, Object> hashMap = new HashMap(8);
        hashMap.put("", skuId);
        hashMap.put("promotionId", promotionId);
        hashMap.put("pcType", 3);
        // The alias equals promGetGroupFunction, so onCartLoaded gets the same function ID as for
        // loadCart.
        postCartRequest(FunctionIds.promGetGroupAltFunction, hashMap, true);
    }

    /**
     * The netNew ServiceFactory is fully qualified here because the imported ServiceFactory is the
     * net one, which addGoodsToCart uses. loginType and client are added after the caller's fields
     * and overwrite any keys with those names.
     */
    private void postCartRequest(String functionId, HashMap<String, Object> params, boolean cancelAble) {
        PurchaseCarApi purchaseCarApi = com.jd.rx_net_login_lib.netNew.ServiceFactory.create(PurchaseCarApi.class, "");
        params.put("loginType", LoginHelper.getLoginType());
        params.put("client", "wj_android");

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
                        if (!activity.isFinishing()) {
                            LogUtils2.logDebug("PurchaseRequestPresenter", "");
                            // The function ID is passed on so one onCartLoaded can serve loading,
                            // adding, deleting, checking and quantity changes.
                            view.onCartLoaded(functionId, body);
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        if (!activity.isFinishing()) {
                            LogUtils2.logDebug("PurchaseRequestPresenter", "" + t.toString());
                            // Cart failures report the function ID and an empty message; the
                            // exception text only reaches the debug log.
                            view.onCartRequestError(functionId, "");
                        }
                    }
                });
    }

    /**
     * Same pipeline as postCartRequest for the related-SKU bean. A null body produces no callback
     * at all.
     */
    private void postRelevanceRequest(String functionId, HashMap<String, Object> params, boolean cancelAble) {
        PurchaseCarApi purchaseCarApi = com.jd.rx_net_login_lib.netNew.ServiceFactory.create(PurchaseCarApi.class, "");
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
                            LogUtils2.logDebug("PurchaseRequestPresenter", "");
                            if (body != null) {
                                LogUtils2.logDebug("PurchaseRequestPresenter", "请求接口数据成功");
                                view.onRelevanceSkuLoaded(body);
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        if (!activity.isFinishing()) {
                            LogUtils2.logDebug("PurchaseRequestPresenter", "" + t.toString());
                            // A related-SKU failure is reported through onCartError, not
                            // onCartRequestError, and carries no function ID.
                            view.onCartError("");
                        }
                    }

                });
    }

    /**
     * 获取猜你喜欢列表
     */
    public void loadManySkuLike(int pageNo, int pageSize) {
        // If SxServiceFactory returns null, the method does nothing and the view gets no callback.
        QipeiApi qipeiApi = SxServiceFactory.create(QipeiApi.class, "");
        if (qipeiApi != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("pageNo", pageNo);
                jsonObject.put("pageSize", pageSize);
                qipeiApi.guessYouLike(
                        RequestBody.create(MediaType.parse("Content-Type, application/json"), jsonObject.toString())
                ).compose(new SchedulerTransformer<>())
                        .subscribe(new RequestObserver<ManySkuLikeListDataBean>(activity, null, false, true, false) {
                            @Override
                            public void onSuccess(ManySkuLikeListDataBean catalogueBrandSkuBean) {
                                handleManySkuResult(catalogueBrandSkuBean);
                            }

                            @Override
                            public void onFail(Throwable t) {
                                // A transport failure and a non-200 status both end in onListError
                                // with an empty message.
                                view.onListError("");
                            }

                            public void handleManySkuResult(ManySkuLikeListDataBean catalogueBrandSkuBean) {
                                // The status inside the body is checked as well as transport
                                // success. For example, a body with status 500 still takes the
                                // onListError path.
                                if (catalogueBrandSkuBean != null && catalogueBrandSkuBean.getStatus() == 200) {
                                    view.onManySkuLoaded(catalogueBrandSkuBean);
                                } else {
                                    view.onListError("");
                                }
                            }
                        });
            } catch (JSONException e) {
                // An error while building the JSON is only printed, and the view gets no callback.
                e.printStackTrace();
            }
        }
    }

    /**
     * 加入购物车
     */
    public void addGoodsToCart(String skuId, int quantity) {
        // Uses a different service and method name from the functionId-based cartAdd. The cart
        // request helpers are not used, so no loginType or client fields are added.
        RetailApiService retailApiService = ServiceFactory.create(RetailApiService.class, "wjinprod");
        HashMap params = new HashMap<>();
        params.put("", skuId);
        // Quantities below 1 are sent as "1", so 0 or -3 both request one item. Otherwise the
        // count is sent as a string, so 5 becomes "5".
        if (quantity < 1) {
            params.put("", "1");
        } else {
            params.put("", "" + quantity);
        }
        retailApiService.getCartPurchase("wjPurchase.purchase.cart.add", com.jd.rx_net_login_lib.util.JsonUtils.toJson(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new com.jd.rx_net_login_lib.net.LoadingTransformer<>(activity))
                .subscribe(new RequestObserver<CartPurchaseModel>(activity, null, false, true) {
                               @Override
                               public void onSuccess(CartPurchaseModel cartPurchaseModel) {
                                   handleCartAdded(cartPurchaseModel);
                               }

                               @Override
                               public void onFail(Throwable t) {
                                   // A transport failure shows the localized network-error string
                                   // instead of an empty message.
                                   view.onAddError(activity.getResources().getString(R.string.net_error_try_later));
                               }

                               public void handleCartAdded(CartPurchaseModel body) {
                                   // A response without cart info counts as a failed add.
                                   if (body != null && body.getCartInfo() != null) {
                                       if (view != null) {
                                           view.onCartAdded(body);
                                       } else {
                                           // When the presenter has no view, a toast replaces the
                                           // success callback.
                                           MessageUtils.showToast(activity, "");
                                       }
                                   } else {
                                       view.onAddError("");
                                   }
                               }
                           }
                );
    }


    /**
     * 购物车相关接口回调
     */
    public interface PurchaseRequestView {

        void onCartLoaded(String functionId, PurchaseCarServerBean cart);

        /**
         * Failure of a cart-shaped request, with its function ID; related-SKU failures arrive in
         * onCartError instead.
         */
        void onCartRequestError(String functionId, String msg);

        void onManySkuLoaded(ManySkuLikeListDataBean data);

        /**
         * Called for both transport failures and non-200 statuses of the guess-you-like list.
         */
        void onListError(String msg);

        void onCartError(String msg);

        void onRelevanceSkuLoaded(PurchaseCarRelevanceSkuBean data);

        /**
         * Called only when the add-to-cart response has cart info.
         */
        void onCartAdded(CartPurchaseModel data);

        void onAddError(String message);
    }
}
