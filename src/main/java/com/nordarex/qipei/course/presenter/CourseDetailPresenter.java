/*
 * Fetches one course's detail and reports the outcome to a DetailCallback. loadDetail builds a
 * JSON body holding only the course id and sends it through the RetailApiService from
 * ServiceFactory. The response, loading and lifecycle transformers are chained before subscribing.
 * A successful response with a detail body goes to onLoaded, while a failure, an unsuccessful flag
 * or a missing body goes to onEmpty.
 */
package com.nordarex.qipei.course.presenter;

import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.course.bean.CourseDetail;
import com.nordarex.qipei.course.view.CourseDetailContract;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.HashMap;

public class CourseDetailPresenter {
    private CourseDetailContract.DetailCallback view;
    private BaseActivity activity;
    public CourseDetailPresenter(BaseActivity activity, CourseDetailContract.DetailCallback callback) {
        this.activity = activity;
        this.view = callback;
    }

    public void loadDetail(long courseId) {
        RetailApiService apiService = ServiceFactory.create(RetailApiService.class);
        // If the factory returns null, no request is made and neither callback runs.
        if(apiService != null) {
            HashMap<String, String> content = new HashMap<>(2);
            // The id is sent as a string because the map holds only strings, so 42 becomes "42".
            content.put("courseId", String.valueOf(courseId));
            apiService.getCourseDetail("diqinGw.course.detail", JsonUtils.toJson(content).toString())
                    .compose(new ResponseTransformer<>())
                    .compose(new LoadingTransformer<>(activity, true))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new RequestObserver(activity, activity, true, true, true) {
                        @Override
                        public void onSuccess(Object model) {
                            handleDetail((CourseDetail) model);
                        }

                        @Override
                        public void onFail(Throwable t) {
                            view.onEmpty();
                        }

                        public void handleDetail(CourseDetail detail) {
                            // All three checks must pass before onLoaded, so that callback always
                            // receives a non-null detail.
                            if (detail != null && detail.isSuccess() && detail.getCourseDetail() != null) {
                                view.onLoaded(detail.getCourseDetail());
                            } else {
                                view.onEmpty();
                            }
                        }
                    });
        }
    }
}
