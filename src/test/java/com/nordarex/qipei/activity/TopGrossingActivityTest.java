/*
 * Checks that TopGrossingActivity builds one tab per rank from getRanks and lists the goods of the
 * first rank from rankingList. With an empty rank list, it expects no tabs and a hidden tab strip.
 * Each test installs AppHost, starts a BackendStandIn with the needed replies, launches the
 * activity through its static launch method, and waits for the replies to render. The await helper
 * is package-visible because other tests in this package reuse it.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Best-seller ranks: one tab per rank from the server, and the first rank's goods listed under it, a row each. */
@RunWith(RobolectricTestRunner.class)
public class TopGrossingActivityTest {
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
     * Polls up to 500 times, draining the main looper and sleeping 10 ms each round. It returns
     * without error on timeout, so the callers still assert afterwards.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theRanksBecomeTabsAndTheFirstRanksGoodsAreListed() throws Exception {
        // Two ranks with ids 7 and 8 should become two tabs. Because 7 is first, it should be the
        // rank whose goods are requested.
        backend.answer("rank/getRanks", "{\"status\":200,\"data\":[{\"id\":7,\"title\":\"机油榜\"},{\"id\":8,\"title\":\"轮胎榜\"}]}");
        backend.answer("rank/rankingList", "{\"status\":200,\"data\":{\"data\":[{\"sku\":\"100\",\"goodsName\":\"全合成机油\",\"number\":1},"
                + "{\"sku\":\"101\",\"goodsName\":\"机油滤清器\",\"number\":2}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TopGrossingActivity.launch(caller);
        TopGrossingActivity ranks = Robolectric.buildActivity(TopGrossingActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        List<String> shown = new ArrayList<>();
        // Collects every visible text under the decor view on each poll and clears the list first,
        // so stale texts from an earlier round cannot satisfy the check.
        await(() -> {
            shown.clear();
            MemberPupActivityTest.texts(ranks.getWindow().getDecorView(), shown);
            return shown.contains("全合成机油") && shown.contains("机油滤清器");
        });

        TabLayout tabs = ranks.findViewById(R.id.top_grossing_tab);
        assertEquals(2, tabs.getTabCount());
        // Tab titles live in a custom view, so the test reads the title TextView inside tab 1's
        // custom view instead of the tab's text.
        assertEquals("轮胎榜", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.item_home_recommend_tab_title)).getText().toString());
        assertTrue(shown.toString(), shown.contains("全合成机油") && shown.contains("机油滤清器"));
        // The goods request must name rankId 7, the first rank. The test reads the raw request
        // body text as JSON rather than a named parameter.
        assertEquals(7, new JSONObject(backend.last("rank/rankingList").bodyText()).getInt("rankId"));
    }

    @Test
    public void noRanksLeaveNoTabsAndHideTheTabStrip() throws Exception {
        // An empty data array leaves nothing to build tabs from.
        backend.answer("rank/getRanks", "{\"status\":200,\"data\":[]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TopGrossingActivity.launch(caller);
        TopGrossingActivity ranks = Robolectric.buildActivity(TopGrossingActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TabLayout tabs = ranks.findViewById(R.id.top_grossing_tab);
        // The condition first requires the getRanks request to have been recorded. This keeps a
        // strip that is already GONE before the reply arrives from ending the wait too early.
        await(() -> backend.last("rank/getRanks") != null && tabs.getVisibility() == android.view.View.GONE);

        assertEquals(0, tabs.getTabCount());
        assertEquals(android.view.View.GONE, tabs.getVisibility());
    }
}
