/*
 * Measures and lays out PDFlowLayout with fixed-size children at an exact width of 300 px. Two 250
 * px tags plus the 10 px gap need 510 px, more than 300, so no two tags share a row, and tags of
 * heights 20, 20 and 60 land in three rows. One test checks that the last, tallest tag ends inside
 * the measured height. The other sets a row limit of 2 and checks that the row listener is called
 * exactly once, with 2.
 */
package com.weltetia.common.widget;

import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PDFlowLayoutTest {

    /** A child of a fixed size. */
    private static View tag(final int width, final int height) {
        return new View(RuntimeEnvironment.getApplication()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The measure specs are ignored, so the child always reports the size it was
                // given.
                setMeasuredDimension(width, height);
            }
        };
    }

    /** Three rows of 300px, one tag each, the tallest in the last row. */
    private static PDFlowLayout layOut(int maxRows) {
        PDFlowLayout flow = new PDFlowLayout(RuntimeEnvironment.getApplication());
        // Both spacing values are 10 px.
        flow.setSpace(10, 10);
        flow.setMaxRows(maxRows);
        flow.addView(tag(250, 20));
        flow.addView(tag(250, 20));
        flow.addView(tag(250, 60));
        return flow;
    }

    private static void measureAndLayout(PDFlowLayout flow) {
        // The width is exact at 300 px and the height is unspecified, so the layout chooses its
        // own height from its rows.
        flow.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());
    }

    /** A taller tag in a later row still fits in the layout's height, so no row is cut off. */
    @Test
    public void lastRowFitsInTheMeasuredHeight() {
        // -1 is passed as the row limit, and all three rows are expected to be laid out.
        PDFlowLayout flow = layOut(-1);
        measureAndLayout(flow);

        View last = flow.getChildAt(2);
        assertEquals(140, last.getTop());
        // If the tallest tag's bottom passes the measured height, the message shows both numbers.
        assertTrue(last.getBottom() + " > " + flow.getMeasuredHeight(), last.getBottom() <= flow.getMeasuredHeight());
    }

    /** With a row limit, the listener hears of the first row that does not fit. */
    @Test
    public void overflowIsHeardWhenTagsPassTheRowLimit() {
        PDFlowLayout flow = layOut(2);
        final List<Integer> heard = new ArrayList<>();
        // heard::add receives each row number the layout reports.
        flow.setRowNumListener(heard::add);
        measureAndLayout(flow);

        assertEquals(1, heard.size());
        // Exactly one call, carrying 2.
        assertEquals(2, (int) heard.get(0));
    }
}
