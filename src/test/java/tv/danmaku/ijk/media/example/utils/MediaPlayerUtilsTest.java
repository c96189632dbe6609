/*
 * Runs MediaPlayerUtils' reporting path against an HTTP server on this machine: it fetches the
 * policy, queues statistics under that policy and uploads them to the log/sdk url.
 * Constant.mockUrl sends the policy request to the server's media/policy key. Each wait polls
 * every 25 ms for up to 200 rounds, about 5 seconds, since the fetch and the upload finish off the
 * test thread.
 */
package tv.danmaku.ijk.media.example.utils;

import android.app.Application;

import com.weltetia.mediajdma.JDMA;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerUtilsTest {
    private BackendStandIn backend;

    @After
    public void tearDown() {
        // Constant.mockUrl is static, so without this reset the next test would send its policy
        // request to this stopped port.
        Constant.mockUrl = "";
        JDMA.destroy();
        backend.stop();
    }

    /**
     * After init the report policy is read (from the policy hook the code offers), the common
     * info queues under it, and statistics reach the media endpoint.
     */
    @Test
    public void statisticsReachReportEndpointUnderPolicy() throws Exception {
        Application app = startUnderReportingPolicy();
        // Once the policy is applied, the common info is queued as one entry before any statistic
        // is sent.
        assertEquals(1, MediaPlayerUtils.queryCount(app, null));
        assertEquals(1, backend.requests("media/policy").size());

        // One VAInfoBean plus the queued common info give the 2 entries the body's data array must
        // hold.
        MediaPlayerUtils.sendVAInfo(app, Collections.singletonList(new VAInfoBean()));
        for (int i = 0; i < 200 && backend.requests("log/sdk").isEmpty(); i++) {
            Thread.sleep(25);
        }
        assertFalse(backend.requests("log/sdk").isEmpty());
        JSONObject body = new JSONObject(backend.last("log/sdk").bodyText());
        assertEquals(2, body.getJSONArray("data").length());
        assertTrue(body.getJSONArray("data").getJSONObject(0).has("network"));
        // After a successful upload the queue is empty again.
        assertEquals(0, MediaPlayerUtils.queryCount(app, null));
    }

    /** A statistic whose text is not JSON is left out, and the others still reach the media endpoint. */
    @Test
    public void statisticThatIsNotJsonDoesNotHoldBackTheOthers() throws Exception {
        Application app = startUnderReportingPolicy();

        // This text is not JSON, so the upload must hold only the common info and the VAInfoBean,
        // 2 entries.
        MediaPlayerUtils.sendGeneralInfo(app, "播放器日志");
        MediaPlayerUtils.sendVAInfo(app, Collections.singletonList(new VAInfoBean()));
        for (int i = 0; i < 200 && backend.requests("log/sdk").isEmpty(); i++) {
            Thread.sleep(25);
        }
        assertFalse(backend.requests("log/sdk").isEmpty());
        assertEquals(2, new JSONObject(backend.last("log/sdk").bodyText()).getJSONArray("data").length());
    }

    /** The policy is asked of the gateway with the signed JSON as its body parameter. */
    @Test
    public void policyRequestCarriesTheJsonBody() throws Exception {
        // mockUrl is left empty here, so the policy request goes to the gateway under the
        // getPolicy key, read from its api or functionId parameter.
        backend = new BackendStandIn().start()
                .answer("getPolicy", "{\"enableReport\":0}");
        Application app = RuntimeEnvironment.getApplication();
        MediaPlayerUtils.init(app, false);
        MediaPlayerUtils.getPolicy(app);
        for (int i = 0; i < 200 && backend.requests("getPolicy").isEmpty(); i++) {
            Thread.sleep(25);
        }
        assertEquals(1, backend.requests("getPolicy").size());
        // param() reads the form field for a form post and otherwise the query, so the test passes
        // whichever way the JSON is sent.
        JSONObject body = new JSONObject(backend.last("getPolicy").param("body"));
        assertEquals("android", body.getString("platform"));
    }

    /** When the policy can't be fetched, the policy kept from the last fetch is used. */
    @Test
    public void unreachablePolicyFallsBackToTheKeptOne() throws Exception {
        backend = new BackendStandIn().start();
        Application app = RuntimeEnvironment.getApplication();
        MediaPlayerUtils.init(app, false);
        // A policy kept from an earlier fetch under the preference key "policy"; the test relies
        // only on it turning reporting on, so getEnableReport() gives 1.
        SharePreferenceUtil.getInstance(app).putString("policy", "5-60-0-2000-5000-0-0-1-32768-20000");
        // Clearing strategyBean lets the loop below see when getPolicy has set a new one.
        Constant.strategyBean = null;
        Constant.mockUrl = backend.url() + "/media/policy";
        // Stopping the server before getPolicy makes the fetch fail to connect, which forces the
        // kept policy to be used.
        backend.stop();
        MediaPlayerUtils.getPolicy(app);
        for (int i = 0; i < 200 && Constant.strategyBean == null; i++) {
            Thread.sleep(25);
        }
        assertEquals(1, Constant.strategyBean.getEnableReport());
    }

    /** Starts the media SDK under a policy, read from the policy hook, that turns reporting on. */
    private Application startUnderReportingPolicy() throws Exception {
        backend = new BackendStandIn().start()
                .answer("media/policy", "{\"enableReport\":1,\"capture_interval\":5,\"report_interval\":60}")
                .answer("log/sdk", "{\"code\":0}");
        Application app = RuntimeEnvironment.getApplication();
        Constant.mockUrl = backend.url() + "/media/policy";
        MediaPlayerUtils.init(app, false);
        MediaPlayerUtils.getPolicy(app);
        // The common info is queued only once the policy is applied, so a count above 0 shows the
        // policy took effect.
        for (int i = 0; i < 200 && MediaPlayerUtils.queryCount(app, null) == 0; i++) {
            Thread.sleep(25);
        }
        return app;
    }
}
