/*
 * Full-screen menu for one exam, with three choices: retry opens ExaminationNewActivity, history
 * opens ExaminationResultActivity, and cancel just closes. The first two pass examId on to the
 * activity. The content view is inflated and wired in the constructor but only attached in
 * onCreate, which the Dialog runs on its first show.
 */
package com.nordarex.qipei.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.nordarex.qipei.R;
import com.nordarex.qipei.examination.ExaminationNewActivity;
import com.nordarex.qipei.examination.ExaminationResultActivity;

public class ExamChoiceDialog extends Dialog {

    private View contentView;
    private Context context;
    /**
     * Passed unchanged to whichever activity is started, so a null given to the constructor
     * reaches the activity as null.
     */
    private String examId = "";

    public ExamChoiceDialog(@NonNull Context context, String examId) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.examId = examId;
        setupViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentView was built by setupViews in the constructor, before any show could trigger
        // onCreate.
        setContentView(contentView);
    }

    void setupViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_exam_list, null);
        contentView.findViewById(R.id.dialogExamRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is started with the context given to the constructor, and only then
                // is the dialog closed.
                ExaminationNewActivity.start(context, examId);
                dismiss();
            }
        });
        contentView.findViewById(R.id.dialogExamHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExaminationResultActivity.start(context, examId);
                dismiss();
            }
        });
        contentView.findViewById(R.id.dialogExamCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
