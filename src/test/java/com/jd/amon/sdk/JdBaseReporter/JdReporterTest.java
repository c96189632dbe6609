package com.jd.amon.sdk.JdBaseReporter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jd.amon.sdk.JdBaseReporter.cache.ReportDbHelper;
import com.jd.amon.sdk.JdBaseReporter.strategy.StrategyManager;
import com.jd.amon.sdk.JdBaseReporter.upload.ReportDispatcher;
import com.jd.sentry.SentryTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JdReporterTest {

    /**
     * Each test gives its entry a unique marker, which is the key awaitReported and reported
     * search on, so a test finds its own entry among everything uploaded.
     */
    private static HashMap<String, String> entry(String chId, String marker) {
        HashMap<String, String> map = new HashMap<>();
        map.put("chId", chId);
        map.put("marker", marker);
        return map;
    }

    @Test
    public void dataIsUploadedAsASignedReportForm() throws Exception {
        BackendStandIn backend = SentryTestSupport.start();

        // Channel "2" is one the rule enables, in contrast with channel "9" in the next test.
        JdReporter.getInstance().sendMap(entry("2", "signed-1"), "1.0.4", "1", "2");

        JSONObject sent = SentryTestSupport.awaitReported("marker", "signed-1").get(0);
        assertEquals("1.0.4", sent.getString("sdkVersion"));
        BackendStandIn.Request request = backend.last("report");
        assertEquals("POST", request.method);
        assertEquals("application/x-www-form-urlencoded", request.header("Content-Type"));
        // The sign field must be exactly 64 lowercase hex digits, the length of a hex-encoded
        // 256-bit digest.
        assertTrue(request.form.get("sign").matches("[0-9a-f]{64}"));
        assertEquals("YOUR_SENTRY_APP_ID", SentryTestSupport.payload(request).getString("appId"));
    }

    @Test
    public void dataOfAnItemTheRuleDoesNotEnableIsNotSent() throws Exception {
        SentryTestSupport.start();

        JdReporter.getInstance().sendMap(entry("9", "unruled-1"), "1.0.4", "1", "9");
        JdReporter.getInstance().sendMap(entry("2", "ruled-1"), "1.0.4", "1", "2");

        // The unruled entry was handed over first, so waiting until the later one is reported
        // gives it time to have gone out before its absence is checked.
        SentryTestSupport.awaitReported("marker", "ruled-1");
        assertTrue(SentryTestSupport.reported("marker", "unruled-1").isEmpty());
    }

    @Test
    public void aFailedBatchIsKeptInItsTableAndSentLater() throws Exception {
        BackendStandIn backend = SentryTestSupport.start();
        AtomicBoolean down = new AtomicBoolean(true);
        // While down is true every report request answers 500, and once it is false it answers the
        // rule JSON, so one handler serves both the failing and the recovered phase.
        backend.handle("report", r -> down.get()
                ? new BackendStandIn.Response(500, "text/plain", new byte[0])
                : BackendStandIn.Response.json(SentryTestSupport.RULE));
        Context context = JdReporter.getInstance().getContext();
        ReportDbHelper db = ReportDbHelper.getInstance(context);

        JdReporter.getInstance().sendMap(entry("2", "kept-1"), "1.0.4", "1", "2");
        // Polls up to 10 s of wall time because the upload and its failure happen off the test
        // thread, and the failed batch only then appears in the CORE table.
        long end = System.currentTimeMillis() + 10000;
        while (db.getTable(ReportDbHelper.Priority.CORE).countRows() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(1, db.getTable(ReportDbHelper.Priority.CORE).countRows());

        // The server is back and the device on wifi; a channel without a rule goes by the tables.
        down.set(false);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // Dispatching a further entry through a fresh ReportDispatcher starts the table path, and
        // its own marker is later expected to be reported exactly once.
        new ReportDispatcher(context).dispatchMap(entry("3", "session-1"), "1.0.4", "9", "9");

        // Two reports of kept-1 are expected: the first, failed upload and the resend from the
        // table.
        List<JSONObject> kept = SentryTestSupport.reported("marker", "kept-1");
        end = System.currentTimeMillis() + 10000;
        while (kept.size() < 2 && System.currentTimeMillis() < end) {
            // The tables are sent every report interval (1 s by the rule) of the device's clock.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            // The short sleep lets background upload threads run between main-looper advances.
            Thread.sleep(50);
            kept = SentryTestSupport.reported("marker", "kept-1");
        }
        assertEquals(2, kept.size());
        assertEquals(1, SentryTestSupport.awaitReported("marker", "session-1").size());
        end = System.currentTimeMillis() + 5000;
        // Deleting sent rows also happens off the test thread, so this waits until all tables are
        // empty before checking CORE.
        while (db.totalCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(0, db.getTable(ReportDbHelper.Priority.CORE).countRows());
    }

    @Test
    public void aRuleWithAPlainValueBesideItsItemsStillTakesTheItems() {
        StrategyManager strategy = new StrategyManager(RuntimeEnvironment.getApplication());

        // The "ver" string is a plain value next to the nested item object "1"; updateStrategy
        // must accept it and still index the entry for "1" and "2".
        assertTrue(strategy.updateStrategy("{\"strategy\":{\"ver\":\"3\",\"1\":{\"2\":{\"\":\"1\"}}}}"));
        assertNotNull(strategy.getEntry("1", "2"));
    }
}
