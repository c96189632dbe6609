package com.weltetia.mediajdma;

import android.app.Application;

import com.weltetia.mediajdma.minterface.PlayerDataInTime;
import com.weltetia.mediajdma.model.CommonBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JDMATest {
    private BackendStandIn backend;

    @After
    public void tearDown() {
        JDMA.destroy();
        backend.stop();
    }

    /** J186/J187: player statistics queue up and reach the media report endpoint with the app's values. */
    @Test
    public void playerStatisticsReachReportEndpoint() throws Exception {
        backend = new BackendStandIn().start().answer("log/sdk", "{\"code\":0}");
        Application app = RuntimeEnvironment.getApplication();
        CommonBean config = new CommonBean();
        config.setApp_id("qipei");
        JDMA.startWithConfig(app, config);
        JDMA.setJdv("jdv1");

        JDMA.sendPlayerDateInTime(app, new PlayerDataInTime("{\"event_id\":\"play_start\",\"load_ms\":120}"), 0);
        assertEquals(1, JDMaInterface.queryCount(app, null, "play_start"));
        assertTrue(JDMA.sendPlayerDateInTime(app, new PlayerDataInTime("[{\"event_id\":\"va\"}]"), 1));

        for (int i = 0; i < 200 && backend.requests("log/sdk").isEmpty(); i++) {
            Thread.sleep(25);
        }
        assertFalse(backend.requests("log/sdk").isEmpty());
        JSONObject body = new JSONObject(backend.last("log/sdk").bodyText());
        assertEquals("qipei", body.getJSONObject("common").getString("app_id"));
        assertEquals("jdv1", body.getJSONObject("common").getString("jdv"));
        assertEquals("play_start", body.getJSONArray("data").getJSONObject(0).getString("event_id"));
        assertEquals(2, body.getJSONArray("data").length());
        assertEquals(0, JDMaInterface.queryCount(app, null, null));
    }
}
