/*
 * Checks YGSetter.setupAttributes, which files each template style into one of two SparseArrays
 * keyed by the ylayout_yg2 styleable index. Numbers go into the Float array: Yoga enum values, dp
 * lengths turned into pixels, and plain factors. Percent strings go into the String array.
 */
package com.weltetia.sdk.lib.puppetlayout.view.setter;

import android.content.res.Resources;
import android.util.SparseArray;

import com.facebook.yoga.YogaFlexDirection;
import com.weltetia.sdk.lib.puppetlayout.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class YGSetterTest {

    /** A template's style words become Yoga enums, lengths dp pixels, percents stay text, plain numbers stay. */
    @Test
    public void convertsTemplateStyle() {
        // Numbers and text are kept apart, so each styleable index must be looked up in the array
        // that matches its kind.
        SparseArray<Float> numeric = new SparseArray<>();
        SparseArray<String> text = new SparseArray<>();
        YGSetter.setupAttributes("flexDirection", "row", numeric, text);
        YGSetter.setupAttributes("height", "20", numeric, text);
        YGSetter.setupAttributes("width", "50%", numeric, text);
        YGSetter.setupAttributes("flexGrow", "2", numeric, text);

        assertEquals(YogaFlexDirection.ROW.intValue(), numeric.get(R.styleable.ylayout_yg2_flexDirection), 0f);
        // A bare length is treated as dp. At density 2, "20" would become 40 pixels, so the
        // expected value is scaled by the running display density.
        assertEquals(20 * Resources.getSystem().getDisplayMetrics().density, numeric.get(R.styleable.ylayout_yg2_height), 0.01f);
        assertEquals("50%", text.get(R.styleable.ylayout_yg2_width));
        // A percent leaves the numeric slot empty, so width has a value in one array only.
        assertNull(numeric.get(R.styleable.ylayout_yg2_width));
        // flexGrow is not a length, so "2" stays 2 with no density scaling.
        assertEquals(2f, numeric.get(R.styleable.ylayout_yg2_flexGrow), 0f);
    }

    /** A style set to a percent and later to a length takes the length. */
    @Test
    public void laterLengthReplacesPercent() {
        SparseArray<Float> numeric = new SparseArray<>();
        SparseArray<String> text = new SparseArray<>();
        YGSetter.setupAttributes("width", "50%", numeric, text);
        YGSetter.setupAttributes("width", "100", numeric, text);

        assertEquals(100 * Resources.getSystem().getDisplayMetrics().density, numeric.get(R.styleable.ylayout_yg2_width), 0.01f);
        // The later length clears the earlier percent text, so width is never left in both arrays
        // at once.
        assertNull(text.get(R.styleable.ylayout_yg2_width));
    }
}
