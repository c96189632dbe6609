/*
 * LineChart subclass that shows nothing when it has no data and keeps touch gestures for itself.
 * It holds an XYDesc component and a matching renderer built on the chart's viewport handler, both
 * exposed through getters. Its touch handling stops parents from taking over gestures during a
 * press, and it swallows a tap whose release point matches the press point.
 */
package com.nordarex.qipei.widget.chart.lineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;

/**
 * 占位折线图，用于设置KPI和LineChart的数据时使用
 * 无数据时不显示提示文字
 */
public class MyLineChart extends LineChart {

    protected XYDesc xyDesc;
    protected XYDescRenderer xyDescRenderer;

    public MyLineChart(Context context) {
        this(context, null, 0);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Empty no-data text leaves the area blank instead of showing a placeholder message.
        setNoDataText("");

        xyDesc = new XYDesc();
        xyDescRenderer = new XYDescRenderer(mViewPortHandler, xyDesc);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public XYDesc getXYDesc() {
        return xyDesc;
    }

    public XYDescRenderer getXYDESCRenderer() {
        return xyDescRenderer;
    }

    // 拦截所有触摸事件，并阻止父控件拦截，由图表自行处理
    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true makes this view take every event stream away from any children it holds.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        currentPoint.x = event.getX();
        currentPoint.y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = event.getX();
            downPoint.y = event.getY();

            // Asked on DOWN and again on each MOVE, so a scrolling parent cannot take over a drag
            // in the middle of the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        // Coordinates are compared exactly, so a release even a fraction of a pixel away goes on
        // to the chart's own handling.
        if (event.getAction() == MotionEvent.ACTION_UP
                && downPoint.x == currentPoint.x && downPoint.y == currentPoint.y) {
            // 抬起位置与按下位置相同（点击）时直接消费事件
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
