/*
 * Shows the paged visit list and summary for one salesperson within a date range, and reloads it
 * when the dates or person change, on pull refresh and on load more. Every load goes through
 * loadPage, which asks the presenter for a page of 10 using the held startDate, endDate and
 * userPin. Results come back through showResult, which updates totalPages, pageNum and the
 * summary, then replaces or appends list items depending on loadingMore. loadPage calls the
 * presenter without a null check, so setPresenter must run before the first load.
 */
package com.nordarex.qipei.diqin.taskstatistics.statisticsdetail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.diqin.calendarpopwin.DatePickerPopWindow;
import com.nordarex.qipei.diqin.taskstatistics.statisticsdetail.bean.TaskStatisticPersonalDetailResult;
import com.obsarix.bdcodehelper.adapter.SpacesItemDecoration;
import com.nordarex.qipei.utils.PriceFormatter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.a_2;

import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;
//任务统计详情列表
public class StatisticsDetailFragment extends BaseFragment implements StatisticsDetailContract.StatisticsDetailView{

    ///下拉刷新控件
    protected TwinklingRefreshLayout refreshLayout;

    ///任务列表
    RecyclerView recyclerView;

    ///任务列表适配器
    StatisticsDetailRecycleViewAdapter adapter;
    ///统计期间
    private TextView dateRangeView;

    ///选中的起始日期
    private String startDate;

    ///选中的终止日期
    private String endDate;

    ///选中的业务员pin
    private String userPin;

    //进入时的默认选择的业务员
    private String initialUserPin;
    ///概要信息，任务总数、完成总数、完成率
    private TextView summaryView;

    /**
     * initData reads the starting range from this picker, so it depends on initView having created
     * it first.
     */
    private DatePickerPopWindow datePicker;
    ///数据控制器
    private StatisticsDetailContract.Presenter presenter;

    @Override
    public void setPresenter(StatisticsDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public static StatisticsDetailFragment newInstance() {
        return new StatisticsDetailFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_statistics_details;
    }

    @Override
    protected void initView() {

        dateRangeView = mainView.findViewById(R.id.calender_date_range);
        datePicker = new DatePickerPopWindow(getActivity(), false, false, new DatePickerPopWindow.OnDateSelectListener() {
            @Override
            public void onConfirm(String startDate, String endDate) {
                // A confirm missing either date is ignored, and the previous range and list stay.
                if (startDate != null && endDate != null) {
                    StatisticsDetailFragment.this.startDate = startDate;
                    StatisticsDetailFragment.this.endDate = endDate;
                    dateRangeView.setText(String.format(getString(R.string.statistic_rang_value), startDate, endDate));
                    dateRangeView.setTextColor(getResources().getColor(R.color.c_4C94FB));

                    //加载新的数据
                    loadPage(FIRST_PAGE, true);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dateRangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Avoids showing the pop-up again while it is already open.
                if (!datePicker.isShowing()) {
                    datePicker.show(dateRangeView);
                }

            }
        });
        summaryView = mainView.findViewById(R.id.tv_statistics_detail_summer);
        refreshLayout = (TwinklingRefreshLayout) mainView.findViewById(R.id.apply_list_refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollBottomShow(true);
        refreshLayout.setOnRefreshListener(new a_2() {

            ///下拉刷新
            @Override
            public void a(final TwinklingRefreshLayout refreshLayout) {
                // Reloads from page 1 without the loading indicator; loadPage sets loadingMore to
                // false, so the result replaces the list.
                loadPage(FIRST_PAGE, false);
            }

            ///上拉加载更多
            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                // hasMoreData returns true, so this branch always calls loadPage with the next
                // page. The end of the data is caught by loadPage's page > totalPages check
                // instead.
                if (hasMoreData()) {
                    loadPage(pageNum + 1, false);
                } else {

                    refreshLayout.g();
                    MessageUtils.showToast(getContext(), "");
                }
            }
        });
        //初始化任务列表
        recyclerView = mainView.findViewById(R.id.apply_list_tv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Puts 7dp of spacing, converted to pixels, between rows.
        recyclerView.addItemDecoration(new SpacesItemDecoration(CommonUtils.dp2px(getActivity(), 7.0f)));
        adapter = new StatisticsDetailRecycleViewAdapter(activity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Keeps the pin the screen was opened with, so applyUserPin can fall back to it when the
        // filter returns no pin.
        initialUserPin = getActivity().getIntent().getStringExtra("userPin");
        userPin = initialUserPin;
        pageNum = 1;
        startDate = datePicker.getStartDate();
        endDate = datePicker.getEndDate();
        dateRangeView.setText(String.format(getString(R.string.statistic_rang_value), startDate, endDate));
        // Shows zero totals until the first result arrives; a count of 0 gives "0.00%" without
        // dividing.
        showSummary(0, 0);
        loadPage(pageNum, true);
        //首页加载
    }
    //////////下面是关于列表的加载处理/////////////

    //首页页码
    private final int FIRST_PAGE = 1;

    //当前页码，默认为1
    protected int pageNum = 1;

    //总共页数
    protected int totalPages = 1;

    //加载标志
    //是否在加载更多
    protected boolean loadingMore = false;

    //判定是否还有更多
    protected boolean hasMoreData() {
        return true;
    }
    @Override
    public void refreshData(){
    }
    //加载指定页面
    protected void loadPage(int page, boolean showLoading) {

        // Stops past the last known page. For example, with totalPages 3 and pageNum 3, load more
        // asks for page 4, which only calls stopRefreshing and returns without a request.
        if (page > totalPages) {
            stopRefreshing();
            return;
        }

        // Any page above 1 marks an append, so showResult adds to the list instead of replacing
        // it.
        if (page > 1) {
            loadingMore = true;
        } else {
            loadingMore = false;
        }

        //调用presenter加载
        presenter.loadDetail(startDate, endDate, userPin, page, 10, showLoading);

    }

    //返回加载结果
    @Override
    public void showResult(TaskStatisticPersonalDetailResult result) {
        List<TaskStatisticPersonalDetailResult.VisitRecord.TaskStatisticPersonalDetailItem> dataList = null;
        if (result != null) {
            TaskStatisticPersonalDetailResult.VisitRecord visitRecord = result.getVisitRecord();
            showSummary(result.getPlanCount(), result.getFinishedCount());
            if (visitRecord != null) {
                // A total page count below 1 is stored as 1, so a reload of page 1 never fails
                // loadPage's bound check.
                totalPages = visitRecord.getTotalPage() < 1 ? 1 : visitRecord.getTotalPage();
                // pageNum follows the page number the server reports, and the next load more asks
                // for pageNum + 1.
                pageNum = visitRecord.getPageNum();
                dataList = visitRecord.getDataList();
            }
        }
        stopRefreshing();

        // When appending, an empty or null page only shows a toast and leaves the list as it is.
        // When loading page 1, a null list clears the adapter, since its item count becomes 0.
        if (loadingMore) {
            if (dataList == null || dataList.size() == 0) {
                Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
            } else {
                adapter.appendItems(dataList);
            }
        } else {
            adapter.setItems(dataList);
        }
    }

    @Override
    public void showError(Throwable err) {

        // Errors only call stopRefreshing; the list, page counters and summary keep their previous
        // values.
        stopRefreshing();
    }

    //停止刷新
    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.f();
            refreshLayout.g();
        }
    }

    //业务员执行了筛选操作，处理筛选结果
    protected void applyUserPin(String pin) {
        // A null or empty pin, as the filter returns when nothing was picked or it was cleared,
        // restores the starting pin. Either way the list reloads from page 1 with the loading
        // indicator.
        if (TextUtils.isEmpty(pin)) {
            userPin = initialUserPin;
        } else {
            userPin = pin;
        }

        loadPage(1, true);
    }

    //设置总数、完成数，并计算完成率
    private void showSummary(int count, int finished) {
        // The rate is finished divided by count, as a fraction. For example, 3 of 4 gives 0.75,
        // which is passed to PriceFormatter.formatPercent. A count of 0 skips the division and
        // keeps "0.00%".
        float rate = 0.0f;
        String rateStr = "0.00%";
        if (count > 0) {
            rate = (float) finished / (float)count;
            rateStr = PriceFormatter.formatPercent(rate);
        }

        String summary = String.format(getString(R.string.dq_task_statistics_detail_tips), count, finished, rateStr);
        if (summaryView != null) {
            summaryView.setText(summary);
        }
    }
}
