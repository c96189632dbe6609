/*
 * Loads one page of demand entries for a shop, filtered by status, by posting the page, shop and
 * status as a JSON body through QipeiApi. The reply passes through ResponseTransformer and then
 * handleDemandList. That handler forwards status-200 beans to DemandListView and otherwise calls
 * showToast, the same callback used for transport failures.
 */
package com.nordarex.qipei.presenter;

import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.DemandListBean;
import com.nordarex.qipei.upload.QipeiApi;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DemandListPresenter {

    private DemandListView view;
    private BaseActivity activity;

    public DemandListPresenter(BaseActivity activity, DemandListView view) {
        this.activity = activity;
        this.view = view;
    }


    /**
     * 加载需求列表
     * @param pageNo
     * @param pageSize
     * @param shopId
     * @param status
     */
    public void loadDemandList(int pageNo, int pageSize, int shopId, int status) {
        // All four arguments are sent unchanged as numbers. Unlike the collect list, a pageSize of
        // 0 is not replaced with a default.
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("pageNo", pageNo);
                json.put("pageSize", pageSize);
                json.put("shopId", shopId);
                json.put("status", status);
                api.queryDemandList(RequestBody.create(MediaType.parse("Content-Type, application/json"), json.toString()))
                        .compose(new ResponseTransformer<>())
                        .subscribe(new RequestObserver<DemandListBean>(activity, null, true, true, true) {
                            @Override
                            public void onSuccess(DemandListBean result) {
                                handleDemandList(result);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                view.showToast("");
                            }
                        });
            } catch (JSONException e) {
                // A JSONException stops the method before the request is sent, so the view gets no
                // callback.
                e.printStackTrace();
            }
        }
    }


    /**
     * The whole bean reaches the view on a 200 status. Deciding what counts as an empty page is
     * left to the view.
     */
    private void handleDemandList(DemandListBean bean) {
        if (bean != null && bean.getStatus() == 200) {
            view.onDemandListSuccess(bean);
        } else {
            view.showToast("");
        }
    }

    public interface DemandListView {
        void showToast(String message);

        void onDemandListSuccess(DemandListBean bean);

    }
}
