/*
 * Displays a list of ChooseQuestionBean entries as rows in a RecyclerView, using
 * BaseRecycleAdapter. Each row's holder copies the bean's key and value into two TextViews. It
 * also copies the bean's selected flag onto the row's selected state.
 */
package com.nordarex.qipei.examination.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.nordarex.qipei.R;
import com.nordarex.qipei.examination.bean.ChooseQuestionBean;

import java.util.List;

public class ChooseQuestionAdapter extends BaseRecycleAdapter<ChooseQuestionBean> {

    public ChooseQuestionAdapter(Context context, List<ChooseQuestionBean> list) {
        super(context, list);
    }

    @Override
    public BaseCommonHolder<ChooseQuestionBean> a(ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while leaving RecyclerView to attach the view itself.
        return new MyViewHolder(LayoutInflater.from(b_3)
                .inflate(R.layout.item_choose_question, parent, false));
    }

    @Override
    public void a(List<ChooseQuestionBean> list) {
        // Only forwards to the base class.
        super.a(list);
    }

    public class MyViewHolder extends BaseCommonHolder<ChooseQuestionBean> {
        private TextView keyView;
        private TextView valueView;

        public MyViewHolder(View itemView) {
            super(itemView);
            keyView = (TextView) itemView.findViewById(R.id.tv_key);
            valueView = (TextView) itemView.findViewById(R.id.tv_value);
        }

        @Override
        public void a(ChooseQuestionBean data) {
            keyView.setText(data.getKey());
            valueView.setText(data.getValue());
            // Both branches are needed because holders are recycled: without the false case, a
            // reused row would keep the previous item's selected look.
            if(data.isSelected()){
                itemView.setSelected(true);
            }else{
                itemView.setSelected(false);
            }
        }
    }
}
