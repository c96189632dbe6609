/*
 * Checks the favourites screen against a backend whose queryCollect answer holds one item. The
 * first test waits for one row, then checks the request's page size and the row's title. The
 * second test taps the navigation text, the row and the delete button. It then expects a
 * delCollect request naming that item and a second queryCollect request. The local await polls
 * like Looping.await but gives up after 300 rounds.
 */
package com.nordarex.qipei.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The favourites list asks for its first page and shows the favourite goods; 管理 checks a row and 删除 deletes it. */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        // The answer is in place before any activity is built, because the first request goes out
        // during setup with no further action from the test.
        backend = new BackendStandIn().start().answer("collect/queryCollect", "{\"status\":200,\"data\":{\"data\":["
                + "{\"skuId\":\"300002\",\"goodsName\":\"刹车片\",\"nowPrice\":\"12\",\"stationPrice\":\"20\",\"inRebate\":\"1\",\"ifPurchase\":true}]}}");
    }

    @After
    public void tearDown() {
        // Each test gets its own backend and stops it here.
        backend.stop();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // At most 300 rounds of idle plus 10 ms, about three seconds; it returns silently on
        // timeout.
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theFavouritesAreListed() throws Exception {
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.collect_recycler_view);
        // One child means the answer has arrived and its row has been laid out.
        await(() -> list.getChildCount() == 1);
        assertTrue(backend.last("collect/queryCollect").bodyText().contains("\"pageSize\":20"));
        assertEquals("刹车片", ((TextView) list.getChildAt(0).findViewById(R.id.title_view)).getText().toString().trim());
    }

    @Test
    public void aCheckedFavouriteIsDeleted() throws Exception {
        backend.answer("collect/delCollect", "{\"status\":200,\"msg\":\"\"}");
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.collect_recycler_view);
        await(() -> list.getChildCount() == 1);
        // All three taps go through Looping.tap, so each is over a second after the last and none
        // is dropped as a double tap.
        Looping.tap(activity.findViewById(R.id.navigation_right_text));
        Looping.tap(list.getChildAt(0));
        Looping.tap(activity.findViewById(R.id.collect_delete_btn));
        // A second queryCollect request shows the list was reloaded after the delete.
        await(() -> backend.requests("collect/queryCollect").size() == 2);

        // delIds carries the skuId of the checked row, 300002.
        assertEquals("300002", new JSONObject(backend.last("collect/delCollect").bodyText()).getString("delIds"));
        assertEquals(2, backend.requests("collect/queryCollect").size());
    }
}
