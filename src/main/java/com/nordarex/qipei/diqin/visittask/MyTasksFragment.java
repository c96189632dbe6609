/*
 * Shows a paged list of visit tasks, filtered by a month range, a task status and a task creator,
 * with a line of task counts above the list. Calendar and option popup choices, pull-to-refresh
 * and scrolling to the bottom all end in loadTaskList. That method sends the current filters and
 * pageNum, then passes the reply or failure to bindTaskInfo. The shared fields pageNum,
 * refreshing, loadingMore and noMoreData tell bindTaskInfo whether to replace or append the rows
 * and whether to roll the page number back. onResume resets paging and reloads page one each time
 * the fragment returns to the foreground, and this is also where the first load comes from.
 */
package com.nordarex.qipei.diqin.visittask;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.api.ApiService;
import com.nordarex.qipei.diqin.api.RequestParams;
import com.nordarex.qipei.diqin.base.DQBaseFragment;
import com.nordarex.qipei.diqin.calendarpopwin.DatePickerPopWindow;
import com.nordarex.qipei.diqin.utils.LinearLayoutManagerWrapper;
import com.nordarex.qipei.diqin.utils.TextColorUtil;
import com.nordarex.qipei.diqin.visit.entity.ItemBean;
import com.nordarex.qipei.diqin.visit.view.VisitShopActivity;
import com.obsarix.bdcodehelper.adapter.SpacesItemDecoration;
import com.nordarex.qipei.diqin.visittask.adapter.TaskListAdapter;
import com.nordarex.qipei.diqin.visittask.bean.TaskInfoBean;
import com.nordarex.qipei.diqin.visittask.bean.TaskInfoPageBean;
import com.nordarex.qipei.diqin.visittask.bean.VisitTaskInfoBean;
import com.nordarex.qipei.diqin.visittask.widget.OptionPopupWindow;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;
/**
 * Must be hosted by VisitTaskActivity, because onCreateView casts the activity to that type and
 * would throw ClassCastException otherwise.
 */
public class MyTasksFragment extends DQBaseFragment {

    private TwinklingRefreshLayout refreshLayout;//下拉刷新控件
    private TextView statisticText, startDateText, endDateText, assignText, taskStatusText, creatorText;
    private LinearLayout calendarArea, taskStatusArea, creatorArea;
    private ImageView taskStatusArrow, creatorArrow;
    private OptionPopupWindow statusPopup, creatorPopup;//任务状态popup和任务来源popup
    private String taskStatusOptions[], creatorOptions[];//任务状态筛选选项和任务来源筛选选项
    private List<ItemBean> statusItems = new ArrayList<>(), creatorItems = new ArrayList<>();//任务状态筛选项和任务来源筛选项
    /**
     * The status index is sent as given, except that the last status option is sent as -1; the
     * creator index is always sent unchanged. Both start at 0 to match the first option shown.
     */
    private int selectedStatusIndex, selectedCreatorIndex;

    private RecyclerView taskRecyclerView;
    private TaskListAdapter taskAdapter;

    private List<TaskInfoBean> taskList = new ArrayList<>();
    /**
     * Collects every page bean received since the last first-page load; it is cleared by
     * first-page replies and by onResume.
     */
    private List<TaskInfoPageBean> taskPages = new ArrayList<>();

    private LinearLayoutManagerWrapper layoutManager;
    /**
     * lastVisiblePosition is refreshed on every scroll event; pageNum is the 1-based page that the
     * next request will ask for.
     */
    private int lastVisiblePosition = 0, pageNum = 1;//分页加载参数
    /**
     * Both start as the current month in "yyyy-MM" form and are later replaced by whatever strings
     * the date picker confirms.
     */
    private String startMonth, endMonth;
    /**
     * refreshing marks a first-page load whose reply should replace the list, loadingMore marks an
     * append load, and noMoreData is set once the last page has arrived.
     */
    private boolean noMoreData = false, loadingMore = false, refreshing = false;

    private View rootView;
    private VisitTaskActivity hostActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(setLayoutId(), container,false);
        rootView = view;
        // Stored once here; the adapter, item spacing and start methods all use this host
        // reference.
        hostActivity = (VisitTaskActivity) activity;
        initViews();
        return rootView;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_visit_my_task;
    }

    private void initViews(){

        taskRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_task_list);
        // Adds 7dp of spacing between task cards, converted to pixels for the host's screen
        // density.
        taskRecyclerView.addItemDecoration(new SpacesItemDecoration(CommonUtils.dp2px(hostActivity, 7.0F)));
        layoutManager = new LinearLayoutManagerWrapper(hostActivity);
        taskRecyclerView.setLayoutManager(layoutManager);

        //刷新控件
        refreshLayout = rootView.findViewById(R.id.lv_visit_task_twink);

        //统计文本
        statisticText = rootView.findViewById(R.id.task_statistic_line);

        //日历区域相关
        calendarArea = rootView.findViewById(R.id.calendar_aera);
        startDateText = rootView.findViewById(R.id.calender_start_date);
        endDateText = rootView.findViewById(R.id.calender_end_date);

        //任务分配
        assignText = rootView.findViewById(R.id.task_assign);
        calendarArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendarPopup();
            }
        });

        assignText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisitShopActivity.start(hostActivity,null,3,-1,1);
            }
        });

        //任务状态
        taskStatusOptions = getResources().getStringArray(R.array.task_status_array);
        taskStatusArea = rootView.findViewById(R.id.task_area);
        taskStatusText = rootView.findViewById(R.id.task_value);
        taskStatusArrow = rootView.findViewById(R.id.task_arrow);
        taskStatusText.setText(taskStatusOptions[0]);
        selectedStatusIndex = 0;
        taskStatusArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showStatusPopup();
            }
        });

        //任务来源
        creatorOptions = getResources().getStringArray(R.array.task_creator_array);
        creatorArea = rootView.findViewById(R.id.creator_area);
        creatorText = rootView.findViewById(R.id.creator_value);
        creatorArrow = rootView.findViewById(R.id.creator_arrow);
        creatorText.setText(creatorOptions[0]);
        selectedCreatorIndex = 0;
        creatorArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCreatorPopup();
            }
        });

        // The field named taskClickListener handles the row buttons and taskActionListener handles
        // item clicks. The adapter shares taskList, so clearing that list or adding to it changes
        // the rows shown once the adapter is notified.
        taskAdapter = new TaskListAdapter(hostActivity,taskList,taskClickListener,taskActionListener);
        taskRecyclerView.setAdapter(taskAdapter);

        taskRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling stops with the last row fully visible.
                // Example: with 20 items, a last visible position of 18 gives 20 > 20, which is
                // false; a position of 19 gives 21 > 20, which is true.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 2) > layoutManager.getItemCount()) {
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when
                // no row is fully visible.
                lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            }
        });

        // 下拉刷新加载更多
        refreshLayout.setEnableRefresh(true);//启用下拉刷新
        // Pulling down reloads from page one, and pulling up asks for the next page, the same as
        // scrolling to the bottom.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {//加载更多
                loadMore();
            }
        });


        //默认初始化开始结束月份为当前月份
        Date currentMonth = new Date();
        // No request is sent here, because onResume triggers the first load with these default
        // months.
        endMonth = new SimpleDateFormat("yyyy-MM").format(currentMonth);
        startMonth = endMonth;
        endDateText.setText(endMonth);
        startDateText.setText(startMonth);

    }

    /**
     * 显示日历
     * */
    private void showCalendarPopup() {
        // Confirming stores the returned strings as both the label text and the request months,
        // then reloads from page one. Cancelling leaves the filters and the list unchanged.
        DatePickerPopWindow datePopup = new DatePickerPopWindow(getActivity(), false, false, new DatePickerPopWindow.OnDateSelectListener() {
            @Override
            public void onConfirm(String startDate, String endDate) {
                startDateText.setText(startDate);
                endDateText.setText(endDate);
                startMonth = startDate;
                endMonth = endDate;
                reloadFromFirstPage();
            }

            @Override
            public void onCancel() {
            }
        });
        datePopup.show(calendarArea);

    }

    /**
     * 显示任务来源popup
     * */
    private void showCreatorPopup() {
        // The option items are built once, on the first open. Only the first item is marked as
        // selected, matching the default index 0 set in initViews.
        if (creatorItems.size() == 0) {
            for (int i = 0; i < creatorOptions.length; i++) {
                if (i== 0) {
                    creatorItems.add(new ItemBean(creatorOptions[i], true));
                } else {
                    creatorItems.add(new ItemBean(creatorOptions[i], false));
                }
            }
        }
        if (creatorPopup == null) {
            // Type 2 is the value that filterSelectListener uses to recognise a creator choice.
            creatorPopup = new OptionPopupWindow(getActivity().getApplicationContext(), 2, creatorItems, filterSelectListener);
        }
        // Tapping the area again while the popup is open closes it and restores the up arrow;
        // opening it switches to the blue down arrow.
        if (creatorPopup.isShowing()) {
            creatorArrow.setImageDrawable(ContextCompat.getDrawable(rootView.getContext(), R.mipmap.arrow_up_black));
            creatorPopup.dismiss();
        } else {
            creatorPopup.show(calendarArea);// 弹出任务来源选择
            creatorArrow.setImageDrawable(ContextCompat.getDrawable(rootView.getContext(), R.mipmap.arrow_down_blue));
        }
    }


    /**
     * 显示任务状态popup
     * */
    private void showStatusPopup() {
        if (statusItems.size() == 0) {
            for (int i = 0; i < taskStatusOptions.length; i++) {
                if (i == 0) {
                    statusItems.add(new ItemBean(taskStatusOptions[i], true));
                } else {
                    statusItems.add(new ItemBean(taskStatusOptions[i], false));
                }
            }
        }
        if (statusPopup == null) {
            // Type 1 marks this popup's selections as status choices in filterSelectListener.
            statusPopup = new OptionPopupWindow(getActivity().getApplicationContext(), 1, statusItems, filterSelectListener);
            statusPopup.setOutsideTouchable(true);
        }
        if (statusPopup.isShowing()) {
            taskStatusArrow.setImageDrawable(ContextCompat.getDrawable(rootView.getContext(), R.mipmap.arrow_up_black));
            statusPopup.dismiss();
        } else {
            statusPopup.show(taskStatusArea);// 弹出任务状态选择
            taskStatusArrow.setImageDrawable(ContextCompat.getDrawable(rootView.getContext(), R.mipmap.arrow_down_blue));
        }
    }

    private TaskListAdapter.TaskActionListener taskClickListener = new TaskListAdapter.TaskActionListener() {//任务右边按钮的点击监听
        @Override
        public void onTaskButtonClick(boolean isPlanTask, TaskInfoBean taskInfo, int position) {
            // Plan tasks open the plan detail screen with the row position; other tasks open the
            // visit record screen.
            if (isPlanTask){
                VisitPlanDetailNewActivity.start(hostActivity,taskInfo,position);
            }else {
                VisitTaskRecordActivity.start(hostActivity,taskInfo);
            }
        }
    };

    /**
     * Item clicks are received but ignored.
     */
    private TaskListAdapter.ItemClickListener taskActionListener = new TaskListAdapter.ItemClickListener() {//item的点击监听
        @Override
        public void onItemClick(int position, TaskInfoBean taskInfo) {

        }
    };

    /**
     * 筛选项选择回调
     */
    private OptionPopupWindow.OptionSelectListener filterSelectListener = new OptionPopupWindow.OptionSelectListener() {
        @Override
        public void onOptionSelected(int type, int index, String item) {
            // A null item is ignored, so the filters stay unchanged and the popup stays open.
            if (item != null) {
                if (type == 1) {//任务状态
                    taskStatusText.setText(item);
                    // Example: with five status options, index 4 is sent as -1 while index 2 is
                    // sent as 2.
                    selectedStatusIndex = index == taskStatusOptions.length - 1 ? -1 : index;//最后一项对应的参数为-1
                    taskStatusText.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.c_4C94FB));
                    taskStatusArrow.setImageDrawable(ContextCompat.getDrawable(rootView.getContext(), R.mipmap.arrow_up_black));
                    // The new filter is stored before the reload, so the request already uses it;
                    // the popup is dismissed afterwards.
                    reloadFromFirstPage();
                    statusPopup.dismiss();
                } else if (type == 2) {//任务来源
                    creatorText.setText(item);
                    // The creator branch follows the same order: store the index, highlight the
                    // label, reset the arrow, reload, then dismiss.
                    selectedCreatorIndex = index;
                    creatorText.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.c_4C94FB));
                    creatorArrow.setImageDrawable(ContextCompat.getDrawable(rootView.getContext(), R.mipmap.arrow_up_black));
                    reloadFromFirstPage();
                    creatorPopup.dismiss();
                }

            }
        }
    };

    /**
     * 列表刷新，加载第一页
     */
    private void refreshList() {
        // refreshing stays true while a first-page request is pending, so a pull during that time
        // shows a toast instead of sending a second reload.
        if (refreshing) {
            MessageUtils.showToast(getActivity(), "操作太频繁了,请稍后刷新");
            refreshLayout.f();
        } else {
            // Clears the rows before the request is sent, so old results disappear even if the
            // reply is slow or fails.
            if (taskList != null) {
                taskList.clear();//清空数据
                if (taskAdapter != null) {
                    taskAdapter.notifyDataSetChanged();
                }
            }
            reloadFromFirstPage();
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Once the last page has arrived, no request is made and pageNum is left unchanged.
        if (noMoreData) {
            refreshLayout.f();//结束刷新
            refreshLayout.g();//结束加载
            MessageUtils.showToast(getActivity().getApplicationContext(), "");
        } else {
            // pageNum is raised before the request; if the request fails, bindTaskInfo(null)
            // lowers it again so the same page is asked for next time. Clearing refreshing makes
            // the reply append to the list rather than replace it.
            pageNum++;
            loadingMore = true;
            refreshing = false;
            loadTaskList();
        }
    }

    /**
     * 重新从第一页加载列表数据
     */
    private void reloadFromFirstPage() {
        // Setting refreshing makes bindTaskInfo clear the old pages and rows before adding the new
        // ones, and it also blocks refreshList until the reply is handled.
        refreshing = true;
        pageNum = 1;
        noMoreData = false;
        loadingMore = false;
        //加载任务列表
        loadTaskList();
    }

    /**
     * Empty override; this fragment reloads through onResume and refreshList instead.
     */
    @Override
    public void refreshData() {

    }

    //从网络接口加载任务列表
    public void loadTaskList(){

        // Both months are set in initViews, so this early return only applies before initViews has
        // run.
        if (startMonth == null && endMonth == null){
            return;
        }
        // Builds the request key from the month range, the chosen status and creator indexes and
        // the current pageNum, plus the fixed arguments shown.
        String taskTypeKey = RequestParams.buildTaskListParams(startMonth, endMonth,  0, selectedStatusIndex, selectedCreatorIndex, pageNum,20);
        // The reply is unwrapped by ResponseTransformer and shown with a loading indicator tagged
        // with the same key. bindToLifecycle ties the request to the fragment's lifecycle, and
        // throttleFirst drops repeated emissions within five seconds on this one stream.
        ServiceFactory.create(ApiService.class,"").getVisitTaskInfo("diqin_task_list",taskTypeKey)
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(getActivity(), false, true, "diqin_task_list"))
                .compose(bindToLifecycle())
                .throttleFirst(5L, TimeUnit.SECONDS)
                .subscribe(new RequestObserver(getActivity(), this,true,true) {
                    @Override
                    public void onSuccess(Object o) {
                        // The unwrapped reply is cast to VisitTaskInfoBean before it is handled.
                        handleResult((VisitTaskInfoBean)o);
                    }

                    public void handleResult(VisitTaskInfoBean visitTaskInfo){
                        refreshLayout.f();//结束刷新
                        refreshLayout.g();//结束加载

                        // An empty reply takes the same path as a failure, plus a toast that no
                        // data matched the filters.
                        if (visitTaskInfo != null) {
                            bindTaskInfo(visitTaskInfo);
                        } else {
                            bindTaskInfo(null);
                            MessageUtils.showToast(getActivity().getApplicationContext(), "没有符合条件的数据");
                        }

                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // On failure, a first-page load resets the counts to zero and empties the
                        // list, while a load-more only rolls back pageNum.
                        refreshLayout.f();
                        refreshLayout.g();
                        bindTaskInfo(null);
                    }
                });
    }


    /***
     * 解析任务信息
     *
     * */
    public void bindTaskInfo(VisitTaskInfoBean bean) {
        // The count line is built from three highlighted numbers joined by the literal pieces
        // appended between them.
        SpannableStringBuilder taskInfo = new SpannableStringBuilder("");
        if (bean == null) {
            // On a failed or empty reply, all three counts are shown as zero.
            taskInfo.append(TextColorUtil.colorize(hostActivity, "0", R.color.c_4C94FB)).append("").append(TextColorUtil.colorize(hostActivity, "0", R.color.c_4C94FB)).append("").append(TextColorUtil.colorize(hostActivity, "0", R.color.c_4C94FB));
            //加载更多失败时保留已显示的统计和任务,只回退页码
            if (!loadingMore) {
                statisticText.setText(taskInfo);
            }
            //防止已经加载过数据的列表再次加载无数据时仍然显示以前的数据
            if (!loadingMore && taskList != null && taskList.size() > 0) {
                taskList.clear();
                if (taskAdapter != null) {
                    taskAdapter.notifyDataSetChanged();
                }
            }

            //加载更多没有数据时回退页码
            if (loadingMore && !noMoreData) {
                // Example: a load-more that raised pageNum from 2 to 3 and then failed sets it
                // back to 2.
                pageNum--;
            }

            // Clearing both flags here lets the next pull-to-refresh or scroll load go ahead.
            refreshing = false;
            loadingMore = false;

            return;
        }
        //全部任务总数,已完成数,未完成数
        taskInfo.append(TextColorUtil.colorize(hostActivity, String.valueOf(bean.getTotalCount()), R.color.c_4C94FB)).append("").append(TextColorUtil.colorize(hostActivity, String.valueOf(bean.getFinishedCount()), R.color.c_4C94FB)).append("").append(TextColorUtil.colorize(hostActivity, String.valueOf(bean.getUnFinishedCount()), R.color.c_4C94FB));
        // Totals from every reply overwrite the count line, including replies to load-more
        // requests.
        statisticText.setText(taskInfo);
        if (refreshing) {
            //已经加载过的数据清空,加载第一页数据
            if (taskPages != null && taskPages.size() > 0) {
                taskPages.clear();
            }
            //清空数据
            if (taskList != null && taskList.size() > 0) {
                taskList.clear();
            }
        }
        // The adapter is normally created in initViews, so the usual path is the notify call,
        // which drops any rows just cleared before the new page is added.
        if (taskAdapter == null) {
            taskAdapter = new TaskListAdapter(getActivity(),taskList,taskClickListener,taskActionListener);
        }else {
            taskAdapter.notifyDataSetChanged();
        }

        refreshing = false;
        loadingMore = false;

        TaskInfoPageBean pageBean = bean.getTaskList();
        if (pageBean != null){
            int currentPageNum = pageBean.getPageNum();
            int totalPageNum = pageBean.getTotalPage();
            // Adopts the page number reported by the server, so the next loadMore asks for the
            // page after it.
            pageNum = currentPageNum;

            //已经全部加载完数据，不需要再加载
            Log.e("MyTaskFragment",""+currentPageNum+""+totalPageNum);
            // Example: a reply reporting page 3 of 3 sets noMoreData, so later load-more attempts
            // send no request.
            if (currentPageNum == totalPageNum) {
                noMoreData = true;
            }

            if (taskPages != null){
                taskPages.add(pageBean);
            }

            List<TaskInfoBean> taskTempList = pageBean.getDataList();
            // Passes this page's rows to the adapter, together with the RecyclerView, for display
            // after the existing rows.
            taskAdapter.addData(taskRecyclerView,taskTempList);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(tag,"onResume: ");
        // Resets all paging state before refreshList. Because refreshing is forced to false, the
        // too-frequent toast never appears here, and the list is always cleared and page one is
        // requested with the current filters.
        refreshing = false;
        loadingMore = false;
        pageNum = 1;
        noMoreData = false;
        if (taskPages != null && taskPages.size() > 0){
            taskPages.clear();
        }
        refreshList();
    }
}
