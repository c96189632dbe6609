/*
 * Checks that StatisticalReportActivity asks for menu code 1004 and filters the returned entries,
 * then checks what tapping an entry starts. Each test installs AppHost before starting a
 * BackendStandIn, which holds a canned reply per gateway method and records the requests it
 * receives. Each test stops the backend afterwards. The test waits for the asynchronous reply by
 * pumping the main looper rather than by blocking.
 */
package com.nordarex.qipei.activity;

import android.os.Looper;
import android.widget.ListView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.UserRoleMenuModel;
import com.nordarex.qipei.frequentlist.FrequentPurchaseGoodsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The report menu asks for code 1004 and lists only entries of type 3 and 4; a native entry (type 3) opens the screen of
 * its code.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticalReportActivityTest {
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
     * Polls up to 500 times, draining the main looper and sleeping 10 ms between checks, so it
     * waits about five seconds at most. On timeout it returns without failing, and the assertions
     * after it report the problem.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void listsTheReportEntriesOfCode1004AndANativeEntryOpensItsScreen() throws Exception {
        // The reply has three entries with types 3, 1 and 4. Dropping the type-1 entry leaves two
        // rows, which puts Stock at index 1.
        backend.answer("diqinGw.user.getMenuByCode", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"data\":["
                + "{\"id\":1,\"type\":3,\"name\":\"常购清单\",\"url\":\"200207\"},{\"id\":2,\"type\":1,\"name\":\"Hidden\"},"
                + "{\"id\":3,\"type\":4,\"name\":\"Stock\"}]}}");
        StatisticalReportActivity activity = Robolectric.buildActivity(StatisticalReportActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.personalMeDynamicUi);
        await(() -> list.getAdapter().getCount() > 0);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Stock", ((UserRoleMenuModel.DataBean) list.getAdapter().getItem(1)).getName());
        // The menu code is sent as a JSON string inside the request's data parameter, so the
        // parameter is parsed before code is read.
        assertEquals("1004", new JSONObject(backend.last("diqinGw.user.getMenuByCode").param("data")).getString("code"));

        // Builds and clicks the view for row 0, which is the type-3 entry. The next started intent
        // must name FrequentPurchaseGoodsActivity.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(FrequentPurchaseGoodsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
