/*
 * Loads the SKU list for an id and deletes or inserts collect entries through QipeiApi, and
 * reports each outcome to a CollectView. Every method creates the service proxy itself and stops
 * without any callback if the proxy is null. The two write calls send JSON bodies, while the list
 * call passes its id directly with no body. Results reach the view only on status 200. On other
 * statuses the write calls forward the server message, but the list load and all transport
 * failures send an empty message. Delete and update each have their own pair of success and error
 * callbacks.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.CollectDeleteDataBean;
import com.nordarex.qipei.bean.MsgSkuListDataBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectPresenter {
    private BaseActivity activity;
    private CollectView view;

    public CollectPresenter(BaseActivity activity, CollectView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Fetches the SKUs for one id. Because no body is built, there is no JSON step and no
     * JSONException to catch.
     */
    public void loadSkuList(long id) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (null != api) {
            api.getMsgSkus(id)
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver<MsgSkuListDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(MsgSkuListDataBean data) {
                            handleSkuList(data);
                        }

                        protected void handleSkuList(MsgSkuListDataBean data) {
                            // Status 200 shows the list. Any other status and any transport
                            // failure both call showError with an empty message.
                            if (data.getStatus() == 200) {
                                view.showSkuList(data);
                            } else {
                                view.showError("");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.showError("");
                        }
                    });
        }
    }

    /**
     * Deletes a collect entry. The JSON body holds pin as its only value, stored under the key
     * held in the local variable id.
     */
    public void deleteCollect(String pin) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (null != api) {
            try {
                JSONObject param = new JSONObject();
                String id = "";
                param.put(id, pin);

                String authorization = "";
                String requestBody = param.toString();

                api.deleteCollect(RequestBody.create(MediaType.parse(authorization), requestBody))
                        .compose(new SchedulerTransformer<>())
                        .subscribe(new RequestObserver<CollectDeleteDataBean>(activity, null, true, true, true) {
                            @Override
                            public void onSuccess(CollectDeleteDataBean data) {
                                handleDeleteResult(data);
                            }

                            protected void handleDeleteResult(CollectDeleteDataBean data) {
                                // The body is checked for null before its status is read, so a
                                // missing body takes the error branch.
                                if (null != data && data.getStatus() == 200) {

                                    view.showDeleteResult(data);
                                } else {
                                    // A non-200 reply forwards the server message; a null body
                                    // sends an empty string instead.
                                    view.showDeleteError(null != data ? data.getMsg() : "");
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                                // Transport failures always report an empty message, whereas a
                                // non-200 reply can carry the server text.
                                view.showDeleteError("");
                            }

                        });
            } catch (JSONException e) {
                // A JSONException is only logged: no request goes out and the view hears nothing.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends pin together with the numeric id and reports through the update callbacks. param is
     * declared outside the try but used only inside it.
     */
    public void updateCollect(String mStockNo, long id) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        JSONObject param = null;
        if (null != api) {
            try {
                param = new JSONObject();
                param.put("pin", mStockNo);
                String id1 = "";
                // The id is stored as a long under the key held in id1.
                param.put(id1, id);
                String authorization = "";
                String requestBody = param.toString();

                // Although the method is called updateCollect, the request goes to the
                // insertCollect endpoint.
                api.insertCollect(RequestBody.create(MediaType.parse(authorization), requestBody))
                        .compose(new SchedulerTransformer<>())
                        .subscribe(new RequestObserver<CollectDeleteDataBean>(activity, null, true, true, true) {
                            @Override
                            public void onSuccess(CollectDeleteDataBean data) {
                                handleUpdateResult(data);
                            }

                            protected void handleUpdateResult(CollectDeleteDataBean data) {
                                if (null != data && data.getStatus() == 200) {
                                    view.showUpdateResult(data);
                                } else {
                                    view.showUpdateError(null != data ? data.getMsg() : "");
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                                view.showUpdateError("");
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delete and update each have their own success and error methods. showError serves only the
     * SKU list load.
     */
    public interface CollectView {
        void showSkuList(MsgSkuListDataBean data);
        void showDeleteResult(CollectDeleteDataBean data);
        void showUpdateResult(CollectDeleteDataBean data);
        void showError(String msg);
        void showDeleteError(String msg);
        void showUpdateError(String msg);
    }
}
