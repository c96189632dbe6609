/*
 * Checks the clock-in log's day grouping. A primed is/clocklog answer supplies three entries over
 * two days. After layout, only the first row of each day shows its label, the year and the
 * month-day joined by a newline. A later row for the same day shows an empty label.
 */
package com.nordarex.qipei.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The clock-in log: one date label per day's group, the year over the month and day. */
@RunWith(RobolectricTestRunner.class)
public class StaffCardRecordActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls up to 500 rounds, idling the main looper and sleeping 10 ms each round. It gives up
     * without failing.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Reads a child view, so the list must be laid out first and the row must be on screen.
     */
    private static String date(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.record_date_view)).getText().toString();
    }

    @Test
    public void labelsEachDayOnce() throws Exception {
        backend.answer("is/clocklog", "{\"status\":200,\"data\":{\"data\":[{\"dt\":\"2020-01-05\",\"name\":\"East Parts\"},"
                + "{\"dt\":\"2020-01-05\",\"name\":\"West Parts\"},{\"dt\":\"2020-01-04\",\"name\":\"North Parts\"}]}}");
        StaffCardRecordActivity.start(RuntimeEnvironment.getApplication());
        StaffCardRecordActivity activity = Robolectric.buildActivity(StaffCardRecordActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        await(() -> list.getAdapter().getItemCount() > 0);
        View decor = activity.getWindow().getDecorView();
        // Laying the window out at 480 by 1600 gives room for all three rows as child views.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("2020\n01-05", date(list, 0));
        // The second row shares the first row's day, so its label is blank.
        assertEquals("", date(list, 1));
        assertEquals("2020\n01-04", date(list, 2));
        assertEquals(3, list.getChildCount());
        // The log is requested from page 1 in a JSON body.
        assertEquals(1, new JSONObject(backend.last("is/clocklog").bodyText()).getInt("pageNo"));
    }
}
