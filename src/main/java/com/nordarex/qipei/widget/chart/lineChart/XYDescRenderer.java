/*
 * Renderer that holds an XYDesc and prepares an anti-aliased, left-aligned text paint whose size
 * and colour are taken from that component. It defines no drawing of its own.
 */
package com.nordarex.qipei.widget.chart.lineChart;

import android.graphics.Paint;

import com.github.mikephil.charting.renderer.Renderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XYDescRenderer extends Renderer {

    private XYDesc xyDesc;
    private Paint paint;

    public XYDescRenderer(ViewPortHandler viewPortHandler, XYDesc xyDesc) {
        super(viewPortHandler);
        this.xyDesc = xyDesc;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(Utils.a(xyDesc.w()));
        paint.setColor(xyDesc.x());
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
