/*
 * Requests the current shop's code image and reports the outcome to a ShareListener.
 * loadShopQrcode builds a JSON body with the login type, version, a new request ID and the shop
 * ID, and posts it with the shop_qrcode function. The request runs through the scheduler, loading
 * and activity lifecycle transformers before it is subscribed. The listener is called only while
 * the activity is not finishing, and a null data bean or a failed request both report the same
 * network error string.
 */
package com.nordarex.qipei.emergency.share.mvp.presenter;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.emergency.share.mvp.ShareApi;
import com.nordarex.qipei.emergency.share.mvp.contract.ShareCallbacks;
import com.nordarex.qipei.emergency.share.bean.ShareMiniAppIconBean;
import com.nordarex.qipei.utils.LoginHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.obsarix.bdcodehelper.util.GsonUtils;
public class ShareQrcodePresenter {
    /**
     * Uses the runtime class's canonical name as the log tag.
     */
    private final String TAG=this.getClass().getCanonicalName();

    /**
     * Supplies the lifecycle binding, the finishing check and the error string resources.
     */
    private BaseActivity activity;

    private ShareCallbacks.ShareListener callback;

    public ShareQrcodePresenter(BaseActivity activity, ShareCallbacks.ShareListener callback) {
       this.activity = activity;
       this.callback = callback;
    }


    /**
     * 门店二维码
     */
    public void loadShopQrcode(){
        // Creates a new service instance on each call.
        ShareApi shareApi = ServiceFactory.create(ShareApi.class, "");
        Map<String,Object> map = new HashMap<>(16);
        map.put("loginType", LoginHelper.getLoginType());
        map.put("version", "1.0");
        map.put("source", "");
        // Each call gets a new random UUID as its request ID.
        map.put("requestId",UUID.randomUUID().toString());

        map.put("shopId", LoginHelper.getShopId());
        shareApi.requestMiniAppIcon("shop_qrcode",GsonUtils.toJson(map))
                .compose(new SchedulerTransformer<>())
                .compose(new LoadingTransformer<>(activity, false, "shop_qrcode"))
                .compose(activity.bindToLifecycle())
                .subscribe(new RequestObserver(activity,activity,false,true){
                    // RequestObserver passes the data as Object, and the cast assumes it is the
                    // code image data bean.
                    @Override
                    public void onSuccess(Object data) {
                        showIcon((ShareMiniAppIconBean.DataBean) data);
                    }

                    public void showIcon(ShareMiniAppIconBean.DataBean bean) {
                        // Skips the callback once the activity is finishing, so the listener never
                        // touches a closing screen.
                        if (!activity.isFinishing()){
                            LogUtils2.logDebug(TAG,"");
                            if (bean!=null){
                                callback.onIconReceived(bean);
                            }else {
                                // An empty response is reported as a network error with the same
                                // text as a failure.
                                callback.onIconError(activity.getResources().getString(R.string.net_error_try_later));
                            }
                        }
                    }

                    // The exception is only logged, and the listener always gets the generic error
                    // string, never the cause.
                    @Override
                    public void onFail(Throwable e) {
                        if (!activity.isFinishing()){
                            LogUtils2.logDebug(TAG,""+e.toString());
                            callback.onIconError(activity.getResources().getString(R.string.net_error_try_later));
                        }
                    }
                });
    }



}
