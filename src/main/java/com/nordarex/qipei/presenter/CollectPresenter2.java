/*
 * Loads goods SKUs for a classification and brand, and deletes or adds a favourite entry, each
 * over the network with results sent to a CollectCallback. Every method builds a fresh API proxy
 * and skips the whole request if that proxy is null. Each method pairs a loaded callback with a
 * failed one. The delete and add calls serialise their arguments into a JSON object and send its
 * text as the request body, while the SKU query passes its ids directly as call arguments. The
 * methods share only the stored activity and callback, so they can be called in any order.
 */
package com.nordarex.qipei.presenter;

import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.ClassifyDataSkuBean;
import com.nordarex.qipei.bean.CollectDeleteDataBean;
import com.nordarex.qipei.upload.QipeiApi;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectPresenter2 {

    private BaseActivity activity;
    private CollectCallback callback;

    /**
     * Each operation has its own success and failure pair, so a screen can tell which of its
     * requests ended and how.
     */
    public interface CollectCallback {
        void onClassifySkuLoaded(ClassifyDataSkuBean data);
        void onClassifyFailed(String msg);
        void onCollectDeleted(CollectDeleteDataBean data);
        void onDeleteFailed(String msg);
        void onCollectUpdated(CollectDeleteDataBean data);
        void onUpdateFailed(String msg);
    }

    public CollectPresenter2(BaseActivity activity, CollectCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 查询商品sku
     */
    public void loadClassifySku(long firstClassifyId, long secondClassifyId,
                                long brandId, String pin) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (api != null) {
            api.getClassifySkus(firstClassifyId, secondClassifyId, brandId, pin)
                    .compose(new ResponseTransformer<ClassifyDataSkuBean>())
                    .subscribe(new RequestObserver<ClassifyDataSkuBean>(activity, null, true, true, false) {
                        @Override
                        public void onSuccess(ClassifyDataSkuBean classifyDataSkuBean) {
                            // Status 200 is the only success value here; any other status in a
                            // returned bean is routed to onClassifyFailed.
                            if (classifyDataSkuBean.getStatus() == 200) {
                                callback.onClassifySkuLoaded(classifyDataSkuBean);
                            } else {
                                callback.onClassifyFailed("");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // Transport errors reach the same failure method as a bad status.
                            callback.onClassifyFailed("");
                        }
                    });
        }
    }

    /**
     * 删除收藏
     */
    public void deleteCollect(String pinId) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (api != null) {
            // The pin id is wrapped in a JSON object, and that object's text becomes the request
            // body.
            JSONObject obj = new JSONObject();
            try {
                obj.put("", pinId);
                RequestBody body = RequestBody.create(MediaType.parse(""), obj.toString());
                api.deleteCollect(body)
                        .compose(new ResponseTransformer<CollectDeleteDataBean>())
                        .subscribe(new RequestObserver<CollectDeleteDataBean>(activity, null, true, true, true) {
                            @Override
                            public void onSuccess(CollectDeleteDataBean collectDeleteDataBean) {
                                if (collectDeleteDataBean != null && collectDeleteDataBean.getStatus() == 200) {
                                    callback.onCollectDeleted(collectDeleteDataBean);
                                } else {
                                    // On a non-200 reply the server's own message is passed on, so
                                    // the screen can show why the delete was refused.
                                    callback.onDeleteFailed(collectDeleteDataBean.getMsg());
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                                callback.onDeleteFailed("");
                            }
                        });
            } catch (JSONException e) {
                // A JSONException is only printed. In that case no request is sent and neither
                // callback runs.
                e.printStackTrace();
            }
        }
    }

    /**
     * 新增收藏
     */
    public void updateCollect(String pinId, long brandId) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (api != null) {
            JSONObject obj = new JSONObject();
            try {
                // The body carries the pin and the brand id together, so the added favourite is
                // tied to both values.
                obj.put("pin", pinId);
                obj.put("", brandId);
                RequestBody body = RequestBody.create(MediaType.parse(""), obj.toString());
                api.insertCollect(body)
                        .compose(new ResponseTransformer<CollectDeleteDataBean>())
                        .subscribe(new RequestObserver<CollectDeleteDataBean>(activity, null, true, true, true) {
                            @Override
                            public void onSuccess(CollectDeleteDataBean collectDeleteDataBean) {
                                if (collectDeleteDataBean != null && collectDeleteDataBean.getStatus() == 200) {
                                    callback.onCollectUpdated(collectDeleteDataBean);
                                } else {
                                    // As with delete, a non-200 reply forwards the server's
                                    // message to onUpdateFailed.
                                    callback.onUpdateFailed(collectDeleteDataBean.getMsg());
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                                callback.onUpdateFailed("");
                            }
                        });
            } catch (JSONException e) {
                // A JSON build failure only prints the stack trace; the insert request is never
                // sent and the listener is not told.
                e.printStackTrace();
            }
        }
    }
}
