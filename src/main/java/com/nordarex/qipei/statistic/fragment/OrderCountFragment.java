/*
 * Built through one of four factory methods that fill a Bundle. onAttach copies the arguments into
 * fields, and when a date descripter is present it derives dateValue, dateType and year, which are
 * inherited fields, from it. The first refreshData loads once, and after that every onTimeChanged
 * loads again. loadData builds a parameter map and picks the alternate request for types 3 and 4.
 * On success it either clears the empty page and draws the KPIs, trend and first bar chart, or
 * shows the empty page.
 */
package com.nordarex.qipei.statistic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.rx_net_login_lib.bean.BaseResponse;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.SecondaryClassifyActivity;
import com.nordarex.qipei.statistic.bean.BarDataEntity;
import com.nordarex.qipei.statistic.bean.BarListBean;
import com.nordarex.qipei.statistic.bean.OrderCountModel;
import com.nordarex.qipei.statistic.util.CalendarUtils;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.widget.calendar.custome.bean.DateDescripter;
import com.nordarex.qipei.widget.chart.HorBarChart;
import com.nordarex.qipei.widget.chart.lineChart.KpiAndLineChartView;

import java.util.HashMap;

import io.reactivex.Observable;

/**
 * 销售统计：一个kpi(kpiId 1销售额、3销售单量、4退货单量、5退货金额)的数据、趋势和分类占比。
 * type 1、6 随时间条切换时间；2、3、4 的时间由日期描述器给定；3、4 为三级类目或品牌(drillId)在二级类目下的统计；
 * type 2 点分类进入分类监控商品
 */
public class OrderCountFragment extends BaseStatisticFragment {

    private TextView timeText;
    private KpiAndLineChartView kpiChartView;
    private HorBarChart barChart;

    /**
     * -1 when the arguments hold no type, which matches none of the checks for 2, 3 or 4.
     */
    private int type;
    private String title, wjSoType, kpiId, drillId, secondCategoryId;
    private DateDescripter dateDescripter;
    /**
     * Guards the one load that refreshData triggers; onTimeChanged doesn't set or read it.
     */
    private boolean loaded;

    /**
     * With no descripter, dateValue and year keep whatever the base class holds, and loadData
     * sends them only if dateValue is non-empty.
     */
    public static OrderCountFragment newInstanceWithDateType(int type, String title, String wjSoType, String kpiId, String dateType) {
        Bundle args = createArgs(type, title, wjSoType, kpiId);
        args.putString("dateType", dateType);
        return create(args);
    }

    /**
     * No dateType argument is stored, so the request's dateType comes only from the descripter in
     * onAttach.
     */
    public static OrderCountFragment newInstanceWithDateDescripter(int type, String title, String wjSoType, String kpiId, DateDescripter dateDescripter) {
        Bundle args = createArgs(type, title, wjSoType, kpiId);
        args.putSerializable("dateDescripter", dateDescripter);
        return create(args);
    }

    /**
     * drillId is sent to the server only when it is non-empty.
     */
    public static OrderCountFragment newInstanceWithDrill(int type, String title, String wjSoType, String kpiId, String drillId, String dateType) {
        Bundle args = createArgs(type, title, wjSoType, kpiId);
        args.putString("drillId", drillId);
        args.putString("dateType", dateType);
        return create(args);
    }

    /**
     * The only factory that sets secondCategoryId, which loadData adds as its own parameter.
     */
    public static OrderCountFragment newInstanceWithSecondCategory(int type, String title, String wjSoType, String kpiId, String drillId, String secondCategoryId, DateDescripter dateDescripter) {
        Bundle args = createArgs(type, title, wjSoType, kpiId);
        args.putString("drillId", drillId);
        args.putString("secondCategoryId", secondCategoryId);
        args.putSerializable("dateDescripter", dateDescripter);
        return create(args);
    }

    /**
     * Every factory writes these four keys, and onAttach reads them all unconditionally.
     */
    private static Bundle createArgs(int type, String title, String wjSoType, String kpiId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("title", title);
        args.putString("wjSoType", wjSoType);
        args.putString("kpiId", kpiId);
        return args;
    }

    /**
     * Arguments must be set here, before the fragment is attached, because onAttach reads them.
     */
    private static OrderCountFragment create(Bundle args) {
        OrderCountFragment fragment = new OrderCountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        type = args.getInt("type", -1);
        title = args.getString("title");
        wjSoType = args.getString("wjSoType");
        kpiId = args.getString("kpiId");
        drillId = args.getString("drillId");
        secondCategoryId = args.getString("secondCategoryId");
        // Null for descripter-built instances until the next lines overwrite it.
        dateType = args.getString("dateType");
        dateDescripter = (DateDescripter) args.getSerializable("dateDescripter");
        // 有时间描述器时由它生成时间
        if (StatisticFormatUtils.isNotEmpty(dateDescripter)) {
            dateValue = CalendarUtils.formatDescripter(dateDescripter);
            // Runs after the argument was read, so a descripter's date type wins over a dateType
            // argument.
            dateType = CalendarUtils.getTodayDateTypeCode(dateDescripter);
            year = CalendarUtils.getYearText(dateDescripter);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order_count;
    }

    @Override
    protected void initView() {
        timeText = (TextView) findViewById(R.id.tv_statistic_time);
        kpiChartView = (KpiAndLineChartView) findViewById(R.id.order_count_kpi_chart);
        barChart = (HorBarChart) findViewById(R.id.order_count_bar_chart);
        // Only type 2 makes bars clickable. A click opens the drill-down page with type 2, the
        // bar's name as title and its id as drill id.
        if (type == 2) {
            barChart.setOnHorBarClickListener(new HorBarChart.OnHorBarClickListener() {
                @Override
                public void onHorBarClick(int position, BarDataEntity.BarDataType barDataType) {
                    // dateType and dateValue are read when the click happens, so they follow the
                    // last time change, not the values at creation.
                    SecondaryClassifyActivity.start(activity, 2, barDataType.getTypeName(), kpiId, wjSoType,
                            barDataType.getId(), dateType, dateValue, title, dateDescripter);
                }
            });
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void refreshData() {
        // 首次可见时加载，之后由时间条重新加载
        if (!loaded) {
            // Set before loading, so a second refreshData never starts a second request.
            loaded = true;
            loadData();
        }
    }

    @Override
    public void onTimeChanged(String dateType) {
        super.onTimeChanged(dateType);
        this.dateType = dateType;
        // Reloads on every change, even before the first refreshData. Because loaded stays false,
        // a later refreshData still loads once more.
        loadData();
    }

    private void loadData() {
        HashMap<String, String> param = new HashMap<>();
        // "-1" selects the online indicator keys and sends no dateType, dateValue or year. Any
        // other value, null included, takes the regular branch.
        if (TextUtils.equals(dateType, "-1")) {
            param.put("indicatorKey", "online_order_count_kpi,online_order_count_trend,online_order_count_rate");
        } else {
            param.put("indicatorKey", "order_count_kpi,order_count_trend,order_count_rate");
            param.put("dateType", dateType);
            // Only dateValue is checked; year goes along with it whatever its value.
            if (StatisticFormatUtils.isNotEmpty(dateValue)) {
                param.put("dateValue", dateValue);
                param.put("year", year);
            }
        }
        // Example: type 3 is sent as the text "3".
        param.put("type", String.valueOf(type));
        param.put("kpiId", kpiId);
        param.put("wjSoType", wjSoType);
        // Optional ids are left out rather than sent blank.
        if (StatisticFormatUtils.isNotEmpty(drillId)) {
            param.put("drillId", drillId);
        }
        if (StatisticFormatUtils.isNotEmpty(secondCategoryId)) {
            param.put("secondCategoryId", secondCategoryId);
        }
        RetailApiService api = ServiceFactory.create(RetailApiService.class);
        // The whole map goes as one JSON string next to the gateway method name.
        String data = JsonUtils.toJson(param).toString();
        // 三级类目、品牌在二级类目下的统计
        Observable<BaseResponse<OrderCountModel>> request = type == 3 || type == 4
                ? api.getOrderCountAlternate("diqinGw.dataBoard.getDataByUser", data)
                : api.getOrderCount("diqinGw.dataBoard.getDataByUser", data);
        // Both request variants share this chain, so types 3 and 4 differ only in the call chosen
        // above.
        request.compose(new ResponseTransformer<OrderCountModel>())
                .compose(new LoadingTransformer<OrderCountModel>(activity, true))
                .compose(this.<OrderCountModel>bindToLifecycle())
                .subscribe(new RequestObserver<OrderCountModel>(activity, this, true, true) {
                    @Override
                    public void onSuccess(OrderCountModel model) {
                        // Any one non-empty list is enough: a model with no KPIs or lines but one
                        // bar chart still counts as data. flush runs before showData so the empty
                        // page is gone before drawing.
                        if (model != null && StatisticFormatUtils.anyNotEmpty(model.getKpi_list(), model.getLine_list(), model.getBar_list())) {
                            flush();
                            showData(model);
                        } else {
                            track();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        e.printStackTrace();
                        // A failed request ends like an empty answer, so the user sees the same
                        // empty page.
                        track();
                    }
                });
    }

    private void showData(OrderCountModel model) {
        if (StatisticFormatUtils.isNotEmpty(model.getStatisticsTime())) {
            timeText.setText(getString(R.string.bi_statistics_time, model.getStatisticsTime()));
        } else {
            // Cleared so that the time from an earlier load doesn't linger.
            timeText.setText("");
        }
        // The third argument depends only on kpiId, not on the answer.
        kpiChartView.setData(model.getKpi_list(), model.getLine_list(), StatisticFormatUtils.isOtherDateType(kpiId));

        // Reset first so bars from an earlier load never stay when the new answer has none.
        barChart.resetChart();
        if (StatisticFormatUtils.isNotEmpty(model.getBar_list())) {
            // 只画第一组条形图
            BarListBean bar = model.getBar_list().get(0);
            BarDataEntity data = new BarDataEntity();
            // Bar values here are raw rates, such as "0.25" read as 0.25 and shown as "25%", so
            // the scale top must be a rate too.
            data.setMax(bar.getMaxRate());
            data.parseOrderCountData(bar.getList());
            barChart.setBarTitle(bar.getTitle());
            barChart.setBarData(data);
            // Shown again in case an earlier empty answer hid the chart.
            barChart.setVisibility(View.VISIBLE);
        } else {
            barChart.setVisibility(View.GONE);
        }
    }
}
