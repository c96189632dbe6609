/*
 * Checks that the filter screen asks for the brands of the chosen third-level category and returns
 * the brand that was tapped. The test answers the brand call with two brands and builds the
 * activity with a filter carrying category ids 1, 12 and 123. It polls the main looper until both
 * rows are in the adapter, then lays the list out, taps the second row and finishes. layOut runs
 * before the tap so rows exist to click, and again after it so work posted by the tap runs before
 * finish.
 */
package com.nordarex.qipei.mallnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;

import org.json.JSONObject;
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

/** The goods filter screen loads the brands of the chosen category and hands back the brand picked. */
@RunWith(RobolectricTestRunner.class)
public class GoodsFilterNewActivityTest {
    /**
     * Function id of the brand lookup, used both to answer it and to read back its request.
     */
    private static final String BRANDS = "prod4api2gateway.api.gateway.cate.queryBrandByThirdCate_by_pin";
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
    public void brandsOfTheCategoryAreShownAndThePickedOneIsHandedBack() throws Exception {
        backend.answer(BRANDS, "{\"success\":true,\"code\":0,\"data\":{\"brandList\":"
                + "[{\"id\":\"5\",\"name\":\"Bosch\"},{\"id\":\"6\",\"name\":\"Valeo\"}]}}");
        GoodsFilterBean filter = new GoodsFilterBean();
        filter.setFirstCategoryId("1");
        filter.setSecondCategoryId("12");
        filter.setThirdCategoryId("123");
        filter.setSourceType("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsFilterNewActivity.class).putExtra("data", filter);
        GoodsFilterNewActivity activity = Robolectric.buildActivity(GoodsFilterNewActivity.class, intent).setup().get();
        RecyclerView brands = activity.findViewById(R.id.recycleview_brand);
        // Polls up to 500 times with 10 ms sleeps, about five seconds in all. Each round idles the
        // main looper so the answer can reach the adapter, and the loop stops as soon as two rows
        // are there.
        for (int i = 0; i < 500 && brands.getAdapter().getItemCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The brand request sends its JSON in the form field data; only the third-level id 123 is
        // checked.
        JSONObject sent = new JSONObject(backend.last(BRANDS).form.get("data"));
        assertEquals("123", sent.getString("thirdCate"));
        assertEquals(2, brands.getAdapter().getItemCount());

        layOut(brands);
        // Position 1 is the second brand, id 6, which the result must carry along with its name.
        brands.findViewHolderForAdapterPosition(1).itemView.performClick();
        layOut(brands);
        activity.findViewById(R.id.btn_finish).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        GoodsFilterBean result = (GoodsFilterBean) shadow.getResultIntent().getSerializableExtra("data");
        assertEquals("6", result.getBrandId());
        assertEquals("Valeo", result.getBrandName());
    }

    /**
     * Runs pending main-looper work, then measures with zero specs and lays the list out at 1080
     * by 1000 so its view holders are bound and can be clicked.
     */
    private static void layOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
    }
}
