package com.nordarex.qipei.examination.fragment;

/** A true-or-false question: its two options are picked as in a single-choice question. */
public class QuestionJudgeFragment extends QuestionSingleFragment {
}
