package com.nordarex.qipei.diqin.taskstatistics.statisticsdetail;

import com.nordarex.qipei.diqin.taskstatistics.statisticsdetail.bean.TaskStatisticPersonalDetailResult;

///任务统计/个人维度统计明细
public interface StatisticsDetailContract {

    //个人维度统计明细视图
    interface StatisticsDetailView {

        //绑定控制器
        void setPresenter(StatisticsDetailContract.Presenter presenter);

        //加载结果回调
        void showResult(TaskStatisticPersonalDetailResult result);

        //显示错误信息
        void showError(Throwable err);
    }

    //控制逻辑
    interface Presenter {

        //加载指定范围的统计明细
        void loadDetail(String startDate, String endDate, String pin, int pageNum, int pageSize, boolean showLoading);
    }
}
