/*
 * Chart component with no settings of its own that starts out disabled.
 */
package com.nordarex.qipei.widget.chart.lineChart;

import com.github.mikephil.charting.components.ComponentBase;

public class XYDesc extends ComponentBase {

    public XYDesc() {
        setEnabled(false);
    }
}
