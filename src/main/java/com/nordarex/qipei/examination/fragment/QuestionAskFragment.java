/*
 * Answers a question with free text, prefilled from the saved answer.
 */
package com.nordarex.qipei.examination.fragment;

import android.widget.EditText;

import com.nordarex.qipei.R;

/** A question answered in words: the answer is the text typed. */
public class QuestionAskFragment extends BaseQuestionFragment {

    private EditText answerEdit;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_question_ask;
    }

    @Override
    protected void initView() {
        // super.initView has to run first, because it sets question, which is read just below.
        super.initView();
        answerEdit = (EditText) mainView.findViewById(R.id.et_answer);
        if (question.getPeopleAnswer() != null) {
            answerEdit.setText(question.getPeopleAnswer());
        }
    }

    @Override
    public void setAnswerEnabled(boolean enabled) {
        super.setAnswerEnabled(enabled);
        answerEdit.setEnabled(enabled);
    }

    @Override
    public String getAnswer() {
        // The text is trimmed, so an answer of only spaces becomes the empty string.
        return answerEdit.getText().toString().trim();
    }
}
