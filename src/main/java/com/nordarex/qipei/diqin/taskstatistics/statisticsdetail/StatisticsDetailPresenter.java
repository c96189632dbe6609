/*
 * Loads one page of per-person statistics detail through ApiService and passes the outcome back to
 * the bound view. The constructor binds itself to the view through setPresenter. Each loadDetail
 * builds request params from the date range, person key and paging values, then runs the response
 * through the response transformer, the loading transformer and the activity's lifecycle binding.
 * Success goes to showResult and failure to showError. Between calls it keeps only the view and
 * the activity.
 */
package com.nordarex.qipei.diqin.taskstatistics.statisticsdetail;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.diqin.api.ApiService;
import com.nordarex.qipei.diqin.api.RequestParams;
import com.nordarex.qipei.diqin.taskstatistics.statisticsdetail.bean.TaskStatisticPersonalDetailResult;

public class StatisticsDetailPresenter implements StatisticsDetailContract.Presenter{

    private StatisticsDetailContract.StatisticsDetailView view;
    private BaseActivity activity;
    public StatisticsDetailPresenter(BaseActivity activity, StatisticsDetailContract.StatisticsDetailView view) {
        this.view = view;
        this.activity = activity;
        view.setPresenter(this);
    }

    //加载指定业务员、指定日期范围内的数据
    @Override
    public void loadDetail(String startDate, String endDate, String personKey, int pageNum, int pageSize, boolean autoProgress) {
        // bindToLifecycle ties the request to the activity's lifecycle, so the callbacks below are
        // dropped once the activity's lifecycle ends.
        ServiceFactory.create(ApiService.class, "")
                .getPersonalStatisticsDetail("diqin_taskStatistics_person_detail", RequestParams.buildPersonalFilterParams(startDate, endDate, personKey, pageNum, pageSize))
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(activity, false, true))
                .compose(activity.bindToLifecycle())
                .subscribe(new RequestObserver<TaskStatisticPersonalDetailResult>(activity, null, autoProgress, true) {
                    @Override
                    public void onSuccess(TaskStatisticPersonalDetailResult data) {
                        handleResult(data);
                    }

                    public  void handleResult(TaskStatisticPersonalDetailResult data) {
                        view.showResult(data);
                    }

                    @Override
                    public void onFail(Throwable err) {
                        view.showError(err);
                    }
                });
    }

}
