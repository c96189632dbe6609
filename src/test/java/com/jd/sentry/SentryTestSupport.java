/*
 * Shared setup for the monitor tests. start creates the server and initialises Sentry only on the
 * first call in a sandbox, and on every call repoints the host setting and the current
 * Application. reported and awaitReported decode every report upload with payload and filter its
 * data entries, so that tests can wait for a given entry.
 */
package com.jd.sentry;

import android.app.Application;

import com.jd.amon.sdk.JdBaseReporter.JdReporter;
import com.jd.sentry.lifecycle.Instrumenter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPInputStream;

import backend.BackendStandIn;

/**
 * Starts the monitor once per Robolectric sandbox (its singletons outlive a test) against the
 * backend stand-in, which answers getRule and report with RULE, and reads back what was reported.
 */
public final class SentryTestSupport {
    /** Every item on, sent at once; block threshold 100 ms with fast sampling; all networks. */
    public static final String RULE = "{\"\":\"1\",\"reportNet\":[\"wifi\",\"mobile\",\"enterNet\"],"
            + "\"strategy\":{\"1\":{"
            + "\"1\":{\"\":\"1\"},"
            + "\"2\":{\"\":\"1\",\"param\":\"{\\\"threshold\\\":100,\\\"stackInterval\\\":20,\\\"cpuInterval\\\":50,\\\"startDelay\\\":0}\"},"
            + "\"6\":{\"\":\"1\"},"
            + "\"11\":{\"\":\"1\"},"
            + "\"14\":{\"\":\"1\"}}}}";

    /**
     * One per sandbox; null until the first start, then reused by every later test.
     */
    public static BackendStandIn backend;

    private SentryTestSupport() {
    }

    /**
     * Synchronized so that two callers cannot both see null and start two servers or initialise
     * twice.
     */
    public static synchronized BackendStandIn start() throws Exception {
        if (backend == null) {
            backend = new BackendStandIn().start();
            // report gets the same JSON so that uploads also receive an answer.
            backend.answer("getRule", RULE).answer("report", RULE);
            Sentry.initialize(SentryConfig.newBuilder(RuntimeEnvironment.getApplication())
                    .setAppId("YOUR_SENTRY_APP_ID").setVersionName("1.0").setVersionCode("1").build());
            // Waits up to 10 s for the fetched rule to be applied, probed through getRule("1",
            // "2"), which entry 2 under strategy 1 in RULE supplies; on timeout it goes on without
            // failing.
            long end = System.currentTimeMillis() + 10000;
            while (JdReporter.getInstance().getRule("1", "2") == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        }
        // Other tests start and stop their own stand-ins; the host setting points at this one.
        System.setProperty(BackendStandIn.HOST_SETTING, backend.url());
        // Robolectric gives each test a new Application; the app process has one, so the monitor
        // follows the current one.
        Application app = RuntimeEnvironment.getApplication();
        // Registers the lifecycle callbacks only when the Application has changed, so one
        // Application never gets them twice from this code.
        if (Sentry.getApplication() != app) {
            Sentry.setApplication(app);
            app.registerActivityLifecycleCallbacks(Instrumenter.getInstance());
        }
        return backend;
    }

    /** The entries of every report upload so far whose field has the value. */
    public static List<JSONObject> reported(String field, String value) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (BackendStandIn.Request r : backend.requests("report")) {
            JSONArray data = payload(r).optJSONArray("data");
            // A missing data array gives null from optJSONArray, and that upload is skipped.
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject entry = data.getJSONObject(i);
                if (value.equals(entry.optString(field))) {
                    found.add(entry);
                }
            }
        }
        return found;
    }

    /** Waits up to 10 s for an entry with the field's value to be reported. */
    public static List<JSONObject> awaitReported(String field, String value) throws Exception {
        // Gives back an empty list on timeout and does not fail, leaving the assertion to the
        // caller.
        long end = System.currentTimeMillis() + 10000;
        List<JSONObject> found = reported(field, value);
        while (found.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            found = reported(field, value);
        }
        return found;
    }

    /** The JSON a report or rule request carries: Base64 of gzip, in the form field body. */
    public static JSONObject payload(BackendStandIn.Request r) throws Exception {
        // Reverses the upload encoding: Base64 text to gzip bytes, then gunzip in memory, then
        // UTF-8 JSON; a body that is not gzip throws.
        byte[] packed = Base64.getDecoder().decode(r.form.get("body"));
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(packed));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
    }
}
