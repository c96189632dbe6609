/*
 * Shows the outcome of one exam: it reads the exam id from the intent, requests the result through
 * RetailApiService with the id in a JSON string, and fills the score, count, rate and time views
 * from the response. The request passes through response, loading and lifecycle transformers
 * before the observer hands the data on. A result code of "1" or "0" picks the pass or fail image
 * and fills the numbers; any other code hides the image and shows only the scoring text view.
 * Missing data or a failed request shows the error state instead.
 */
package com.nordarex.qipei.examination;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.PriceUtils;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.examination.bean.ExamResultModel;

import java.util.HashMap;

/**
 * 考试结果
 */
public class ExaminationResultActivity extends BaseActivity {


    private TextView examNameText;
    private TextView scoreText;
    private TextView rightNumText;
    private TextView rightRateText;
    private TextView wrongNumText;
    private TextView timeText;
    private ImageView resultImage;
    private TextView scoringText;
    private Button lessonButton;

    private String examId = "";


    /**
     * The id goes into the "examId" extra that initData reads back, so both keys must stay equal.
     */
    public static void start(Context context, String examid) {
        Intent starter = new Intent(context, ExaminationResultActivity.class);
        starter.putExtra("examId", examid);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("考试结果");
        setGrayDarkStatusbar();
        initView();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_examination_result;
    }

    @Override
    protected void initView() {
        examNameText = (TextView) findViewById(R.id.tv_exam_name);
        scoreText = (TextView) findViewById(R.id.tv_score);
        rightNumText = (TextView) findViewById(R.id.tv_right_num);
        rightRateText = (TextView) findViewById(R.id.tv_right_rate);
        wrongNumText = (TextView) findViewById(R.id.tv_wrong_num);
        timeText = (TextView) findViewById(R.id.tv_time);
        resultImage = (ImageView) findViewById(R.id.imv_exam_result);
        scoringText = (TextView) findViewById(R.id.tv_scoring);
        lessonButton = (Button) findViewById(R.id.btn_lession);
        // The button only closes this screen.
        lessonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExaminationResultActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        examId = getIntent().getStringExtra("examId");

        // An empty or missing id shows the error state without sending a request.
        if (!TextUtils.isEmpty(examId)) {
            loadResult();
        } else {
            showNoData("数据异常,请稍后重试");
        }
    }


    private void loadResult() {
        RetailApiService service = ServiceFactory.create(RetailApiService.class);
        // The body is a one-key map holding the exam id, converted by JsonUtils and passed as a
        // string.
        HashMap<String, String> map = new HashMap<>();
        map.put("examId", examId);
        service.getExamResult("diqinGw.exam.result", JsonUtils.toJson(map).toString())
                .compose(new ResponseTransformer<ExamResultModel>())
                .compose(new LoadingTransformer<ExamResultModel>(this, false))
                .compose(this.<ExamResultModel>bindToLifecycle())
                .subscribe(new RequestObserver<ExamResultModel>(this, this, true, true) {
                    @Override
                    public void onSuccess(ExamResultModel data) {
                        handleResult(data);
                    }

                    // Null is checked here and again in showResult; either null case shows the
                    // error text instead of filling the views.
                    public void handleResult(ExamResultModel model) {
                        if (model == null || model.getExamResult() == null) {
                            showNoData("数据异常，请稍后重试");
                            return;
                        }
                        showResult(model.getExamResult());
                        hideNoData();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        e.printStackTrace();
                        showNoData("数据异常，请稍后重试");
                    }
                });
    }


    private void showResult(ExamResultModel.ExamResultBean examResultBean) {
        if (examResultBean == null) {
            showNoData("数据异常，请稍后重试");
            return;
        }
        examNameText.setText(examResultBean.getName());

        // The result code is compared as a string, so only exactly "1" or "0" fill the score
        // views; null or any other value falls through to the last branch.
        if ("1".equals(examResultBean.getExamResult())) {
            // 通过
            resultImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.exam_pass));
            resultImage.setVisibility(View.VISIBLE);
            scoringText.setVisibility(View.GONE);

            scoreText.setText(examResultBean.getGetScore() + "分");
            rightNumText.setText(examResultBean.getRightCount() + "");
            // The rate is computed in float: 8 right of 10 gives 80.0 before PriceUtils formats
            // it, and a total of 0 yields NaN or Infinity instead of an exception.
            float temp = examResultBean.getRightCount() * 100f / examResultBean.getTotalCount();
            rightRateText.setText(PriceUtils.formatPrice(temp) + "%");
            wrongNumText.setText(examResultBean.getWrongCount() + "");
            // String.valueOf turns a null total time into the text "null", which is filtered out
            // here; in that case the time view keeps whatever text it had.
            String timestr = String.valueOf(examResultBean.getTotalTime());
            if (!TextUtils.isEmpty(timestr) && !"null".equals(timestr)) {
                timeText.setText(timestr);
            }
        } else if ("0".equals(examResultBean.getExamResult())) {
            // 不通过
            resultImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.exam_unpass));
            resultImage.setVisibility(View.VISIBLE);
            scoringText.setVisibility(View.GONE);

            scoreText.setText(examResultBean.getGetScore() + "分");
            rightNumText.setText(examResultBean.getRightCount() + "");

            float temp = examResultBean.getRightCount() * 100f / examResultBean.getTotalCount();
            rightRateText.setText(PriceUtils.formatPrice(temp) + "%");

            wrongNumText.setText(examResultBean.getWrongCount() + "");
            String timestr = String.valueOf(examResultBean.getTotalTime());
            if (!TextUtils.isEmpty(timestr) && !"null".equals(timestr)) {
                timeText.setText(timestr);
            }
        } else {
            // For any other result code, the score, count, rate and time views are left as they
            // were.
            scoringText.setVisibility(View.VISIBLE);
            resultImage.setVisibility(View.GONE);
        }

    }

}
