/*
 * Shows sales-order statistics for one KPI and date: a KPI grid, a line chart and a horizontal bar
 * chart, or a no-data panel instead. start packs the KPI id, title, date type, date value and date
 * descriptor into the Intent. initView reads the descriptor, falling back to today, and wires the
 * year calendar dialog; initData reads the remaining extras, picks the indicator keys and calls
 * loadData. loadData sends one request, and on success showData fills or hides each section. A
 * calendar pick runs onDateChanged, which recomputes the date fields and indicator keys from the
 * descriptor and reloads, so the shared fields must be updated before loadData reads them.
 */
package com.nordarex.qipei.statistic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.statistic.adapter.StatisticKpiModelAdapter;
import com.nordarex.qipei.statistic.bean.BarDataEntity;
import com.nordarex.qipei.statistic.bean.BarListBean;
import com.nordarex.qipei.statistic.bean.KpiListBean;
import com.nordarex.qipei.statistic.bean.SaleChartModel;
import com.nordarex.qipei.statistic.util.CalendarUtils;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.widget.calendar.custome.bean.DateDescripter;
import com.nordarex.qipei.widget.chart.HorBarChart;
import com.nordarex.qipei.widget.chart.lineChart.KpiAndLineChartView;
import com.nordarex.qipei.widget.dialog.CalendarChoiceDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SaleOrderActivity extends BaseActivity {
    private TextView    statisticTimeText;   //统计时间 View
    private Button      changeTimeButton;   //切换时间按钮
    private TextView    shopNameText;        //店铺名称
    private KpiAndLineChartView lineChartView;      //kpi和折线图
    private HorBarChart barChart;                    //横向条形图

    /**
     * Both initData and onDateChanged choose one of two three-key lists from dateType, and
     * loadData sends this string as indicatorKey.
     */
    private String indicatorKeys = "";         //驱动界面信息的指标，多个以逗号隔开
    private String kpiId         = "";         //kpi指标ID
    private String kpiTitle      = "";         //kpi指标标题
    private String dateType      = "0";        //日期类型，默认0，-1表示实时
    private String dateValue     = "";         //日期值

    private LinearLayout noDataLayout;
    private LinearLayout dataLayout;
    private RecyclerView kpiRecyclerView;
    /**
     * Read by loadData for the year parameter and by the change-time button to open the dialog at
     * the current selection; each calendar pick replaces it.
     */
    private DateDescripter dateDescripter; //历史订单量日期
    private CalendarChoiceDialog calendarDialog; //选择年份 日历


    /**
     * The extra keys here must match the ones read in initView and initData. A null descripter is
     * allowed, because initView substitutes today's date.
     */
    public static void start(Activity context, String kpiId, String title, String dateType, String dateValue, DateDescripter descripter) {
        Intent              it    = new Intent();
        it.setClass(context, SaleOrderActivity.class);
        it.putExtra("kpiId", kpiId);
        it.putExtra("title", title);
        it.putExtra("dateType", dateType);
        it.putExtra("dateValue", dateValue);
        it.putExtra("dateDescripter",descripter);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarBg(R.color.white);
    }
    @Override
    protected boolean shouldAddWaterMark() {
        return true;
    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_sale_order;
    }

    @Override
    protected void initView() {
        statisticTimeText  = (TextView) findViewById(R.id.tv_statistic_time);
        changeTimeButton   = (Button) findViewById(R.id.btn_change_time);
        changeTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calendarDialog is assigned further down in this same initView, so it is set
                // before any click can be delivered.
                calendarDialog.showAt(dateDescripter);
            }
        });
        shopNameText       = (TextView) findViewById(R.id.tv_shop_name);
        kpiRecyclerView = (RecyclerView) findViewById(R.id.recycleview);
        dataLayout = (LinearLayout) findViewById(R.id.ly_data);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        //kpi，折线图表
        lineChartView = (KpiAndLineChartView) findViewById(R.id.line_chart);
        barChart = (HorBarChart) findViewById(R.id.hor_bar_chart);
        // A missing or empty descriptor in the Intent falls back to one built from the current
        // date, so the calendar and the year parameter always have a value.
        dateDescripter = (DateDescripter) getIntent().getSerializableExtra("dateDescripter");
        if (StatisticFormatUtils.isEmpty(dateDescripter)) {
            dateDescripter = DateDescripter.create(new Date());
        }

        calendarDialog = CalendarUtils.createYearDialog(this);
        calendarDialog.setOnDateSelectedListener(new CalendarChoiceDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(CalendarChoiceDialog dialog, DateDescripter descripter) {
                dateDescripter = descripter;
                onDateChanged();
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        // When an Intent exists but an extra is absent, getStringExtra yields null. For example, a
        // null dateType does not equal "-1", so the historical keys are chosen and loadData sends
        // null date values.
        if (getIntent() != null) {
            kpiId = getIntent().getStringExtra("kpiId");
            dateType = getIntent().getStringExtra("dateType");
            dateValue = getIntent().getStringExtra("dateValue");
            String title = getIntent().getStringExtra("title");
            setNavigationTitle(title);
        } else {
            setNavigationTitle("销售订单量");
        }
        // "-1" marks real-time mode and selects the online KPI, trend and rank keys; any other
        // value selects the historical set.
        if (TextUtils.equals(dateType, "-1")) {
            indicatorKeys = "employ_detail_online_kpi,employ_detail_online_trend,employ_detail_online_rank";
        } else {
            indicatorKeys = "employ_detail_kpi,employ_detail_trend,employ_detail_rank";
        }
        loadData();
    }

    private void onDateChanged() {
        // Both date fields are recomputed from the newly chosen descriptor, so the mode can move
        // between real-time and historical, and the key choice below follows it.
        dateValue = CalendarUtils.formatDescripter(dateDescripter);
        dateType = CalendarUtils.getTodayDateTypeCode(dateDescripter);
        // Updates the time label at once; a successful response overwrites it with the server's
        // statistics time in showData.
        statisticTimeText.setText(getString(R.string.bi_statistics_time, dateValue));
        if (TextUtils.equals(dateType, "-1")) {
            indicatorKeys = "employ_detail_online_kpi,employ_detail_online_trend,employ_detail_online_rank";
        } else {
            indicatorKeys = "employ_detail_kpi,employ_detail_trend,employ_detail_rank";
        }
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Builds the request parameters from the current fields. In real-time mode ("-1") the date
     * type, date value and year are left out, so only indicatorKey and kpiId are sent.
     */
    private void loadData() {
        RetailApiService retrofit = ServiceFactory.create(RetailApiService.class);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("indicatorKey", indicatorKeys);
        paramsMap.put("kpiId", kpiId);
        if(!TextUtils.equals(dateType, "-1")) {
            paramsMap.put("dateType", dateType);
            paramsMap.put("dateValue", dateValue);
            paramsMap.put("year",CalendarUtils.getYearText(dateDescripter));
        }
        // The map is serialised to a JSON string and sent together with a method name. The
        // composed transformers set the threading, show a loading indicator and tie the
        // subscription to this activity's lifecycle through bindToLifecycle.
        retrofit.getSaleChartSecond("diqinGw.dataBoard.getDataByUser", JsonUtils.toJson(paramsMap).toString())
                .compose(new SchedulerTransformer<SaleChartModel>())
                .compose(new LoadingTransformer<SaleChartModel>(this, true))
                .compose(this.<SaleChartModel>bindToLifecycle())
                .subscribe(new RequestObserver<SaleChartModel>(this, this, true, true) {
                    @Override
                    public void onSuccess(SaleChartModel result) {
                        showData(result);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        e.printStackTrace();
                        // A failed request shows the same no-data panel as a null result, hiding
                        // whatever an earlier load had shown.
                        dataLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                });
    }
    /**
     * A null model shows only the no-data panel. Otherwise the KPI grid, line chart and bar chart
     * are each shown or hidden on their own, based on whether their list has entries.
     */
    private void showData(SaleChartModel dataModel) {
        if (dataModel == null) {
            dataLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }else{
            dataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            List<KpiListBean> kpiModels = new ArrayList<>();

            //店铺名称
            shopNameText.setText(dataModel.getShopname());
            statisticTimeText.setText(getString(R.string.bi_statistics_time, dataModel.getStatisticsTime()));
            // A null or empty getKpi_list() removes the previous adapter.
            if (dataModel.getKpi_list() != null) {
                kpiModels.addAll(dataModel.getKpi_list());
            }

            // The column count follows the number of KPIs. One KPI uses a horizontal linear list,
            // two use a two-column grid, and three or more use a three-column grid, so five KPIs
            // fill two rows (3 + 2).
            if (kpiModels.size() > 0) {
                if (kpiModels.size() == 1) {
                    kpiRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                } else if (kpiModels.size() == 2) {
                    kpiRecyclerView.setLayoutManager(new GridLayoutManager(this, kpiModels.size()));
                } else {
                    kpiRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                }
                kpiRecyclerView.setAdapter(new StatisticKpiModelAdapter(this, kpiModels));
            } else {
                kpiRecyclerView.setAdapter(null);
            }
            //折线图
            if (dataModel.getLine_list() != null && dataModel.getLine_list().size() > 0) {
                // isOtherDateType(kpiId) is passed as the chart's date-format flag.
                lineChartView.setLineData(dataModel.getLine_list(), StatisticFormatUtils.isOtherDateType(kpiId));
                lineChartView.setVisibility(View.VISIBLE);
            } else {
                lineChartView.setVisibility(View.GONE);
            }

            //条形图
            List<BarListBean> barListBeans = dataModel.getBar_list();
            if (barListBeans != null && barListBeans.size() > 0) {  //条形图
                // Only the first bar list entry is drawn, and its maxRate becomes the bar scale
                // maximum. clear() runs before the new data is set, so bars from an earlier load
                // do not remain.
                BarListBean barBean = barListBeans.get(0);
                BarDataEntity dataEntity = new BarDataEntity();
                dataEntity.setMax(barBean.getMaxRate());
                dataEntity.parseOrderCountData(barBean.getList());
                barChart.clear();
                barChart.setShowAxis(true);     //显示X轴刻度
                barChart.setBarTitle(barBean.getTitle());
                barChart.setData(dataEntity);
                barChart.setVisibility(View.VISIBLE);
            } else {
                barChart.setVisibility(View.GONE);
            }
        }

    }


}
