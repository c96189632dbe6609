/*
 * Checks that LiveClassifyActivity loads its tabs from live/getLiveTab and builds a page for each
 * tab, and that the page asks live/getLiveFloor for that tab's floors. All four live endpoints are
 * answered in setUp before the activity is built. The answers hold one tab with id 4 and one floor
 * holding a single room.
 */
package com.nordarex.qipei.live;

import android.support.v7.widget.RecyclerView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static com.nordarex.qipei.stock.StockNewActivityTest.await;
import static org.junit.Assert.assertEquals;

/** The live channel: each server tab gets a page, which loads that tab's floors of rooms. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassifyActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        AppHost.install();
        backend.answer("live/getLiveTab", "{\"status\":200,\"data\":{\"tlist\":[{\"id\":4,\"name\":\"Tyres\",\"bannerType\":1}]}}");
        // The banner and recommend requests get empty lists, so they succeed without adding rooms.
        backend.answer("live/getLiveBanner", "{\"status\":200,\"data\":[]}");
        backend.answer("live/getLiveRecommend", "{\"status\":200,\"data\":[]}");
        backend.answer("live/getLiveFloor", "{\"status\":200,\"data\":{\"data\":[{\"floorStyle\":2,\"live\":{\"liveId\":7,\"title\":\"Tyres\",\"status\":1}}]}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aTabsPageShowsItsFloors() throws Exception {
        LiveClassifyActivity activity = Robolectric.buildActivity(LiveClassifyActivity.class).setup().get();
        // The list view may not exist until the tab page is built, so the condition checks for
        // null before it reads the adapter.
        await(() -> activity.findViewById(R.id.live_item_recyclerview) != null
                && ((RecyclerView) activity.findViewById(R.id.live_item_recyclerview)).getAdapter().getItemCount() == 1);

        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.live_item_recyclerview)).getAdapter().getItemCount());
        // The floor request body is JSON whose tabId is the id 4 from the tab answer.
        assertEquals(4, new JSONObject(backend.last("live/getLiveFloor").bodyText()).getInt("tabId"));
    }
}
