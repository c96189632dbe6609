/*
 * Hosts a screen with one tab whose fragment is PersonalStatisticsFragment. A right navigation
 * button opens the person filter for a result. onActivityResult passes the returned userPin to
 * that fragment, which reloads from page one.
 */
package com.nordarex.qipei.diqin.taskstatistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseTabIndicatorAvtivity;
import com.nordarex.qipei.diqin.taskstatistics.dimensionpersonalstatistics.PersonalStatisticsFragment;
import com.nordarex.qipei.diqin.taskstatistics.personfilter.TaskStatisticsPersonalFilterActivity;
import com.nordarex.qipei.utils.StatusBarUtils;

import java.util.LinkedHashMap;
import java.util.Map;

//任务统计主页面：按业务员统计拜访任务的完成情况
public class TaskStatisticsAvtivity extends BaseTabIndicatorAvtivity {

    /**
     * The request code ties the filter screen's result back to this activity in onActivityResult.
     */
    private static final int REQUEST_PERSON_FILTER = 10001;

    /**
     * This is set only when getTabFragments runs, and onActivityResult dereferences it.
     */
    private PersonalStatisticsFragment personalFragment;

    //source：1 从首页菜单进入
    public static void start(Activity activity, int source) {
        Intent intent = new Intent(activity, TaskStatisticsAvtivity.class);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.title_bar_bg);
        // The click event is sent only for source 1; any other value, or a missing extra that
        // defaults to 0, sends nothing.
        if (1 == getIntent().getIntExtra("source", 0)) {
            sendClick("diqin_rwtj");
        }
    }

    @Override
    protected void initView() {
        setNavigationTitle("任务统计");
        setNavigationBarBg(R.color.title_bar_bg);
        setNavigationRightButton(R.mipmap.btn_choice, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TaskStatisticsPersonalFilterActivity.start(TaskStatisticsAvtivity.this, REQUEST_PERSON_FILTER);
            }
        });
        // The navigation bar is set up before the base class's initView runs.
        super.initView();
    }

    @Override
    public Map<String, Fragment> getTabFragments() {
        personalFragment = new PersonalStatisticsFragment();
        Map<String, Fragment> tabs = new LinkedHashMap<>();
        tabs.put("个人维度", personalFragment);
        return tabs;
    }

    //业务员筛选结果，重新加载第一页
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERSON_FILTER && resultCode == RESULT_OK && data != null) {
            // A result without a userPin extra passes null, which the fragment stores as its
            // filter.
            personalFragment.applyUserPin(data.getStringExtra("userPin"));
        }
    }
}
