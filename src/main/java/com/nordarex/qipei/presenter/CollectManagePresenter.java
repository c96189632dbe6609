/*
 * Drives a collection-management screen: deleting and adding a collected shop, loading every
 * collected entry, and loading details for one shop, all through QipeiApi. Delete and add post
 * JSON bodies, while the list and detail calls pass their arguments straight to the API method.
 * Each call builds a fresh service and subscribes with a RequestObserver bound to the Activity
 * held from the constructor. Each private handler maps the reply bean to either a success callback
 * or an error callback on CollectManageView. Add results have their own error callback,
 * showUpdateError, so the screen can tell add failures from delete failures.
 */
package com.nordarex.qipei.presenter;

import android.app.Activity;

import com.nordarex.qipei.bean.AllCollectDataBean;
import com.nordarex.qipei.bean.CollectDeleteDataBean;
import com.nordarex.qipei.bean.IndexQueryDetailsDataBean;
import com.nordarex.qipei.upload.QipeiApi;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectManagePresenter {


    private CollectManageView view;
    private Activity activity;

    public CollectManagePresenter(Activity activity, CollectManageView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * collectId is put into the JSON body as a string. If the factory returns null, nothing is
     * sent and the view gets no callback.
     */
    public void deleteCollect(String collectId) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("", collectId);
                api.deleteCollect(RequestBody.create(MediaType.parse(""), jsonObject.toString()))
                        .compose(new ResponseTransformer<>())
                        .subscribe(new RequestObserver<CollectDeleteDataBean>(activity, null, true, true, true) {
                            @Override
                            public void onSuccess(CollectDeleteDataBean result) {
                                handleDeleteResult(result);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                view.showError("");
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts pin and itemShopId to insertCollect. The reply uses the same bean type as delete but
     * is routed to handleUpdateResult and the update callbacks.
     */
    public void updateCollect(String pin, long itemShopId) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pin", pin);
                jsonObject.put("", itemShopId);
                api.insertCollect(RequestBody.create(MediaType.parse(""), jsonObject.toString()))
                        .compose(new ResponseTransformer<>())
                        .subscribe(new RequestObserver<CollectDeleteDataBean>(activity, null, true, true, true) {
                            @Override
                            public void onSuccess(CollectDeleteDataBean result) {
                                handleUpdateResult(result);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                view.showUpdateError("");
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes no parameters and builds no body, because getAllCollects carries the whole request
     * itself.
     */
    public void loadAllCollects() {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api != null) {
            api.getAllCollects()
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<AllCollectDataBean>(activity, null, false, true, true) {
                        @Override
                        public void onSuccess(AllCollectDataBean result) {
                            handleAllCollects(result);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            view.showToast("");
                        }
                    });
        }
    }

    /**
     * shopId goes straight to getIndexDetails as a long, with no JSON body.
     */
    public void loadCollectDetails(long shopId) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api != null) {
            api.getIndexDetails(shopId)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<IndexQueryDetailsDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(IndexQueryDetailsDataBean result) {
                            handleDetailsResult(result);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            view.showDetailsError("");
                        }
                    });
        }
    }


    /**
     * Status 200 goes to onDeleteSuccess. Any other status goes to showError with the server
     * message, the same callback onFail uses.
     */
    private void handleDeleteResult(CollectDeleteDataBean bean) {
        if (bean != null && bean.getStatus() == 200) {
            view.onDeleteSuccess(bean);
        } else {
            view.showError(bean.getMsg());
        }
    }

    /**
     * Add outcomes are split: 200 goes to onUpdateSuccess, and anything else goes to
     * showUpdateError with the server message.
     */
    private void handleUpdateResult(CollectDeleteDataBean bean) {
        if (bean != null && bean.getStatus() == 200) {
            view.onUpdateSuccess(bean);
        } else {
            view.showUpdateError(bean.getMsg());
        }
    }

    /**
     * Non-200 list replies use the same toast callback as onFail, so the view cannot tell a server
     * rejection from a transport failure.
     */
    private void handleAllCollects(AllCollectDataBean bean) {
        if (bean != null && bean.getStatus() == 200) {
            view.onAllCollectsSuccess(bean);
        } else {
            view.showToast("");
        }
    }

    private void handleDetailsResult(IndexQueryDetailsDataBean bean) {
        // Success requires status 200 and a non-null, non-empty data collection. A 200 reply with
        // an empty list is reported through showDetailsError, just like a transport failure, so
        // the screen never receives an empty detail set.
        if (bean != null && bean.getStatus() == 200 && bean.getData() != null && bean.getData().size() != 0) {
            view.onDetailsSuccess(bean);
        } else {
            view.showDetailsError("");
        }
    }

    /**
     * Each success callback receives the whole reply bean, not just its data.
     */
    public interface CollectManageView {
        void showToast(String message);

        void onDeleteSuccess(CollectDeleteDataBean bean);

        void showError(String msg);

        void onUpdateSuccess(CollectDeleteDataBean bean);

        void showUpdateError(String msg);

        void onAllCollectsSuccess(AllCollectDataBean bean);

        void onDetailsSuccess(IndexQueryDetailsDataBean bean);

        void showDetailsError(String msg);
    }
}
