/*
 * Checks that CollectPresenter.updateCollect sends a favourite to the insert endpoint and reports
 * the result through showUpdateResult. Each view callback appends its own label to results, so the
 * recorded list shows which path ran. The request log confirms the delete endpoint was never used.
 */
package com.nordarex.qipei.presenter;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.activity.MsgSkuListActivity;
import com.nordarex.qipei.bean.CollectDeleteDataBean;
import com.nordarex.qipei.bean.MsgSkuListDataBean;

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

/** Adding a favourite goes to the collect insert endpoint and reports the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class CollectPresenterTest {
    private BackendStandIn backend;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The app host is installed before the backend starts and before the MsgSkuListActivity is
        // built.
        AppHost.install();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anAddedFavouriteIsInsertedNotDeleted() throws Exception {
        // Only the insert endpoint is answered. A call to delCollect would get no prepared reply.
        backend.answer("collect/insertCollect", "{\"status\":200}");
        MsgSkuListActivity host = Robolectric.buildActivity(MsgSkuListActivity.class).setup().get();
        // The delete and update callbacks record different labels, so a call routed to the wrong
        // endpoint shows up as "deleted" or an error label instead of "added".
        new CollectPresenter(host, new CollectPresenter.CollectView() {
            @Override
            public void showSkuList(MsgSkuListDataBean data) {
            }

            @Override
            public void showDeleteResult(CollectDeleteDataBean data) {
                results.add("deleted");
            }

            @Override
            public void showUpdateResult(CollectDeleteDataBean data) {
                results.add("added");
            }

            @Override
            public void showError(String msg) {
            }

            @Override
            public void showDeleteError(String msg) {
                results.add("delete error");
            }

            @Override
            public void showUpdateError(String msg) {
                results.add("add error");
            }
        }).updateCollect("pin1", 100056L);
        // Waits until any recording callback has run. The list then has to be exactly one "added".
        Looping.await(() -> !results.isEmpty());
        assertEquals("[added]", results.toString());
        assertEquals(0, backend.requests("collect/delCollect").size());
        // The insert body must name the pin passed to updateCollect.
        assertEquals(true, backend.last("collect/insertCollect").bodyText().contains("\"pin\":\"pin1\""));
    }
}
