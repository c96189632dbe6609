/*
 * Searches the shops available for clock-in and adds a shop to the plan for a date, reporting to a
 * ShopPlanView. getClockInShopList posts paging and filter fields to getIsClockShops, and
 * getAddShopPlan posts a date and a shop id to addIsPlan. Each anonymous RequestObserver sends a
 * status-200 reply to the matching success callback and everything else to the matching error
 * callback. The two calls share only the activity and view set at construction.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AddShopPlanDataBean;
import com.nordarex.qipei.bean.ClockInShopListBean;
import com.nordarex.qipei.upload.QipeiApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopPlanPresenter {
    
    private BaseActivity activity;
    private ShopPlanView view;

    public interface ShopPlanView {
        void onClockInShopListLoaded(ClockInShopListBean data);
        void onShopListError(String msg);
        void onAddShopPlanLoaded(AddShopPlanDataBean data);
        void onAddShopPlanError(String msg);
    }

    public ShopPlanPresenter(BaseActivity activity, ShopPlanView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * address and shopName are filter values sent as given. org.json removes a key when put is
     * given null, so a null filter is left out of the body rather than sent as null.
     */
    public void getClockInShopList(int pageNo, int pageSize, String address, String shopName) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api == null) return;

        // A JSONException aborts the call before sending, and the view is not notified.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("address", address);
            jsonObject.put("shopName", shopName);
            
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), jsonObject.toString());
            api.getIsClockShops(body)
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object baseBean) {
                            handleShopList((ClockInShopListBean) baseBean);
                        }

                        public void handleShopList(ClockInShopListBean data) {
                            // Any non-200 reply gets an empty message, exactly like a transport
                            // failure, so the view cannot tell the two apart.
                            if (data != null && data.getStatus() == 200) {
                                view.onClockInShopListLoaded(data);
                            } else {
                                view.onShopListError("");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.onShopListError("");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * storeId is sent under "shop_id", the same key clockIn uses for its shop id.
     */
    public void getAddShopPlan(String date, String storeId) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api == null) return;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("shop_id", storeId);
            
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), jsonObject.toString());
            api.addIsPlan(body)
                    .compose(new SchedulerTransformer<>())
            .subscribe(new RequestObserver(activity, null, false, true, false) {
                @Override
                public void onSuccess(Object baseBean) {
                    handleAddShopPlan((AddShopPlanDataBean) baseBean);
                }

                public void handleAddShopPlan(AddShopPlanDataBean data) {
                    // On a non-200 reply the server's msg is forwarded. On a transport failure the
                    // throwable's own message is forwarded instead, and Throwable.getMessage may
                    // return null.
                    if (data != null && data.getStatus() == 200) {
                        view.onAddShopPlanLoaded(data);
                    } else {
                        String errorMessage = data.getMsg();
                        view.onAddShopPlanError(errorMessage);
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    view.onAddShopPlanError(e.getMessage());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
