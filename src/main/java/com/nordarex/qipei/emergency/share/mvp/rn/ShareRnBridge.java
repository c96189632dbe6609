/*
 * Static request helpers whose results go to an RnCallback or to a flag in LoginHelper. Each
 * helper builds a JSON body with the login type, version, a random request ID and fields for its
 * call, then runs the request through SchedulerTransformer and LoadingTransformer. None of them
 * binds to a lifecycle, and each ignores the Disposable, so a request runs to its end even if the
 * screen goes away. batchShareShortUrl needs its context to be a MainNewActivity, and
 * loadCpsShareImage sends no request when its callback is null.
 */
package com.nordarex.qipei.emergency.share.mvp.rn;

import android.content.Context;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.netNew.bean.BaseData_New;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.activity.MainNewActivity;
import com.nordarex.qipei.emergency.share.mvp.ShareApi;
import com.nordarex.qipei.emergency.share.bean.ShareShortUrlBeanCopy;
import com.nordarex.qipei.mallnew.api.MallApi;
import com.nordarex.qipei.mallnew.bean.colorbean.HasShopBean;
import com.nordarex.qipei.mallnew.bean.colorbean.SkuCpsShareImageBean;
import com.nordarex.qipei.utils.LoginHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import com.obsarix.bdcodehelper.util.GsonUtils;
public  class ShareRnBridge {


    /**
     * T is bounded by BaseData_New, but every helper takes the raw type and passes beans to it
     * unchecked.
     */
    public interface RnCallback<T extends BaseData_New>{

        void onSuccess(T data);

        void onFail(String msg);

    }


    /**
     * The context is cast to MainNewActivity, and the cast throws for any other context.
     */
    public static void batchShareShortUrl(Context context, final String[] skuId, RnCallback callback){
        MainNewActivity activity= (MainNewActivity) context;
        ShareApi shareApi = ServiceFactory.create(ShareApi.class, "");
        Map<String,Object> map = new HashMap<>(16);
        map.put("loginType", LoginHelper.getLoginType());
        map.put("version", "1.0");
        map.put("source", "");
        map.put("requestId",UUID.randomUUID().toString());
        map.put("clientIdentify", 1);
        map.put("", skuId);
        // throttleFirst passes the first emission and drops any others that arrive within the next
        // three seconds.
        shareApi.requestShareShortUrl("daily_transfer",GsonUtils.toJson(map))
                .throttleFirst(3L, TimeUnit.SECONDS)
                .compose(new SchedulerTransformer<>())
                .compose(new LoadingTransformer<>(activity, false, "daily_transfer"))
                .subscribe(new Observer<ShareShortUrlBeanCopy.DataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ShareShortUrlBeanCopy.DataBean shareBeanDataBean) {
                        // Each emitted bean goes straight to the caller's callback.
                        handleShortUrl(shareBeanDataBean);
                    }

                    public void handleShortUrl(ShareShortUrlBeanCopy.DataBean bean) {
                        LogUtils2.logError("NetFromRn","RN状态下请求批量分享接口成功");
                        callback.onSuccess(bean);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The caller gets the exception's toString text as the failure message.
                        callback.onFail(e.toString());
                        LogUtils2.logError("NetFromRn",""+e.toString());
                    }

                    // The callback is not told about completion, and only a log line is written.
                    @Override
                    public void onComplete() {
                        LogUtils2.logError("NetFromRn","");
                    }
                });
    }

    /**
     * Has no callback; the answer is stored through LoginHelper.setShowMiniApp for other code to
     * read.
     */
    public static void checkShopOpened(Context context){
        MallApi mallApi= ServiceFactory.create(MallApi.class, "");
        Map<String,Object> map=new HashMap<>(16);
        map.put("loginType", LoginHelper.getLoginType());
        map.put("version", "1.0");
        map.put("source", "");
        map.put("requestId",UUID.randomUUID().toString());
        map.put("departNo", LoginHelper.getDepartId());
        map.put("shopId", LoginHelper.getShopId());
        mallApi.fetchHasShop("shop_has_onlineshop", GsonUtils.toJson(map))
                .compose(new SchedulerTransformer<>())
                .compose(new LoadingTransformer<>(context, false, "shop_has_onlineshop"))
                .subscribe(new Observer<HasShopBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HasShopBean shopBean) {
                        handleHasShop(shopBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils2.logDebug("NetFromRn","RN状态下请求是否开通网店接口失败:"+e.toString());
                        // A failed request sets the flag to false.
                        LoginHelper.setShowMiniApp(false);
                    }

                    @Override
                    public void onComplete() {
                        LogUtils2.logDebug("NetFromRn","");
                    }

                    public void handleHasShop(HasShopBean bean) {
                        LogUtils2.logDebug("NetFromRn","RN状态下请求是否开通网店接口成功");
                        // Stores the bean's result flag directly.
                        LoginHelper.setShowMiniApp(bean.isResult());
                    }
                });
    }

    /**
     * When the callback is null the method returns without sending any request.
     */
    public static void loadCpsShareImage(Context context, String skuId, RnCallback callback){
        if (callback!=null){
           MallApi mallApi= ServiceFactory.create(MallApi.class, "");
           Map<String,Object> map=new HashMap<>(16);
           map.put("loginType", LoginHelper.getLoginType());
           map.put("version", "1.0");
           map.put("source", "");
           map.put("requestId",UUID.randomUUID().toString());
           map.put("", skuId);
           map.put("shopId", LoginHelper.getShopId());
           map.put("departId", LoginHelper.getDepartId());
           // The guiderId field is filled from LoginHelper.getSalerId.
           map.put("guiderId", LoginHelper.getSalerId());
           mallApi.fetchSkuCpsShareImage("sku_cps_share_image", GsonUtils.toJson(map))
                   .compose(new SchedulerTransformer<>())
                   .compose(new LoadingTransformer<>(context, false, "sku_cps_share_image"))
                   .subscribe(new Observer<SkuCpsShareImageBean.DataBean>() {
                       @Override
                       public void onSubscribe(Disposable d) {

                       }

                       @Override
                       public void onNext(SkuCpsShareImageBean.DataBean dataBean) {
                           handleCpsImage(dataBean);
                       }

                       public void handleCpsImage(SkuCpsShareImageBean.DataBean dataBean) {
                           callback.onSuccess(dataBean);
                       }

                       @Override
                       public void onError(Throwable e) {
                           // The caller gets no error detail here, unlike batchShareShortUrl,
                           // which passes the exception text.
                           callback.onFail("");
                       }

                       // Completion does nothing, and the caller hears only through onSuccess or
                       // onFail.
                       @Override
                       public void onComplete() {

                       }
                   });

        }
    }

}
