/*
 * Loads a page of courses and the category list for a CourseListView, each as one request through
 * the RetailApiService from ServiceFactory. Both requests pass through the same response, loading
 * and lifecycle transformers before a RequestObserver unpacks the result. The list request reports
 * its page together with the study state it was asked for. A failure, a cancellation or an
 * unusable body turns into showEmpty. The category request reports problems as text through
 * showMessage instead.
 */
package com.nordarex.qipei.course.presenter;

import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.course.bean.CourseCategoryModel;
import com.nordarex.qipei.course.bean.CourseList;
import com.nordarex.qipei.course.view.CourseListContract;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.HashMap;

public class CourseListPresenter {
    private CourseListContract.CourseListView view;
    private BaseActivity activity;
    public CourseListPresenter(BaseActivity activity, CourseListContract.CourseListView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * studyState is final because the observer below reads it when the response arrives.
     */
    public void loadCourseList(final int studyState, int categoryId, String name, int page, final int pagesize, final boolean transmitProgress) {
        RetailApiService apiService = ServiceFactory.create(RetailApiService.class);
        if(apiService != null) {
            HashMap<String, String> content = new HashMap<>();
            // A category id of 0 or less leaves the key out, so categoryId 0 sends no category
            // filter.
            if(categoryId > 0) {
                content.put("categoryId", ""+categoryId);
            }
            content.put("courseName",name);
            content.put("studyState",String.valueOf(studyState));
            // All values are strings, so page 2 with pagesize 20 is sent as "2" and "20".
            content.put("page",String.valueOf(page));
            content.put("pageSize",String.valueOf(pagesize));
            // transmitProgress is passed as the observer's third argument, whereas the other two
            // requests here pass true.
            apiService.getCourseList("diqinGw.course.list", JsonUtils.toJson(content).toString())
                    .compose(new ResponseTransformer<>())
                    .compose(new LoadingTransformer<>(activity, true))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new RequestObserver(activity, activity, transmitProgress, true, true) {
                        @Override
                        public void onSuccess(Object model) {
                            handleCourseList((CourseList) model);
                        }

                        @Override
                        public void onFail(Throwable t) {
                            view.showEmpty();
                        }

                        public void handleCourseList(CourseList list) {
                            if(list !=null && list.isSuccess() && list.getCourseListPage() !=null) {
                                // The study state captured from the call tags the page, so the
                                // view can tell which state a late response belongs to.
                                view.showCourseList(studyState, list.getCourseListPage());
                            } else {
                                view.showEmpty();
                            }
                        }

                        // Cancellation runs the base handling first and then falls back to the
                        // empty state like a failure.
                        @Override
                        public void onCancel() {
                            super.onCancel();
                            view.showEmpty();
                        }
                    });
        }
    }

    public void loadCategories() {
        RetailApiService apiService = ServiceFactory.create(RetailApiService.class);
        if(apiService != null) {
            // The category request sends an empty string as its body.
            apiService.getCourseCategory("diqinGw.course.category", "")
                    .compose(new ResponseTransformer<>())
                    .compose(new LoadingTransformer<>(activity, true))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new RequestObserver(activity, activity, true, true, true) {
                        @Override
                        public void onSuccess(Object model) {
                            handleCategories((CourseCategoryModel) model);
                        }

                        @Override
                        public void onFail(Throwable t) {
                            // Failures are shown as a resource message rather than an empty state.
                            view.showMessage(activity.getResources().getString(R.string.net_error_try_later));
                        }

                        public void handleCategories(CourseCategoryModel model) {
                            // Unlike the list request, only the success flag is checked, and the
                            // whole model is handed to the view.
                            if(model !=null && model.isSuccess()) {
                                view.showCategories(model);
                            } else {
                                view.showMessage(activity.getResources().getString(R.string.no_data));
                            }
                        }
                    });
        }
    }
}
