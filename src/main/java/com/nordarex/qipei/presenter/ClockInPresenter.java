/*
 * Fetches pages of clock-in shops and submits shop visit plans through the QipeiApi service, and
 * reports each result to a ClockInView. Each public method creates its own service proxy and
 * encodes its arguments as a JSON request body. It runs the call through SchedulerTransformer and
 * hands the parsed bean to an anonymous RequestObserver. A response reaches the view only when it
 * is non-null and its status is 200; anything else, including a transport failure, goes to the
 * matching error callback. The two requests share only the activity and view set at construction,
 * so they can be called in any order.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AddShopPlanDataBean;
import com.nordarex.qipei.bean.ClockInShopListBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ClockInPresenter {
    private BaseActivity activity;
    private ClockInView view;

    public ClockInPresenter(BaseActivity activity, ClockInView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Requests one page of shops filtered by city and shop name. No paging state is kept here, so
     * the caller must track currentPage; for example, pageNo 2 and pageSize 20 are sent exactly as
     * given. A null city or searchKey drops that key, because org.json's put with a null value
     * removes the entry.
     */
    public void loadClockInShops(int currentPage, int pageSize, String city, String searchKey) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        // If there is no service proxy, the method returns quietly and the view gets no callback.
        if (null != api) {
            try {
                JSONObject param = new JSONObject();
                param.put("pageNo", currentPage);
                param.put("pageSize", pageSize);
                param.put("address", city);
                param.put("shopName", searchKey);


                String authorization = "Content-Type, application/json";
                String requestBody = param.toString();

                // The JSON text becomes the request body, with its media type parsed from the
                // string above.
                api.getGcClockShops(RequestBody.create(MediaType.parse(authorization), requestBody))
                        .compose(new SchedulerTransformer<>())
                        .subscribe(new RequestObserver<ClockInShopListBean>(activity, null, false, true, false) {
                            @Override
                            public void onSuccess(ClockInShopListBean data) {
                                handleShops(data);
                            }

                            protected void handleShops(ClockInShopListBean data) {
                                // A null body and a non-200 status both call showError with an
                                // empty message, so the view cannot tell them apart.
                                if (null != data && data.getStatus() == 200) {
                                    view.showClockInShops(data);
                                } else {
                                    view.showError("");
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                                view.showError("");
                            }

                        });
            } catch (JSONException e) {
                // A JSONException is only logged: no request is sent and the view is not told.
                e.printStackTrace();
            }

        }
    }

    /**
     * Adds a plan for one shop on one date; both values are sent as given, with no format check
     * here.
     */
    public void submitShopPlan(String dateStr, String id) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (null != api) {
            try {
                JSONObject param = new JSONObject();
                param.put("date", dateStr);
                param.put("shop_id", id);


                String authorization = "Content-Type, application/json";
                String requestBody = param.toString();

                api.addGcPlan(RequestBody.create(MediaType.parse(authorization), requestBody))
                        .compose(new SchedulerTransformer<>())
                        .subscribe(new RequestObserver<AddShopPlanDataBean>(activity, null, false, true, false) {
                            @Override
                            public void onSuccess(AddShopPlanDataBean data) {
                                handlePlanResult(data);
                            }

                            protected void handlePlanResult(AddShopPlanDataBean data) {
                                if (null != data && data.getStatus() == 200) {
                                    view.showPlanResult(data);
                                } else {
                                    // On a non-200 reply the server's own message is passed on; a
                                    // null body sends an empty string instead.
                                    view.showPlanError(null != data ? data.getMsg() : "");
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                                // Transport errors pass the throwable's message, which can be
                                // null.
                                view.showPlanError(e.getMessage());
                            }

                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public interface ClockInView {
        void showClockInShops(ClockInShopListBean data);
        void showPlanResult(AddShopPlanDataBean data);
        void showError(String msg);
        void showPlanError(String msg);
    }
}
