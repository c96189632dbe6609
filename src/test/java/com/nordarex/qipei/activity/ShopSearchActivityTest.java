/*
 * Follows a shop search from keyword to results. The search page is launched through its start
 * helper. It sends the typed text as keywords to diqinGw.listShopByKeyword and lists the suggested
 * shops. Tapping the first suggestion starts the results page with that shop's name as its
 * keywords extra. The results page sends that name in its own request and lists the shop's
 * address.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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

import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shop search: typing asks for suggestions; a suggestion opens the results for that shop name. */
@RunWith(RobolectricTestRunner.class)
public class ShopSearchActivityTest {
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
     * Polls done, running queued main-looper work and sleeping 10 ms between checks, for at most
     * 500 rounds (about five seconds plus the work itself). It returns quietly when the rounds run
     * out, so callers must assert afterwards.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Lays the list out at 480 by 1600 pixels so the adapter's rows become child views. It then
     * reads the TextView with the given id in the first row, and throws if the list has no rows.
     */
    public static String rowText(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void aSuggestionOpensItsResults() throws Exception {
        backend.answer("diqinGw.listShopByKeyword", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"page\":{\"rows\":"
                + "[{\"shopName\":\"East Parts\",\"shopAddressDetail\":\"1 Main St\"}]}}}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ShopSearchActivity.start(home);
        ShopSearchActivity search = Robolectric.buildActivity(ShopSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.edit_cancel_et)).setText("East");
        RecyclerView suggestions = search.findViewById(R.id.recycleview);
        await(() -> suggestions.getAdapter().getItemCount() > 0);

        assertEquals("East Parts", rowText(suggestions, R.id.name_view));
        assertEquals("East", new JSONObject(backend.last("diqinGw.listShopByKeyword").param("data")).getString("keywords"));

        // Clicking the first row starts the results page. The intent is only recorded on the
        // search page's shadow, so it is built by hand below.
        suggestions.getChildAt(0).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("East Parts", next.getStringExtra("keywords"));
        ShopSearchResultActivity results = Robolectric.buildActivity(ShopSearchResultActivity.class, next).setup().get();
        RecyclerView list = results.findViewById(R.id.recycleview);
        await(() -> list.getAdapter().getItemCount() > 0);

        assertEquals("1 Main St", rowText(list, R.id.tv_shop_address));
        // last() now returns the results page's request, which must carry the chosen shop's full
        // name rather than the typed prefix.
        assertEquals("East Parts", new JSONObject(backend.last("diqinGw.listShopByKeyword").param("data")).getString("keywords"));
    }
}
