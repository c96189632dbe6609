/*
 * Fetches four member resources from QipeiApi: member levels, rights levels, tasks and the
 * isPopUpdate result. Each one goes to its own MemberView success or error method. The four
 * loaders are independent and can be called in any order; each builds its own service proxy and
 * returns without a callback if the proxy is null. They subscribe with a raw RequestObserver, so
 * onSuccess receives an Object and casts it to the bean that endpoint is expected to return. A
 * different type would throw ClassCastException inside onSuccess. A null body, a non-200 status
 * and a transport failure all reach the same error method with an empty message.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.MemberIsPupUpDateBean;
import com.nordarex.qipei.bean.MemberLevelBean;
import com.nordarex.qipei.bean.MemberRightLevelBean;
import com.nordarex.qipei.bean.MemberTaskListBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MemberPresenter {

    private BaseActivity activity;
    private MemberView view;

    public MemberPresenter(BaseActivity activity, MemberView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * This is the only loader here that sends a request body; both the media type string and the
     * content are empty strings.
     */
    public void loadMemberLevel() {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (null != api) {
            String authorization = "";
            String requestBody = "";
            api.getMemberLevels(RequestBody.create(MediaType.parse(authorization), requestBody))
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object obj) {
                            // The cast depends on what the endpoint actually returns; a mismatch
                            // throws here, before handleMemberLevel runs.
                            MemberLevelBean data = (MemberLevelBean) obj;
                            handleMemberLevel(data);
                        }

                        protected void handleMemberLevel(MemberLevelBean data) {
                            // This guard stops null and non-200 replies at showError, so
                            // showMemberLevel only ever receives a bean with status 200.
                            if (null == data || data.getStatus() != 200) {
                                view.showError("");
                                return;
                            }
                            view.showMemberLevel(data);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.showError("");
                        }
                    });
        }
    }

    /**
     * Takes no arguments and sends no body; the endpoint is called with no parameters.
     */
    public void loadMemberRights() {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (null != api) {
            api.getMemberRightLevel()
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object obj) {
                            MemberRightLevelBean data = (MemberRightLevelBean) obj;
                            handleMemberRights(data);
                        }

                        protected void handleMemberRights(MemberRightLevelBean data) {
                            if (null == data || data.getStatus() != 200) {
                                // Rights errors go to showRightsError rather than showError, so
                                // the view can report them separately from level errors.
                                view.showRightsError("");
                                return;
                            }
                            view.showMemberRights(data);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.showRightsError("");
                        }
                    });
        }
    }

    /**
     * Loads the member task list. Both a rejected reply and a transport failure end in
     * showTaskError.
     */
    public void loadTaskList() {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (null != api) {
            api.getMemberTasks()
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object obj) {
                            MemberTaskListBean data = (MemberTaskListBean) obj;
                            handleTaskList(data);
                        }

                        protected void handleTaskList(MemberTaskListBean data) {
                            // As with the other loaders, only a non-null bean with status 200
                            // reaches showTaskList.
                            if (null == data || data.getStatus() != 200) {
                                view.showTaskError("");
                                return;
                            }
                            view.showTaskList(data);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.showTaskError("");
                        }
                    });
        }
    }

    /**
     * Calls isPopUpdate and passes the bean to showPopupUpdate only when its status is 200.
     */
    public void loadPopupUpdate() {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (null != api) {
            api.isPopUpdate()
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object obj) {
                            MemberIsPupUpDateBean data = (MemberIsPupUpDateBean) obj;
                            handlePopupUpdate(data);
                        }

                        protected void handlePopupUpdate(MemberIsPupUpDateBean data) {
                            if (null == data || data.getStatus() != 200) {
                                view.showPopupError("");
                                return;
                            }
                            view.showPopupUpdate(data);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.showPopupError("");
                        }
                    });
        }
    }

    /**
     * showError belongs to the level load alone; each of the other three loaders has its own error
     * method.
     */
    public interface MemberView {
        void showMemberLevel(MemberLevelBean data);
        void showMemberRights(MemberRightLevelBean data);
        void showTaskList(MemberTaskListBean data);
        void showPopupUpdate(MemberIsPupUpDateBean data);
        void showError(String msg);
        void showRightsError(String msg);
        void showTaskError(String msg);
        void showPopupError(String msg);
    }
}
