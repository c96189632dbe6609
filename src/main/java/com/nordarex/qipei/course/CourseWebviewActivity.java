/*
 * Shows a web courseware page and reports study progress each time a page finishes loading.
 * initData reads the AppToH5Bean passed by start4 and keeps its course id, material id and type.
 * onPageFinished2 then calls showOverDueLayout, which posts those values with a fixed study time
 * to the course progress endpoint.
 */
package com.nordarex.qipei.course;

import android.app.Activity;
import android.content.Intent;

import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.BaseData;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.upload.RetailApiService;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

/**
 * 课程播放页面 课件 在Web 中显示
 * 
 */

public class CourseWebviewActivity extends WebViewActivity {
    /**
     * These stay 0 when no bean was passed, and are sent with those values.
     */
    private long courseId;
    private long materialId;
    private long classType;

    /**
     * The bean goes into the intent as a Serializable extra, because initData reads it back with
     * getSerializableExtra.
     */
    public static void start4(Activity activity, AppToH5Bean bean) {
        Intent i = new Intent(activity, CourseWebviewActivity.class);
        i.putExtra("data", bean);
        activity.startActivity(i);
    }

    @Override
    public void initData() {
        super.initData();
        Intent e = this.getIntent();
        if (e != null) {
            // Replaces the inherited bean field with the one passed by start4.
            this.bean = (AppToH5Bean) e.getSerializableExtra("data");
        }

        if (bean != null) {
            courseId = bean.getCourseId();
            materialId = bean.getMaterialId();
            classType = bean.getClassType();
            setNavigationTitle(bean.getTitle());
        }
    }

    /**
     * 加载完成接口
     */
    @Override
    public void onPageFinished2(WebView webview, String url) {
        super.onPageFinished2(webview, url);
        // Runs on every finished page load, so each navigation inside the web page submits
        // progress again.
        showOverDueLayout();
    }

    /**
     * 提交课程进度
     */
    private void showOverDueLayout() {
        RetailApiService netService = ServiceFactory.create(RetailApiService.class);
        if (netService != null) {
            HashMap hashMap = new HashMap(4);
            hashMap.put("courseId", String.valueOf(courseId));
            hashMap.put("materialId", String.valueOf(materialId));
            hashMap.put("type", String.valueOf(classType));
            // The study time is always the string "100", however long the page was open.
            hashMap.put("studyTime", "100");

            // Sent as a JSON string; bindToLifecycle ties the request to this activity's
            // lifecycle, and both success and failure are ignored.
            netService
                    .submitActionFour("diqinGw.course.progressSubmit", JsonUtils.toJson(hashMap).toString())
                    .compose(new ResponseTransformer<BaseData>())
                    .compose(new LoadingTransformer(CourseWebviewActivity.this, true))
                    .compose(bindToLifecycle())
                    .subscribe(new RequestObserver<BaseData>(CourseWebviewActivity.this, CourseWebviewActivity.this, true, true, true) {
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
