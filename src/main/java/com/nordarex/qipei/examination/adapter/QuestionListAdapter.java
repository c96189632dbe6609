/*
 * Renders exam questions as a row of numbered circles whose style shows progress. A question with
 * a non-empty answer gets a dark circle with white text; otherwise it gets a light circle with
 * gray text. The one selected position, set through setSelectedPosition, is drawn red on top of
 * either style.
 */
package com.nordarex.qipei.examination.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.nordarex.qipei.R;
import com.nordarex.qipei.examination.bean.ExamQuestionBean;

import java.util.List;

public class QuestionListAdapter extends BaseRecycleAdapter<ExamQuestionBean> {

    /**
     * -1 matches no adapter position, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public QuestionListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseCommonHolder<ExamQuestionBean> a(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(b_3)
                .inflate(R.layout.item_exam_question, parent, false));
    }

    @Override
    public void a(List<ExamQuestionBean> list) {
        super.a(list);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind is used so that both the previously selected row and the new one redraw.
        this.notifyDataSetChanged();
    }

    public class MyViewHolder extends BaseCommonHolder<ExamQuestionBean> {
        private TextView numberView;

        public MyViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void a(ExamQuestionBean data) {
            // The label is the adapter position plus one, so position 0 shows 1.
            numberView.setText(String.valueOf(getAdapterPosition() + 1));
            // An empty or null answer counts as unanswered.
            if (!TextUtils.isEmpty(data.getPeopleAnswer())) {
                numberView.setBackground(b_3.getResources().getDrawable(R.drawable.bg_circle_gray_dark));
                numberView.setTextColor(Color.WHITE);
            } else {
                numberView.setBackground(b_3.getResources().getDrawable(R.drawable.bg_circle_gray));
                numberView.setTextColor(b_3.getResources().getColor(R.color.text_gray));
            }

            // This check runs after the answered styling, so the red look overrides it. If this
            // block came first, the gray styles would hide the selection.
            if (selectedPosition == getAdapterPosition()) {
                numberView.setBackground(b_3.getResources().getDrawable(R.drawable.bg_circle_red));
                numberView.setTextColor(b_3.getResources().getColor(R.color.text_red));
            }
        }
    }
}
