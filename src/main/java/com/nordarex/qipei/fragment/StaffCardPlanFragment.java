/*
 * Shows a staff member's plan as a list of shops with total and completed counts, and lets the
 * user open a shop's plan detail, start a clock-in at a shop, or pick another day. Every load goes
 * through the lazily built PlanListPresenter2. Its success callback refills shopList, the same
 * list object the PlanAdapter was built with, then updates the counters and date label. Loads are
 * requested on resume, on leave, on refreshData and after a date is picked, each calling
 * initPresenter first. The item click handlers read shopList by adapter position, so the list must
 * stay in step with the adapter.
 */
package com.nordarex.qipei.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.PlanListActivity;
import com.nordarex.qipei.activity.StaffClockInStoresActivity;
import com.nordarex.qipei.adapter.PlanAdapter;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.ClockInShopListBean;
import com.nordarex.qipei.bean.PlanListDataBean;
import com.nordarex.qipei.presenter.PlanListPresenter2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StaffCardPlanFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private TextView dateView;
    private TextView completedNumberView;
    private TextView totalPlanView;
    private TimePickerView datePicker;
    private PlanAdapter planAdapter;
    /**
     * Shared with planAdapter and the click handlers; it is refilled in place rather than
     * replaced, so positions reported by the adapter index the same rows.
     */
    private ArrayList<PlanListDataBean.DataBean.ShopListBean> shopList = new ArrayList<>();
    private PlanListPresenter2 planPresenter;
    /**
     * Never reassigned here, so resume, leave and refreshData all request with the empty string,
     * while a picked date is sent as formatted text instead.
     */
    private String searchKey = "";

    public static Fragment newInstance(String type) {
        Bundle args = new Bundle();
        StaffCardPlanFragment fragment = new StaffCardPlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_shop_card_plan;
    }

    private void initPresenter() {
        // Builds the presenter only once; each load path calls this before getPlanList because the
        // presenter is still null until the first call.
        if (planPresenter == null) {
            planPresenter = new PlanListPresenter2(activity, new PlanListPresenter2.PlanListView() {
                @Override
                public void onPlanListLoaded(PlanListDataBean planListDataBean) {
                    // The list is cleared before the null check, so a response with no shop list
                    // empties the rows but leaves the counters and date label showing the
                    // previous data.
                    shopList.clear();
                    if (planListDataBean.getData().getShopList() != null) {
                        shopList.addAll(planListDataBean.getData().getShopList());
                        // Concatenating with an empty string hands setText a string, whatever type
                        // the count has.
                        totalPlanView.setText(planListDataBean.getData().getZjh() + "");
                        completedNumberView.setText(planListDataBean.getData().getYwc() + "");
                        // An empty or missing name keeps whatever text the label showed before.
                        if (!TextUtils.isEmpty(planListDataBean.getData().getName())) {
                            dateView.setText(planListDataBean.getData().getName());
                        }
                    }
                    // Passes the same list object the adapter already holds, now cleared and
                    // refilled.
                    planAdapter.setShops(shopList);

                }

                @Override
                public void onPlanListError(String message) {

                }
            });
        }
    }

    /**
     * Returns the day as yyyy-MM-dd in the default time zone; a null date falls back to the
     * current time, giving today's date.
     */
    public String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long millis = System.currentTimeMillis();
        if (date == null) {
            return dateFormat.format(new Date(millis));
        }
        return dateFormat.format(date);
    }

    @Override
    protected void leave() {
        super.leave();
        initPresenter();
        planPresenter.getPlanList(searchKey);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view_plan);
        dateView = (TextView) findViewById(R.id.plan_view_date);
        completedNumberView = (TextView) findViewById(R.id.wancheng_number);
        totalPlanView = (TextView) findViewById(R.id.total_plan_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        planAdapter = new PlanAdapter(activity, shopList);
        recyclerView.setAdapter(planAdapter);
        planAdapter.setOnItemClickListener(new PlanAdapter.PlanItemClickListener() {
            @Override
            public void onDetailClick(int position) {
                // The adapter's position is used directly on shopList, which holds the rows the
                // adapter was last given.
                PlanListDataBean.DataBean.ShopListBean bean = shopList.get(position);
                PlanListActivity.start(activity, bean);
            }

            @Override
            public void onGoCardClick(int position) {
                PlanListDataBean.DataBean.ShopListBean bean = shopList.get(position);
                // Copies only name, phone, detailed address and store id into the clock-in bean
                // that StaffClockInStoresActivity.start takes; other plan fields are not carried
                // over.
                ClockInShopListBean.DataBeanX.DataBean dataBean = new ClockInShopListBean.DataBeanX.DataBean();
                dataBean.setName(bean.getName());
                dataBean.setPhone(bean.getPhone());
                dataBean.setShopaddressdetail(bean.getShopaddressdetail());
                dataBean.setStoreId(bean.getStoreId());
                StaffClockInStoresActivity.start(activity, dataBean);
            }
        });
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // pick a date and reload the plan list for it
                datePicker = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        initPresenter();
                        // The label is not set from the chosen date here; it changes only if the
                        // response carries a name.
                        planPresenter.getPlanList(formatDate(date));
                    }
                }).e(getResources().getColor(R.color.color_333333))
                        .a(getResources().getColor(R.color.user_title_color))
                        .b(getResources().getColor(R.color.color_999999))
                        .d(getResources().getColor(R.color.white))
                        .c(getResources().getColor(R.color.white))
                        .b("取消").a("确定")
                        .g(15).f(18)
                        .c("选择时间")
                        .a(new boolean[]{true, true, true, false, false, false}).a();
                datePicker.e();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        initPresenter();
        planPresenter.getPlanList(searchKey);
    }

    @Override
    public void refreshData() {
        initPresenter();
        planPresenter.getPlanList(searchKey);
    }

}
