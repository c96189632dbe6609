/*
 * Checks FwsListActivity for article type 1. The list request must carry that type, the title must
 * read the type's label, and tapping the single row must open a WebViewActivity page. A getById
 * request for the article's id must then be sent, and the row's title must switch to the read
 * colour. The RecyclerView is measured and laid out by hand inside each wait so that it creates
 * child views; without that layout pass, getChildCount stays 0.
 */
package com.nordarex.qipei.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service-provider articles: the type's list is loaded; opening one shows its page and marks it read. */
@RunWith(RobolectricTestRunner.class)
public class FwsListActivityTest {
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
    public void anOpenedArticleShowsItsPageAndTurnsRead() throws Exception {
        // One article, with id 9 and isRead 0; that id is what the read request must carry.
        backend.answer("fwsArticle/getList", "{\"status\":200,\"data\":{\"data\":{\"totalPage\":1,\"data\":[{\"id\":9,\"title\":\"机油保养须知\",\"isRead\":0}]}}}");
        backend.answer("fwsArticle/getById", "{\"status\":200}");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        FwsListActivity.start(caller, 1);
        FwsListActivity list = Robolectric.buildActivity(FwsListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.message_recycler_view);
        TopGrossingActivityTest.await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            return rows.getChildCount() > 0;
        });

        // Type 1 passed to start is expected to show this label as the screen title.
        assertEquals("产品知识", ((TextView) list.findViewById(R.id.title_view_tv)).getText().toString());
        assertEquals(1, new JSONObject(backend.last("fwsArticle/getList").bodyText()).getInt("type"));
        rows.getChildAt(0).performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        // The class name doubles as the failure message, so a wrong target shows which screen was
        // opened.
        assertTrue(page.getComponent().getClassName(), page.getComponent().getClassName().endsWith("WebViewActivity"));
        TopGrossingActivityTest.await(() -> backend.last("fwsArticle/getById") != null);
        assertEquals("9", backend.last("fwsArticle/getById").param("id"));
        // The read colour can only appear after the getById answer is handled and the row is
        // rebound, so the list is laid out again on each poll.
        TopGrossingActivityTest.await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            return ((TextView) rows.getChildAt(0).findViewById(R.id.fws_article_title)).getCurrentTextColor() == list.getResources().getColor(R.color.fws_article_read);
        });
        assertEquals(list.getResources().getColor(R.color.fws_article_read),
                ((TextView) rows.getChildAt(0).findViewById(R.id.fws_article_title)).getCurrentTextColor());
    }
}
