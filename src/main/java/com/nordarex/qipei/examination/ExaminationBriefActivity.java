/*
 * Shows one exam's summary (name, total and pass score, duration in minutes, course text) for the
 * "id" extra, loaded through ExamBriefPresenter. It sets the action button from the exam state.
 * The summary is loaded again on every onResume, so coming back from the exam or the result screen
 * refreshes the state. On click, state 0 starts the exam, 1 opens ExamChoiceDialog, 2 shows a
 * toast, and 3 or 4 open the result screen.
 */
package com.nordarex.qipei.examination;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.MessageUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.examination.bean.ExamBriefModel;
import com.nordarex.qipei.examination.contract.ExamBriefContract;
import com.nordarex.qipei.examination.presenter.ExamBriefPresenter;
import com.nordarex.qipei.widget.dialog.ExamChoiceDialog;

public class ExaminationBriefActivity extends BaseActivity implements View.OnClickListener {

	private TextView examNameText;

	private TextView scoreText;

	private TextView passScoreText;

	private TextView timeText;

	private TextView briefText;

	private Button commitButton;

	/**
	 * Null until a brief loads; onCommitClick ignores clicks until then.
	 */
	private ExamBriefModel.ExamBasicInfoBean examInfo;

	private String examId = "";

	public static void start(Context context, String aid) {
		Intent intent = new Intent(context, ExaminationBriefActivity.class);
		intent.putExtra("id", aid);
		context.startActivity(intent);
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_examination_brief;
	}

	@Override
	protected void initView() {
		setNavigationTitle("考试");
		setGrayDarkStatusbar();

		examNameText = (TextView) findViewById(R.id.tv_exam_name);
		scoreText = (TextView) findViewById(R.id.tv_score);
		passScoreText = (TextView) findViewById(R.id.tv_score_pass);
		timeText = (TextView) findViewById(R.id.tv_time);
		briefText = (TextView) findViewById(R.id.tv_brief);
		commitButton = (Button) findViewById(R.id.btn_commit);
		commitButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		if (null != getIntent()) {
			examId = getIntent().getStringExtra("id");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (TextUtils.isEmpty(examId)) {
			showNoData("数据异常,请稍后重试");
		} else {
			loadExamInfo();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_commit:
				onCommitClick();
				break;
		}
	}



	private void loadExamInfo() {
		// A new presenter with an anonymous view is made for each load.
		new ExamBriefPresenter(this, new ExamBriefContract.ExamBriefView() {
			@Override
			public void onBriefLoaded(ExamBriefModel model) {
				if (null == model || null == model.getExamBasicInfo()) {
					// When the model exists but has no exam info, the no-data view shows the
					// model's message. When the model itself is null, no message is passed.
					showNoData(R.mipmap.icon_search_no_data, null != model ? model.getMsg() : null, null);
					return;
				}
				examInfo = model.getExamBasicInfo();
				refreshViews();
			}

			@Override
			public void onBriefError(String error) {
				showNoData(error);
			}
		}).loadBrief(examId);
	}

	private void refreshViews() {
		if (null == examInfo) {
			showNoData("数据异常,请稍后重试");
			return;
		}

		examNameText.setText(examInfo.getExamName());
		scoreText.setText(examInfo.getTotalScore() + "");
		passScoreText.setText(examInfo.getPassScore() + "");
		timeText.setText(examInfo.getExamTime() + "分钟");
		briefText.setText(examInfo.getCourseAbout());

		// Re-enabled on each refresh because state 2 disables it, and a later load may report a
		// different state.
		commitButton.setEnabled(true);
		// States 0, 1 and unknown values share the start label. onCommitClick has no case for
		// unknown values, so clicking then does nothing.
		switch (examInfo.getExamState()) {
			case 0:
				commitButton.setText("立即考试");
				break;
			case 1:
				commitButton.setText("立即考试");
				break;
			case 2:
				commitButton.setText("请耐心等待阅卷");
				commitButton.setEnabled(false);
				break;
			case 3:
				commitButton.setText("考试已通过，查看成绩");
				break;
			case 4:
				commitButton.setText("考试未通过，查看成绩");
				break;
			default:
				commitButton.setText("立即考试");
		}
	}

	private void onCommitClick() {
		if (null == examInfo) {
			return;
		}
		switch (examInfo.getExamState()) {
			case 0:
				// The exam id is turned into a string for the next screen. State 1 goes through
				// the dialog instead.
				ExaminationNewActivity.start(this, examInfo.getExamId() + "");
				break;
			case 1:
				ExamChoiceDialog dialog = new ExamChoiceDialog(this, examInfo.getExamId() + "");
				dialog.show();
				break;
			case 2:
				MessageUtils.showToast(this, "阅卷中");
				break;
			case 3:
			case 4:
				ExaminationResultActivity.start(this, examInfo.getExamId() + "");
				break;
		}
	}
}
