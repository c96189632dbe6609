/*
 * Robolectric tests of GoodsFilterActivity's price range. Each test starts the activity with an
 * empty GoodsFilterBean under "data", edits the two price fields, and taps finish. The result
 * intent must carry RESULT_OK and a bean whose floor and high prices come from the fields. A
 * BackendStandIn runs in each test, started in setUp and stopped in tearDown.
 */
package com.nordarex.qipei.mallnew;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The goods filter screen's price range: what the user types in the price fields is handed back. */
@RunWith(RobolectricTestRunner.class)
public class GoodsFilterActivityTest {
    /**
     * Started and stopped around every test, so each test has a backend of its own.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A typed digit replaces the selected price, and a pasted second decimal point is refused. */
    @Test
    public void theTypedPriceRangeIsHandedBack() throws Exception {
        // The activity reads the initial filter from "data". A fresh GoodsFilterBean begins with
        // no range.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsFilterActivity.class).putExtra("data", new GoodsFilterBean());
        GoodsFilterActivity activity = Robolectric.buildActivity(GoodsFilterActivity.class, intent).setup().get();
        EditText min = activity.findViewById(R.id.edt_price_min);
        EditText max = activity.findViewById(R.id.edt_price_max);
        min.setText("12");
        // Replacing the full range 0 to 2 of "12" with "8" leaves "8", so a digit that replaces
        // the selection is allowed.
        min.getText().replace(0, 2, "8");
        max.setText("20.5");
        // Appending "1.5" to "20.5" would add a second decimal point, so the whole insert is
        // refused and the text stays "20.5".
        max.getText().append("1.5");
        assertEquals("8", min.getText().toString());
        assertEquals("20.5", max.getText().toString());

        Looping.tap(activity.findViewById(R.id.btn_finish));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The edited bean returns as a Serializable under the same "data" key it came in with.
        GoodsFilterBean result = (GoodsFilterBean) shadow.getResultIntent().getSerializableExtra("data");
        // The delta 0 demands an exact match. "8" parses exactly to 8.0, and "20.5" to 20.5.
        assertEquals(8d, result.getFloorPrice(), 0);
        assertEquals(20.5d, result.getHighPrice(), 0);
    }

    /** A minimum alone is handed back as a range open above it. */
    @Test
    public void aMinimumAloneIsHandedBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsFilterActivity.class).putExtra("data", new GoodsFilterBean());
        GoodsFilterActivity activity = Robolectric.buildActivity(GoodsFilterActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edt_price_min)).setText("10");

        Looping.tap(activity.findViewById(R.id.btn_finish));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        GoodsFilterBean result = (GoodsFilterBean) shadow.getResultIntent().getSerializableExtra("data");
        assertEquals(10d, result.getFloorPrice(), 0);
        // An empty maximum comes back as 0.0, which the test reads as a range with no upper bound.
        assertEquals(0d, result.getHighPrice(), 0);
    }
}
