/*
 * Shows a breakdown of second- and third-level categories: list headers (a KPI chart or unit-price
 * header, a title and a bar X axis) above bar rows. It runs in three modes set by the pageType
 * extra: 5, 1 and 2; with any other value, including the default -1, nothing is loaded. onCreate
 * copies the extras into fields before super.onCreate, and initView builds the headers for the
 * mode, the time bar and the adapter. loadData sends the request for the mode to the presenter,
 * which replies through showOverview, track and flush. Time-bar or calendar changes update
 * dateType and reload, and row clicks open ScaleDetailsActivity.
 */
package com.nordarex.qipei.statistic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.jd.rx_net_login_lib.net.NetLog;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.adapter.SecondaryClassifyAdapter;
import com.nordarex.qipei.statistic.contract.SecondaryClassifyContract;
import com.nordarex.qipei.statistic.bean.BarInfoBean;
import com.nordarex.qipei.statistic.bean.KpiListBean;
import com.nordarex.qipei.statistic.bean.LineListBean;
import com.nordarex.qipei.statistic.presenter.OverviewPresenter;
import com.nordarex.qipei.statistic.util.CalendarUtils;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;
import com.nordarex.qipei.widget.SelectTimeBar;
import com.nordarex.qipei.widget.calendar.custome.bean.DateDescripter;
import com.nordarex.qipei.widget.chart.HorBarXAxis;
import com.nordarex.qipei.widget.chart.lineChart.KpiAndLineChartView;
import com.nordarex.qipei.widget.dialog.CalendarChoiceDialog;

import java.util.List;

/**
 * 销售分析 进度图，二三级分类监控商品，分类监控商品 详情<br>
 * 此页面目前有多种业务，但功能类似，因此抽取封装<br>
 *  一、销售分析，二三级分类监控商品列表 pageType = 5 <br>
 *  二、占比kpi，二三级分类监控商品列表 pageType = 1 <br>
 *  三、占比kpi，分类监控商品 pageType = 2 <br>
 *  所需参数 title,wjSoType,kpiId,drillId,dateType
 *
 *  @see #start(Context, int, String, String, String, String, String, String, String, DateDescripter)
 */

public class SecondaryClassifyActivity extends BaseStatisticActivity implements SecondaryClassifyContract.OverviewView {

    private ListView listView;

    private View emptyView;  //PageType =2 时，当无数据时的页面。

    private String title;
    /**
     * These values are copied unchanged from the start extras. Only dateType and dateValue change
     * later, through the time bar or calendar.
     */
    private String wjSoType, kpiId, drillId, kpiText,dateType,dateValue;

    private int pageType;     //page type = 2时，表示占比kpi，分类监控商品列表点击跳转过来的页面

    private KpiAndLineChartView kpiChartView;
    private HorBarXAxis barXAxis;   //横向柱状图的x轴

    /**
     * Both are assigned only for some modes: titleText in addHeaderViews for all, dateText only
     * when pageType is 2.
     */
    private TextView      titleText;
    private TextView      dateText;

    private TextView unitPriceText;      //客单价类型的text

    private OverviewPresenter presenter;

    private SecondaryClassifyAdapter adapter;

    private DateDescripter dateDescripter;
    private CalendarChoiceDialog calendarDialog;


    /**
     *
     * @param context
     * @param pageType pageType
     * @param title 导航上的title
     * @param kpiId kpiId
     * @param wjSoType   wjSoType
     * @param drillId drillId
     * @param dateDescripter  dateDescripter
     */
    public static void start(Context context, int pageType, String title,String kpiId, String wjSoType, String drillId, String dateType,String dateValue, String kpiText, DateDescripter dateDescripter) {
        Intent intent = new Intent(context, SecondaryClassifyActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("title", title);
        intent.putExtra("kpiId", kpiId);
        intent.putExtra("wjSoType", wjSoType);
        intent.putExtra("drillId", drillId);
        intent.putExtra("dateType", dateType);
        intent.putExtra("dateValue", dateValue);
        intent.putExtra("kpiText", kpiText);
        intent.putExtra("dateDescripter", dateDescripter);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        pageType = intent.getIntExtra("pageType", -1);
        title = intent.getStringExtra("title");
        wjSoType = intent.getStringExtra("wjSoType");
        kpiId = intent.getStringExtra("kpiId");
        drillId = intent.getStringExtra("drillId");
        dateType = intent.getStringExtra("dateType");
        dateValue = intent.getStringExtra("dateValue");
        kpiText = intent.getStringExtra("kpiText");
        dateDescripter = (DateDescripter) intent.getSerializableExtra("dateDescripter");
        super.onCreate(savedInstanceState);

    }

    @Override
    protected boolean shouldAddWaterMark() {
        return true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_secondary;
    }

    @Override
    protected void initView() {
        setNavigationTitle(title);
        setNavigationBarBg(R.color.white);
        listView = (ListView) findViewById(R.id.secondary_lv);
        emptyView = findViewById(R.id.secondary_empty_view); //PageType=2无数据时加载的view
        adapter = new SecondaryClassifyAdapter(this);
        // The clicked row's text is passed on as the drill id of the next page.
        adapter.setOnItemClickListener(new SecondaryClassifyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String text) {
                // Maps this page's mode to a ScaleDetailsActivity type: 5 gives 1 (drill detail),
                // 1 gives 2 (KPI detail), and any other mode, such as 2, gives 3 (detail by date,
                // with clickable rows).
                int type = 3;
                if (pageType == 5) {
                    type = 1;
                } else if (pageType == 1) {
                    type = 2;
                }
                ScaleDetailsActivity.start(SecondaryClassifyActivity.this, type, kpiId, wjSoType, text, kpiText, dateDescripter,dateType);
            }
        });
        barXAxis = new HorBarXAxis(this);
        // Left and right padding are converted from dp (94 and 15); the top padding of 20 is in
        // raw pixels.
        barXAxis.setPadding(CommonUtils.dp2px(this, 94.0F), 20, CommonUtils.dp2px(this, 15.0F), 0);
        // Mode 5 shows a unit-price header with no axis; all other modes use the KPI chart header.
        if (pageType == 5) {
            barXAxis.setVisibility(View.GONE);
            initUnitPriceHeader();
        } else {
            initKpiHeader();
        }
        // The mode header is added first, then the title and the axis. All headers go in before
        // setAdapter below, because ListView on older Android releases rejects addHeaderView after
        // setAdapter.
        addHeaderViews();

        initTimeBar();

        listView.setAdapter(adapter);

    }

    private void addHeaderViews() {
        titleText = new TextView(this);
        titleText.setTextColor(getResources().getColor(R.color.app_red));
        titleText.setTextSize(16);
        String text = "二、三级分类占比";
        if (pageType == 5) {
            text = "二、三级分类客单价";
        }
        titleText.setText(text);
        titleText.setPadding(20, 20, 20, 20);
        listView.addHeaderView(titleText);
        listView.addHeaderView(barXAxis);
    }

    private void initTimeBar() {
        SelectTimeBar selectTimeBar = (SelectTimeBar) findViewById(R.id.secondary_select_time_bar);
        // Mode 2 hides the time bar and uses the calendar in the KPI header instead; mode 5 keeps
        // the bar but hides its real-time option.
        if (pageType == 2) {
            selectTimeBar.setVisibility(View.GONE);
        } else {
            if (pageType == 5) { //客单价，不显示实时
                selectTimeBar.setRealTimeHidden(true);
            }
            selectTimeBar.setStatus(dateType);
            selectTimeBar.setOnTimeSelectedListener(new SelectTimeBar.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(String timeStatus) {
                    // The field is updated before loading, because modes 5 and 2 read
                    // this.dateType rather than the argument.
                    dateType = timeStatus;
                    loadData(dateType);
                }
            });
        }
    }


    private void initKpiHeader() {
        View kpiHeaderView = LayoutInflater.from(this).inflate(R.layout.header_secondary_sale, null);
        kpiChartView = (KpiAndLineChartView) kpiHeaderView.findViewById(R.id.header_secondary_kpi_chart);
        // The time row and calendar dialog exist only in mode 2, so dateText and calendarDialog
        // stay null in other modes, and every use of them is guarded by pageType == 2.
        if (pageType == 2) {
            View timeLayoutView = kpiHeaderView.findViewById(R.id.header_secondary_time);
            timeLayoutView.setVisibility(View.VISIBLE);
            dateText = (TextView) timeLayoutView.findViewById(R.id.tv_statistic_time);
            timeLayoutView.findViewById(R.id.btn_change_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calendarDialog.showAt(dateDescripter);

                }
            });

            calendarDialog = CalendarUtils.createYearDialog(this);
            calendarDialog.setOnDateSelectedListener(new CalendarChoiceDialog.OnDateSelectedListener() {
                @Override
                public void onDateSelected(CalendarChoiceDialog dialog, DateDescripter descripter) {
                    dateDescripter = descripter;
                    SecondaryClassifyActivity.this.onDateChanged();
                    dialog.dismiss();
                }
            });
        }
        // Inflated with no parent, the header is owned by the ListView only once added here.
        listView.addHeaderView(kpiHeaderView);
    }

    private void onDateChanged() {
        dateValue = CalendarUtils.formatDescripter(dateDescripter);
        // Unlike the time bar, a calendar pick also refreshes dateValue, which the mode 2 request
        // sends together with the descriptor's year.
        dateType = CalendarUtils.getTodayDateTypeCode(dateDescripter);
        loadData(dateType);

    }

    private void initUnitPriceHeader() {
        barXAxis.setVisibility(View.GONE);
        View unitPriceHeader = LayoutInflater.from(this).inflate(R.layout.header_secondary_unit_price, null);
        unitPriceText = (TextView) unitPriceHeader.findViewById(R.id.header_secondary_tv);
        listView.addHeaderView(unitPriceHeader);
    }

    @Override
    protected void initData() {
        presenter = new OverviewPresenter(this, this);
        loadData(dateType);
    }

    /**
     * Mode 1 uses the dateType argument, and modes 5 and 2 use the field. Every caller passes the
     * field, so both hold the same value.
     */
    private void loadData(String dateType) {
        switch (pageType) {

            case 5:
                presenter.loadUnitPriceSummary(wjSoType, drillId, this.dateType);
                break;
            case 1:
                presenter.loadKpiOverview(kpiId, wjSoType, drillId, dateType);
                break;
            case 2:
                // dateValue comes from the start extra until a calendar pick replaces it.
                presenter.loadGoodsDetail(kpiId, wjSoType, drillId, this.dateType, dateValue, CalendarUtils.getYearText(dateDescripter));
                break;
            default:
                break;
        }
    }

    @Override
    public void showOverview(String statisticsTime,List<LineListBean> lineList,List<KpiListBean> kpiList, BarInfoBean barInfoBean, String dateType) {
        // Narrows the navigation title to 148 so the right-hand statistics time text fits.
        setNavigationTitleTvWidth(148);
        // Only mode 2 with a non-empty time writes into the header time row. Every other case,
        // including mode 2 with an empty time, puts the time into the navigation right button; for
        // example, mode 1 always uses the button.
        if (!TextUtils.isEmpty(statisticsTime) && pageType == 2) {
            dateText.setText(getString(R.string.bi_statistics_time, statisticsTime));
        } else {
            setNavigationRightButton(getString(R.string.bi_statistics_time_title, statisticsTime), null);
            setNavigationRightTextProperty(R.color.text_gray, 11);
        }
        if (pageType == 5) {
            showUnitPriceData(kpiList, barInfoBean, dateType);
        } else {
            showChartData(lineList,kpiList, barInfoBean, dateType);
        }

    }

    /**
     * 展示客单价类型的界面
     * @param kpiList
     * @param barInfoBean
     * @param dateType
     */
    private void showUnitPriceData(List<KpiListBean> kpiList, BarInfoBean barInfoBean, String dateType) {

        // Only the first KPI is shown, as the unit-price value.
        if (kpiList != null && kpiList.size() > 0) {  //客单价
            String kpiName = kpiList.get(0).getKeyname();
            String kpiValue = kpiList.get(0).getKeyvalue();
            StatisticFormatUtils.setValueText(this, unitPriceText, kpiName, kpiValue);
        }

        // Rows are cleared even when no bar data follows, so an empty response removes the
        // previous rows.
        adapter.clear();
        adapter.notifyDataSetChanged();

        // Rows are shown only when a maximum count is present, since the adapter scales its bars
        // against that maximum.
        if (barInfoBean != null && barInfoBean.getMaxNum() != null) { //客单价

            adapter.setDateType(dateType);
            adapter.setPageType(pageType);
            adapter.setMaxNum(barInfoBean.getMaxNum());
            adapter.setItems(barInfoBean.getBar_list_lvl2());
        }
    }

    /**
     * 展示 X轴和下面的listView
     * @param lineList 折线图model
     * @param kpiList kpi model
     * @param barInfoBean 条形图model
     * @param dateType 日期类型
     */
    private void showChartData(List<LineListBean> lineList,List<KpiListBean> kpiList, BarInfoBean barInfoBean, String dateType) {
        // kpiChartView is inflated for every mode except 5, and this method is reached only when
        // pageType is not 5.
        kpiChartView.setData(kpiList,lineList,StatisticFormatUtils.isOtherDateType(kpiId));

        barXAxis.clear();
        adapter.clear();
        // A null barInfoBean is checked first, before barInfoBean.getMaxRate() is evaluated.
        if (barInfoBean == null || StatisticFormatUtils.allEmpty(barInfoBean,barInfoBean.getMaxRate())) {
            NetLog.d(TAG, "Error ,barInfoBean :" + barInfoBean + ",barInfoBean.getMaxRate:" + (barInfoBean == null ? null : barInfoBean.getMaxRate()));
        } else {
            // The axis and the adapter receive the same maximum rate, and the date and page values
            // the adapter needs for its rows are set before setItems.
            barXAxis.setValue(barInfoBean.getMaxRate().doubleValue());
            adapter.setDateType(dateType);
            adapter.setDateValue(dateValue);
            adapter.setPageType(pageType);
            adapter.setMaxRate(barInfoBean.getMaxRate().doubleValue());
            adapter.setItems(barInfoBean.getBar_list_lvl2());
        }
    }

    @Override
    public void track(Object... objects) {
        // In mode 2 a failed or empty load switches to the dedicated empty view: it hides the
        // chart, title and axis, and clears the rows and the time text. Other modes use the base
        // class handling.
        if (pageType == 2) { //分类监控商品页面
            emptyView.setVisibility(View.VISIBLE);
            kpiChartView.setVisibility(View.GONE);
            adapter.clear();
            adapter.notifyDataSetChanged();
            dateText.setText("");
            titleText.setVisibility(View.GONE);
            barXAxis.setVisibility(View.GONE);
        } else {
            super.track(objects);
        }
    }

    @Override
    public void flush() {
        // Reverses the mode 2 empty state. The time text is not restored here; the next
        // showOverview sets it.
        if (pageType == 2) {
            emptyView.setVisibility(View.GONE);
            kpiChartView.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            barXAxis.setVisibility(View.VISIBLE);
        } else {
            super.flush();
        }
    }

}
