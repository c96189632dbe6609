/*
 * Drives three exam requests and reports each outcome to an ExamQuestionView: loading questions,
 * submitting the exam and saving one answer. Every request builds a string map and sends it as
 * JSON together with a gateway method name. It then goes through the same chain of response
 * unwrapping, loading transformer and lifecycle binding. Null results and failures become the
 * view's error callback for that action, each with the same localized retry-later message.
 */
package com.nordarex.qipei.examination.presenter;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.BaseData;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.examination.bean.ExamQuestionModel;
import com.nordarex.qipei.examination.bean.SavaAnswerModel;
import com.nordarex.qipei.examination.contract.ExamQuestionContract;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.HashMap;

public class ExamQuestionPresenter {
    private ExamQuestionContract.ExamQuestionView view;
    private BaseActivity activity;

    public ExamQuestionPresenter(BaseActivity activity, ExamQuestionContract.ExamQuestionView view) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * 加载考试流程详情
     *
     * @param examId
     */
    public void loadQuestions(String examId) {
        // A service instance is created on each call, not kept in a field.
        RetailApiService api = ServiceFactory.create(RetailApiService.class);
        // 获取数据
        HashMap<String, String> map = new HashMap<>();
        map.put("examId", examId);
        // The questions are fetched from diqinGw.exam.detail with only the exam id.
        api.getExamQuestion("diqinGw.exam.detail",
                JsonUtils.toJson(map).toString())
                .compose(new ResponseTransformer<ExamQuestionModel>())
                .compose(new LoadingTransformer<ExamQuestionModel>(activity, false))
                .compose(activity.<ExamQuestionModel>bindToLifecycle())
                .subscribe(new RequestObserver<ExamQuestionModel>(activity, activity, true, true) {

                    @Override
                    public void onSuccess(ExamQuestionModel questionsModel) {
                        handleQuestions(questionsModel);
                    }

                    // A null model goes to onQuestionError, so the view never receives null in
                    // onQuestionsLoaded.
                    public void handleQuestions(ExamQuestionModel questionsModel) {
                        if (questionsModel != null) {
                            view.onQuestionsLoaded(questionsModel);
                        } else {
                            view.onQuestionError(activity.getResources().getString(R.string.net_error_try_later));
                        }
                    }

                    @Override
                    public void onFail(Throwable error) {
                        error.printStackTrace();
                        view.onQuestionError(activity.getResources().getString(R.string.net_error_try_later));
                    }
                });
    }

    /**
     * 提交考试答案
     *
     * @param examId
     */
    public void submitExam(String examId, int paperId) {
        RetailApiService api = ServiceFactory.create(RetailApiService.class);
        // 获取数据
        HashMap<String, String> map = new HashMap<>();
        map.put("examId", examId);
        // For example, a paperId of -1 sends only examId, while 0 sends examId and paperId "0".
        if (paperId >= 0) {
            map.put("paperId", String.valueOf(paperId));
        }
        // A submission only needs success or failure, so the response is read as a plain BaseData.
        api.submitActionThree("diqinGw.exam.submit",
                JsonUtils.toJson(map).toString())
                .compose(new ResponseTransformer<BaseData>())
                .compose(new LoadingTransformer<BaseData>(activity, false))
                .compose(activity.<BaseData>bindToLifecycle())
                .subscribe(new RequestObserver<BaseData>(activity, activity, true, true) {

                    @Override
                    public void onSuccess(BaseData baseData) {
                        handleSubmit(baseData);
                    }

                    public void handleSubmit(BaseData baseData) {
                        if (baseData != null) {
                            view.onAnswerSubmitted(baseData);
                        } else {
                            view.onSubmitError(activity.getResources().getString(R.string.net_error_try_later));
                        }
                    }

                    @Override
                    public void onFail(Throwable error) {
                        error.printStackTrace();
                        view.onSubmitError(activity.getResources().getString(R.string.net_error_try_later));
                    }
                });
    }

    /**
     * 保存答案
     *
     * @param examId
     * @param paperId
     * @param itemId
     * @param selectedOption
     */
    public void saveAnswer(String examId, int paperId, String itemId, String selectedOption) {
        RetailApiService api = ServiceFactory.create(RetailApiService.class);
        // 获取数据
        HashMap<String, String> map = new HashMap<>();
        map.put("examId", examId);
        // Unlike submitExam, paperId is always included here, even when negative.
        map.put("paperId", String.valueOf(paperId));
        // HashMap accepts null values here; what JsonUtils does with a null itemId or
        // selectedOption is not visible.
        map.put("itemId", itemId);
        map.put("selectedOption", selectedOption);
        // Each call saves one answer, for one itemId, to diqinGw.exam.answerSave.
        api.saveExamAnswer("diqinGw.exam.answerSave",
                JsonUtils.toJson(map).toString())
                .compose(new ResponseTransformer<SavaAnswerModel>())
                .compose(new LoadingTransformer<SavaAnswerModel>(activity, false))
                .compose(activity.<SavaAnswerModel>bindToLifecycle())
                .subscribe(new RequestObserver<SavaAnswerModel>(activity, activity, true, true) {

                    @Override
                    public void onSuccess(SavaAnswerModel savaAnswerModel) {
                        handleSave(savaAnswerModel);
                    }

                    public void handleSave(SavaAnswerModel savaAnswerModel) {
                        if (savaAnswerModel != null) {
                            view.onAnswerSaved(savaAnswerModel);
                        } else {
                            view.onSaveError(activity.getResources().getString(R.string.net_error_try_later));
                        }
                    }

                    @Override
                    public void onFail(Throwable error) {
                        error.printStackTrace();
                        view.onSaveError(activity.getResources().getString(R.string.net_error_try_later));
                    }

                    // Only the save request overrides onCancel, so a cancelled save reaches the
                    // view as a save error, like a failure.
                    @Override
                    public void onCancel() {
                        view.onSaveError(activity.getResources().getString(R.string.net_error_try_later));
                    }
                });
    }
}
