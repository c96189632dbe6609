/*
 * Hosts the visit task list. start records the entry source in a static field, onCreate sends a
 * click event for source 1, and initData shows MyTasksFragment in the content area. A static
 * reported flag is set on the first resume with the fragment visible and cleared on every pause;
 * it only guards a log line.
 */
package com.nordarex.qipei.diqin.visittask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.base.DQBaseActivity;
import com.nordarex.qipei.utils.StatusBarUtils;

public class VisitTaskActivity extends DQBaseActivity {
    private MyTasksFragment tasksFragment;
    /**
     * This is static so that the value set in start reaches the new instance's onCreate. It keeps
     * the last source for later instances too.
     */
    private static int entrySource;
    private static boolean reported = false;

    public static void start(Context context, int source) {
        Intent firstActivity = new Intent(context, VisitTaskActivity.class);
        context.startActivity(firstActivity);
        entrySource = source;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("loading", "onResume: ");
        if (!reported && null != tasksFragment && tasksFragment.isVisible()) {
            Log.i("loading", "onResume: 1");
            reported = true;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_visit_task;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("loading", "onCreate: ");
        /* 改变状态栏颜色 */
        StatusBarUtils.setStatusBarColor(this, R.color.title_bar_bg);
        if (1 == entrySource) {
            sendClick("diqin_bfrw");
        }
    }

    @Override
    protected void initView() {
        setNavigationTitle("拜访任务");
        setNavigationBarBg(R.color.title_bar_bg);
    }

    @Override
    protected void initData() {
        showTasksFragment(0);
    }



    @Override
    protected void onPause() {
        super.onPause();
        Log.i("loading", "onPause: ");
        reported = false;
    }

    /**
     * 加载或显示主展示区域
     *
     * @param type 相应索引 0:我的拜访
     */
    private void showTasksFragment(int type) {
        switch (type) {
            case 0: //我的拜访
                if (null == tasksFragment) {
                    // A fragment already attached to content_area, such as one restored after the
                    // activity is recreated, is reused instead of being added again. A new one is
                    // added only when none is found.
                    tasksFragment = (MyTasksFragment) getSupportFragmentManager().findFragmentById(R.id.content_area);
                }
                if (null == tasksFragment) {
                    tasksFragment = new MyTasksFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.content_area, tasksFragment).commit();
                } else {
                    getSupportFragmentManager().popBackStack();
                }
                break;
        }

    }
}
