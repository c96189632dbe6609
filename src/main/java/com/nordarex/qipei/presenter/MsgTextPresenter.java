/*
 * Loads the detail text of one message from QipeiApi and passes it to a MsgTextView. The text is
 * shown on status 200; any other status or a transport failure calls showError with an empty
 * message. The service proxy is created on each call, and a null proxy means no request is sent
 * and no callback is made.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.MsgTextDataBean;

public class MsgTextPresenter {
    private BaseActivity activity;
    private MsgTextView view;

    public MsgTextPresenter(BaseActivity activity, MsgTextView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadMsgText(long id) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (null != api) {
            api.getMsgDetail(id)
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver<MsgTextDataBean>(activity, null, true, true, false) {
                        @Override
                        public void onSuccess(MsgTextDataBean data) {
                            handleMsgText(data);
                        }

                        protected void handleMsgText(MsgTextDataBean data) {
                            if (data.getStatus() == 200) {
                                view.showMsgText(data);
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

    public interface MsgTextView {
        void showMsgText(MsgTextDataBean data);
        void showError(String msg);
    }
}
