/*
 * Loads industry labels and their sub-labels, and saves the labels chosen for a shop, reporting to
 * a UserLabelView. getUserLabels posts empty content, getUserLabelSub posts a parent id, and
 * saveUserLabel posts the full selection. Each anonymous RequestObserver forwards a status-200
 * reply to the matching callback. Only saveUserLabel reports failures, through onUserLabelError;
 * the two loading calls drop non-200 replies and transport failures without any callback.
 * UserLabelDataBean comes from the adapter package, while the other beans come from bean.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.adapter.UserLabelDataBean;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.UserLabelSaveDataBean;
import com.nordarex.qipei.bean.UserLabelSubDataBean;
import com.nordarex.qipei.upload.QipeiApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLabelPresenter {
    
    private BaseActivity activity;
    private UserLabelView view;

    public interface UserLabelView {
        void onUserLabelsLoaded(UserLabelDataBean data);
        void onUserLabelSubLoaded(UserLabelSubDataBean data);
        void onUserLabelSaved(UserLabelSaveDataBean data);
        void onUserLabelError(String msg);
    }

    public UserLabelPresenter(BaseActivity activity, UserLabelView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Takes no input and posts empty content.
     */
    public void getUserLabels() {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api == null) return;

        RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), "");
        api.getIndustryLabels(body)
                .compose(new SchedulerTransformer<>())
                .subscribe(new RequestObserver(activity, null, false, true, true) {
                    @Override
                    public void onSuccess(Object baseBean) {
                        handleUserLabels((UserLabelDataBean) baseBean);
                    }

                    public void handleUserLabels(UserLabelDataBean data) {
                        // A non-200 reply is dropped, so the view keeps whatever labels it already
                        // shows.
                        if (data != null && data.getStatus() == 200) {
                            view.onUserLabelsLoaded(data);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // 用户标签获取失败，不显示错误提示
                    }
                });
    }

    /**
     * hid is the only value in the body. A JSONException aborts the request, and no callback
     * follows.
     */
    public void getUserLabelSub(int hid) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api == null) return;

        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("", hid);
            
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), paramJson.toString());
            api.getSubIndustryLabels(body)
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false, true, true) {
                        @Override
                        public void onSuccess(Object baseBean) {
                            handleUserLabelSub((UserLabelSubDataBean) baseBean);
                        }

                        public void handleUserLabelSub(UserLabelSubDataBean data) {
                            // Only status 200 reaches the view; any other reply and any transport
                            // failure are both silent.
                            if (data != null && data.getStatus() == 200) {
                                view.onUserLabelSubLoaded(data);
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // 子标签获取失败，不显示错误提示
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Seven fields are sent: hid and tagsId as JSON numbers, the rest as strings. shid goes under
     * "subHids" and shName under "subHname". Because org.json removes a key when put is given
     * null, a null string argument is left out of the body.
     */
    public void saveUserLabel(int hid, String hName, String mid, String shopId, String shid, String shName, int tagsId) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api == null) return;

        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("", hid);
            paramJson.put("hname", hName);
            paramJson.put("mid", mid);
            paramJson.put("shopid", shopId);
            paramJson.put("subHids", shid);
            paramJson.put("subHname", shName);
            paramJson.put("tagId", tagsId);
            
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), paramJson.toString());
            // The observer's third argument is true here, while both loading calls pass false.
            api.saveIndustryLabel(body)
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver(activity, null, true, true, true) {
                        @Override
                        public void onSuccess(Object baseBean) {
                            handleUserLabelSaved((UserLabelSaveDataBean) baseBean);
                        }

                        public void handleUserLabelSaved(UserLabelSaveDataBean data) {
                            // A null reply yields an empty message. A non-200 reply forwards the
                            // server's msg, so for example a status 400 with server text passes
                            // that text on.
                            if (data != null && data.getStatus() == 200) {
                                view.onUserLabelSaved(data);
                            } else {
                                String errorMessage = null != data ? data.getMsg() : "";
                                view.onUserLabelError(errorMessage);
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // A transport failure reports an empty message, the same text as a
                            // null reply.
                            view.onUserLabelError("");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
