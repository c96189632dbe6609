/*
 * Tests the favourite endpoints of CollectManagePresenter against a BackendStandIn.
 * loadAllCollects lists the collected ids, and updateCollect posts an insert carrying the pin. A
 * refused deleteCollect passes the server's msg to showError. Every CollectManageView callback
 * records a short tag in results, so each test asserts on the sequence of tags. await idles the
 * main looper until enough tags exist.
 */
package com.nordarex.qipei.presenter;

import android.app.Activity;
import android.os.Looper;

import com.nordarex.qipei.bean.AllCollectDataBean;
import com.nordarex.qipei.bean.CollectDeleteDataBean;
import com.nordarex.qipei.bean.IndexQueryDetailsDataBean;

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
import static org.robolectric.Shadows.shadowOf;

/** A goods list marks the favourites it is given and adds or removes one through the collect endpoints. */
@RunWith(RobolectricTestRunner.class)
public class CollectManagePresenterTest {
    private BackendStandIn backend;
    /**
     * One tag per callback. Error tags include the message text so that the server's msg can be
     * compared.
     */
    private final List<String> results = new ArrayList<>();
    private CollectManagePresenter presenter;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        presenter = new CollectManagePresenter(activity, new CollectManagePresenter.CollectManageView() {
            @Override
            public void showToast(String message) {
                results.add("toast");
            }

            @Override
            public void onDeleteSuccess(CollectDeleteDataBean bean) {
                results.add("deleted");
            }

            @Override
            public void showError(String msg) {
                results.add("delete error " + msg);
            }

            @Override
            public void onUpdateSuccess(CollectDeleteDataBean bean) {
                results.add("added");
            }

            @Override
            public void showUpdateError(String msg) {
                results.add("add error " + msg);
            }

            @Override
            public void onAllCollectsSuccess(AllCollectDataBean bean) {
                // Records the toString of the data list, so ids 100012 and 100034 appear as
                // "[100012, 100034]".
                results.add("all " + bean.getData());
            }

            @Override
            public void onDetailsSuccess(IndexQueryDetailsDataBean bean) {
                // Records the sku of the first goods entry of the first tab.
                results.add("tab " + bean.getData().get(0).getGoods().get(0).getSku());
            }

            @Override
            public void showDetailsError(String msg) {
                results.add("details error");
            }
        });
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Idles the main looper and sleeps 10 ms per round, for up to 500 rounds, until count tags are
     * present. On time-out it returns without failing.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void favouritesAreListedAndOneIsAdded() throws Exception {
        backend.answer("collect/queryAllCollect", "{\"status\":200,\"data\":[100012,100034]}");
        backend.answer("collect/insertCollect", "{\"status\":200}");
        presenter.loadAllCollects();
        // The add starts only after the list result has arrived, so the two tags land at indexes 0
        // and 1 in a known order.
        await(1);
        presenter.updateCollect("pin1", 100056L);
        await(2);

        assertEquals("all [100012, 100034]", results.get(0));
        assertEquals("added", results.get(1));
        // The insert goes out as a JSON body whose pin field holds the pin passed to
        // updateCollect.
        assertEquals(true, backend.last("collect/insertCollect").bodyText().contains("\"pin\":\"pin1\""));
    }

    @Test
    public void aRefusedRemovalShowsTheServersMessage() throws Exception {
        // Status 500 with a msg must go to showError, and the tag shows that the msg is passed
        // through unchanged.
        backend.answer("collect/delCollect", "{\"status\":500,\"msg\":\"not yours\"}");
        presenter.deleteCollect("9");
        await(1);
        assertEquals("delete error not yours", results.get(0));
    }
}
