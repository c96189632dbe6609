/*
 * Checks the store camera screen: a pager whose first page lists the live cameras and whose second
 * page lists the chosen camera's clips, grouped by date. Both queries go to one gateway method,
 * and the backend tells them apart by the indicatorKey inside the data parameter. A helper opens
 * the screen through its own start method with store id s1. The tests wait with FragmentHost.await
 * before reading adapters or the error view.
 */
package com.nordarex.qipei.statistic;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.fragment.VedioHistoryFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static com.nordarex.qipei.statistic.FragmentHost.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A store's cameras: the live cameras, and the chosen camera's clips by date. */
@RunWith(RobolectricTestRunner.class)
public class ShopVedioDetailActivityTest {
    /**
     * One gateway method name serves both the camera list query and the clip history query.
     */
    private static final String API = "diqinGw.dataBoard.getDataByUser";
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
     * Builds the screen from the intent that start fires, so the store id arrives through the real
     * extra.
     */
    private ShopVedioDetailActivity start() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopVedioDetailActivity.start(caller, "s1");
        return Robolectric.buildActivity(ShopVedioDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void liveCamerasThenTheFirstCamerasClips() throws Exception {
        // Answers camera_index with two cameras and any other key with two dates, the second with
        // no clips; the first camera, c1, is the one the clips page is expected to ask about.
        backend.handle(API, req -> {
            try {
                String key = new JSONObject(req.param("data")).getString("indicatorKey");
                return BackendStandIn.Response.json("camera_index".equals(key)
                        ? "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"camera_list\":[{\"cameraSn\":\"c1\",\"cameraName\":\"前门\",\"url\":\"http://127.0.0.1/live.m3u8\"},{\"cameraSn\":\"c2\",\"url\":\"http://127.0.0.1/b.m3u8\"}]}}"
                        : "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"history_list\":[{\"dt\":\"2026-12-01\",\"list\":[{\"startTimeStr\":\"08:00\",\"stopTimeStr\":\"09:00\",\"url\":\"http://127.0.0.1/h.mp4\"}]},{\"dt\":\"2026-11-30\",\"list\":[]}]}}");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        ShopVedioDetailActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.vedio_detail_vp);
        RecyclerView cameras = pager.getChildAt(0).findViewById(R.id.recycleview);
        await(() -> cameras.getAdapter().getItemCount() == 2);
        // The store id given to start reaches the request's data JSON as shopId.
        assertEquals("s1", new JSONObject(backend.last(API).param("data")).getString("shopId"));
        // When the cameras have addresses, the error text stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.vedio_detail_error).getVisibility());

        // Moving to page 1 makes the clips page ask for history, so the last recorded request is
        // then the history query.
        pager.setCurrentItem(1);
        RecyclerView dates = activity.findViewById(R.id.recycleview_date);
        // Both dates count as items, even the one whose clip list is empty.
        await(() -> dates.getAdapter().getItemCount() == 2);
        JSONObject sent = new JSONObject(backend.last(API).param("data"));
        assertEquals("camera_history", sent.getString("indicatorKey"));
        assertEquals("c1", sent.getString("cameraSn"));
    }

    @Test
    public void aCameraWithoutAnAddressSaysSo() throws Exception {
        // The only camera has no url field.
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"camera_list\":[{\"cameraSn\":\"c1\"}]}}");
        ShopVedioDetailActivity activity = start();
        TextView error = activity.findViewById(R.id.vedio_detail_error);
        await(() -> error.getVisibility() == View.VISIBLE);

        // A camera without an address shows the general network error text.
        assertEquals(activity.getString(R.string.net_error_try_later), error.getText().toString());
    }

    @Test
    public void theClipsPageTakesAFilter() {
        // Only checks that setFilter can be called on a new fragment without throwing; nothing is
        // asserted.
        VedioHistoryFragment.newInstance().setFilter("前门");
    }
}
