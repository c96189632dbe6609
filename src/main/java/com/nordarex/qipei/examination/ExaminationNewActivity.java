/*
 * Runs one exam: it reads the exam id from the intent, asks the presenter for questions, and once
 * they arrive starts a countdown, fills the question grid and shows the first question in a
 * fragment chosen by its type. The next button saves that fragment's answer through the presenter;
 * the save callback marks the question done, raises answeredCount and moves on. currentIndex,
 * answeredCount and examDetail are shared by click handlers, presenter callbacks and
 * refreshProgress, which need examDetail loaded first. The paper is submitted from the submit
 * button, the exit dialog or timer expiry, and a successful submission opens the result screen.
 */
package com.nordarex.qipei.examination;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.OnItemClickListener;
import com.obsarix.bdcodehelper.util.ClickUtils;
import com.obsarix.bdcodehelper.util.DialogUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.jd.rx_net_login_lib.net.BaseData;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.examination.adapter.QuestionListAdapter;
import com.nordarex.qipei.examination.bean.ExamQuestionBean;
import com.nordarex.qipei.examination.bean.ExamQuestionModel;
import com.nordarex.qipei.examination.bean.SavaAnswerModel;
import com.nordarex.qipei.examination.contract.ExamQuestionContract;
import com.nordarex.qipei.examination.fragment.BaseQuestionFragment;
import com.nordarex.qipei.examination.fragment.QuestionAskFragment;
import com.nordarex.qipei.examination.fragment.QuestionJudgeFragment;
import com.nordarex.qipei.examination.fragment.QuestionMulFragment;
import com.nordarex.qipei.examination.fragment.QuestionSingleFragment;
import com.nordarex.qipei.examination.presenter.ExamQuestionPresenter;
import com.nordarex.qipei.widget.DrawerViewHolder;

/**
 * 考试
 */
public class ExaminationNewActivity extends BaseActivity implements View.OnClickListener, ExamQuestionContract.ExamQuestionView {


    private TextView progressText;
    private ProgressBar progressBar;
    private TextView countdownText;
    private TextView nextButton;
    private TextView commitButton;
    private LinearLayout questionNumLayout;
    private TextView currentNumText;
    private TextView totalNumText;

    private BaseQuestionFragment currentFragment;
    //当前题目下标
    private int currentIndex = 0;
    /**
     * Number of questions whose save succeeded for the first time; it drives the progress bar and
     * the submit dialog wording and is never raised past the question count.
     */
    private int answeredCount = 0;
    /**
     * Set when a save request is sent and cleared in both save callbacks, so repeated taps on the
     * next button send only one request at a time.
     */
    private boolean savingAnswer = false; // 答案保存中
    private View maskView;
    private DrawerViewHolder drawerHolder;
    private RecyclerView recyclerView;
    private QuestionListAdapter questionListAdapter;
    /**
     * Created in startExam once questions load; while it is null, confirmExit always asks before
     * leaving.
     */
    private ExamCountdownTimer countdownTimer;

    private ExamQuestionModel.ExamDetailBean examDetail;
    private ExamQuestionPresenter presenter;

    private String examId = "";


    /**
     * The exam id travels as the "examId" extra that initData reads back, so both keys must stay
     * equal.
     */
    public static void start(Context context, String examId) {
        Intent starter = new Intent(context, ExaminationNewActivity.class);
        starter.putExtra("examId", examId);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setSlideable(false);
        super.onCreate(savedInstanceState);
        setNavigationTitle("考试");
        setGrayDarkStatusbar();
        // The toolbar back button goes through the same exit confirmation as the hardware back
        // key.
        setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_examination_new;
    }

    @Override
    protected void initView() {

        progressText = (TextView) findViewById(R.id.tv_progress);
        progressBar = (ProgressBar) findViewById(R.id.progress_exam);
        countdownText = (TextView) findViewById(R.id.tv_countdown_time);

        nextButton = (TextView) findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
        commitButton = (TextView) findViewById(R.id.tv_commit_exam);
        commitButton.setOnClickListener(this);
        questionNumLayout = (LinearLayout) findViewById(R.id.ly_question_num);
        questionNumLayout.setOnClickListener(this);
        currentNumText = (TextView) findViewById(R.id.tv_cur_no);
        totalNumText = (TextView) findViewById(R.id.tv_total_num);

        maskView = findViewById(R.id.transparent_bg);
        drawerHolder = (DrawerViewHolder) findViewById(R.id.drawer_holder);
        drawerHolder.setBgView(maskView);
        drawerHolder.setVisiblenView(findViewById(R.id.ly_commit));

        questionListAdapter = new QuestionListAdapter(this);
        // Tapping a cell in the question grid closes the drawer if it is open and jumps to that
        // question without saving the current answer.
        questionListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (drawerHolder.isShowing()) {
                    drawerHolder.hide();
                }
                gotoQuestion(position);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        // Six question numbers per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        recyclerView.setAdapter(questionListAdapter);
    }

    @Override
    protected void initData() {
        examId = getIntent().getStringExtra("examId");

        presenter = new ExamQuestionPresenter(this, this);
        // An empty or missing id shows the error state and sends no request, so examDetail stays
        // null and the buttons that check it do nothing.
        if (!TextUtils.isEmpty(examId)) {
            presenter.loadQuestions(examId);
        } else {
            showNoData("数据异常,请稍后重试");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:

                // The index check keeps get(currentIndex) below in range; an empty answer is
                // ignored without a message, and a tap while a save is pending is dropped.
                if (examDetail != null && currentFragment != null
                        && currentIndex < examDetail.getQuestionList().size()) {
                    String answer = currentFragment.getAnswer();
                    if (!TextUtils.isEmpty(answer) && !savingAnswer) {
                        savingAnswer = true;
                        // The null check on examDetail here is redundant, because the condition
                        // above has already checked it.
                        presenter.saveAnswer(examId, examDetail == null ? -1 : examDetail.getPaperId(),
                                examDetail.getQuestionList().get(currentIndex).getItemId() + "", answer);
                    }
                }
                break;
            case R.id.tv_commit_exam:
                confirmSubmit();
                break;
            // Toggles the question grid drawer.
            case R.id.ly_question_num:
                if (drawerHolder.isShowing()) {
                    drawerHolder.hide();
                } else {
                    drawerHolder.show();
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and the finish callback, so the timer cannot submit the
        // paper or show a dialog after the screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 确认提交
     */
    private void confirmSubmit() {
        if (examDetail == null) {
            return;
        }
        // The wording depends on progress: with 7 of 10 answered the dialog warns that the exam is
        // unfinished, with 10 of 10 it only asks for confirmation.
        DialogUtils.showConfirmDialog(this, "交卷提醒", answeredCount < examDetail.getQuestionList().size()
                ? "您还未完成本次考试，是否确认交卷" : "是否确认提交试卷",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This only sends the request; the screen stays open until
                        // onAnswerSubmitted opens the result page.
                        submitPaper();
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 确认退出
     */
    private void confirmExit() {
        // Once the timer has finished, and so has already tried to submit, the screen closes
        // without asking; otherwise, including before questions load, the user must confirm.
        if (countdownTimer != null && countdownTimer.isFinished()) {
            finish();
        } else {
            DialogUtils.showConfirmDialog(this, "",
                    "确认放弃本次考试吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Giving up still submits the paper, but finish() runs right away
                            // without waiting for the submission result.
                            submitPaper();
                            finish();
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }


    /**
     * 开始考试
     */
    private void startExam() {

        // An empty question list shows the empty state and starts no timer.
        if (examDetail == null || examDetail.getQuestionList() == null || examDetail.getQuestionList().size() < 1) {
            showNoData();
            return;
        }

        currentIndex = 0;
        answeredCount = 0;

        // 启动倒计时
        countdownTimer = new ExamCountdownTimer(examDetail.getExamTime() * 60 * 1000, 1000, new ExamCountdownTimer.CountdownListener() {
            @Override
            public void onTick2(long millisUntilFinished, String text) {
                countdownText.setText(text);
            }

            @Override
            public void onFinish2() {
                countdownText.setText("00:00");
                // Expiry submits automatically and then tells the user why the paper was handed
                // in.
                submitPaper();
                DialogUtils.showSimpleDialog(ExaminationNewActivity.this,
                        "提示", "您的考试时间已到，系统自动提交试卷", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        });
        countdownTimer.start();
        questionListAdapter.a(examDetail.getQuestionList());
        refreshProgress();
    }


    private void refreshProgress() {
        // Builds answered/total text, e.g. 3 of 10 as "3/10", with the span from index 0 to 1
        // colored red. The method then syncs the bar, the 1-based current number and the grid
        // selection.
        SpannableString ss = new SpannableString(answeredCount + "/" + examDetail.getQuestionList().size());
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_red)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        progressText.setText(ss);
        progressBar.setMax(examDetail.getQuestionList().size());
        progressBar.setProgress(answeredCount);
        currentNumText.setText(String.valueOf(currentIndex + 1));
        totalNumText.setText(String.valueOf(examDetail.getQuestionList().size()));
        questionListAdapter.setSelectedPosition(currentIndex);
    }

    /**
     * 显示对应类型的题目
     */
    public void showQuestion(ExamQuestionBean item) {
        refreshProgress();

        // The button text changes on the last question: with 5 questions, index 4 gives 4+1<5
        // false, so question_ok is shown.
        if (currentIndex + 1 < examDetail.getQuestionList().size()) {
            nextButton.setText(getResources().getString(R.string.next_question));
        } else {
            nextButton.setText(getResources().getString(R.string.question_ok));
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Item types 1 to 4 pick the single, multiple, ask and judge fragment classes. Any other
        // type shows the error state and returns before the transaction is committed, leaving the
        // previous fragment as currentFragment.
        switch (item.getItemType()) {
            case 1:
                currentFragment = new QuestionSingleFragment();
                break;
            case 2:
                currentFragment = new QuestionMulFragment();
                break;
            case 3:
                currentFragment = new QuestionAskFragment();
                break;
            case 4:
                currentFragment = new QuestionJudgeFragment();
                break;
            default:
                showNoData("数据异常,换个题目");
                return;

        }

        // The fragment gets the exam id and paper id as strings plus the serialized question item
        // as its arguments.
        Bundle bundle = new Bundle();
        bundle.putString("examId", examId + "");
        bundle.putString("paperId", examDetail.getPaperId() + "");
        bundle.putSerializable("item", item);
        currentFragment.setArguments(bundle);
        // Uses replace, so the fragment of the previous question is removed from the container
        // when a new one is shown.
        transaction.replace(R.id.fragment_container, currentFragment);
        transaction.commit();
    }

    private void gotoQuestion(int position) {
        // Positions at or past the end of the list are ignored.
        if (examDetail == null || examDetail.getQuestionList() == null
                || position >= examDetail.getQuestionList().size()) {
            return;
        }
        // currentIndex must be set before showQuestion, which reads it for the button text and
        // progress display.
        currentIndex = position;
        showQuestion(examDetail.getQuestionList().get(position));
    }

    /**
     * 提交试卷
     */
    private void submitPaper() {
        // Nothing is sent before the exam has loaded, or whenever ClickUtils.isFastClick() returns
        // true.
        if (examDetail != null && !ClickUtils.isFastClick()) {
            presenter.submitExam(examId, examDetail.getPaperId());
        }
    }


    @Override
    public void onQuestionsLoaded(ExamQuestionModel examQuestionModel) {
        // A null model, detail or question list shows the no-data text and stops.
        if (examQuestionModel == null || examQuestionModel.getExamDetail() == null
                || examQuestionModel.getExamDetail().getQuestionList() == null) {
            showNoData(getResources().getString(R.string.no_data));
            return;
        }
        // examDetail is assigned before startExam and gotoQuestion, both of which read it.
        examDetail = examQuestionModel.getExamDetail();
        startExam();
        hideNoData();
        gotoQuestion(0);
    }

    @Override
    public void onQuestionError(String msg) {
        // The refresh button repeats the same load request.
        showNoData("数据异常,请稍后重试", "刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadQuestions(examId);
            }
        });
    }

    @Override
    public void onAnswerSubmitted(BaseData data) {
        // Success opens the result screen for the same exam id and closes this one; failure keeps
        // the exam open so the user can submit again.
        if (data.isSuccess()) {
            // 交卷成功
            ExaminationResultActivity.start(this, examId);
            finish();
        } else {
            DialogUtils.showSimpleDialog(this, "提示", "交卷失败，请重新提交", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }


    @Override
    public void onSubmitError(String msg) {
        DialogUtils.showSimpleDialog(this, "提示", "交卷失败，请重新提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onAnswerSaved(SavaAnswerModel savaAnswerModel) {
        // Cleared first so the next button works again whatever the outcome.
        savingAnswer = false;
        if (savaAnswerModel != null && savaAnswerModel.isSuccess()) {
            // Stores the answer read from the fragment now showing. The question is marked done
            // only the first time, so saving it again does not raise answeredCount.
            examDetail.getQuestionList().get(currentIndex).setPeopleAnswer(currentFragment.getAnswer());

            if (!examDetail.getQuestionList().get(currentIndex).isHasDone()) {
                examDetail.getQuestionList().get(currentIndex).setHasDone(true);
                if (answeredCount < examDetail.getQuestionList().size()) {
                    answeredCount++;
                    refreshProgress();
                }
                questionListAdapter.notifyDataSetChanged();
            }
            // Moves on unless this is the last question: with 10 questions, index 8 advances to 9
            // while index 9 stays.
            if (currentIndex < examDetail.getQuestionList().size() - 1) {
                gotoQuestion(++currentIndex);
            }
        } else {
            MessageUtils.showToast(this, "提交答案失败，请稍后重试");
        }
    }

    @Override
    public void onSaveError(String msg) {
        // The current question stays shown so the same answer can be saved again.
        savingAnswer = false;
        MessageUtils.showToast(this, "提交答案失败，请稍后重试");
    }
}
