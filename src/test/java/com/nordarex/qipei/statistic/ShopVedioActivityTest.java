/*
 * Tests ShopVedioActivity, which lists stores with cameras, searches them by name, and opens a
 * store's camera page. The same canned answer serves the first load and the search, so the test
 * waits on request contents rather than on the list. FragmentHost.await does the polling, and the
 * store opened is checked through the intent the click starts.
 */
package com.nordarex.qipei.statistic;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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

import static com.nordarex.qipei.statistic.FragmentHost.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Stores with cameras: the list, a search by store name, and a store's camera page. */
@RunWith(RobolectricTestRunner.class)
public class ShopVedioActivityTest {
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

    @Test
    public void listsStoresSearchesAndOpensOne() throws Exception {
        // showSearch "1" is what makes the search bar visible. The two shop_list entries give the
        // list its two rows.
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"showSearch\":\"1\","
                + "\"shop_list\":{\"list\":[{\"shopId\":\"s1\",\"shopName\":\"一号店\"},{\"shopId\":\"s2\",\"shopName\":\"二号店\"}]}}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopVedioActivity.start(caller);
        ShopVedioActivity activity = Robolectric.buildActivity(ShopVedioActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleview);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_search).getVisibility());
        assertEquals("camera_shop_list", new JSONObject(backend.last(API).param("data")).getString("indicatorKey"));

        EditText search = activity.findViewById(R.id.edit_cancel_et);
        search.setText("一号");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The answer is unchanged after the search, so the list count cannot show that a search
        // happened. The test waits for a request carrying the typed shopName instead.
        await(() -> "一号".equals(new JSONObject(backend.last(API).param("data")).optString("shopName")));
        JSONObject sent = new JSONObject(backend.last(API).param("data"));
        assertEquals("一号", sent.getString("shopName"));
        // A search restarts paging at page "1".
        assertEquals("1", sent.getString("page"));

        // Measuring and laying out with fixed bounds makes the RecyclerView create child views, so
        // index 1 is the second store, s2.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopVedioDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s2", next.getStringExtra("shopId"));
    }
}
