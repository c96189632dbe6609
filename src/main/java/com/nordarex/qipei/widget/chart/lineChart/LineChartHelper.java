/*
 * Wraps a LineChart to give it one fixed look and to load series into it. The constructor styles
 * the chart, the legend and the axes straight away. Callers then build series with createDataSet
 * and pass them to setChartData, and after that call setXLabels and setYRange to fit the axes to
 * the data. The helper owns the dataSets list, refills it on each setChartData, and its x labels
 * map each point's index back to a key name.
 */
package com.nordarex.qipei.widget.chart.lineChart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.bean.LineListBean;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图辅助类，主要处理
 * 构建DataSet
 * 设置X轴
 * 设置Y轴
 */
class LineChartHelper {

    private Context context;

    private LineChart chart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;
    private Legend legend;

    // 维护了chartData内包含的dataSet
    private List<ILineDataSet> dataSets;

    LineChartHelper(Context context, LineChart chart) {
        this.context = context;
        this.chart = chart;

        leftAxis = chart.getAxisLeft();
        rightAxis = chart.getAxisRight();
        xAxis = chart.getXAxis();
        legend = chart.getLegend();

        dataSets = new ArrayList<>();

        // Styling runs on every construction, so each new helper re-applies the same settings to
        // the chart it wraps.
        configureChart();
        configureLegend();
        int xValueColor = context.getResources().getColor(R.color.bi_text_label);
        configureXAxis(xValueColor);
        int yValueColor = context.getResources().getColor(R.color.bi_text_label);
        configureYAxis(yValueColor);
    }

    private void configureChart() {
        // Only horizontal pinch-zoom is allowed, so the y axis keeps the range set by setYRange.
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);

        // 不绘制网格背景
        chart.setDrawGridBackground(false);
        // 开启触摸手势
        chart.setTouchEnabled(true);
        // 开启拖拽
        chart.setDragEnabled(true);
        // 不显示描述
        chart.setDescription(null);
    }

    private void configureXAxis(int valueTextColor) {
        // 显示x轴
        xAxis.setEnabled(true);
        // 横坐标轴文字显示在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.a(false);
        xAxis.b(valueTextColor);
        xAxis.a(1f);
        xAxis.c(true);
        xAxis.g(10f);
        xAxis.e(context.getResources().getColor(R.color.bi_text_label));
        xAxis.b(1f);
    }

    private void configureYAxis(int valueTextColor) {
        // 显示左边y轴
        leftAxis.setEnabled(true);
        // 纵坐标轴文字显示在图表外侧
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.c(0f);
        leftAxis.a(10f, 10f, 0f);
        leftAxis.a(valueTextColor);
        leftAxis.b(valueTextColor);
        leftAxis.a(1f);
        leftAxis.e(context.getResources().getColor(R.color.bi_text_label));
        leftAxis.g(10f);

        // 不显示右边y轴
        rightAxis.setEnabled(false);
    }

    private void configureLegend() {
        //图例的说明形状
        legend.setForm(Legend.LegendForm.NONE);
        legend.e(0);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
    }

    public LineDataSet createDataSet(List<Entry> pieces, String label, int color) {
        List<Entry> values = new ArrayList<>();
        // 复制一份列表，避免外部对entries的修改影响 LineDataSet 内部List
        values.addAll(pieces);

        LineDataSet set = new LineDataSet(values, label);

        set.c(color);
        set.g(color);

        set.f(1.2f);
        set.e(2.2f);

        set.c(true);
        set.a(9f);
        set.d(false);

        set.c(1f);
        set.b(15f);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        set.b(false);
        set.a(true);

        set.a(color);

        return set;
    }

    public void setChartData(List<LineDataSet> sets) {
        chart.u();

        // The previous contents are dropped, so the LineData wraps exactly the sets passed in this
        // call.
        dataSets.clear();
        dataSets.addAll(sets);
        LineData lineData = new LineData(dataSets);
        chart.setData(lineData);

        xAxis.s();
        leftAxis.s();

        chart.h();
        chart.invalidate();
    }

    /**
     * 设置X坐标轴以及坐标轴刻度文字
     *
     * @param pieces 数据集数据，需要从其中获取xAxis刻度文字
     */
    void setXLabels(List<LineListBean.ListBean> pieces) {
        // With no pieces, the formatter from any earlier call stays in place.
        if (StatisticFormatUtils.isEmpty(pieces))
            return;

        // With fewer than 7 points there is one label per point, forced onto the points, so 5
        // points give 5 labels. From 7 points on, at most 7 labels are spaced by the chart, so 30
        // daily points do not crowd the axis.
        float size = pieces.size();
        if (size < 7) {
            xAxis.setLabelCount((int) size, true);
        } else {
            xAxis.setLabelCount(7, false);
        }

        List<String> keys = new ArrayList<>();
        for (LineListBean.ListBean piece : pieces) {
            keys.add(piece.getKeyname());
        }

        xAxis.setValueFormatter(new ListAxisFormatter(keys));
    }

    /**
     * 根据数据的取值范围动态设置y轴的范围
     *
     * @param maxKey     最大取值
     * @param hasZoomKey y轴刻度的格式化方式
     */
    void setYRange(Float maxKey, boolean hasZoomKey) {
        // Below 10 the value passed is a fixed 10; otherwise 5% is added on top, for example 200
        // gives 210.
        if (maxKey < 10) {
            leftAxis.d(10f);
        } else {
            // 顶部预留最大值的5%
            leftAxis.d(maxKey + maxKey * 0.05f);
        }

        // Forcing the count to five spaces the ticks evenly across the whole range.
        leftAxis.setLabelCount(5, true);

        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // hasZoomKey is captured by the anonymous formatter and applies to every y label.
                return StatisticFormatUtils.formatCompactNumber(value, hasZoomKey);
            }
        });
    }

    private class ListAxisFormatter implements IAxisValueFormatter {

        private List<String> list;

        ListAxisFormatter(List<String> list) {
            this.list = list;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The index wraps with modulo, so value 8 with 7 keys shows key 1. The int cast drops
            // any fractional part.
            return list.get(((int) value) % list.size());
        }
    }
}
