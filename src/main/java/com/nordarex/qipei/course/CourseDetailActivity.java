/*
 * Shows one course with its image, name, description, list of coursewares and an exam button. The
 * course id comes in as an intent extra read in initData. Each onResume asks CourseDetailPresenter
 * to reload, and its onLoaded callback fills the views and stores the detail that the click
 * handlers read. Tapping a courseware opens the native video screen for type 1 and a web screen
 * for other types. The exam button acts on the exam state, but only once study progress reaches
 * 100.
 */
package com.nordarex.qipei.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.image.ImageLoader2;
import com.obsarix.bdcodehelper.util.ClickUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.course.adapter.CourseDetailAdapter;
import com.nordarex.qipei.course.bean.CourseDetail;
import com.nordarex.qipei.course.presenter.CourseDetailPresenter;
import com.nordarex.qipei.course.view.CourseDetailContract;
import com.nordarex.qipei.examination.ExaminationNewActivity;
import com.nordarex.qipei.examination.ExaminationResultActivity;
import com.nordarex.qipei.widget.ImageCodeView;
import com.nordarex.qipei.widget.dialog.ExamChoiceDialog;

/**
 * 课程详情
 *
 */

public class CourseDetailActivity extends BaseActivity implements View.OnClickListener, CourseDetailContract.DetailCallback {

    private ImageCodeView courseTopPic;
    private TextView courseNameView;
    private TextView courseDetailView;
    private ListView wareListView;
    private Button examButton;

    private CourseDetailAdapter wareAdapter;

    /**
     * The extra key must match the one initData checks, or the screen shows its empty state.
     */
    public static void start(Context context, long courseId) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("extra_course_id", courseId);
        context.startActivity(intent);
    }

    /**
     * Stays 0 when the extra is missing, and any value below 1 makes onResume skip loading.
     */
    private long courseId;
    /**
     * Set by onLoaded and read by the courseware click handler and startExam.
     */
    private CourseDetail.CourseDetailBean courseDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("课程详情");

        setGrayDarkStatusbar();

        setNavigationBarBg(R.color.app_gray);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void initView() {
        courseTopPic = (ImageCodeView) findViewById(R.id.iv_course_top_pic);
        courseNameView = (TextView) findViewById(R.id.tv_course_name);
        courseDetailView = (TextView) findViewById(R.id.tv_course_detail);
        wareListView = (ListView) findViewById(R.id.listview);
        wareListView.setOnItemClickListener(itemClickListener);
        examButton = (Button) findViewById(R.id.btn_exam);
        examButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        wareAdapter = new CourseDetailAdapter(this);
        wareListView.setAdapter(wareAdapter);

        // This activity is passed as the DetailCallback, so results return through onLoaded and
        // onEmpty.
        presenter = new CourseDetailPresenter(this, this);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("extra_course_id")) {
            courseId = intent.getLongExtra("extra_course_id", 0);
        } else {
            // With no course id the empty state is shown and courseId stays 0, so onResume never
            // calls the presenter.
            showNoData();
        }
    }

    private CourseDetailPresenter presenter;

    @Override
    protected void onResume() {
        super.onResume();
        // Without a valid id there is nothing to request.
        if (courseId < 1) {
            return;
        }

        // The detail is reloaded on every resume, so progress or exam state changed in a screen
        // opened from here shows when the user returns.
        presenter.loadDetail(courseId);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // ClickUtils.isFastClick drops a tap that comes too soon after the last, so a quick
            // double tap does not open two screens.
            if (ClickUtils.isFastClick()) {
                return;
            }
            CourseDetail.CourseDetailBean.WareListBean wareBean = wareAdapter.getWare(position);

            if (wareBean == null)
                return;

            // Type 1 opens the native video screen with the course category as its tag; every
            // other type opens the web screen, which needs a non-empty URL.
            if (wareBean.getType() == 1) {
                VideoCourseActivity.start(CourseDetailActivity.this,
                        wareBean.getUrl(),
                        courseId,
                        wareBean.getMaterialId(),
                        wareBean.getType(),
                        wareBean.getMaterialName(),
                        courseDetail.getCategoryName()
                );
            } else {
                if (TextUtils.isEmpty(wareBean.getUrl())) {
                    return;
                }

                // The bean carries the course id, material id and type that CourseWebviewActivity
                // reads back to submit progress, along with the required and already spent
                // learning times.
                AppToH5Bean appToH5Bean = new AppToH5Bean();
                appToH5Bean.setUrl(wareBean.getUrl());
                appToH5Bean.setTitle("课件播放");
                appToH5Bean.setCourseId(courseId);
                appToH5Bean.setMaterialId(wareBean.getMaterialId());
                appToH5Bean.setClassType(wareBean.getType());
                appToH5Bean.setNeedTime(wareBean.getNeedTime());
                appToH5Bean.setLeariningTime(wareBean.getLearningTime());
                appToH5Bean.setShowCloseBtn(false);
                CourseWebviewActivity.start4(CourseDetailActivity.this, appToH5Bean);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exam:
                startExam();
                break;
        }
    }

    private void startExam() {
        // Only an exact 100 opens the exam; at 99, for example, the toast asking the user to
        // finish the course is shown.
        boolean isPass100 = courseDetail.getStudyPercent() == 100; // 总进度100
        if (isPass100) {
            // Without exam info, or with an exam id of 0 or less, the tap does nothing.
            if (courseDetail.getExamInfo() == null || courseDetail.getExamInfo().getId() <= 0) {
                return;
            }

            // State 0 starts a new exam, 1 lets the user choose through ExamChoiceDialog, 2
            // reports that grading is in progress, and 3 and 4 open the result screen; any other
            // value does nothing.
            switch (courseDetail.getExamInfo().getExamState()) {
                case 0:
                    ExaminationNewActivity.start(this, courseDetail.getExamInfo().getId() + "");
                    break;
                case 1:
                    ExamChoiceDialog dialog = new ExamChoiceDialog(this, courseDetail.getExamInfo().getId() + "");
                    dialog.show();
                    break;
                case 2:
                    MessageUtils.showToast(this, "阅卷中");
                    break;
                case 3:
                case 4:
                    ExaminationResultActivity.start(this, courseDetail.getExamInfo().getId() + "");
                    break;
            }

        } else {
            MessageUtils.showToast(this, "请完成课程学习后，再参加考试");
        }
    }

    @Override
    public void onLoaded(CourseDetail.CourseDetailBean courseDetail) {
        // Stored first, so later clicks use the latest response rather than an older one.
        this.courseDetail = courseDetail;
        ImageLoader2.loadUrl(this, courseTopPic, courseDetail.getImgUrl(),
                R.drawable.course_detail_place_holder, R.drawable.course_detail_place_holder);
        courseNameView.setText(courseDetail.getName());
        courseDetailView.setText(courseDetail.getAbout());
        wareAdapter.setWares(courseDetail.getWareList());

        // The labels follow the same states that startExam handles: state 2 also disables the
        // button, and unknown states get the same label as 0 and 1. With no exam info the button
        // is hidden.
        if (courseDetail.getExamInfo() != null) {
            examButton.setEnabled(true);
            switch (courseDetail.getExamInfo().getExamState()) {
                case 0:
                    examButton.setText("完成学习，立即考试");
                    break;

                case 1:
                    examButton.setText("完成学习，立即考试");
                    break;

                case 2:
                    examButton.setText("请耐心等待阅卷");
                    examButton.setEnabled(false);
                    break;

                case 3:
                    examButton.setText("考试已通过，查看成绩");
                    break;

                case 4:
                    examButton.setText("考试未通过，查看成绩");
                    break;
                default:
                    examButton.setText("完成学习，立即考试");
                    break;
            }
            examButton.setVisibility(View.VISIBLE);
        } else {
            examButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onEmpty() {
        // Called by the presenter when the detail comes back empty.
        showNoData();
    }
}
