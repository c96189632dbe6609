/*
 * Loads one page of the invite-shop records and passes it to InviteShopListView.
 * loadInviteShopList wraps pageNo and pageSize in a fastjson object, posts it as a request body
 * through QipeiApi.getExchangeRecList, and unwraps the response with ResponseTransformer. A
 * non-null result with status 200 goes to showInviteShopList. A null result or any other status
 * produces a fixed message, and a transport failure produces the network-error string resource.
 */
package com.nordarex.qipei.presenter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.InviteShopListDataBean;
import com.nordarex.qipei.upload.QipeiApi;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class InviteShopListPresenter {

    private InviteShopListView view;
    private BaseActivity activity;

    public InviteShopListPresenter(BaseActivity activity, InviteShopListView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadInviteShopList(int pageNo, int pageSize) {
        QipeiApi invitePointApi = SxServiceFactory.create(QipeiApi.class, "");
        if (invitePointApi != null) {
            // Only used inside the try; a JSONException from put means the request is never sent
            // and only a stack trace is printed.
            JSONObject object = null;
            try {
                object = new JSONObject();
                object.put("pageNo", pageNo);
                object.put("pageSize", pageSize);
                // Sends only the two paging values; pageNo 3 and pageSize 10 become a body with
                // exactly those two fields.
                invitePointApi.getExchangeRecList(RequestBody.create(MediaType.parse("Content-Type, application/json"), object.toString()))
                        .compose(new ResponseTransformer<InviteShopListDataBean>())
                        .subscribe(new RequestObserver<InviteShopListDataBean>(activity, null, false, true, false) {

                            @Override
                            public void onSuccess(InviteShopListDataBean inviteShopListModel) {
                                handleInviteShopList(inviteShopListModel);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                view.showError(activity.getResources().getString(R.string.net_error_try_later));
                            }

                            // Accepts only status 200; a null model and a non-200 status share the
                            // same error text.
                            private void handleInviteShopList(InviteShopListDataBean inviteShopListModel) {
                                if (inviteShopListModel != null && inviteShopListModel.getStatus() == 200) {
                                    view.showInviteShopList(inviteShopListModel);
                                } else {
                                    view.showError("没有获取到数据");
                                }
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both methods are called from network callbacks, and view is used there without a null check.
     */
    public interface InviteShopListView {
        void showInviteShopList(InviteShopListDataBean inviteShopListModel);
        void showError(String error);
    }
}
