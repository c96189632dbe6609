/*
 * Overrides only pick, so each tap toggles one option while getAnswer still joins every picked
 * key.
 */
package com.nordarex.qipei.examination.fragment;

/** A multiple-choice question: each tap picks or drops one option. */
public class QuestionMulFragment extends QuestionSingleFragment {

    @Override
    protected void pick(int position) {
        options.get(position).setSelected(!options.get(position).isSelected());
    }
}
