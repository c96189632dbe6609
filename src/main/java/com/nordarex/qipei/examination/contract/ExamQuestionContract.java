/*
 * Declares the callbacks a screen implements for the results of loading questions, submitting an
 * exam and saving an answer. Each action has its own error callback, so the screen can tell which
 * request failed.
 */
package com.nordarex.qipei.examination.contract;

import com.jd.rx_net_login_lib.net.BaseData;
import com.nordarex.qipei.examination.bean.ExamQuestionModel;
import com.nordarex.qipei.examination.bean.SavaAnswerModel;

public interface ExamQuestionContract {
    interface ExamQuestionView {

        void onQuestionsLoaded(ExamQuestionModel questionsModel);

        void onAnswerSubmitted(BaseData baseData);

        void onAnswerSaved(SavaAnswerModel savaAnswerModel);

        void onQuestionError(String msg);

        void onSubmitError(String msg);

        void onSaveError(String msg);
    }
}
