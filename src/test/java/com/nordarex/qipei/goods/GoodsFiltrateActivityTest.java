/*
 * Walks GoodsFiltrateActivity through one filter. It is started from a plain Activity with a
 * keyword-only filter, and the tags_list answer fills the first tag row. The first tag is picked.
 * A falling price range is refused with a toast and the screen stays open. A rising range then
 * finishes the screen with the updated filter in its result. Taps are spaced out with pause(),
 * because a tap that comes too soon after the last one is dropped.
 */
package com.nordarex.qipei.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods list's filter panel: tags from the server, a price range that must rise, and the filter handed back. */
@RunWith(RobolectricTestRunner.class)
public class GoodsFiltrateActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        // The tags answer is registered before any screen starts, so it is ready when the filter
        // loads its tags.
        backend = new BackendStandIn().start()
                .answer("tags_list", "{\"code\":0,\"msg\":\"\",\"data\":[{\"label\":\"原厂\",\"value\":\"3\"},{\"label\":\"品牌\",\"value\":\"4\"}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The same idle-and-sleep polling as elsewhere, capped at 300 rounds of 10 ms, and silent on
     * time-out.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Taps closer than a second apart (wall clock) count as one (ClickUtils). */
    private static void pause() throws InterruptedException {
        Thread.sleep(1100);
    }

    @Test
    public void aPickedTagAndARisingPriceRangeAreHandedBack() throws Exception {
        GoodsFilterBean bean = new GoodsFilterBean();
        bean.setKeyword("刹车");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsFiltrateActivity.start(list, bean, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        GoodsFiltrateActivity activity = Robolectric.buildActivity(GoodsFiltrateActivity.class, intent).setup().get();
        RecyclerView tags = activity.findViewById(R.id.tags_line_1);
        // Two children means both tag cells were created. The first one, labelled with value 3, is
        // the one picked below.
        await(() -> tags.getChildCount() == 2);
        assertEquals("品牌", ((TextView) tags.getChildAt(1).findViewById(R.id.tv_tag_item)).getText().toString());
        pause();
        tags.getChildAt(0).performClick();
        pause();

        ((EditText) activity.findViewById(R.id.min_price)).setText("¥50");
        ((EditText) activity.findViewById(R.id.max_price)).setText("¥20");
        // Both prices carry a ¥ prefix. 50 over 20 is a falling range, so the finish tap toasts
        // and the screen does not finish.
        activity.findViewById(R.id.btn_finish).performClick();
        assertEquals("最高价需大于最低价", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Without this wait the second finish tap would fall inside the one-second window and be
        // ignored.
        pause();

        ((EditText) activity.findViewById(R.id.max_price)).setText("¥80");
        activity.findViewById(R.id.btn_finish).performClick();
        // 50 to 80 rises, so this tap closes the screen and sets the result.
        assertTrue(activity.isFinishing());
        GoodsFilterBean result = (GoodsFilterBean) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        // The tag value is answered as the string "3" but comes back in the tag ids as the number
        // 3.
        assertEquals(Collections.singletonList(3), result.getTagIds());
        // The keyword passes through unchanged, and both prices come back as floating-point
        // values, 50.0 and 80.0, with the ¥ gone.
        assertEquals("刹车 50.0-80.0", result.getKeyword() + " " + result.getFloorPrice() + "-" + result.getHighPrice());
    }
}
