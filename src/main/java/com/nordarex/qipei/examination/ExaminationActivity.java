/*
 * Runs a timed exam for the "examId" extra. The presenter loads the questions; onQuestionsLoaded
 * starts the countdown and shows the first question. showQuestion puts in a new question fragment
 * chosen by the item's type. The next button sends the fragment's answer through the presenter,
 * and onAnswerSaved marks that question done, counts it and moves forward. When the exam's scene
 * type is 2 (instant feedback), a wrong answer shows the standard answer, and the user must press
 * the "known" button to move on. The paper is submitted by the commit button once every question
 * is answered, by the countdown running out, or by confirming exit; a successful submit opens the
 * result screen. currentIndex, answeredCount, currentFragment and savingAnswer are shared by all
 * these paths.
 */
package com.nordarex.qipei.examination;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
 * 考试界面
 */
public class ExaminationActivity extends BaseActivity implements View.OnClickListener, ExamQuestionContract.ExamQuestionView {
    private TextView progressText;
    private ProgressBar progressBar;
    private TextView countdownText;
    private TextView answerTipText;
    private TextView nextText;
    private TextView knownText;
    private TextView commitText;
    private LinearLayout questionNumLayout;
    private TextView curNoText;
    private TextView totalNumText;
    private View transparentBg;
    private DrawerViewHolder drawerHolder;
    private RecyclerView recyclerView;
    private QuestionListAdapter questionAdapter;
    /**
     * Stays null until startExam builds it. confirmExit uses it to tell whether the exam is still
     * running, and onDestroy cancels it.
     */
    private ExamCountdownTimer countDownTimer; // 倒计时

    private ExamQuestionPresenter examPresenter;

    private int currentIndex = 0; // 当前做的题索引
    /**
     * Goes up by one on each successful save. submitExam refuses to submit until it reaches the
     * number of questions.
     */
    private int answeredCount = 0; // 完成题目数量
    /**
     * Set before a save request and cleared in both onAnswerSaved and onSaveError, so only one
     * save is ever outstanding.
     */
    private boolean savingAnswer = false; // 答案保存中
    private ExamQuestionModel.ExamDetailBean examDetail;
    private String examId = "";
    /**
     * Set in onQuestionsLoaded: true only when the exam scene type is 2.
     */
    private boolean instantFeedback = false; // 是否是立即反馈

    /**
     * Replaced on every showQuestion. onActivityResult, goToNextQuestion and the save callbacks
     * all dereference it, so they expect a question to have been shown already.
     */
    BaseQuestionFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setSlideable(false);
        super.onCreate(savedInstanceState);
        setNavigationTitle("考试");
        setGrayDarkStatusbar();
        // The toolbar back button goes through the same exit confirmation as the system back key.
        setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_examination;
    }

    @Override
    protected void initView() {
        progressText = (TextView) findViewById(R.id.tv_progress);
        progressBar = (ProgressBar) findViewById(R.id.progress_exam);
        countdownText = (TextView) findViewById(R.id.tv_countdown_time);
        answerTipText = (TextView) findViewById(R.id.tv_answer_tip);
        // Hidden until instant feedback has a wrong answer to explain.
        answerTipText.setVisibility(View.GONE);
        nextText = (TextView) findViewById(R.id.tv_next);
        nextText.setOnClickListener(this);
        knownText = (TextView) findViewById(R.id.tv_known);
        knownText.setOnClickListener(this);
        // The "known" button takes the place of "next" only while an answer tip is showing.
        knownText.setVisibility(View.GONE);
        commitText = (TextView) findViewById(R.id.tv_commit_exam);
        commitText.setOnClickListener(this);
        questionNumLayout = (LinearLayout) findViewById(R.id.ly_question_num);
        questionNumLayout.setOnClickListener(this);
        curNoText = (TextView) findViewById(R.id.tv_cur_no);
        totalNumText = (TextView) findViewById(R.id.tv_total_num);
        transparentBg = findViewById(R.id.transparent_bg);
        drawerHolder = (DrawerViewHolder) findViewById(R.id.drawer_holder);
        drawerHolder.setBgView(transparentBg);
        drawerHolder.setVisiblenView(findViewById(R.id.ly_commit));
        questionAdapter = new QuestionListAdapter(ExaminationActivity.this);
        questionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Picking a number in the drawer closes the drawer first, then jumps to that
                // question, whether it is answered or not.
                if (drawerHolder.isShowing()) {
                    drawerHolder.hide();
                }

                showQuestion(position);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        recyclerView.setAdapter(questionAdapter);
    }

    @Override
    protected void initData() {
        // A missing or empty id shows an error and loads nothing, so examDetail stays null.
        examId = getIntent().getStringExtra("examId");
        examPresenter = new ExamQuestionPresenter(this, this);
        if (!TextUtils.isEmpty(examId)) {
            examPresenter.loadQuestions(examId);
        } else {
            showNoData("数据异常,请稍后重试");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                goToNextQuestion();
                break;
            case R.id.tv_known:
                // Acknowledging a tip moves to the next question. On the last question there is
                // nowhere to go, so the "next" button comes back with the finish label.
                if (currentIndex < examDetail.getQuestionList().size() - 1) {
                    showQuestion(currentIndex + 1);
                } else {
                    knownText.setVisibility(View.GONE);
                    nextText.setVisibility(View.VISIBLE);
                    nextText.setText(getResources().getString(R.string.question_ok));
                }
                break;
            case R.id.tv_commit_exam:
                submitExam();
                break;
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

        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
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

    private void submitExam() {
        // Example: with 10 questions and 9 answered, this shows a toast and no dialog appears.
        if (answeredCount < examDetail.getQuestionList().size()) {
            MessageUtils.showToast(ExaminationActivity.this, "您还未完成题目哦，答完所有题目方可交卷");
            return;
        }
        DialogUtils.showConfirmDialog(ExaminationActivity.this, "", "是否确认提交试卷？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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
     * Asks for confirmation only while the countdown has not reported finishing. Confirming still
     * submits the paper before closing. With no timer, or a finished one, the screen just closes.
     */
    private void confirmExit() {
        // 考试未结束时点１击，进行温馨提示
        if (null != countDownTimer && !countDownTimer.isFinished()) {
            DialogUtils.showConfirmDialog(ExaminationActivity.this, "", "确认放弃本次考试吗", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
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
        } else {
            finish();
        }
    }


    private void startExam() {
        // An empty or missing list shows the no-data view and starts no timer.
        if (examDetail == null || examDetail.getQuestionList() == null || examDetail.getQuestionList().size() < 1) {
            showNoData();
            return;
        }
        currentIndex = 0;
        answeredCount = 0;
        // The exam time is in minutes. For example, 30 gives 30*60*1000 = 1,800,000 ms, ticking
        // every 1000 ms with formatted text for the countdown label.
        countDownTimer = new ExamCountdownTimer(examDetail.getExamTime() * 60 * 1000, 1000L, new ExamCountdownTimer.CountdownListener() {
            @Override
            public void onTick2(long millisUntilFinished, String time) {
                countdownText.setText(time);
            }

            @Override
            public void onFinish2() {
                countdownText.setText("00:00");
                // When time runs out, the paper is submitted automatically and a notice tells the
                // user.
                submitPaper();
                DialogUtils.showSimpleDialog(ExaminationActivity.this, "提示", "您的考试时间已到，系统自动提交试卷", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });
        countDownTimer.start();

        questionAdapter.a(examDetail.getQuestionList());

        refreshProgress();
    }

    private void refreshProgress() {
        // For example, 3 answered of 10 gives "3/10". indexOf("/") is 1, so only the "3" is
        // colored red; with "12/20" the span covers "12".
        String progress = answeredCount + "/" + examDetail.getQuestionList().size();
        SpannableString spannableString = new SpannableString(progress);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_red)), 0, progress.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        progressText.setText(spannableString);
        // The bar's max is the question count and its progress is the answered count, so it fills
        // completely only after every answer is saved.
        progressBar.setMax(examDetail.getQuestionList().size());
        progressBar.setProgress(answeredCount);
        curNoText.setText(String.valueOf(currentIndex + 1));
        totalNumText.setText(String.valueOf(examDetail.getQuestionList().size()));
        questionAdapter.setSelectedPosition(currentIndex);
    }

    public void goToNextQuestion() {
        // Stops only when every question is answered and the user is on the last one.
        if (answeredCount >= examDetail.getQuestionList().size() && (currentIndex + 1) >= examDetail.getQuestionList().size()) {
            MessageUtils.showToast(ExaminationActivity.this, "您已经答完全部题目");
            return;
        }
        // An answered question is not sent again; the button just moves forward, and stops with a
        // toast on the last index.
        if (currentFragment.getQuestion().isHasDone()) {
            // 判断是否是最后一题
            if (currentIndex + 1 >= examDetail.getQuestionList().size()) {
                MessageUtils.showToast(ExaminationActivity.this, "到达最后一题，无法进行下一题");
                return;
            }
            showQuestion(currentIndex + 1);
            return;
        }
        // An empty answer does nothing, with no message. The fragment's input is locked until the
        // save callback re-enables it on failure or the next question replaces it.
        String answer = currentFragment.getAnswer();
        if (!TextUtils.isEmpty(answer) && !savingAnswer) {
            savingAnswer = true;
            currentFragment.setAnswerEnabled(false);
            examPresenter.saveAnswer(examId, examDetail.getPaperId(), examDetail.getQuestionList().get(currentIndex).getItemId() + "", answer);
        }
    }

    public void showQuestion(int position) {
        // Out-of-range positions are ignored. So calling showQuestion(currentIndex + 1) after
        // saving the last question leaves the screen as it is.
        if (position < 0 || examDetail == null || position >= examDetail.getQuestionList().size()) {
            return;
        }
        currentIndex = position;
        curNoText.setText(String.valueOf(currentIndex + 1));
        questionAdapter.setSelectedPosition(currentIndex);

        ExamQuestionBean item = examDetail.getQuestionList().get(currentIndex);

        // Each call replaces the fragment in the container with a new one.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Type 1 gets QuestionSingleFragment, 2 QuestionMulFragment, 3 QuestionAskFragment and 4
        // QuestionJudgeFragment. Any other type shows an error and mounts nothing.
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

        // The fragment gets the exam id, the paper id as strings, and the question item, which it
        // reads through getQuestion, getAnswer and getStandardAnswer.
        Bundle bundle = new Bundle();
        bundle.putString("examId", String.valueOf(examId));
        bundle.putString("paperId", String.valueOf(examDetail.getPaperId()));
        bundle.putSerializable("item", item);
        currentFragment.setArguments(bundle);
        transaction.replace(R.id.fragment_container, currentFragment);
        transaction.commit();

        // On the last question the button reads the finish label instead of "next question".
        if (currentIndex + 1 < examDetail.getQuestionList().size()) {
            nextText.setText(getResources().getString(R.string.next_question));
        } else {
            nextText.setText(getResources().getString(R.string.question_ok));
        }
        nextText.setVisibility(View.VISIBLE);
        knownText.setVisibility(View.GONE);

        // When an answered question is opened again under instant feedback and the stored answer
        // differs from the standard one, the tip comes back. Type 3 never gets a tip. Type 2
        // answers are joined with '|', which is shown as '、', for example "A|C" becomes "A、C".
        // This expects peopleAnswer to be set whenever hasDone is true, as onAnswerSaved does.
        if (instantFeedback && item.isHasDone() && !item.getPeopleAnswer().equals(item.getItemStandardAnswer())) {
            if (3 == item.getItemType()) {
                answerTipText.setVisibility(View.GONE);
            } else if (2 == item.getItemType()) {
                String qanswer = item.getItemStandardAnswer().replace('|', '、');
                answerTipText.setText(String.valueOf(getResources().getString(R.string.exam_resualt_tip, qanswer)));
                answerTipText.setVisibility(View.VISIBLE);
            } else {
                answerTipText.setText(String.valueOf(getResources().getString(R.string.exam_resualt_tip, item.getItemStandardAnswer())));
                answerTipText.setVisibility(View.VISIBLE);
            }
        } else {
            answerTipText.setVisibility(View.GONE);
        }
    }

    private void submitPaper() {
        // Submission is skipped when ClickUtils.isFastClick reports a rapid repeat, so a double
        // tap or timer-plus-dialog overlap sends it once.
        if (!ClickUtils.isFastClick()) {
            examPresenter.submitExam(examId, examDetail.getPaperId());
        }
    }

    @Override
    public void onQuestionsLoaded(ExamQuestionModel model) {
        // A null model, detail or list shows no-data. An empty list gets past this check, but
        // startExam handles it.
        if (model == null || model.getExamDetail() == null || model.getExamDetail().getQuestionList() == null) {
            showNoData(getResources().getString(R.string.no_data));
            return;
        }

        examDetail = model.getExamDetail();
        // startExam must run before showQuestion(0), because it resets currentIndex and
        // answeredCount and fills the drawer adapter.
        startExam();
        showQuestion(0);

        if (2 == examDetail.getExamSceneType()) {
            instantFeedback = true;
        } else {
            instantFeedback = false;
        }
        hideNoData();
    }

    @Override
    public void onQuestionError(String error) {
        // The retry button asks the presenter for the same exam again.
        showNoData("数据异常,请稍后重试", "刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                examPresenter.loadQuestions(examId);
            }
        });
    }

    @Override
    public void onAnswerSubmitted(BaseData model) {
        // A null result is ignored with no message. Success opens the result screen and closes
        // this one; any other result asks the user to submit again.
        if (model == null) {
            return;
        }
        if (model.isSuccess()) {
            ExaminationResultActivity.start(ExaminationActivity.this, examId);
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
    public void onSubmitError(String error) {
        DialogUtils.showSimpleDialog(this, "提示", "交卷失败，请重新提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onAnswerSaved(SavaAnswerModel model) {
        savingAnswer = false;
        if (model.isSuccess()) {
            if (model.getExamQuestion() != null) {
                examDetail.getQuestionList().get(currentIndex).setItemStandardAnswer(model.getExamQuestion().getItemStandardAnswer());
            }
            examDetail.getQuestionList().get(currentIndex).setPeopleAnswer(currentFragment.getAnswer());
            examDetail.getQuestionList().get(currentIndex).setHasDone(true);
            questionAdapter.notifyDataSetChanged();
            answeredCount++;
            refreshProgress();
            // 显示下一题
            if (instantFeedback) {
                if (currentFragment.getAnswer().equals(currentFragment.getStandardAnswer()) || 3 == currentFragment.getQuestion().getItemType()) {
                    showQuestion(currentIndex + 1);
                } else {
                    showAnswerTip();
                }
            } else {
                showQuestion(currentIndex + 1);
            }
        } else {
            MessageUtils.showToast(ExaminationActivity.this, "提交答案失败，请稍后重试");
            currentFragment.setAnswerEnabled(true);
        }
    }

    @Override
    public void onSaveError(String error) {
        savingAnswer = false;
        MessageUtils.showToast(ExaminationActivity.this, "提交答案失败，请稍后重试");
        currentFragment.setAnswerEnabled(true);
    }

    /**
     * Swaps "next" for "known" so the user must acknowledge the standard answer before moving on.
     * Type 3 shows no tip and keeps "next" visible.
     */
    private void showAnswerTip() {
        if (3 == currentFragment.getQuestion().getItemType()) {
            knownText.setVisibility(View.GONE);
            nextText.setVisibility(View.VISIBLE);
            answerTipText.setVisibility(View.GONE);
        } else if (2 == currentFragment.getQuestion().getItemType()) {
            String qAnswer = currentFragment.getStandardAnswer().replace('|', '、');
            answerTipText.setText(String.valueOf(getResources().getString(R.string.exam_resualt_tip, qAnswer)));
            answerTipText.setVisibility(View.VISIBLE);
            knownText.setVisibility(View.VISIBLE);
            nextText.setVisibility(View.GONE);
        } else {
            answerTipText.setVisibility(View.VISIBLE);
            answerTipText.setText(String.valueOf(getResources().getString(R.string.exam_resualt_tip, currentFragment.getStandardAnswer())));
            knownText.setVisibility(View.VISIBLE);
            nextText.setVisibility(View.GONE);
        }
    }
}
