/*
 * Base for the question fragments. initView reads the question bean from the arguments and shows
 * its name, while subclasses add the input views and implement getAnswer. setAnswerEnabled flips a
 * flag that subclasses consult or extend.
 */
package com.nordarex.qipei.examination.fragment;

import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.examination.bean.ExamQuestionBean;

/**
 * One question of the exam screen: the question comes in the arguments ("item"), the screen reads
 * the answer given here and locks the input while it is being saved.
 */
public abstract class BaseQuestionFragment extends BaseFragment {

    /**
     * Null until initView runs, so getQuestion and getStandardAnswer need the view built first.
     */
    protected ExamQuestionBean question;
    /**
     * Starts as true. The choice fragments ignore taps while it is false, and QuestionAskFragment
     * also disables its text box.
     */
    protected boolean answerEnabled = true;

    @Override
    protected void initView() {
        // The arguments must hold an ExamQuestionBean under the key "item".
        question = (ExamQuestionBean) getArguments().getSerializable("item");
        ((TextView) mainView.findViewById(R.id.tv_question)).setText(question.getItemName());
    }

    @Override
    protected void initData() {
    }

    @Override
    public void refreshData() {
    }

    public ExamQuestionBean getQuestion() {
        return question;
    }

    public String getStandardAnswer() {
        return question.getItemStandardAnswer();
    }

    public void setAnswerEnabled(boolean enabled) {
        answerEnabled = enabled;
    }

    /** The answer as it is saved: option keys, or the text typed. */
    public abstract String getAnswer();
}
