/*
 * Video courseware screen. start packs the URL, ids, type, name and category tag into extras, and
 * initData reads them back, shows the name and tag, calls initPlayer and submits progress.
 * Progress is sent right away with the video marked as finished. onConfigurationChanged hides the
 * layout inside playerContainer and the navigation bar in landscape, and shows them again in
 * portrait.
 */
package com.nordarex.qipei.course;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.BaseData;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.HashMap;

/**
 * 视频课件 播放界面
 *
 */

public class VideoCourseActivity extends BaseActivity {
    private LinearLayout playerContainer;
    private TextView nameView;
    private TextView tagView;

    /**
     * Sent in the progress request; each is 0 when its extra is absent.
     */
    private long courseId;
    private long materialId;
    private long classType;
    private String url;


    /**
     * The type is stored as an int extra, so it must be read with getIntExtra; getLongExtra would
     * miss it and return the default.
     */
    public static void start(Context context, String url, long courseId, long materialId, int type, String name, String courseTag) {
        Intent intent = new Intent(context, VideoCourseActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("courseId", courseId);
        intent.putExtra("materialId", materialId);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        intent.putExtra("courseTag", courseTag);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_video_course;
    }

    @Override
    protected void initView() {
        setNavigationTitle("课件播放");

        setGrayDarkStatusbar();

        setNavigationBarBg(R.color.app_gray);
        playerContainer = (LinearLayout) findViewById(R.id.ly_video_space);
        nameView = (TextView) findViewById(R.id.tv_course_name);
        tagView = (TextView) findViewById(R.id.tv_course_tag);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            courseId = intent.getLongExtra("courseId", 0);
            materialId = intent.getLongExtra("materialId", 0);
            // Read as an int to match start, then widened into the long field.
            classType = intent.getIntExtra("type", 0);
            String title = intent.getStringExtra("name");
            String courseTag = intent.getStringExtra("courseTag");
            nameView.setText(title);
            tagView.setText(courseTag);

            // Progress is submitted as soon as the screen opens, before anything plays.
            initPlayer();

            submitProgress();
        }
    }

    /**
     * 横竖屏切换回调
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Orientations other than landscape and portrait leave the layout unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playerContainer.setVisibility(View.GONE);
            hideNavigationBar();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            playerContainer.setVisibility(View.VISIBLE);
            showNavigationBar();
        }
    }

    public void initPlayer() {

    }

    /**
     * 提交视频播放完成进度
     */
    private void submitProgress() {
        // When ServiceFactory returns no service, no request is sent.
        RetailApiService netService = ServiceFactory.create(RetailApiService.class);
        if (netService != null) {
            HashMap hashMap = new HashMap(4);
            hashMap.put("courseId", String.valueOf(courseId));
            hashMap.put("materialId", String.valueOf(materialId));
            hashMap.put("type", String.valueOf(classType));
            // Marks the video as finished with "1" instead of the studyTime value the web screen
            // sends to the same endpoint.
            hashMap.put("videoFinished", "1");

            // bindToLifecycle ties the request to this activity's lifecycle; the result is ignored
            // on both success and failure.
            netService
                    .submitActionFour("diqinGw.course.progressSubmit", JsonUtils.toJson(hashMap).toString())
                    .compose(new ResponseTransformer<BaseData>())
                    .compose(new LoadingTransformer(VideoCourseActivity.this, true))
                    .compose(bindToLifecycle())
                    .subscribe(new RequestObserver<BaseData>(VideoCourseActivity.this, VideoCourseActivity.this, true, true, true) {
                        @Override
                        public void onSuccess(BaseData baseData) {

                        }

                        @Override
                        public void onFail(Throwable throwable) {

                        }
                    });
        }

    }
}
