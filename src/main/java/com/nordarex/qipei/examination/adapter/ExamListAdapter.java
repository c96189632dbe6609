/*
 * Binds exam list entries to rows that show the name, total score, pass score and duration in
 * minutes, plus one action button. The static bindExamButton picks the button label from the exam
 * state. It also attaches a click handler that opens the exam, shows a resit dialog, shows a
 * waiting toast or opens the result screen. A finished flag blocks every action behind a toast.
 */
package com.nordarex.qipei.examination.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.examination.ExaminationNewActivity;
import com.nordarex.qipei.examination.ExaminationResultActivity;
import com.nordarex.qipei.examination.bean.ExamListModel.ExamListPageBean.ExamListBean;
import com.nordarex.qipei.widget.dialog.ExamChoiceDialog;

import java.util.List;

public class ExamListAdapter extends RecyclerView.Adapter {
    protected List<ExamListBean> items;
    protected Context context;

    public ExamListAdapter(Context context, List<ExamListBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exam_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((MyViewHolder) holder, position);
    }

    public void bindItemHolder(MyViewHolder holder, int position) {
        // Assumes position is within items, which getItemCount guarantees while the list is
        // unchanged.
        ExamListBean item = items.get(position);

        holder.examName.setText(item.getName());
        // Appending an empty string turns the number into text; passing the raw int to setText
        // would be read as a resource id.
        holder.score.setText(item.getTotalScore() + "");
        holder.passScore.setText(item.getPassScore() + "");
        holder.time.setText(item.getExamTime() + "分钟");

        // Here finished is always true, so rows from this adapter never show the unfinished toast.
        bindExamButton(context, item, holder.examButton, true);
    }

    /**
     * States 0 to 4 map to start, retake, awaiting grading, passed and failed; any other value
     * falls back to the start label. The finished flag only affects clicks, not the label.
     */
    public static void bindExamButton(final Context context, final ExamListBean bean, Button button, final boolean finished) {
        switch (bean.getExamState()) {
            case 0:
                button.setText("开始考试");
                break;
            case 1:
                // For example, getHasResit 1 and getResitMax 3 give the label 再考一次(1/3).
                button.setText("再考一次(" + bean.getHasResit() + "/" + bean.getResitMax() + ")");
                break;
            case 2:
                button.setText("等待阅卷");
                break;
            case 3:
                button.setText("已通过");
                break;
            case 4:
                button.setText("未通过");
                break;
            default:
                button.setText("开始考试");
                break;
        }
        // The listener reads getExamState again when clicked, so the action follows the bean's
        // state at click time, not at bind time.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!finished) {
                    ToastUtils.show(context, "请完成课件学习后，再参加考试");
                } else {
                    switch (bean.getExamState()) {
                        case 0:
                            ExaminationNewActivity.start(context, bean.getId() + "");
                            break;
                        case 1:
                            showMessageDialog(context, bean.getId() + "");
                            break;
                        case 2:

                            ToastUtils.show(context, "请耐心等待阅卷");
                            break;
                        case 3:
                        case 4:
                            // The cast requires the context to be an Activity; any other Context
                            // throws ClassCastException here.
                            ExaminationResultActivity.start((Activity) context, bean.getId() + "");
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView examName;
        TextView score;
        TextView passScore;
        TextView time;
        Button examButton;

        public MyViewHolder(View itemView) {
            super(itemView);
            examName = (TextView) itemView.findViewById(R.id.tv_exam_name);
            score = (TextView) itemView.findViewById(R.id.tv_score);
            passScore = (TextView) itemView.findViewById(R.id.tv_score_pass);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            examButton = (Button) itemView.findViewById(R.id.btn_exam);
        }
    }

    /**
     * 显示选择考试的Dialog
     */
    public static void showMessageDialog(Context context, String examId) {
        // Each call builds a new dialog for the given exam id.
        ExamChoiceDialog dialog = new ExamChoiceDialog(context, examId);
        dialog.show();
    }
}
