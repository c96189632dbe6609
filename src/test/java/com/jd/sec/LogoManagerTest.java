/*
 * Tests LogoManager's eid handling against a local server that answers the config, geteid and
 * errormsg paths, and offers helpers the alarm service test reuses. Before each test, resetSdk
 * clears the SDK's static singletons and caches by reflection so that every test starts from an
 * uninitialised SDK. The server then starts and the application context is taken. Work inside the
 * SDK runs on its own threads, so tests poll with await instead of asserting right after a call.
 */
package com.jd.sec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class LogoManagerTest {
    /**
     * 116 characters long, the length the local eid is also checked against; being all E, it is
     * easy to tell apart from a generated value.
     */
    public static final String EID = String.join("", java.util.Collections.nCopies(116, "E"));
    public static final String CONFIG = "android/v1/config.png";
    public static final String GETEID = "android/v2/geteid.png";
    private BackendStandIn backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        resetSdk();
        backend = new BackendStandIn().start();
        context = RuntimeEnvironment.getApplication();
    }

    /** The SDK's singletons outlive a test in Robolectric's shared sandbox. */
    public static void resetSdk() throws Exception {
        // Each entry is a fully qualified class name plus a static field name; the split at the
        // last dot separates the two.
        for (String name : Arrays.asList("com.jd.sec.LogoManager.sInstance", "logo.LogoModuleManager.instance",
                "logo.LogoModuleManager.eidCache", "logo.LogoModuleManager.localEidCache", "logo.GatherStore.instance",
                "logo.ReportManager.instance", "logo.NetworkChangeMonitor.instance", "logo.LogoModuleManager.initialized")) {
            int dot = name.lastIndexOf('.');
            Field field = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
            field.setAccessible(true);
            // Passing null as the target sets the static field; boolean fields get false because a
            // primitive can't hold null, and all others are cleared to null.
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** setLocation runs off the main thread, as the SDK requires. */
    public static void setLocation(Context context) throws InterruptedException {
        // Joining makes the call finish before the caller asserts on the requests it made.
        Thread thread = new Thread(() -> LogoManager.getInstance(context).setLocation(LogoManager.ServerLocation.CHA));
        thread.start();
        thread.join();
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s, then asserts, so a condition that is never
        // met fails the test and does not hang it.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void getLogoGivesTheLocalEidThenTheServerOne() throws Exception {
        backend.answer(GETEID, "{\"code\":0,\"eid\":\"" + EID + "\"}");
        LogoManager manager = LogoManager.getInstance(context);

        // The first call answers at once with a locally built value of the same length that
        // differs from the server's.
        String local = manager.getLogo();
        assertEquals(116, local.length());
        assertNotEquals(EID, local);
        // the local eid is reported in the background and the server's eid replaces it
        await(() -> EID.equals(manager.getLogo()));
        assertTrue(backend.last(GETEID).bodyText().contains(local));
        // The eid still comes back after the server stops, so the manager holds it and does not
        // fetch it on each call.
        backend.stop();
        assertEquals(EID, manager.getLogo());
    }

    @Test
    public void setLocationFetchesConfigAndEid() throws Exception {
        backend.answer(CONFIG, "{\"code\":0,\"local_eid\":0}");
        backend.answer(GETEID, "{\"code\":0,\"eid\":\"" + EID + "\"}");

        setLocation(context);

        // One setLocation brings exactly one config request and one geteid request.
        assertEquals(1, backend.requests(CONFIG).size());
        assertEquals(1, backend.requests(GETEID).size());
        assertEquals(EID, LogoManager.getInstance(context).getLogo());
    }

    @Test
    public void withoutANetworkTheEidIsFetchedWhenTheNetworkComesBack() throws Exception {
        backend.answer(GETEID, "{\"code\":0,\"eid\":\"" + EID + "\"}");
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The connected NetworkInfo is kept so it can be restored after the offline phase.
        NetworkInfo connected = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);

        setLocation(context);
        // While offline, setLocation returns without asking for the eid.
        assertTrue(backend.requests(GETEID).isEmpty());

        connectivity.setActiveNetworkInfo(connected);
        // Restoring the network is not enough by itself; the connectivity broadcast, delivered
        // once the main looper is idled, starts the fetch.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> EID.equals(logo.LogoModuleManager.getInstance(context).getEid()));
    }

    @Test
    public void aBadEidIsReportedToTheErrorServer() throws Exception {
        // switch_report 1 in the config, together with a five-character eid, is what leads to the
        // errormsg upload.
        backend.answer(CONFIG, "{\"code\":0,\"switch_report\":1}");
        backend.answer(GETEID, "{\"code\":0,\"eid\":\"short\"}");
        backend.answer("android/v2/errormsg.png", "{\"code\":0}");

        setLocation(context);

        await(() -> backend.last("android/v2/errormsg.png") != null);
        // The error body is Base64 of UTF-8 JSON; NO_WRAP decodes text that has no line breaks.
        String report = new String(Base64.decode(backend.last("android/v2/errormsg.png").bodyText(), Base64.NO_WRAP), "UTF-8");
        assertEquals("106", new JSONObject(report).getString("error_code"));
        // Waits for the CONNECTIONS entry in COUNTLY_STORE to empty before the test ends.
        await(() -> context.getSharedPreferences("COUNTLY_STORE", 0).getString("CONNECTIONS", "").isEmpty());
        // The rejected eid is never handed out by getLogo.
        assertFalse(LogoManager.getInstance(context).getLogo().equals("short"));
    }
}
