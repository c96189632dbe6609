/*
 * Lists tasks in a RecyclerView backed by tasks, with an anonymous adapter reading that list.
 * loadTasks refills the list from diqinGw.task.taskList on every onResume, so both the first load
 * and each return from TaskDetailActivity refresh it. Whether the no-data state shows is decided
 * in onComplete, from the refilled list.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.DateUtils2;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.TaskModel;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 任务 (work menu 1003): the user's claimed tasks from the manager assistant's task notices
 * (RetailApiService.getTask; its api name follows diqinGw.task.taskDetail and submitTask). A row opens
 * TaskDetailActivity with the claim id and task id; the list reloads on return, as a submit changes the status.
 */
public class TaskActivity extends BaseActivity {

    /**
     * Status labels indexed by the task's status code: 0 未提交, 1 审核通过, 2 审核驳回, 3 已提交.
     */
    private static final String[] STATUS = {"未提交", "审核通过", "审核驳回", "已提交"};

    private final List<TaskModel.TaskBean> tasks = new ArrayList<>();
    /**
     * Kept as a field so onSuccess can notify it after tasks is refilled.
     */
    private RecyclerView.Adapter<TaskHolder> adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TaskActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    protected void initView() {
        setNavigationTitle("任务");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_task);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<TaskHolder>() {
            @Override
            public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TaskHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, parent, false));
            }

            @Override
            public void onBindViewHolder(TaskHolder holder, int position) {
                final TaskModel.TaskBean task = tasks.get(position);
                holder.name.setText(task.getName());
                // Deadline row text is "截止 ", the formatted end time, two spaces, the score and
                // "分"; a score of 5 ends the text in "  5分".
                holder.deadline.setText("截止 " + DateUtils2.formatDate(task.getEndTime()) + "  " + task.getScore() + "分");
                // A status outside 0..3 shows an empty label instead of indexing past the array.
                // Status 2 shows 审核驳回, while status 4 shows nothing.
                holder.status.setText(task.getStatus() >= 0 && task.getStatus() < STATUS.length ? STATUS[task.getStatus()] : "");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen gets both the row's own id and its taskId.
                        TaskDetailActivity.start(TaskActivity.this, task.getId(), task.getTaskId());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return tasks.size();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initData refreshes the list each time the screen comes back
        // to the front.
        loadTasks();
    }

    private void loadTasks() {
        RetailApiService service = ServiceFactory.create(RetailApiService.class);
        HashMap<String, String> params = new HashMap<>();
        // Only the first page, of up to 50 tasks, is requested; nothing asks for further pages.
        params.put("page", "1");
        params.put("pageSize", "50");
        service.getTask("diqinGw.task.taskList", JsonUtils.toJson(params).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(this, true, true))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver<TaskModel>(this, this, true, true, true) {
                    @Override
                    public void onSuccess(TaskModel model) {
                        // Cleared before refilling, so a reply without taskList empties the list.
                        tasks.clear();
                        if (model != null && model.getTaskList() != null) {
                            tasks.addAll(model.getTaskList());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (tasks.isEmpty()) {
                            showNoData("暂无任务");
                        } else {
                            hideNoData();
                        }
                    }
                });
    }

    /**
     * The static holder keeps no reference to the activity; it only caches the three row views.
     */
    private static class TaskHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView deadline;
        final TextView status;

        TaskHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_task_name);
            deadline = (TextView) itemView.findViewById(R.id.tv_task_deadline);
            status = (TextView) itemView.findViewById(R.id.tv_task_status);
        }
    }
}
