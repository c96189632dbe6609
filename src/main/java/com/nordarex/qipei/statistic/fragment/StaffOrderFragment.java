/*
 * Shows one staff member's order statistics for a chosen period. initData reads kpiId, starts from
 * today, builds a year calendar dialog and calls refreshDate. refreshDate turns selectedDate into
 * dateValue and dateType, updates the time label and calls loadStaffOrder. The request result goes
 * to showOrderData, which fills the shop name, the staff title and index row from index_list, and
 * a KPI grid whose column count follows the number of KPIs. Picking a date in the dialog runs
 * refreshDate again. The image click forwards kpiId, the shown staff name, dateType, dateValue and
 * the date to SaleOrderActivity. refreshDate writes to statisticTimeView, so the views from
 * initView must exist before initData runs.
 */
package com.nordarex.qipei.statistic.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.statistic.SaleOrderActivity;
import com.nordarex.qipei.statistic.adapter.StatisticKpiModelAdapter;
import com.nordarex.qipei.statistic.bean.IndexListBean;
import com.nordarex.qipei.statistic.bean.KpiListBean;
import com.nordarex.qipei.statistic.bean.StaffOrderModel;
import com.nordarex.qipei.statistic.util.CalendarUtils;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.widget.calendar.custome.bean.DateDescripter;
import com.nordarex.qipei.widget.dialog.CalendarChoiceDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 员工订单
 */

public class StaffOrderFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout staffOrderLayout;
    private View noDataView;
    private TextView statisticTimeView;
    private ImageView saleOrderImage;
    private Button changeTimeButton;
    private RecyclerView recyclerView;
    private TextView shopNameView;
    private TextView staffNameView;
    private LinearLayout indexLayout;

    /**
     * Stays empty until initData reads the argument; if the arguments hold no "kpiId",
     * Bundle.getString gives null and that null goes into the request map. Every request and the
     * SaleOrderActivity launch use it.
     */
    private String kpiId = "";
    /**
     * The initial "-1" is overwritten by refreshDate before the first request; loadStaffOrder
     * compares this value with "-1" to choose the indicator set and decide whether date fields are
     * sent.
     */
    private String dateType = "-1"; //统计时间类型
    private String dateValue = "";  //统计时间

    private CalendarChoiceDialog calendarDialog;
    private DateDescripter selectedDate;

    /**
     * Putting kpiId in the arguments bundle keeps it with the fragment when Android re-creates it;
     * initData reads it back under the same "kpiId" key.
     */
    public static StaffOrderFragment newInstance(String kpiId) {
        Bundle args = new Bundle();
        args.putString("kpiId", kpiId);
        StaffOrderFragment fragment = new StaffOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_staff_order;
    }

    @Override
    protected void initView() {
        staffOrderLayout = (LinearLayout) mainView.findViewById(R.id.staff_order_layout);
        noDataView = mainView.findViewById(R.id.no_data);
        statisticTimeView = (TextView) mainView.findViewById(R.id.tv_statistic_time);
        changeTimeButton = (Button) mainView.findViewById(R.id.btn_change_time);
        changeTimeButton.setOnClickListener(this);
        recyclerView = (RecyclerView) mainView.findViewById(R.id.recycleview);
        shopNameView = (TextView) mainView.findViewById(R.id.tv_shop_name);
        staffNameView = (TextView) mainView.findViewById(R.id.tv_name);
        indexLayout = (LinearLayout) mainView.findViewById(R.id.ly_list);
        saleOrderImage = (ImageView) mainView.findViewById(R.id.imv_sale_order);
        saleOrderImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            kpiId = getArguments().getString("kpiId");
        }
        // The first load covers the period that CalendarUtils derives from today's date.
        selectedDate = DateDescripter.create(new Date());
        calendarDialog = CalendarUtils.createYearDialog(activity);
        // The pick is stored before refreshDate, so the label, the request and any later
        // SaleOrderActivity launch all use the same date; the dialog is dismissed only after the
        // reload has started.
        calendarDialog.setOnDateSelectedListener(new CalendarChoiceDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(CalendarChoiceDialog dialog, DateDescripter date) {
                selectedDate = date;
                refreshDate();
                dialog.dismiss();
            }
        });
        // Issues the first request; without this call nothing loads until the user picks a date.
        refreshDate();
    }

    /**
     * Derives both request values from selectedDate before the request reads them. The label set
     * here is temporary: showOrderData replaces it with the server's statisticsTime or clears it.
     */
    private void refreshDate() {
        dateValue = CalendarUtils.formatDescripter(selectedDate);
        dateType = CalendarUtils.getTodayDateTypeCode(selectedDate);
        statisticTimeView.setText(getString(R.string.bi_statistics_time_cn, dateValue));
        loadStaffOrder();
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_sale_order:
                // The name passed is whatever staffNameView shows at click time, which
                // showOrderData sets from the last index_list title or clears.
                SaleOrderActivity.start(activity, kpiId, staffNameView.getText().toString().trim(),
                        dateType, dateValue, selectedDate);
                break;
            case R.id.btn_change_time:
                // Opens the dialog at the current selection, so it reflects the last pick.
                calendarDialog.showAt(selectedDate);
                break;
        }
    }

    private void loadStaffOrder() {
        RetailApiService api = ServiceFactory.create(RetailApiService.class);

        HashMap<String, String> params = new HashMap<>();
        String indicatorKey;
        // When dateType is "-1", only indicatorKey and kpiId are sent, with a different second
        // indicator. Any other dateType adds dateType, dateValue and the year text of
        // selectedDate.
        if (TextUtils.equals(dateType, "-1")) {
            indicatorKey = "employer_main_base,employ_main_online_kpi";
        } else {
            indicatorKey = "employer_main_base,employer_main_kpi";
            params.put("dateType", dateType);
            params.put("dateValue", dateValue);
            params.put("year", CalendarUtils.getYearText(selectedDate));
        }
        params.put("indicatorKey", indicatorKey);
        params.put("kpiId", kpiId);

        // The parameters are sent as one JSON string. The response passes through
        // ResponseTransformer, LoadingTransformer and bindToLifecycle, in that order, before it
        // reaches the observer.
        api.getStaffOrder("diqinGw.dataBoard.getDataByUser", JsonUtils.toJson(params).toString())
                .compose(new ResponseTransformer<StaffOrderModel>())
                .compose(new LoadingTransformer<StaffOrderModel>(activity, true))
                .compose(this.<StaffOrderModel>bindToLifecycle())
                .subscribe(new RequestObserver<StaffOrderModel>(activity, this, true, true) {
                    @Override
                    public void onSuccess(StaffOrderModel staffOrderModel) {
                        showOrderData(staffOrderModel);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A failed request is only printed, so the views keep whatever they showed
                        // before.
                        e.printStackTrace();
                    }
                });
    }

    private void showOrderData(StaffOrderModel staffOrderModel) {

        // The server time replaces the label from refreshDate and uses a different string
        // resource; an empty value clears the label rather than keeping the local date.
        if (StatisticFormatUtils.isNotEmpty(staffOrderModel.getStatisticsTime())) {
            statisticTimeView.setText(
                    getString(R.string.bi_statistics_time, staffOrderModel.getStatisticsTime()));
        } else {
            statisticTimeView.setText("");
        }

        // When both lists are empty, only the empty page is shown. Shop name, index rows and grid
        // keep their old contents behind it.
        if (StatisticFormatUtils.allEmpty(staffOrderModel.getKpi_list(), staffOrderModel.getIndex_list())) {
            showEmptyView();
        } else {
            showData();
            // A new list is filled and handed to a new adapter on every load, so earlier results
            // are never mixed in.
            List<KpiListBean> kpiList = new ArrayList<>();
            shopNameView.setText(staffOrderModel.getShopname());

            if (StatisticFormatUtils.isNotEmpty(staffOrderModel.getKpi_list())) {
                kpiList.addAll(staffOrderModel.getKpi_list());
            }

            // Each index entry overwrites the staff name and clears indexLayout before adding its
            // rows, so with two entries only the second one's title and rows remain. All rows
            // share one LayoutParams with width 0 and weight 1, so they split the width equally:
            // three rows take a third each.
            if (staffOrderModel.getIndex_list() != null && staffOrderModel.getIndex_list().size() > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                for (IndexListBean indexListBean : staffOrderModel.getIndex_list()) {
                    staffNameView.setText(indexListBean.getTitle());
                    indexLayout.removeAllViews();
                    for (IndexListBean.ListBean listBean : indexListBean.getList()) {
                        // Inflating with a null parent leaves the row without layout params of its
                        // own, so the shared weighted params given to addView decide its width.
                        LinearLayout showView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_statistic_page_ver, null, false);
                        // An empty keyname or keyvalue leaves the inflated layout's default text
                        // in that cell.
                        if (!TextUtils.isEmpty(listBean.getKeyname())) {
                            ((TextView) showView.findViewById(R.id.tv_name)).setText(listBean.getKeyname());
                        }
                        if (!TextUtils.isEmpty(listBean.getKeyvalue())) {
                            ((TextView) showView.findViewById(R.id.tv_value)).setText(listBean.getKeyvalue());
                        }

                        indexLayout.addView(showView, params);
                    }
                }
            } else {
                // No index entries clears both the name and the rows, so nothing from an earlier
                // period stays visible.
                staffNameView.setText("");
                indexLayout.removeAllViews();
            }
            // The layout depends on the KPI count. One KPI gives a horizontal list and two give a
            // two-column grid. Three or more give three columns: five KPIs fill one row of three
            // and one of two.
            if (kpiList.size() > 0) {
                if (kpiList.size() == 1) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                } else if (kpiList.size() == 2) {
                    recyclerView.setLayoutManager(new GridLayoutManager(activity, kpiList.size()));
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                }

                StatisticKpiModelAdapter statisticKpiModelAdapter = new StatisticKpiModelAdapter(activity, kpiList);
                recyclerView.setAdapter(statisticKpiModelAdapter);
            } else {
                // Without KPIs the adapter is removed, so the grid shows nothing from the previous
                // load.
                recyclerView.setAdapter(null);
            }
        }
    }

    private void showEmptyView() {
        //把所有View换成一个空白页面
        staffOrderLayout.setVisibility(View.GONE);
        // The no-data view replaces the whole statistics layout; showData below reverses both
        // visibilities.
        noDataView.setVisibility(View.VISIBLE);
    }

    private void showData() {
        staffOrderLayout.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }

}
