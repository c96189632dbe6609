/*
 * Checks that VideoCharActivity lists a video's products from sqVideo/getSkuList and routes each
 * tapped product by its flags. A purchasable product opens the product detail page, and a
 * commission product opens WebViewActivity. The activity gets the video's sku from its extras and
 * sends it as a request parameter. ProductDetailsJump's interval is reset before each test,
 * because the test depends on the first product click going through and a quick repeat being
 * dropped.
 */
package com.nordarex.qipei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.h5.WebViewActivity;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video's products are listed; a purchasable one opens the product page, a commission one the shareable web page. */
@RunWith(RobolectricTestRunner.class)
public class VideoCharActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        ProductDetailsJump.restartIntervalTime();
        // The first product has sku 100 and ifPurchase true. The second has sku 200, both nowPrice
        // and stationPrice, and ifCommission true.
        backend = new BackendStandIn().start().answer("sqVideo/getSkuList", "{\"status\":200,\"data\":["
                + "{\"sku\":\"100\",\"goodsName\":\"刹车片\",\"nowPrice\":\"12.5\",\"ifPurchase\":true},"
                + "{\"sku\":\"200\",\"goodsName\":\"机油\",\"nowPrice\":\"30\",\"stationPrice\":\"28\",\"ifCommission\":true}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls up to 300 times, draining the main looper and sleeping 10 ms each round, which is
     * about a three-second ceiling. It gives up silently on timeout.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theVideosProductsOpenTheProductPageOrTheSharePage() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("sku", "900");
        VideoCharActivity activity = Robolectric.buildActivity(VideoCharActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoCharActivity.class).putExtras(extras)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Waits until both products are bound as RecyclerView children, so they can be reached by
        // index.
        await(() -> list.getChildCount() == 2);
        // The sku 900 from the extras is expected as the sku parameter of the list request.
        assertTrue("900".equals(backend.last("sqVideo/getSkuList").param("sku")));
        // A nowPrice of 12.5 is expected to be shown as ¥12.5.
        assertEquals("¥12.5", ((TextView) list.getChildAt(0).findViewById(R.id.price_view)).getText().toString());
        assertEquals("机油", ((TextView) list.getChildAt(1).findViewById(R.id.name_view)).getText().toString());

        list.getChildAt(0).performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals("productdetail", product.getData().getHost());
        // The string sku 100 from the reply is expected as a long extra named id on an intent
        // whose data host is productdetail.
        assertEquals(100L, product.getLongExtra("id", 0));
        // A second click on the same row right away must start nothing, because of the interval
        // reset in setUp.
        list.getChildAt(0).performClick();
        assertNull("a second open within two seconds is dropped", shadowOf(activity).getNextStartedActivity());

        // The commission row opens WebViewActivity, unlike the purchasable row's productdetail
        // intent.
        list.getChildAt(1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
    }
}
