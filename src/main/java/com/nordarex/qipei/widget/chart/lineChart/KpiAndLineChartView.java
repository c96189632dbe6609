/*
 * Composite view that stacks a grid of KPI values above a line chart with axis captions and a
 * legend row. setData fills each part on its own terms. A non-empty KPI list refreshes and shows
 * the grid; otherwise the grid is hidden. A non-empty line list goes to drawLines; otherwise the
 * chart, the captions and the legends are cleared. drawLines builds a fresh LineChartHelper on
 * each call and turns every series into a data set and a legend entry. It takes the x labels from
 * the longest series and the y range from the largest value across all series.
 */
package com.nordarex.qipei.widget.chart.lineChart;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.ScreenUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.adapter.KpiListAdapter;
import com.nordarex.qipei.statistic.bean.KpiListBean;
import com.nordarex.qipei.statistic.bean.LineListBean;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;
import com.nordarex.qipei.widget.calendar.custome.GridViewWithScroll;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
/**
 * kpi列表+折线图 复合布局
 * 在kpi数据列表+折线图的场景下使用
 * 提供 setData()复合数据设置或单独设置 kpi/折线图 数据
 */
public class KpiAndLineChartView extends FrameLayout {

    private GridViewWithScroll gridView;
    private TextView xDescView;
    private TextView yDescView;
    private LinearLayout legendLayout;
    private MyLineChart lineChart;

    private KpiListAdapter kpiAdapter;

    public KpiAndLineChartView(@NonNull Context context) {
        this(context, null);
    }

    public KpiAndLineChartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KpiAndLineChartView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The inflated tree stays detached here and is added as this view's only child at the end
        // of the constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_kpi_chart,
                (ViewGroup) getRootView(), false);
        // 布局初始化
        gridView = view.findViewById(R.id.kpi_chart_gv);
        xDescView = view.findViewById(R.id.kpi_chart_x_desc);
        yDescView = view.findViewById(R.id.kpi_chart_y_desc);
        legendLayout = view.findViewById(R.id.kpi_chart_legend_layout);

        // 数据列表 适配器设置
        kpiAdapter = new KpiListAdapter(context);
        gridView.setAdapter(kpiAdapter);

        // 折线图设置
        lineChart = view.findViewById(R.id.kpi_chart_linechart);

        ViewGroup.LayoutParams params = lineChart.getLayoutParams();
        // The chart height is a quarter of the screen width, for example 270px on a screen 1080px
        // wide.
        params.height = ScreenUtils.getScreenWidth(context) / 4;
        lineChart.setLayoutParams(params);

        // 设置外层容器的高度
        RelativeLayout container = view.findViewById(R.id.kpi_chart_linechart_container);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // The container gets the same height plus 24dp, so it is always taller than the chart it
        // holds.
        layoutParams.height = ScreenUtils.getScreenWidth(context) / 4 + CommonUtils.dp2px(context, 24);
        container.setLayoutParams(layoutParams);

        addView(view);
    }

    /**
     * 同时设置 kpi 列表数据 和 折线图数据
     *
     * @param kpiList  kpi 数据列表
     * @param lineList 折线图数据
     * @param compact  y轴刻度的格式化方式
     */
    public void setData(List<KpiListBean> kpiList, List<LineListBean> lineList, boolean compact) {
        // 1.是否设置 数据列表
        if (kpiList != null && kpiList.size() > 0) {
            // Old items are cleared first, so repeated calls replace the list rather than append
            // to it.
            kpiAdapter.clearData();
            kpiAdapter.addData(kpiList);
            kpiAdapter.adjustColumns(gridView);

            gridView.setVisibility(VISIBLE);
        } else {
            gridView.setVisibility(GONE);
        }

        // 2.是否设置 折线图
        if (lineList == null || lineList.size() <= 0) {
            // Null or empty series clear the chart. Because MyLineChart sets empty no-data text,
            // the chart area is left blank.
            lineChart.u();
            lineChart.h();
            lineChart.invalidate();

            // 清除坐标轴描述
            xDescView.setText("");
            yDescView.setText("");
            legendLayout.removeAllViews();
        } else {
            drawLines(lineList, compact);
        }
    }

    /**
     * 设置折线图数据
     *
     * @param lineList 折线图数据
     * @param compact  y轴刻度的格式化方式
     */
    public void setLineData(List<LineListBean> lineList, boolean compact) {
        // Passing null for the KPI list makes setData hide the grid, so this method always leaves
        // the KPI grid hidden.
        setData(null, lineList, compact);
    }

    /**
     * 实际绘制折线图
     *
     * @param lineList 折线图数据
     * @param compact  y轴刻度的格式化方式
     */
    private void drawLines(List<LineListBean> lineList, boolean compact) {
        LineChartHelper helper = new LineChartHelper(getContext(), lineChart);
        List<LineDataSet> dataSets = new ArrayList<>();
        // Legends are rebuilt from scratch on each draw, so entries from earlier series do not
        // linger.
        legendLayout.removeAllViews();

        // Starts at 0, so data that is all zero or negative still ends at setYRange's fixed value
        // of 10.
        float maxPieceKey = 0;
        List<LineListBean.ListBean> maxPiece = new ArrayList<>();
        for (LineListBean bean : lineList) {
            // 获取数据集颜色
            int color = getContext().getResources().getColor(R.color.bi_text_label);
            String colorString = bean.getColor();
            if (!TextUtils.isEmpty(colorString)) {
                // Color.parseColor accepts forms such as "#RRGGBB" and throws
                // IllegalArgumentException on a string it does not recognise.
                color = Color.parseColor(colorString);
            }

            // 构建数据集
            LineDataSet dataSet = helper.createDataSet(toEntries(bean.getList()), bean.getTitle(), color);
            dataSets.add(dataSet);

            // 设置坐标轴文字
            xDescView.setText(bean.getxName());
            yDescView.setText(bean.getyName());

            // 获取xLabels,各个数据集内部数据key应对齐
            // 寻找最多的key list,用来设置X坐标轴
            if (StatisticFormatUtils.isNotEmpty(bean.getList()) && bean.getList().size() > maxPiece.size()) {
                maxPiece.clear();
                maxPiece.addAll(bean.getList());
            }

            // 添加图例：颜色+名称
            addLegend(color, bean.getTitle());

            // Y轴的范围为全数组的最大值
            if (bean.getList() != null) {
                for (LineListBean.ListBean piece : bean.getList()) {
                    // For example, series [3, 8] and [5, 12] give 12.
                    if (maxPieceKey < piece.getKeyvalue()) {
                        maxPieceKey = piece.getKeyvalue();
                    }
                }
            }
        }

        // Replaces any series from an earlier draw with exactly this call's sets.
        helper.setChartData(dataSets);

        // 根据list的数量动态设置x坐标轴的设置方式
        helper.setXLabels(maxPiece);

        // 根据数据的取值范围动态设置y轴的范围
        helper.setYRange(maxPieceKey, compact);
    }

    private void addLegend(int color, String title) {
        CircleLegend legend = new CircleLegend(getContext());
        legend.setText(title);
        // A 10dp radius becomes 10dp of left padding, which leaves a dot about 10dp minus 5px
        // across.
        legend.setCircleRadius(CommonUtils.dp2px(getContext(), 10));
        legend.setCircleColor(color);
        legend.setTextColor(getContext().getResources().getColor(R.color.chart_xy_desc));
        legend.setTextSize(10);

        legendLayout.addView(legend);
    }

    private List<Entry> toEntries(List<LineListBean.ListBean> pieces) {
        List<Entry> entries = new ArrayList<>();

        // Null or empty input yields an empty list, which gives a data set with no points.
        if (pieces != null && pieces.size() > 0) {
            for (int i = 0; i < pieces.size(); i++) {
                LineListBean.ListBean bean = pieces.get(i);

                Float keyValue = bean.getKeyvalue();
                String xKey = bean.getKeyname();

                // Each point's x is its position in the list, not its key, and the key name
                // travels as the entry's extra data. Index 0 gets x 0, index 1 gets x 1, and so
                // on, and ListAxisFormatter maps these positions back to names.
                Entry entry = new Entry(i, keyValue, xKey);
                entries.add(entry);
            }
        }

        return entries;
    }

}
