/*
 * Hosts the per-salesperson statistics detail list and connects it to its presenter. initData
 * creates the fragment, builds a StatisticsDetailPresenter that binds itself to the fragment, and
 * puts the fragment in the container. The navigation bar's right button opens the person filter
 * under request code 10002. The pin that comes back is handed to the fragment's applyUserPin,
 * which reloads from page 1.
 */
package com.nordarex.qipei.diqin.taskstatistics.statisticsdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.diqin.taskstatistics.personfilter.TaskStatisticsPersonalFilterActivity;
import com.nordarex.qipei.utils.StatusBarUtils;

//任务统计详情主页面
public class StatisticsDetailAvtivity extends BaseActivity{

    StatisticsDetailFragment detailFragment;

    //打开指定业务员的统计详情
    public static void start(Context context, String userPin) {
        // The pin is stored as "userPin"; the fragment reads this extra from the activity intent
        // in its initData and uses it as its starting person.
        Intent intent = new Intent(context, StatisticsDetailAvtivity.class);
        intent.putExtra("userPin", userPin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.title_bar_bg);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_statistics_detail;
    }

    @Override
    protected void initView() {
        setNavigationBarBg(R.color.app_gray);
        setGrayDarkStatusbar();
        setNavigationTitle("");
        setNavigationRightButton(R.mipmap.btn_choice, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 10002 must match the case in onActivityResult, or the filter result is ignored.
                TaskStatisticsPersonalFilterActivity.start(StatisticsDetailAvtivity.this, 10002);
            }
        });
    }

    @Override
    protected void initData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        detailFragment = StatisticsDetailFragment.newInstance();
        // The presenter's constructor calls setPresenter on the fragment, which is how the
        // fragment gets it; the activity keeps no reference to the presenter.
        new StatisticsDetailPresenter(this, detailFragment);
        transaction.replace(R.id.fragment_container, detailFragment);
        transaction.commit();
    }

    //处理业务员选择结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //业务员筛选结果，重新加载第一页
            case 10002 :
                if (resultCode == RESULT_OK) {
                    // A null or empty pin is passed through as is; applyUserPin falls back to the
                    // pin this screen was started with.
                    String pin = data.getStringExtra("userPin");
                    detailFragment.applyUserPin(pin);
                }
                break;
        }
    }
}
