/*
 * Fetches one page of exchange records and reports it to an ExchangeRecordCallback. loadRecords
 * builds a JSON body from pageNo and pageSize, posts it through QipeiApi, and runs the answer
 * through ResponseTransformer before the observer reads it. A null answer, a status other than 200
 * and a request failure all reach onRecordsError.
 */
package com.nordarex.qipei.presenter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.InviteExchangeRecordDataBean;
import com.nordarex.qipei.upload.QipeiApi;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ExchangeRecordPresenter {

    private BaseActivity activity;
    private ExchangeRecordCallback view;

    public ExchangeRecordPresenter(BaseActivity activity, ExchangeRecordCallback view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadRecords(int pageNo, int pageSize) {
        // When the factory returns null, nothing is sent and neither callback fires, so the view
        // gets no answer at all.
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (api != null) {
            // The catch covers only building the body: a JSONException is printed, and again no
            // callback fires.
            try {
                JSONObject object = new JSONObject();
                object.put("pageNo", pageNo);
                object.put("pageSize", pageSize);
                api.getExchangeRecords(RequestBody.create(MediaType.parse("Content-Type, application/json"), object.toString()))
                        .compose(new ResponseTransformer<InviteExchangeRecordDataBean>())
                        .subscribe(new RequestObserver<InviteExchangeRecordDataBean>(activity, null, false, true, false) {

                            @Override
                            public void onSuccess(InviteExchangeRecordDataBean recordDataBean) {
                                // Status is checked here on top of the transformer, so a delivered
                                // answer with any status other than 200 still counts as an error.
                                if (recordDataBean != null && recordDataBean.getStatus() == 200) {
                                    view.onRecordsLoaded(recordDataBean);
                                } else {
                                    // Both error paths always pass an empty message, so the view
                                    // must supply its own error text.
                                    view.onRecordsError("");
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                                view.onRecordsError("");
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public interface ExchangeRecordCallback {
        void onRecordsLoaded(InviteExchangeRecordDataBean recordDataBean);

        void onRecordsError(String message);
    }
}
