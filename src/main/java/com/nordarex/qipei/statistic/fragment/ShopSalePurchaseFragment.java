/*
 * Shows a shop's sale or purchase statistics for a chosen period: a KPI list and a horizontal bar
 * chart. initData reads the shop id and type flag, starts from today's date, and builds a year
 * calendar dialog whose selection replaces the date and reloads. reloadData turns the date into
 * dateValue and dateType, then picks two indicator keys from the date code and the type before
 * calling requestData. A successful response goes to showData. A failure or a null model hides
 * dataLayout and shows noDataLayout.
 */
package com.nordarex.qipei.statistic.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.R;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.statistic.adapter.StatisticKpiModelAdapter;
import com.nordarex.qipei.statistic.bean.BarDataEntity;
import com.nordarex.qipei.statistic.bean.BarListBean;
import com.nordarex.qipei.statistic.bean.KpiListBean;
import com.nordarex.qipei.statistic.bean.SaleChartModel;
import com.nordarex.qipei.statistic.util.CalendarUtils;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;
import com.nordarex.qipei.widget.calendar.custome.bean.DateDescripter;
import com.nordarex.qipei.widget.chart.HorBarChart;
import com.nordarex.qipei.widget.dialog.CalendarChoiceDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 统计详情 ShopSalePurchaseFragment（销售、采购）
 */
public class ShopSalePurchaseFragment extends BaseFragment {

    private TextView timeText;
    /**
     * Opens calendarDialog at the current date; the dialog is created in initData, so it must
     * exist before the button is clicked.
     */
    private Button changeTimeButton;
    private RecyclerView recyclerView;
    private HorBarChart barChart;
    private LinearLayout dataLayout;
    private LinearLayout noDataLayout;

    private CalendarChoiceDialog calendarDialog;
    /**
     * The selected period; it starts as today in initData and is replaced on each dialog
     * selection, and dateValue, dateType and the year parameter are all derived from it.
     */
    private DateDescripter date;

    //0销售，否则采购
    private String saleType = "";
    /**
     * Optional shop filter; requestData sends it only when it is non-empty.
     */
    private String shopId = "";

    //统计指标
    private String indicatorKeys = "";
    //日期
    private String dateType = "0";
    /**
     * Formatted form of date, shown in timeText right away and sent as dateValue unless the date
     * code is "-1".
     */
    private String dateValue = "";

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_shop_sale_purchase;
    }

    /**
     * The type flag is stored under "wjSoType", the same name it is sent under as a request
     * parameter.
     */
    public static ShopSalePurchaseFragment newInstance(String shopId, String saleType) {
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        args.putString("wjSoType", saleType);
        ShopSalePurchaseFragment fragment = new ShopSalePurchaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        timeText = (TextView) mainView.findViewById(R.id.tv_statistic_time);
        changeTimeButton = (Button) mainView.findViewById(R.id.btn_change_time);
        changeTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarDialog.showAt(date);
            }
        });
        recyclerView = (RecyclerView) mainView.findViewById(R.id.recycleview);
        barChart = (HorBarChart) mainView.findViewById(R.id.hor_bar_chart);
        noDataLayout = (LinearLayout) mainView.findViewById(R.id.no_data);
        dataLayout = (LinearLayout) mainView.findViewById(R.id.ly_data);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            shopId = getArguments().getString("shopId");
            saleType = getArguments().getString("wjSoType");
        }
        // Default period is the current date, until the user picks another one.
        date = DateDescripter.create(new Date());
        calendarDialog = CalendarUtils.createYearDialog(activity);
        calendarDialog.setOnDateSelectedListener(new CalendarChoiceDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(CalendarChoiceDialog dialog, DateDescripter date) {
                // The callback's parameter shadows the field, so the field is assigned through the
                // outer instance.
                ShopSalePurchaseFragment.this.date = date;
                reloadData();
                dialog.dismiss();
            }
        });
        // The first load runs directly from initData, with no user action needed.
        reloadData();
    }

    private void reloadData() {
        dateValue = CalendarUtils.formatDescripter(date);
        dateType = CalendarUtils.getTodayDateTypeCode(date);
        timeText.setText(getString(R.string.bi_statistics_time, dateValue));
        // Date code "-1" selects the online_ keys. For example, type "0" with code "-1" gives
        // "online_shop_sale_overview,online_shop_sale_brand_trend", and type "1" with any other
        // code gives "shop_buy_overview,shop_buy_brand_trend". Any type other than "0", including
        // null or empty, takes the purchase keys.
        if (TextUtils.equals(dateType, "-1")) {
            if (TextUtils.equals(saleType, "0")) {
                indicatorKeys = "online_shop_sale_overview,online_shop_sale_brand_trend";
            } else {
                indicatorKeys = "online_shop_buy_overview,online_shop_buy_brand_trend";
            }
        } else {
            if (TextUtils.equals(saleType, "0")) {
                indicatorKeys = "shop_sale_overview,shop_sale_brand_trend";
            } else {
                indicatorKeys = "shop_buy_overview,shop_buy_brand_trend";
            }
        }
        requestData();
    }

    @Override
    public void refreshData() {

    }

    private void requestData() {
        RetailApiService request = ServiceFactory.create(RetailApiService.class);
        HashMap<String, String> param = new HashMap<>();
        param.put("indicatorKey", indicatorKeys);
        // The type and year are sent on every request, whatever the date code.
        param.put("wjSoType", saleType);
        param.put("year", CalendarUtils.getYearText(date));
        if (!TextUtils.isEmpty(shopId)) {
            param.put("shopId", shopId);
        }
        // With code "-1", dateType and dateValue are left out, so only the year parameter narrows
        // the period.
        if (!TextUtils.equals(dateType, "-1")) {
            param.put("dateType", dateType);
            param.put("dateValue", dateValue);
        }
        request.getSaleChartAlternate("diqinGw.dataBoard.getDataByUser", JsonUtils.toJson(param).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<SaleChartModel>(activity, true))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver<SaleChartModel>(activity, this, true, true) {
                    @Override
                    public void onSuccess(SaleChartModel model) {
                        showData(model);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        throwable.printStackTrace();
                        // On failure the whole data area is hidden, not just the parts that would
                        // have been refilled.
                        dataLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }

                });
    }

    /**
     * 显示数据
     */
    private void showData(SaleChartModel model) {
        if (model == null) {
            dataLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            dataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // The server's statistics time, when present, replaces the text set in reloadData;
            // when absent the label is cleared.
            if (StatisticFormatUtils.isNotEmpty(model.getStatisticsTime())) {
                timeText.setText(getString(R.string.bi_statistics_time, model.getStatisticsTime()));
            } else {
                timeText.setText("");
            }
            List<KpiListBean> kpiList = new ArrayList<>();
            // Same column rule as the shop page: 1 KPI gives a horizontal list, 2 give two
            // columns, and 3 or more give three; with no KPIs the list is hidden.
            if (StatisticFormatUtils.isNotEmpty(model.getKpi_list())) {
                recyclerView.setVisibility(View.VISIBLE);
                kpiList.addAll(model.getKpi_list());
                if (kpiList.size() > 0) {
                    if (kpiList.size() == 1) {
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                    } else if (kpiList.size() == 2) {
                        recyclerView.setLayoutManager(new GridLayoutManager(activity, kpiList.size()));
                    } else {
                        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                    }

                    recyclerView.setAdapter(new StatisticKpiModelAdapter(activity, kpiList));
                }
            } else {
                recyclerView.setVisibility(View.GONE);
            }

            // Only the first bar_list entry is drawn; its maxNum and rows go into a fresh
            // BarDataEntity whose max is set to 1 before parsing.
            List<BarListBean> barList = model.getBar_list();
            if (barList != null && barList.size() > 0) {
                BarListBean barListBean = barList.get(0);
                double maxValue = barListBean.getMaxNum();


                BarDataEntity data = new BarDataEntity();
                data.setMax(1d);
                data.parseUnitPriceData(maxValue, barListBean.getList());
                // The same chart instance is reused on every reload, so it is reset before the new
                // data, title and left gravity are applied.
                barChart.resetChart();
                barChart.setBarData(data);
                barChart.setBarTitle(barListBean.getTitle());
                barChart.setBarTitleGravity(Gravity.LEFT);
                barChart.setVisibility(View.VISIBLE);
            } else {
                // With no bar data the chart is hidden so an earlier period's bars do not remain.
                barChart.setVisibility(View.GONE);
            }
        }
    }


}
