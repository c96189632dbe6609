/*
 * Loads one page of the invite-point list and reports it to InvitePointListView.
 * loadInvitePointList builds a fastjson body holding pageNo and pageSize and posts it through
 * QipeiApi.getModalChangeList. A result is accepted only when it is non-null with status 200.
 * Other responses produce a fixed message, and transport failures produce the network-error string
 * resource.
 */
package com.nordarex.qipei.presenter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.InvitePointListDataBean;
import com.nordarex.qipei.upload.QipeiApi;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class InvitePointListPresenter {

    private InvitePointListView view;
    private BaseActivity activity;

    public InvitePointListPresenter(BaseActivity activity, InvitePointListView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadInvitePointList(int pageNo, int pageSize) {
        QipeiApi invitePointApi = SxServiceFactory.create(QipeiApi.class, "");
        if (invitePointApi != null) {
            // Declared outside the try but used only inside it. A JSONException from put skips the
            // request entirely and is only printed, so the view gets no callback.
            JSONObject object = null;
            try {
                object = new JSONObject();
                object.put("pageNo", pageNo);
                object.put("pageSize", pageSize);
                // The body is the JSON text of the two paging fields; for example, page 1 with 20
                // rows sends pageNo 1 and pageSize 20 and nothing else.
                invitePointApi.getModalChangeList(RequestBody.create(MediaType.parse("Content-Type, application/json"), object.toString()))
                        .compose(new ResponseTransformer<InvitePointListDataBean>())
                        .subscribe(new RequestObserver<InvitePointListDataBean>(activity, null, false, true, false) {

                            @Override
                            public void onSuccess(InvitePointListDataBean invitePointListModel) {
                                handleInvitePointList(invitePointListModel);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                view.showError(activity.getResources().getString(R.string.net_error_try_later));
                            }

                            // Status 200 is the only accepted value; a null model and every other
                            // status lead to the same fixed message.
                            private void handleInvitePointList(InvitePointListDataBean invitePointListModel) {
                                if (invitePointListModel != null && invitePointListModel.getStatus() == 200) {
                                    view.showInvitePointList(invitePointListModel);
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
     * Implemented by the screen that shows the list; both methods are called from network
     * callbacks without a null check on view.
     */
    public interface InvitePointListView {
        void showInvitePointList(InvitePointListDataBean inviteShopListModel);
        void showError(String error);
    }
}
