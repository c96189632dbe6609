/*
 * Fetches a page of collected items and deletes collected items by id, posting JSON bodies through
 * QipeiApi and reporting back to CollectListView. Each public method builds its own service
 * instance, serialises its parameters, and subscribes with a RequestObserver tied to the shared
 * activity. Successful replies go to a private handler that treats status 200 as success. The list
 * and delete calls are independent and share only the activity and view fields.
 */
package com.nordarex.qipei.presenter;

import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.CollectDeleteDataBean;
import com.nordarex.qipei.bean.CollectListDataBean;
import com.nordarex.qipei.upload.QipeiApi;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectListPresenter {

    private CollectListView view;
    private BaseActivity activity;

    public CollectListPresenter(BaseActivity activity, CollectListView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadCollectList(int pageNo, int pageSize) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api != null) {
            // A pageSize of 0 is replaced by 10, so loadCollectList(1, 0) sends pageNo 1 and
            // pageSize 10. Negative sizes pass through unchanged.
            pageSize = pageSize == 0 ? 10 : pageSize;
            JSONObject json = new JSONObject();
            try {
                json.put("pageNo", pageNo);
                json.put("pageSize", pageSize);
                api.queryCollects(RequestBody.create(MediaType.parse("Content-Type, application/json"), json.toString()))
                        .compose(new ResponseTransformer<>())
                        .subscribe(new RequestObserver<CollectListDataBean>(activity, null, true, true, true) {
                            @Override
                            public void onSuccess(CollectListDataBean result) {
                                handleCollectList(result);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                // Transport failures show the throwable's own message, while
                                // non-200 list replies are reported by handleCollectList.
                                view.showToast(throwable.getMessage());
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * delIds is sent as one string exactly as given, so any joining of several ids is up to the
     * caller.
     */
    public void deleteCollects(String delIds) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("delIds", delIds);
                api.deleteCollect(RequestBody.create(MediaType.parse("Content-Type, application/json"), json.toString()))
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
     * The view receives the whole bean on success. Every other outcome ends in showToast, which is
     * the same callback used for list transport failures.
     */
    private void handleCollectList(CollectListDataBean bean) {
        if (bean != null && bean.getStatus() == 200) {
            view.onCollectListSuccess(bean);
        } else {
            view.showToast("");
        }
    }

    /**
     * Non-200 delete replies pass the server message to showError, the callback that onFail also
     * uses.
     */
    private void handleDeleteResult(CollectDeleteDataBean bean) {
        if (bean != null && bean.getStatus() == 200) {
            view.onDeleteSuccess(bean);
        } else {
            view.showError(bean.getMsg());
        }
    }

    /**
     * Success callbacks receive the full reply bean, not just its data part.
     */
    public interface CollectListView {
        void showToast(String message);

        void onCollectListSuccess(CollectListDataBean bean);

        void showError(String msg);

        void onDeleteSuccess(CollectDeleteDataBean bean);
    }
}
