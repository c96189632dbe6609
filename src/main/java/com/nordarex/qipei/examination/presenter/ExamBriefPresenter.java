/*
 * Loads an exam's basic info from the gateway method diqinGw.exam.basicInfo and hands the result
 * to an ExamBriefView. The response passes through response unwrapping, a loading transformer and
 * lifecycle binding before a RequestObserver delivers it. A null model or any failure reaches the
 * view as the same localized retry-later message.
 */
package com.nordarex.qipei.examination.presenter;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.examination.bean.ExamBriefModel;
import com.nordarex.qipei.examination.contract.ExamBriefContract;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.HashMap;

public class ExamBriefPresenter {
    private ExamBriefContract.ExamBriefView view;
    /**
     * Supplies the loading context, the lifecycle binding, the observer's context and the string
     * resources for error text.
     */
    private BaseActivity activity;

    public ExamBriefPresenter(BaseActivity activity, ExamBriefContract.ExamBriefView view) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * 加载考试流程详情
     *
     * @param examId
     */
    public void loadBrief(String examId) {
        // The request body is the examId map passed through JsonUtils and sent as a string
        // together with the method name.
        RetailApiService api = ServiceFactory.create(RetailApiService.class);
        // 获取数据
        HashMap<String, String> map = new HashMap<>();
        map.put("examId", examId);
        // Transformers apply in order: the response is unwrapped first, then the loading
        // transformer wraps it, and bindToLifecycle ends the stream with the activity.
        api.getExamBrief("diqinGw.exam.basicInfo",
                JsonUtils.toJson(map).toString())
                .compose(new ResponseTransformer<ExamBriefModel>())
                .compose(new LoadingTransformer<ExamBriefModel>(activity, false))
                .compose(activity.<ExamBriefModel>bindToLifecycle())
                .subscribe(new RequestObserver<ExamBriefModel>(activity, activity, true, true) {

                    @Override
                    public void onSuccess(ExamBriefModel examBriefModel) {
                        handleBrief(examBriefModel);
                    }

                    public void handleBrief(ExamBriefModel examBriefModel) {
                        // A successful call that still yields a null model is reported as an
                        // error, not passed on to the view.
                        if (examBriefModel != null) {
                            view.onBriefLoaded(examBriefModel);
                        } else {
                            view.onBriefError(activity.getResources().getString(R.string.net_error_try_later));
                        }
                    }

                    @Override
                    public void onFail(Throwable error) {
                        // The cause is only printed; the view receives a generic message, not the
                        // error's text.
                        error.printStackTrace();
                        view.onBriefError(activity.getResources().getString(R.string.net_error_try_later));
                    }
                });
    }
}
