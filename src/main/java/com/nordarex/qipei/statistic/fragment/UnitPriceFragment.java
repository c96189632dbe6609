/*
 * Shows a headline value and a horizontal bar chart for the indicator passed in as "wjSoType".
 * UnitPricePresenter does the loading and calls back into showUnitPrice. timeType is kept in step
 * with OverviewActivity. refreshData reloads only when the activity's time type differs from the
 * one last loaded, while onTimeChanged always reloads. Tapping a bar opens
 * SecondaryClassifyActivity with that bar's id, indicatorType and the current timeType.
 */
package com.nordarex.qipei.statistic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.OverviewActivity;
import com.nordarex.qipei.statistic.SecondaryClassifyActivity;
import com.nordarex.qipei.statistic.bean.BarDataEntity;
import com.nordarex.qipei.statistic.bean.BarListBean;
import com.nordarex.qipei.statistic.bean.KpiListBean;
import com.nordarex.qipei.statistic.bean.UnitPriceModel;
import com.nordarex.qipei.statistic.contract.UnitPriceContract;
import com.nordarex.qipei.statistic.presenter.UnitPricePresenter;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;
import com.nordarex.qipei.widget.chart.HorBarChart;

import java.util.List;

/**
 * @Description 客单价Fragment
 */

public class UnitPriceFragment extends BaseStatisticFragment implements UnitPriceContract.UnitPriceView {

    private TextView priceView;
    private HorBarChart barChart;

    private UnitPricePresenter presenter;

    /**
     * Kept so refreshData can show the same title again; it is null until the first showUnitPrice
     * call.
     */
    private String statisticsTime;

    public static UnitPriceFragment newInstance(String indicatorType) {
        Bundle args = new Bundle();
        // The key must match the one onAttach reads back into indicatorType.
        args.putString("wjSoType", indicatorType);
        UnitPriceFragment fragment = new UnitPriceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // indicatorType is set when the fragment attaches, so any later load uses it.
        if (getArguments() != null) {
            indicatorType = getArguments().getString("wjSoType");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_unit_price;
    }

    @Override
    protected void initView() {
        setTitleWidth(148);
        priceView = (TextView) mainView.findViewById(R.id.unit_price_tv);
        barChart = (HorBarChart) mainView.findViewById(R.id.unit_price_chart);
    }

    @Override
    protected void initData() {
        // refreshData and onTimeChanged both call presenter, so they depend on initData having run
        // first.
        presenter = new UnitPricePresenter(activity, this);
    }

    @Override
    public void refreshData() {
        showTimeTitle(statisticsTime);
        if (activity instanceof OverviewActivity) {
            //获取最新的时间类型
            String newTimeType = ((OverviewActivity) activity).getTimeType();
            // The activity's "-1" is mapped to "0" before the comparison. With the activity at
            // "-1" and timeType already "0", nothing reloads.
            if (TextUtils.equals(newTimeType, "-1")) {
                newTimeType = "0";
            }
            // A request is issued only on a real change, and timeType is updated after it is
            // issued. The value is then written back to the activity, so the activity holds the
            // mapped value too.
            if (!TextUtils.equals(timeType, newTimeType)) {
                presenter.loadSummary(indicatorType, newTimeType);
                timeType = newTimeType;
            }
            ((OverviewActivity) activity).setTimeType(timeType);
        }
    }

    @Override
    public void onTimeChanged(String dataType) {
        super.onTimeChanged(dataType);
        // timeType is set before loading, so both the request and later bar clicks use the new
        // value; the reload happens even when the type is unchanged.
        timeType = dataType;
        presenter.loadSummary(indicatorType, timeType);
    }

    @Override
    public void showUnitPrice(UnitPriceModel summaryModel) {

        statisticsTime = summaryModel.getStatisticsTime();
        showTimeTitle(statisticsTime);

        //顶部数据
        List<KpiListBean> kpiList = summaryModel.getKpi_list();
        // Only the first KPI fills the headline; an empty or missing list leaves the previous
        // text.
        if (kpiList != null && kpiList.size() > 0) {
            String keyName = kpiList.get(0).getKeyname();
            String keyValue = kpiList.get(0).getKeyvalue();
            StatisticFormatUtils.setValueText(activity, priceView, keyName, keyValue);
        }

        //图表
        List<BarListBean> barList = summaryModel.getBar_list();
        // Only the first bar group is drawn; an empty or missing list leaves the chart as it was.
        if (barList != null && barList.size() > 0) {
            BarListBean bar = barList.get(0);
            String title = bar.getTitle();
            double max = bar.getMaxNum();
            BarDataEntity barDataEntity = new BarDataEntity();
            barDataEntity.setMax(1);
            barDataEntity.parseUnitPriceData(max, bar.getList());
            // The chart gets its new title and is refreshed before the new data is set.
            barChart.setBarTitle(title);
            barChart.refresh();
            barChart.setBarData(1, barDataEntity);
            // The listener is replaced on every load. It reads timeType when the bar is clicked,
            // not when the listener is set, so it follows later time changes.
            barChart.setOnHorBarClickListener(new HorBarChart.OnHorBarClickListener() {
                @Override
                public void onHorBarClick(int position, BarDataEntity.BarDataType barDataType) {
                    String barTitle = barDataType.getTypeName();
                    String barId = barDataType.getId();
                    // The bar's name and id are passed together with fixed values: 5, the "客单价"
                    // label and nulls in the remaining slots.
                    SecondaryClassifyActivity.start(activity, 5, barTitle, null, indicatorType, barId, timeType, null,
                            "客单价", null);
                }
            });
        }
    }
}
