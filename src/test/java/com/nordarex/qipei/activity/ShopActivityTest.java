/*
 * Starts the shop list with a title extra and one shop queued for diqinGw.queryNewShopList, then
 * checks the request and the drawn row. The first request must carry status "0", the status of the
 * first tab. The list is measured and laid out by hand, because RecyclerView only creates and
 * binds row views during layout.
 */
package com.nordarex.qipei.activity;

import android.content.Intent;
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

/** The shop list opens on its first status tab, lists that status's shops and searches from the title bar. */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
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
     * Polls up to 500 times, 10 ms apart, pumping the main looper; it returns silently on timeout.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void listsTheFirstTabsShops() throws Exception {
        backend.answer("diqinGw.queryNewShopList", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"page\":{\"rows\":"
                + "[{\"shopName\":\"East Parts\",\"shopAddressDetail\":\"1 Harbour Rd\"}]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("title", "Customers");
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        // Waits first for the request to arrive and then for the adapter to fill from its answer.
        await(() -> backend.last("diqinGw.queryNewShopList") != null);
        RecyclerView list = activity.findViewById(R.id.recycleview);
        await(() -> list.getAdapter().getItemCount() > 0);

        assertEquals(1, list.getAdapter().getItemCount());
        // The status is a string inside the JSON of the "data" parameter.
        assertEquals("0", new JSONObject(backend.last("diqinGw.queryNewShopList").param("data")).getString("status"));
        // Laid out at 480×800 so that the first row view exists and its shop name can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("East Parts", ((TextView) list.getChildAt(0).findViewById(R.id.tv_shop_name)).getText().toString());
    }
}
