package com.jd.sec.logo;

import static com.jd.sec.LogoManagerTest.EID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.jd.sec.LogoManager;
import com.jd.sec.LogoManagerTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class AlarmIntentServiceTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // SDK state is reset before the backend starts, so nothing from another test carries over.
        LogoManagerTest.resetSdk();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void gatheredFactsAreStoredAndReportedWhenTheAlarmsAreDone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // One init plan: times 1, interval 60 and items under key "30"; the alarm action checked
        // below combines "init" and "30" from this config.
        backend.answer(LogoManagerTest.CONFIG, "{\"code\":0,\"gather\":{\"init\":{\"times\":1,\"interval\":60,"
                + "\"items\":{\"30\":[\"model\",\"systemVersionCode\"]}}}}");
        backend.answer(LogoManagerTest.GETEID, "{\"code\":0,\"eid\":\"" + EID + "\"}");
        backend.answer("android/v1/sample", "{\"code\":0}");

        LogoManagerTest.setLocation(context);
        // Advances the main looper by 3 s so delayed startup tasks can run.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Scheduling follows the backend answers on other threads, so the test waits until an
        // alarm exists.
        LogoManagerTest.await(() -> alarms.peekNextScheduledAlarm() != null);
        // The intent wrapped by the alarm's PendingIntent is handed straight to the service below
        // rather than firing the alarm.
        Intent intent = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("a_a_gather_init_null_30", intent.getAction());

        // 60 s sampled every 30 s: two alarms, and the second one sends the report
        AlarmIntentService service = Robolectric.buildIntentService(AlarmIntentService.class).create().get();
        service.onHandleIntent(intent);
        // After the first of the two runs nothing has been reported yet.
        assertNull(backend.last("android/v1/sample"));
        service.onHandleIntent(intent);

        JSONObject report = new JSONObject(backend.last("android/v1/sample").bodyText());
        assertEquals("init", report.getString("node"));
        assertEquals(EID, report.getString("eid"));
        // Two values of systemVersionCode, one per alarm run.
        assertEquals(2, report.getJSONObject("systemVersionCode").getJSONArray("values").length());
        // Zero rows left in the report table of gather.db means the stored samples were removed
        // after the report was accepted.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("gather.db").getPath(), null, 0);
        try (android.database.Cursor rows = db.rawQuery("select count(*) from report", null)) {
            rows.moveToFirst();
            assertEquals(0, rows.getInt(0));
        }
        db.close();
    }

    /** Facts saved for the init node under a token are found again and reported under it. */
    @Test
    public void factsGatheredForAnInitTokenAreReportedUnderIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        backend.answer("android/v1/sample", "{\"code\":0}");
        Bundle request = initModelRequest("T1");

        LogoManager.getInstance(context);
        // saveItems stores the model fact under the request, and sendReport reads it back and
        // posts it.
        logo.ReportManager.getInstance(context).saveItems(request);
        logo.ReportManager.getInstance(context).sendReport(request);

        JSONObject report = new JSONObject(backend.last("android/v1/sample").bodyText());
        // The request's "append" token comes back as orderNo.
        assertEquals("T1", report.getString("orderNo"));
        assertEquals(1, report.getJSONObject("model").getJSONArray("values").length());
    }

    /** Facts saved while the device is offline are kept and reported once it is online again. */
    @Test
    public void factsSavedOfflineAreReportedWhenOnlineAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        backend.answer("android/v1/sample", "{\"code\":0}");
        Bundle request = initModelRequest("T2");
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The currently active network is kept so it can be restored after the offline send.
        NetworkInfo connected = manager.getActiveNetworkInfo();

        LogoManager.getInstance(context);
        logo.ReportManager.getInstance(context).saveItems(request);
        // A null active network makes the device offline, so the send that follows must not reach
        // the backend.
        shadowOf(manager).setActiveNetworkInfo(null);
        logo.ReportManager.getInstance(context).sendReport(request);
        assertNull(backend.last("android/v1/sample"));
        shadowOf(manager).setActiveNetworkInfo(connected);
        logo.ReportManager.getInstance(context).sendReport(request);

        JSONObject report = new JSONObject(backend.last("android/v1/sample").bodyText());
        // Exactly one value shows that the fact kept during the offline attempt was sent once,
        // neither lost nor doubled.
        assertEquals(1, report.getJSONObject("model").getJSONArray("values").length());
    }

    /** A request of the init node, under the given token, for the device model. */
    private static Bundle initModelRequest(String token) {
        // Node, append token and item names are the keys ReportManager reads from the request.
        Bundle request = new Bundle();
        request.putString("node", "init");
        request.putString("append", token);
        request.putStringArrayList("items", new ArrayList<>(Collections.singletonList("model")));
        return request;
    }
}
