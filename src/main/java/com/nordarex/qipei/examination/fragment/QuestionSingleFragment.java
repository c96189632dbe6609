/*
 * Lists the question's options in a RecyclerView and routes every tap through pick, the hook that
 * subclasses override. The selection lives in the option beans themselves, so getAnswer reads it
 * back from them.
 */
package com.nordarex.qipei.examination.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.examination.adapter.ChooseQuestionAdapter;
import com.nordarex.qipei.examination.bean.ChooseQuestionBean;
import com.obsarix.bdcodehelper.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/** A single-choice question: picking an option drops the one picked before. */
public class QuestionSingleFragment extends BaseQuestionFragment {

    protected List<ChooseQuestionBean> options;
    protected ChooseQuestionAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_question_choose;
    }

    @Override
    protected void initView() {
        super.initView();
        // Uses the question's own list when there is one, so picks are written into the question
        // bean's options; a null list becomes empty, and the answer is then empty too.
        options = question.getItemOptions() == null ? new ArrayList<ChooseQuestionBean>() : question.getItemOptions();
        adapter = new ChooseQuestionAdapter(activity, options);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // While answering is locked, taps are ignored entirely.
                if (answerEnabled) {
                    pick(position);
                    // The whole list is redrawn, because one pick can clear another row.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        RecyclerView list = (RecyclerView) mainView.findViewById(R.id.rv_options);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
    }

    protected void pick(int position) {
        // Example: with options A, B and C and A picked, a tap on position 2 leaves only C picked.
        for (int i = 0; i < options.size(); i++) {
            options.get(i).setSelected(i == position);
        }
    }

    /** The keys of the picked options, joined by '|'. */
    @Override
    public String getAnswer() {
        StringBuilder answer = new StringBuilder();
        for (ChooseQuestionBean option : options) {
            if (option.isSelected()) {
                // The separator goes in only before the second and later keys: picks A and C give
                // "A|C", and no pick gives the empty string.
                answer.append(answer.length() > 0 ? "|" : "").append(option.getKey());
            }
        }
        return answer.toString();
    }
}
