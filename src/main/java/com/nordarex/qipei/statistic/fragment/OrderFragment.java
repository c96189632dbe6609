/*
 * Shows one order indicator of the data overview: a KPI block with a trend line, and a horizontal
 * bar chart of first-level category shares. The arguments set by newInstance are read back in
 * onAttach. The presenter made in initData loads the overview for the current time type and
 * answers through showOverview, which fills both charts. The time type comes either from the host
 * activity on refreshData or from onTimeChanged, and each accepted change triggers one reload.
 */
package com.nordarex.qipei.statistic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.OverviewActivity;
import com.nordarex.qipei.statistic.SecondaryClassifyActivity;
import com.nordarex.qipei.statistic.bean.BarDataEntity;
import com.nordarex.qipei.statistic.bean.BarInfoBean;
import com.nordarex.qipei.statistic.bean.KpiListBean;
import com.nordarex.qipei.statistic.bean.LineListBean;
import com.nordarex.qipei.statistic.contract.SecondaryClassifyContract;
import com.nordarex.qipei.statistic.presenter.OverviewPresenter;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;
import com.nordarex.qipei.widget.chart.HorBarChart;
import com.nordarex.qipei.widget.chart.lineChart.KpiAndLineChartView;

import java.util.List;

/**
 * @Description 数据概览的订单量("0")、订单金额("1")页：kpi、趋势图和一级分类占比，点分类进入二、三级分类占比
 */
public class OrderFragment extends BaseStatisticFragment implements SecondaryClassifyContract.OverviewView {

    private KpiAndLineChartView kpiChartView;
    private HorBarChart barChart;

    private OverviewPresenter presenter;

    /**
     * Packs the indicator type ("0" order count, "1" order amount) and the page type into the
     * arguments, where onAttach reads them back.
     */
    public static OrderFragment newInstance(String type, int pageType) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("pageType", pageType);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            indicatorType = getArguments().getString("type");
            pageType = getArguments().getInt("pageType", -1);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView() {
        setTitleWidth(148);
        kpiChartView = (KpiAndLineChartView) findViewById(R.id.order_kpi_chart);
        barChart = (HorBarChart) findViewById(R.id.order_bar_chart);
        barChart.setBarTitle("一级分类占比");
        barChart.setOnHorBarClickListener(new HorBarChart.OnHorBarClickListener() {
            @Override
            public void onHorBarClick(int position, BarDataEntity.BarDataType barDataType) {
                // Drill-down opens the secondary page at the fixed level 1 for the clicked
                // category id, carrying the current time type and a title chosen by indicatorType:
                // "1" gives the amount title, any other value the count title.
                SecondaryClassifyActivity.start(activity, 1, barDataType.getTypeName(), indicatorType, null,
                        barDataType.getId(), timeType, null, TextUtils.equals(indicatorType, "1") ? "订单金额" : "订单量", null);
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new OverviewPresenter(activity, this);
    }

    @Override
    public void refreshData() {
        showTimeTitle(statisticsTime);
        if (activity instanceof OverviewActivity) {
            //获取最新的时间类型
            String newTimeType = ((OverviewActivity) activity).getTimeType();
            // Reloads only when the host's time type differs from the one last loaded, so
            // returning to this page with an unchanged period sends no request; the title above is
            // still redrawn.
            if (!TextUtils.equals(timeType, newTimeType)) {
                timeType = newTimeType;
                presenter.loadOverview(indicatorType, timeType);
            }
        }
    }

    @Override
    public void onTimeChanged(String dateType) {
        super.onTimeChanged(dateType);
        // Unlike refreshData, this always reloads, even when dateType equals the current time
        // type.
        timeType = dateType;
        presenter.loadOverview(indicatorType, timeType);
    }

    @Override
    public void showOverview(String statisticsTime, List<LineListBean> lineList, List<KpiListBean> kpiList, BarInfoBean barInfoBean, String dateType) {
        this.statisticsTime = statisticsTime;
        showTimeTitle(statisticsTime);
        kpiChartView.setData(kpiList, lineList, StatisticFormatUtils.isOtherDateType(indicatorType));

        // Cleared first so old bars don't linger when the new answer has no bar data; the chart is
        // refilled only when the max rate is present and the first-level list is non-empty.
        barChart.resetChart();
        if (barInfoBean != null && barInfoBean.getMaxRate() != null && StatisticFormatUtils.isNotEmpty(barInfoBean.getBar_list_lvl1())) {
            BarDataEntity data = new BarDataEntity();
            data.setMax(barInfoBean.getMaxRate());
            data.parseOrderCountData(barInfoBean.getBar_list_lvl1());
            barChart.setBarData(data);
        }
    }
}
