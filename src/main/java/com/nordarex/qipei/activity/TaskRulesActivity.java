/*
 * Shows a list of member tasks handed over in the intent. start puts the list under "datas" and a
 * position under "pos", and initView copies the list into tasks and scrolls to that position.
 * TaskAdapter draws each task's title, subtitle and a numbered line of its upgrade values. The
 * screen hides the standard navigation bar and offers its own back button.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.MemberTaskListBean;

import java.util.ArrayList;

/**
 * The growth tasks of the membership center, each with its title, subtitle and the values its
 * upgrade steps ask for; opens scrolled to the task at "pos".
 */
public class TaskRulesActivity extends BaseActivity {

    /**
     * Filled once from the intent; the adapter reads it directly by position.
     */
    private ArrayList<MemberTaskListBean.DataBean> tasks = new ArrayList<>();

    public static void start(Context context, int position, ArrayList<MemberTaskListBean.DataBean> tasks) {
        Intent intent = new Intent(context, TaskRulesActivity.class);
        // The two HIDE_ flags go to the base screen with the intent; initView also calls
        // hideNavigationBar.
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        intent.putExtra("datas", tasks);
        intent.putExtra("pos", position);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_task_rules;
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        // A missing "datas" extra leaves the list empty instead of failing.
        ArrayList<MemberTaskListBean.DataBean> extraList = (ArrayList<MemberTaskListBean.DataBean>) getIntent().getSerializableExtra("datas");
        if (extraList != null) {
            tasks.addAll(extraList);
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TaskAdapter());
        // pos defaults to 0, the top of the list, when the caller gives none.
        recyclerView.scrollToPosition(getIntent().getIntExtra("pos", 0));
    }

    @Override
    protected void initData() {
    }

    class TaskAdapter extends RecyclerView.Adapter<TaskHolder> {

        @Override
        public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TaskHolder(LayoutInflater.from(TaskRulesActivity.this).inflate(R.layout.task_rules_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(TaskHolder holder, int position) {
            MemberTaskListBean.DataBean task = tasks.get(position);
            holder.titleView.setText(task.getTitle());
            holder.subtitleView.setText(task.getSubtitle());
            // Builds the content line as numbered upgrade values separated by two spaces; values A
            // and B give "1: A  2: B". A task without upgrades gets an empty line.
            StringBuilder steps = new StringBuilder();
            if (task.getUpgrades() != null) {
                for (int i = 0; i < task.getUpgrades().size(); i++) {
                    if (i > 0) {
                        steps.append("  ");
                    }
                    steps.append(i + 1).append(": ").append(task.getUpgrades().get(i).getMval());
                }
            }
            holder.contentView.setText(steps.toString());
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }
    }

    static class TaskHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        TextView contentView;

        TaskHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_view);
            subtitleView = (TextView) itemView.findViewById(R.id.sub_title_view);
            contentView = (TextView) itemView.findViewById(R.id.content_view);
        }
    }
}
