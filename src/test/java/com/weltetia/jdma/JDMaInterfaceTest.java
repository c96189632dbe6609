/*
 * Sends one page view through JDMaInterface and checks that it reaches the jdma/report function of
 * BackendStandIn. The backend answers the strategy request with reportSwitch 1 and interval 30.
 * The protocol is accepted before init, and sendPvData is given a page id, a pin and one extra map
 * entry. Reporting happens asynchronously, so the test polls the recorded requests before reading
 * the last report body. In that body, common carries site_id and the first event carries typ pv,
 * the page id and the map's shop value.
 */
package com.weltetia.jdma;

import android.app.Application;

import com.weltetia.jdma.minterface.MaInitCommonInfo;
import com.weltetia.jdma.minterface.PvInterfaceParam;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class JDMaInterfaceTest {
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A page view is stored, batched and posted to the report endpoint with the common fields. */
    @Test
    public void pageViewReachesReportEndpoint() throws Exception {
        backend = new BackendStandIn().start()
                .answer("jdma/strategy", "{\"reportSwitch\":1,\"interval\":30}")
                .answer("jdma/report", "{\"code\":0}");
        Application app = RuntimeEnvironment.getApplication();
        MaInitCommonInfo info = new MaInitCommonInfo();
        info.site_id = "site";
        info.appv = "1.0";
        JDMaInterface.acceptProtocal(true);
        JDMaInterface.init(app, info);

        PvInterfaceParam pv = new PvInterfaceParam();
        pv.page_id = "Home";
        pv.pin = "pin1";
        pv.map = new HashMap<>();
        pv.map.put("shop", "42");
        // The same info object used for init is passed again alongside the page view.
        JDMaInterface.sendPvData(app, info, pv);

        // Polls up to 200 times at 25 ms, about 5 seconds, and stops as soon as any report is
        // recorded.
        for (int i = 0; i < 200 && backend.requests("jdma/report").isEmpty(); i++) {
            Thread.sleep(25);
        }
        assertFalse(backend.requests("jdma/report").isEmpty());
        // last() takes the most recent report in case more than one was sent.
        JSONObject body = new JSONObject(backend.last("jdma/report").bodyText());
        assertEquals("site", body.getJSONObject("common").getString("site_id"));
        JSONObject event = body.getJSONArray("events").getJSONObject(0);
        assertEquals("pv", event.getString("typ"));
        assertEquals("Home", event.getString("page_id"));
        // The map entry appears as a top-level field of the event, not nested under its own key.
        assertEquals("42", event.getString("shop"));
    }
}
