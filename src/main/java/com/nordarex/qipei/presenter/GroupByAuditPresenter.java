/*
 * Requests group-buy card eligibility from the server and hands the answer to a
 * GroupByAuditCallback. loadGroupByAudit posts an empty JSON object as the body and filters the
 * reply through ResponseTransformer. It then reports either the bean or a readable message. The
 * failure text depends on the cause: a fixed message for a null or non-200 reply, and a string
 * resource for a transport error.
 */
package com.nordarex.qipei.presenter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.GroupByAuditDataBean;
import com.nordarex.qipei.upload.QipeiApi;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GroupByAuditPresenter {

    private BaseActivity activity;
    private GroupByAuditCallback callback;

    public interface GroupByAuditCallback {
        void onGroupByAuditLoaded(GroupByAuditDataBean data);

        void onGroupByAuditFailed(String msg);
    }

    public GroupByAuditPresenter(BaseActivity activity, GroupByAuditCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 获取拼团开卡资格
     */
    public void loadGroupByAudit() {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (api != null) {
            // The object is left empty, so the request carries a JSON body with no fields.
            JSONObject obj = new JSONObject();
            try {
                RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type, application/json"), obj.toString());
                api.getRecGroupByAudit(requestBody)
                        .compose(new ResponseTransformer<GroupByAuditDataBean>())
                        .subscribe(new RequestObserver<GroupByAuditDataBean>(activity,null, false, true,false) {
                            @Override
                            public void onSuccess(GroupByAuditDataBean groupByAuditDataBean) {
                                if (groupByAuditDataBean != null && groupByAuditDataBean.getStatus() == 200) {
                                    callback.onGroupByAuditLoaded(groupByAuditDataBean);
                                } else {
                                    // A null reply and a non-200 status share this one fixed
                                    // message.
                                    callback.onGroupByAuditFailed("没有获取到数据");
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                                // The message is looked up from the activity's resources when the
                                // failure arrives, not when the request starts.
                                callback.onGroupByAuditFailed(activity.getResources().getString(R.string.net_error_try_later));
                            }
                        });
            } catch (JSONException e) {
                // A JSONException is only printed; no request goes out and the callback is never
                // invoked.
                e.printStackTrace();
            }
        }
    }
}
