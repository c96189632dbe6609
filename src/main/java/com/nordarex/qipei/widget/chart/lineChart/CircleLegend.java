/*
 * Text view that paints a filled coloured dot inside its left padding and serves as a chart legend
 * entry. The padding set by setCircleRadius decides the size of the dot. The colour comes from the
 * CircleLegend styleable or from setCircleColor.
 */
package com.nordarex.qipei.widget.chart.lineChart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.nordarex.qipei.R;

public class CircleLegend extends AppCompatTextView {

    private Paint paint;
    private int circleColor = 0xFFFF0000;

    public CircleLegend(Context context) {
        this(context, null);
    }

    public CircleLegend(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLegend(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setAntiAlias(true);                // 抗锯齿
        paint.setDither(true);                   // 防抖动
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Index 0 of the CircleLegend styleable is read. A result of 0 means the attribute is
        // absent; the paint then keeps Paint's default colour, because the red field value is
        // overwritten and never applied.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CircleLegend);
        // 第一个参数是属性下标
        // 第二个参数是获取不到属性时的默认值
        circleColor = ta.getInt(
                0,
                0);

        if (circleColor != 0) {
            paint.setColor(circleColor);
        }
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        // The dot fills the left padding minus a 5px gap before the text. With 30px padding:
        // diameter 25, radius 12 after integer division, centre at (12, height/2).
        int padding = getPaddingLeft() - 5;
        int radius = padding / 2;
        canvas.drawCircle(padding / 2, height / 2, radius, paint);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        paint.setColor(this.circleColor);
    }

    public void setCircleRadius(int circleRadius) {
        // The value becomes the whole left padding, so the drawn dot's diameter is this value
        // minus 5px.
        setPadding(circleRadius, 0, 0, 0);
    }
}
