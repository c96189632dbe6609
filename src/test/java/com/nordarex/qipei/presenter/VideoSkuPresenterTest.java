/*
 * Checks that VideoSkuPresenter.getVideoSkuList sends the pin to sqVideo/getSkuList and hands the
 * parsed product list to its view. The view here is simply the add method of the shown list.
 */
package com.nordarex.qipei.presenter;

import android.app.Activity;
import android.os.Looper;

import com.nordarex.qipei.bean.VideoSkuListDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The products linked to a video are asked for by sku and pin and reach the video products screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoSkuPresenterTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theVideosProductsAreShown() throws Exception {
        backend.answer("sqVideo/getSkuList", "{\"status\":200,\"data\":[{\"sku\":\"100012\",\"goodsName\":\"Brake pads\",\"nowPrice\":\"59.00\"}]}");
        final List<VideoSkuListDataBean> shown = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // shown::add acts as the view, so every delivered bean lands in shown.
        new VideoSkuPresenter(activity, shown::add).getVideoSkuList("100012", "pin1");
        // Idles the main looper and sleeps 10 ms per round, up to about five seconds, until one
        // bean has been shown.
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // The pin given to the presenter must reach the backend as the pin parameter.
        assertEquals("pin1", backend.last("sqVideo/getSkuList").param("pin"));
        // The first product's name in the parsed answer proves the bean came from this response.
        assertEquals("Brake pads", shown.get(0).getData().get(0).getGoodsName());
    }
}
