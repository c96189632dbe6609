/*
 * Covers the closed-store visit report in both directions. The first test saves a
 * VisitSummaryPageState draft under a key that begins with the store id, opens
 * VisitClosedStoreActivity for store 21, checks the draft is restored, gives a GPS fix and
 * submits. The report must reach diqin_visit_sumy_save with the fix's latitude, and the screen
 * must finish. The second opens VisitClosedStoreExamineActivity and checks that the answer from
 * diqin_visit_sumy_view fills the texts and hides the empty one. forgetProcessState is public so
 * other test classes can clear the same static state.
 */
package com.nordarex.qipei.diqin.visit.view.template;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.visit.entity.ImageBean;
import com.nordarex.qipei.diqin.visit.entity.VisitSummaryPageState;
import com.weltetia.sdk.utils.sharedpreferences.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Closed-store report: the saved draft comes back, is sent with the fix, and the visit is left. */
@RunWith(RobolectricTestRunner.class)
public class VisitClosedStoreActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        forgetProcessState();
    }

    /** The click guard's time and the location singletons outlive a test's application; later tests start clean. */
    public static void forgetProcessState() throws Exception {
        // Zero puts the guard's last click time back at its start, so earlier tests' clicks no
        // longer count.
        reset(com.obsarix.bdcodehelper.util.ClickUtils.class, "lastClickTime", 0L);
        // Nulling the instances drops objects built against a previous test's application.
        reset(com.nordarex.qipei.location.LocationHelper2.class, "instance", null);
        reset(com.tencent.map.geolocation.TencentLocationManager.class, "instance", null);
    }

    /**
     * Writes a static field by reflection; setAccessible allows private fields. A wrong field name
     * throws NoSuchFieldException and fails the teardown.
     */
    private static void reset(Class<?> owner, String field, Object value) throws Exception {
        java.lang.reflect.Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, so it gives up
     * after about 5 seconds without failing; the assertions after it then report the timeout.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void sendsTheDraftReportAndLeavesTheStore() throws Exception {
        backend.answer("diqin_visit_sumy_save", "{\"code\":0,\"msg\":\"\",\"data\":\"ok\"}");
        // Both calls the submit may make are answered with code 0.
        backend.answer("diqin_visit_sumy_check", "{\"code\":0,\"msg\":\"\",\"data\":\"ok\"}");
        android.app.Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The key begins with 21, the store id passed to start below, so the screen finds this
        // draft; list(null) stands for a photo slot with nothing in it.
        SharedPreferencesUtil.getSharedPreferencesUtil(app).putString("21_closed_store_visit", new com.google.gson.Gson().toJson(
                new VisitSummaryPageState("Sign gone", "Shelves bare", "", list(new ImageBean("", "http://img.test/door.png", "")),
                        list(new ImageBean("", "http://img.test/in.png", "")), list(null))));
        // The second id, 21, is the store id that selects the draft and is checked in the sent
        // body.
        VisitClosedStoreActivity.start(app, 8L, 21L, 5L, 1, false, false, 0, false, 0);
        VisitClosedStoreActivity activity = Robolectric.buildActivity(VisitClosedStoreActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Sign gone", ((EditText) activity.findViewById(R.id.ev_problem_describe_1)).getText().toString());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        gps.simulateLocation(fix);
        // Idling runs the location listeners, so the screen holds 31.2 and 121.5 before the commit
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_summary_commit).performClick();
        // The submit finishes asynchronously, so the test polls until the screen is finishing.
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("离店成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = new JSONObject(backend.last("diqin_visit_sumy_save").param("body"));
        assertEquals(21, sent.getInt("storeId"));
        assertEquals("Sign gone", sent.getString("doorHeadRemovedDesc"));
        // The latitude comes from the simulated fix and is compared within 1e-6.
        assertEquals(31.2, sent.getDouble("userLat"), 1e-6);
    }

    /** The sent closed-store report is read back with its descriptions and visit times. */
    @Test
    public void showsTheSentReport() throws Exception {
        // shopAttrRemovedDesc is empty, and the check below expects the second title to be hidden
        // because of it.
        backend.answer("diqin_visit_sumy_view", "{\"code\":0,\"msg\":\"\",\"data\":{\"doorHeadRemovedDesc\":\"Sign gone\","
                + "\"shopAttrRemovedDesc\":\"\",\"authorizationCardDesc\":\"Card back\",\"startTime\":\"09:00:00\",\"endTime\":\"09:30:00\"}}");
        android.app.Application app = RuntimeEnvironment.getApplication();
        VisitClosedStoreExamineActivity.start(app, 8L, 21L, 5L, 1, true);
        VisitClosedStoreExamineActivity activity = Robolectric.buildActivity(VisitClosedStoreExamineActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView door = activity.findViewById(R.id.tv_problem_describe_1);
        // Waits until the first text is visible, which means the view answer has been applied.
        await(() -> door.getVisibility() == View.VISIBLE);

        assertEquals("Sign gone", door.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_problem_title_2).getVisibility());
        assertEquals("Card back", ((TextView) activity.findViewById(R.id.tv_problem_describe_3)).getText().toString());
        assertEquals("09:30:00", ((TextView) activity.findViewById(R.id.tv_check_out)).getText().toString());
        assertEquals(4, new JSONObject(backend.last("diqin_visit_sumy_view").param("body")).getInt("visitSummaryType"));
    }

    /**
     * Wraps one photo, or null, in a mutable list.
     */
    private static ArrayList<ImageBean> list(ImageBean photo) {
        return new ArrayList<>(Arrays.asList(photo));
    }
}
