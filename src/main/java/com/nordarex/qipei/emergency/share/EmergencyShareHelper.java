/*
 * Requests share data for one sku from the daily_transfer function and, when the answer is
 * non-empty, opens the mini-app share page. That page receives one goods item per returned sku
 * entry. The request body is a JSON map built here, and the call passes through
 * SchedulerTransformer and LoadingTransformer before subscribing. An empty answer or any error
 * ends in a toast instead of navigation.
 */
package com.nordarex.qipei.emergency.share;

import android.app.Activity;
import android.content.Context;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.emergency.share.bean.ShareGoodsRNBean;
import com.nordarex.qipei.emergency.share.bean.ShareShortUrlBeanCopy;
import com.nordarex.qipei.emergency.share.mvp.ShareApi;
import com.nordarex.qipei.utils.LoginHelper;
import com.obsarix.bdcodehelper.util.GsonUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 单个商品的小程序分享: 取商品的分享信息(daily_transfer)后打开小程序分享页(ShareMiniAppActivity)
 */
public class EmergencyShareHelper {

    /**
     * Entry point for an Activity caller; it forwards to openMiniAppShare, which needs an Activity
     * to start the page.
     */
    public static void share(Activity activity, String skuId) {
        openMiniAppShare(activity, skuId);
    }

    public static void openMiniAppShare(final Context context, final String skuId) {
        ShareApi shareApi = ServiceFactory.create(ShareApi.class, "");
        Map<String, Object> map = new HashMap<>(16);
        map.put("loginType", LoginHelper.getLoginType());
        map.put("version", "1.0");
        map.put("source", "");
        // A fresh random UUID is made on every call, so no two requests share an id.
        map.put("requestId", UUID.randomUUID().toString());
        map.put("clientIdentify", 1);
        map.put("", new String[]{skuId});
        // The whole map is serialised to a single JSON string and sent together with the function
        // id.
        shareApi.requestShareShortUrl("daily_transfer", GsonUtils.toJson(map))
                .compose(new SchedulerTransformer<>())
                .compose(new LoadingTransformer<>(context, false, "daily_transfer"))
                .subscribe(new Observer<ShareShortUrlBeanCopy.DataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ShareShortUrlBeanCopy.DataBean dataBean) {
                        // A null answer, a null list and an empty list all end here with a toast,
                        // so the share page never opens empty.
                        if (dataBean == null || dataBean.getSkuList() == null || dataBean.getSkuList().isEmpty()) {
                            MessageUtils.showToast(context, "获取分享数据为空");
                            return;
                        }
                        ArrayList<ShareGoodsRNBean> goodsList = new ArrayList<>();
                        for (ShareShortUrlBeanCopy.DataBean.SkuListBean sku : dataBean.getSkuList()) {
                            // Every entry is paired with the requested skuId, so all goods items
                            // carry the same id even when the answer lists several entries.
                            goodsList.add(new ShareGoodsRNBean(skuId, sku));
                        }
                        // The context must be an Activity, because it is cast here to start the
                        // page.
                        ShareMiniAppActivity.start((Activity) context, goodsList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error reaching the observer ends in this toast, and no retry is
                        // made.
                        MessageUtils.showToast(context, "获取分享短链失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
