/*
 * Fetches materials data from QipeiApi and passes it to a MaterialsView. loadMaterials sends no
 * parameters and runs the reply through ResponseTransformer. It calls onMaterialsLoaded only for
 * status 200; any other status, or a request failure, calls onMaterialsError with an empty
 * message. If the API factory returns null, no request is made and no callback fires.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.FwsMaterialsDataBean;

public class MaterialsPresenter {

    private BaseActivity activity;
    private MaterialsView view;

    public MaterialsPresenter(BaseActivity activity, MaterialsView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadMaterials() {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (api != null) {
            api.getFwsMaterials()
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<FwsMaterialsDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(FwsMaterialsDataBean fwsMaterialsDataBean) {
                            handleMaterials(fwsMaterialsDataBean);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.onMaterialsError("");
                        }

                        protected void handleMaterials(FwsMaterialsDataBean bean) {
                            // Only status 200 is success. For example, a delivered bean with
                            // status 404 is sent to onMaterialsError.
                            if (bean.getStatus() == 200) {
                                view.onMaterialsLoaded(bean);
                            } else {
                                view.onMaterialsError("");
                            }
                        }
                    });
        }
    }

    /**
     * The two callbacks a materials screen implements; exactly one of them fires per completed
     * request.
     */
    public interface MaterialsView {
        void onMaterialsLoaded(FwsMaterialsDataBean materialsDataBean);

        void onMaterialsError(String message);
    }

}
