/*
 * Drives SearchActivity under Robolectric against a BackendStandIn that replies to each request
 * key with the JSON registered for it and records what was sent. setUp registers the hot-word and
 * history replies that every test relies on. Each test registers its own replies before start()
 * builds the activity, because the activity sends its requests while it is being set up. await
 * then pumps the main looper until the views show the replies, and the assertions read both the
 * views and the recorded requests.
 */
package com.nordarex.qipei.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.goods.GoodsListActivity;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search: hot words and history show, typed text lists the server's suggestions, a typed search is recorded and opens the goods list. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Created fresh in each setUp and stopped in tearDown, so replies and recorded requests never
     * carry over between tests.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
        // One hot word and one history entry, so the first test can wait for exactly one adapter
        // item and one flow-layout child.
        backend.answer("appSecond/get_hot_words", "{\"items\":[{\"text\":\"刹车片\"}]}");
        backend.answer("list_search_history", "{\"code\":0,\"msg\":\"\",\"data\":{\"historyList\":[\"机油\"]}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Checks the condition before each round, so it returns at once if the condition already
     * holds. Otherwise it runs up to 500 rounds of idling the main looper and sleeping 10 ms,
     * about 5 s in all. It returns quietly on timeout, so the assertions after it report the
     * failure.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * setup() runs create, start and resume, so the activity's start-up requests are already sent
     * when this returns.
     */
    private SearchActivity start(String keys) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("keys", keys).putExtra("cityCode", "1");
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void aTypedSearchIsRecordedAndOpensTheGoodsList() throws Exception {
        // Registered before the search so the history call gets a reply.
        backend.answer("add_search_history", "{\"code\":0,\"msg\":\"\",\"data\":true}");
        SearchActivity activity = start("轮胎");
        RecyclerView hot = activity.findViewById(R.id.recycle_view);
        // The adapter can still be null before the hot-word reply arrives, so it is checked for
        // null before being counted. The flow layout must also hold its one history child before
        // the assertions run.
        await(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 1 && ((android.view.ViewGroup) activity.findViewById(R.id.flowlayout)).getChildCount() == 1);
        assertEquals(1, hot.getAdapter().getItemCount());
        assertEquals("机油", ((TextView) ((android.view.ViewGroup) activity.findViewById(R.id.flowlayout)).getChildAt(0)).getText().toString());

        TextView edit = ((com.nordarex.qipei.widget.EditCancelView) activity.findViewById(R.id.editcancel_view)).getEditText();
        edit.setText("火花塞");
        // Simulates the keyboard's search key, which records the text and then opens the goods
        // list.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The recorded history request is the signal that the search went through; the started
        // intent is read only after it.
        await(() -> backend.last("add_search_history") != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        // The typed text travels inside the request's body parameter.
        assertTrue(backend.last("add_search_history").param("body").contains("火花塞"));
    }

    @Test
    public void typedTextListsTheSuggestions() throws Exception {
        // the pull-down client names its own host; the host setting sends it to the stand-in
        backend.answer("appSecond/pullDown/", "[{\"keyword\":\"刹车片\"},{\"keyword\":\"刹车盘\"}]");
        // Empty keys leave the box empty, so the setText below is the only text change that asks
        // for suggestions.
        SearchActivity activity = start("");
        RecyclerView suggestions = activity.findViewById(R.id.pull_anim_view);
        ((com.nordarex.qipei.widget.EditCancelView) activity.findViewById(R.id.editcancel_view)).getEditText().setText("刹车");
        // The suggestion list turns visible only once the reply is shown, so visibility serves as
        // the wait signal.
        await(() -> suggestions.getVisibility() == View.VISIBLE);

        // The typed text is sent as the key parameter of the pull-down request.
        assertEquals("刹车", backend.last("appSecond/pullDown/").param("key"));
        assertEquals(2, suggestions.getAdapter().getItemCount());
    }

    @Test
    public void noTabsFromTheServerShowAnEmptyTabStripWithoutACrash() throws Exception {
        // A successful status with an empty data array, the case this test covers.
        backend.answer("manySkuAct/getTabs", "{\"status\":200,\"data\":[]}");
        // crashesDuring returns whatever was thrown while the block ran; the empty list's string
        // "[]" is the passing result.
        java.util.List<Throwable> crashes = Looping.crashesDuring(caught -> {
            SearchActivity activity = start("");
            android.support.design.widget.TabLayout tabs = activity.findViewById(R.id.home_recommend_tab_tl);
            // The test waits for both the tab request and the visible tab strip. The extra idle
            // below drains anything the reply posted before the tabs are counted.
            await(() -> backend.last("manySkuAct/getTabs") != null && tabs.getVisibility() == View.VISIBLE);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(0, tabs.getTabCount());
        });
        assertEquals("[]", crashes.toString());
    }
}
