/*
 * Drives CartCleanPresenter against a BackendStandIn that answers cartClearQuery and
 * cartClearRemove, using an ICartCleanView that writes every callback as a text entry into heard.
 * The first test loads the list, taps rows through the adapter the presenter puts on the
 * RecyclerView, deletes, and then inspects the request body the backend received. The second test
 * calls handleParseCollectData directly and checks which toast texts it picks and which product
 * ids it returns. Answers arrive off the test thread, so await polls heard while draining the main
 * looper until the expected entry shows up.
 */
package com.weltetia.common.cart.clean;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.weltetia.sdk.lib.compact.CompactBaseActivity;
import com.weltetia.sdk.platform.lib.openapi.IHostConfig;
import com.weltetia.sdk.platform.lib.openapi.OpenApiHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartCleanPresenterTest {
    private BackendStandIn backend;
    /**
     * A copy-on-write list, because view callbacks may be added from another thread while the test
     * thread reads the list in await.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        // Each test assigns backend itself, so tearDown relies on every test having started one.
        backend.stop();
    }

    private void await(String entry) throws Exception {
        // Polls up to 200 times at 50 ms, about 10 seconds in all. Each round idles the main
        // looper so posted UI callbacks run, and the loop stops early once the entry appears.
        for (int i = 0; i < 200 && !heard.contains(entry); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The failure message prints everything heard so far, which shows what the presenter did
        // instead.
        assertTrue(heard + " lacks " + entry, heard.contains(entry));
    }

    private static JDJSONArray array(String text) {
        // Parses the text into plain objects and wraps them in the JDJSONArray type that
        // handleParseCollectData takes.
        return new JDJSONArray(JDJSON.parseArray(text, Object.class));
    }

    private TextView row(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, RecyclerView list, int position) {
        // Creates and binds a fresh holder for one position without laying out the RecyclerView,
        // so the returned view reflects only the adapter's binding for that row. The cast assumes
        // every row view is a TextView.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return (TextView) holder.itemView;
    }

    private void click(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, RecyclerView list, int position) {
        // The click lands on a freshly bound row, so whatever listener onBindViewHolder set is
        // what reaches the presenter.
        row(adapter, list, position).performClick();
    }

    /** The clean list loads into a header and its items under their names, a header tap checks its group, and deleting sends the checked lines. */
    @Test
    public void loadsChecksGroupAndDeletes() throws Exception {
        // The query answer holds one group, g1, with two items: sku 100 with a name and sku 200
        // without one. The remove answer returns an empty clean list.
        backend = new BackendStandIn().start()
                .answer("cartClearQuery", "{\"mainTitle\":\"Clean up\",\"subTitle\":\"Pick lines\",\"clearCartInfo\":"
                        + "[{\"groupId\":\"g1\",\"groupName\":\"Unbought\",\"groupDetails\":[{\"itemType\":1,\"skuId\":\"100\",\"name\":\"Brake pads\"},"
                        + "{\"itemType\":1,\"skuId\":\"200\"}]}]}")
                .answer("cartClearRemove", "{\"mainTitle\":\"Clean up\",\"subTitle\":\"\",\"clearCartInfo\":[]}");
        OpenApiHelper.setIHostConfig(new IHostConfig() {
            @Override
            public String getHost(String key) {
                return "cart.example";
            }
        });
        // setup() takes the activity through create, start and resume, giving the presenter a live
        // context and the list a real parent activity.
        final CompactBaseActivity activity = Robolectric.buildActivity(CompactBaseActivity.class).setup().get();
        final RecyclerView list = new RecyclerView(activity);
        final FrameLayout root = new FrameLayout(activity);
        ICartCleanView view = new ICartCleanView() {
            public Context getCartCleanContext() {
                return activity;
            }

            public ViewGroup getRootView() {
                return root;
            }

            public RecyclerView getCartCleanRecyclerview() {
                return list;
            }

            public void updateTitle(String mainTitle, String subTitle) {
                heard.add("title " + mainTitle + "/" + subTitle);
            }

            public void updateBottomUIAndList(int state) {
                heard.add("state " + state);
            }

            public void updateSelectProductNum(String text) {
                heard.add("selected " + text);
            }

            public void showToast(String text) {
                heard.add("toast " + text);
            }

            public void jumpToLogin() {
            }
        };
        CartCleanPresenter presenter = new CartCleanPresenter(view, new CartCleanTransParam());
        // The view is attached before init, so the query's answer has a view to report to.
        presenter.attachUI(view);
        presenter.init();
        // State 0 is reported after the load. By the time it arrives, the title has been reported
        // too, so the next check does not need to wait.
        await("state 0");
        assertTrue(heard.contains("title Clean up/Pick lines"));
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Three rows: the group header followed by its two items.
        assertEquals(3, adapter.getItemCount());
        assertEquals("Unbought", row(adapter, list, 0).getText().toString());
        // Only the first item's name is checked, because the second item came with no name.
        assertEquals("Brake pads", row(adapter, list, 1).getText().toString());

        // Tapping item row 1 checks one line, so the count text reports 1. Tapping header row 0
        // then checks its whole group, raising the count to 2.
        click(adapter, list, 1);
        await("selected 已选1件商品");
        click(adapter, list, 0);
        await("selected 已选2件商品");

        // deleteProducts sends the checked lines to cartClearRemove. State 2 is awaited before the
        // toast and the recorded request are read.
        presenter.deleteProducts();
        await("state 2");
        assertTrue(heard.contains("toast 删除成功"));
        // The request's body parameter is JSON whose details array holds one entry per checked
        // line in list order, so the second entry is sku 200.
        JSONArray details = new JSONObject(backend.requests("cartClearRemove").get(0).param("body")).getJSONArray("details");
        assertEquals(2, details.length());
        assertEquals("200", details.getJSONObject(1).getString("skuId"));
        // Pairs with attachUI above, so the presenter lets go of this view once the test ends.
        presenter.detachUI(view);
    }

    /** Following: a partial success picks the partial text, all failing as full picks the full text, and only the successes come back. */
    @Test
    public void followAnswerPicksItsToast() throws Exception {
        // No answers are registered, because this test only calls handleParseCollectData directly.
        backend = new BackendStandIn().start();
        final Context context = Robolectric.buildActivity(CompactBaseActivity.class).setup().get();
        ICartCleanView view = new ICartCleanView() {
            public Context getCartCleanContext() {
                return context;
            }

            public ViewGroup getRootView() {
                // Root view and list are null, and the test still passes, so this path never
                // touches them.
                return null;
            }

            public RecyclerView getCartCleanRecyclerview() {
                return null;
            }

            public void updateTitle(String mainTitle, String subTitle) {
            }

            public void updateBottomUIAndList(int state) {
            }

            public void updateSelectProductNum(String text) {
            }

            public void showToast(String text) {
                // Only the bare toast text is recorded, so the assertion can compare the toast
                // list as written.
                heard.add(text);
            }

            public void jumpToLogin() {
            }
        };
        CartCleanPresenter presenter = new CartCleanPresenter(view, null);
        // Product 100 succeeded with state true and product 200 failed with favoriteCode 3. This
        // mix gives the partial-failure toast and returns only the success, [100].
        List<String> followed = presenter.handleParseCollectData(array(
                "[{\"productId\":\"100\",\"state\":true},{\"productId\":\"200\",\"favoriteCode\":3}]"), 0);
        assertEquals("[100]", followed.toString());
        // Both products fail with favoriteCode 3, so the full-limit text is shown. The returned
        // list is not checked here.
        presenter.handleParseCollectData(array("[{\"productId\":\"100\",\"favoriteCode\":3},{\"productId\":\"200\",\"favoriteCode\":3}]"), 0);
        assertEquals("[部分商品关注失败, 关注数量已达上限]", heard.toString());
    }
}
