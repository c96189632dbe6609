/*
 * Shows the planned shop visits for one day, with the planned and completed counts and a date
 * label. Every load goes through a lazily built PlanListPresenter whose callback refills shopList
 * and the counts. onResume, leave and refreshData load with queryDate, while picking a day in the
 * date picker loads that day formatted as yyyy-MM-dd. Item clicks look the shop up in shopList by
 * position and open either the plan detail screen or the clock-in screen.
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
import com.nordarex.qipei.activity.ClockInStoresActivity;
import com.nordarex.qipei.activity.PlanListActivity;
import com.nordarex.qipei.adapter.PlanAdapter;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.ClockInShopListBean;
import com.nordarex.qipei.bean.PlanListDataBean;
import com.nordarex.qipei.presenter.PlanListPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ShopCardPlanFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private PlanAdapter planAdapter;
    private TextView dateView;
    private TextView totalPlanView;
    private TextView finishedCountView;
    private TimePickerView datePicker;
    /**
     * The same list instance is given to the adapter in initView and again in each setShops call,
     * and item clicks index into it.
     */
    private ArrayList<PlanListDataBean.DataBean.ShopListBean> shopList = new ArrayList<>();
    /**
     * Nothing here assigns it after this; a day picked in the picker goes straight to the
     * presenter and is not kept, so the next onResume, leave or refreshData loads with queryDate
     * again.
     */
    private String queryDate = "";
    private PlanListPresenter planPresenter;
    public ShopCardPlanFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance(String param1) {
        Bundle args = new Bundle();
        ShopCardPlanFragment fragment = new ShopCardPlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_shop_card_plan;
    }

    /**
     * Built on first need, so every entry point has a presenter whichever one runs first; it
     * captures the activity field as it is at that first call.
     */
    private void ensurePresenter() {
        if (planPresenter == null) {
            planPresenter = new PlanListPresenter(activity, new PlanListPresenter.PlanListView() {
                @Override
                public void showPlanList(PlanListDataBean result) {
                    shopList.clear();
                    // The list is cleared before this null check, so a response with no shop list
                    // shows no rows; it leaves the counts and the date as they were.
                    if (result.getData().getShopList() != null) {
                        shopList.addAll(result.getData().getShopList());
                        // zjh fills the total plan view and ywc the finished count view; an empty
                        // name leaves the date label unchanged.
                        totalPlanView.setText("" + result.getData().getZjh());
                        finishedCountView.setText("" + result.getData().getYwc());
                        if (!TextUtils.isEmpty(result.getData().getName())) {
                            dateView.setText(result.getData().getName());
                        }
                    }
                    planAdapter.setShops(shopList);
                }

                @Override
                public void showMessage(String msg) {

                }
            });
        }
    }
    /**
     * The pattern gives a four-digit year, a two-digit month and a two-digit day joined by
     * hyphens; a null date falls back to the current time, and a new formatter is made on each
     * call.
     */
    public String formatDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        long currentTimeStamp = System.currentTimeMillis();
        if (date == null) {
            return formatter.format(new Date(currentTimeStamp));
        }
        return formatter.format(date);
    }
    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view_plan);
        dateView = (TextView) findViewById(R.id.plan_view_date);
        finishedCountView = (TextView) findViewById(R.id.wancheng_number);
        totalPlanView = (TextView) findViewById(R.id.total_plan_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        planAdapter = new PlanAdapter(activity, shopList);
        recyclerView.setAdapter(planAdapter);
        planAdapter.setOnItemClickListener(new PlanAdapter.PlanItemClickListener() {
            @Override
            public void onDetailClick(int position) {
                PlanListDataBean.DataBean.ShopListBean item = shopList.get(position);
                PlanListActivity.start(activity, item);
            }

            @Override
            public void onGoCardClick(int position) {
                PlanListDataBean.DataBean.ShopListBean item = shopList.get(position);
                // Copies name, phone, address detail and store id from the plan item into a new
                // ClockInShopListBean entry; no other field of that entry is set.
                ClockInShopListBean.DataBeanX.DataBean data = new ClockInShopListBean.DataBeanX.DataBean();
                data.setName(item.getName());
                data.setPhone(item.getPhone());
                data.setShopaddressdetail(item.getShopaddressdetail());
                data.setStoreId(item.getStoreId());
                ClockInStoresActivity.start(activity, data);
            }
        });
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on every tap, with the chained builder settings passed
                // through as they stand; selecting a time formats it and loads that day's plans.
                datePicker = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        ensurePresenter();
                        planPresenter.loadPlanList(formatDate(date));
                    }
                }).e(getResources().getColor(R.color.color_333333))
                        .a(getResources().getColor(R.color.user_title_color))
                        .b(getResources().getColor(R.color.color_999999))
                        .d(getResources().getColor(R.color.white))
                        .c(getResources().getColor(R.color.white)).b("取消")
                        .a("确定").g(15).f(18).c("选择时间")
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
        ensurePresenter();
        // Reloads on every resume with queryDate, which replaces the rows shown for a day picked
        // earlier.
        planPresenter.loadPlanList(queryDate);
    }

    @Override
    protected void leave() {
        super.leave();
        ensurePresenter();
        planPresenter.loadPlanList(queryDate);
    }

    @Override
    public void refreshData() {
        ensurePresenter();
        planPresenter.loadPlanList(queryDate);
    }
}
