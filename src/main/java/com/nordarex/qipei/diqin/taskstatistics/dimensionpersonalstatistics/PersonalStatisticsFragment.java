/*
 * Lists per-salesperson task counts for a month range, one page at a time. The range comes from a
 * month-only DatePickerPopWindow, and the optional userPin filter comes from the hosting activity.
 * Every change of range, filter or pull-to-refresh goes through loadPage(1). Load-more goes
 * through loadPage(pageNum + 1) while pages remain. showResult replaces the list for page one,
 * appends for later pages, and updates the shared pageNum and totalPages that the load-more check
 * reads.
 */
package com.nordarex.qipei.diqin.taskstatistics.dimensionpersonalstatistics;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.a_2;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.diqin.api.ApiService;
import com.nordarex.qipei.diqin.api.RequestParams;
import com.nordarex.qipei.diqin.calendarpopwin.DatePickerPopWindow;
import com.nordarex.qipei.diqin.taskstatistics.dimensionpersonalstatistics.bean.TaskStatisticsPersonalResult;
import com.nordarex.qipei.diqin.taskstatistics.statisticsdetail.StatisticsDetailAvtivity;
import com.nordarex.qipei.utils.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

//任务统计/个人维度：每个业务员的计划数、完成数、完成率，点击进入明细
public class PersonalStatisticsFragment extends BaseFragment {

    private static final int PAGE_SIZE = 10;

    private TextView dateRangeView;
    private TextView summaryView;
    private TwinklingRefreshLayout refreshLayout;
    private DatePickerPopWindow datePicker;
    private final PersonAdapter adapter = new PersonAdapter();

    private String startDate;
    private String endDate;
    //筛选的业务员，为空时统计全部
    private String userPin;
    /**
     * These hold the last page shown and the server's page count, and decide whether load-more
     * fetches again.
     */
    private int pageNum = 1;
    private int totalPages = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_statistics_details;
    }

    @Override
    protected void initView() {
        dateRangeView = mainView.findViewById(R.id.calender_date_range);
        summaryView = mainView.findViewById(R.id.tv_statistics_detail_summer);
        // withDay false and singleDate false give "yyyy-MM" start and end strings.
        datePicker = new DatePickerPopWindow(getActivity(), false, false, new DatePickerPopWindow.OnDateSelectListener() {
            @Override
            public void onConfirm(String start, String end) {
                startDate = start;
                endDate = end;
                showDateRange();
                loadPage(1);
            }

            @Override
            public void onCancel() {
            }
        });
        dateRangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking isShowing keeps a second tap from showing the window again while it is
                // open.
                if (!datePicker.isShowing()) {
                    datePicker.show(dateRangeView);
                }
            }
        });
        refreshLayout = mainView.findViewById(R.id.apply_list_refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        // Callback a reloads page one and callback b loads the next page. The layout methods f and
        // g are called as the shown code uses them.
        refreshLayout.setOnRefreshListener(new a_2() {
            @Override
            public void a(TwinklingRefreshLayout layout) {
                loadPage(1);
            }

            @Override
            public void b(TwinklingRefreshLayout layout) {
                // For example, pageNum 2 with totalPages 3 loads page 3. At 3 of 3 no request is
                // made and only g is called.
                if (pageNum < totalPages) {
                    loadPage(pageNum + 1);
                } else {
                    layout.g();
                }
            }
        });
        RecyclerView recyclerView = mainView.findViewById(R.id.apply_list_tv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The picker already holds this month for both ends, so the first load covers the current
        // month.
        startDate = datePicker.getStartDate();
        endDate = datePicker.getEndDate();
        showDateRange();
        // Zero counts show "0.00%" until the first answer arrives.
        showSummary(0, 0);
        loadPage(1);
    }

    @Override
    public void refreshData() {
    }

    //业务员筛选结果：为空时恢复全部业务员
    public void applyUserPin(String pin) {
        userPin = pin;
        loadPage(1);
    }

    private void showDateRange() {
        dateRangeView.setText(String.format(getString(R.string.statistic_rang_value), startDate, endDate));
    }

    private void showSummary(int count, int finished) {
        summaryView.setText(String.format(getString(R.string.dq_task_statistics_detail_tips), count, finished, rate(count, finished)));
    }

    private static String rate(int count, int finished) {
        // A zero plan count avoids dividing by zero. For example, 8 finished of 10 planned passes
        // 0.8 to formatPercent.
        return count > 0 ? PriceFormatter.formatPercent((float) finished / count) : "0.00%";
    }

    private void loadPage(final int page) {
        //完成率不设上下限：0%～100%
        ServiceFactory.create(ApiService.class, "")
                .getPersonalStatistics("diqin_taskStatistics_person", RequestParams.buildStatisticsParams(startDate, endDate, 0, 1, userPin, page, PAGE_SIZE))
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(activity, false, true))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver<TaskStatisticsPersonalResult>(activity, this, true, true) {
                    @Override
                    public void onSuccess(TaskStatisticsPersonalResult data) {
                        // Both success and failure call stopRefreshing. On failure pageNum is left
                        // as it was, so the next load-more asks for the same page again.
                        stopRefreshing();
                        showResult(page, data);
                    }

                    @Override
                    public void onFail(Throwable err) {
                        stopRefreshing();
                    }
                });
    }

    private void showResult(int page, TaskStatisticsPersonalResult data) {
        // A null answer leaves the list, summary and page counters as they were.
        if (data == null) {
            return;
        }
        // The summary shows the answer's totals, not sums over the rows loaded so far.
        showSummary(data.getPlanCount(), data.getFinishedCount());
        // A missing or zero pageNum in the answer falls back to the page that was requested.
        pageNum = data.getPageNum() > 0 ? data.getPageNum() : page;
        // A totalPage of 0 becomes 1, so load-more stops after the first page.
        totalPages = Math.max(data.getTotalPage(), 1);
        List<TaskStatisticsPersonalResult.PersonItem> list = data.getDataList() == null
                ? new ArrayList<TaskStatisticsPersonalResult.PersonItem>() : data.getDataList();
        if (page > 1) {
            adapter.items.addAll(list);
        } else {
            // Page one copies into a new list, so a later addAll does not change the answer's own
            // list.
            adapter.items = new ArrayList<>(list);
        }
        adapter.notifyDataSetChanged();
    }

    private void stopRefreshing() {
        refreshLayout.f();
        refreshLayout.g();
    }

    private class PersonAdapter extends RecyclerView.Adapter<PersonHolder> {
        /**
         * The outer class replaces or appends to this list directly and then calls
         * notifyDataSetChanged.
         */
        List<TaskStatisticsPersonalResult.PersonItem> items = new ArrayList<>();

        @Override
        public PersonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PersonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_statistics_person, parent, false));
        }

        @Override
        public void onBindViewHolder(PersonHolder holder, int position) {
            final TaskStatisticsPersonalResult.PersonItem item = items.get(position);
            holder.nameView.setText(item.getName());
            holder.countView.setText(String.format(getString(R.string.dq_task_statistics_detail_tips),
                    item.getPlanCount(), item.getFinishedCount(), rate(item.getPlanCount(), item.getFinishedCount())));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's userPin opens the detail screen for that salesperson.
                    StatisticsDetailAvtivity.start(getActivity(), item.getUserPin());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class PersonHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView countView;

        PersonHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_person_name);
            countView = itemView.findViewById(R.id.tv_person_count);
        }
    }
}
