/*
 * Checks that calls made through the three instrumented paths are reported with their library
 * type, status and timing, and that a dropped connection is reported as an error.
 * HttpURLConnection and OkHttp calls go through the instrumentation entry points to a backend
 * handler that sleeps 30 ms, which gives elapsedTime a floor. The WebView path is driven by
 * calling the client's onPageStarted and the registered JavaScript interface directly with fixed
 * navigation timings. Reports are found by URL, and the via query parameter keeps each library's
 * URL distinct.
 */
package com.jd.sentry.performance.network;

import android.webkit.WebView;

import com.jd.sentry.SentryTestSupport;
import com.jd.sentry.performance.network.instrumentation.okhttp3.ShooterOkhttp3Instrumentation;
import com.jd.sentry.performance.network.instrumentation.urlconnection.ShooterUrlConnectionInstrumentation;
import com.jd.sentry.performance.network.instrumentation.webview.ShooterJavaScriptBridge;
import com.jd.sentry.performance.network.instrumentation.webview.ShooterWebViewClient;
import com.jd.sentry.performance.network.instrumentation.webview.ShooterWebviewInstrumentation;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

import backend.BackendStandIn;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkTimingTest {

    @Test
    public void urlConnectionOkHttpAndWebViewCallsAreTimedAndReported() throws Exception {
        BackendStandIn backend = SentryTestSupport.start();
        // The 30 ms sleep is the lower bound that both elapsedTime assertions check.
        backend.handle("timed/api", r -> {
            try {
                Thread.sleep(30);
            } catch (InterruptedException ignored) {
            }
            return BackendStandIn.Response.json("{\"code\":\"0\"}");
        });

        HttpURLConnection connection = (HttpURLConnection) ShooterUrlConnectionInstrumentation
                .openConnection(new URL(backend.url() + "/timed/api?via=url").openConnection());
        try (InputStream in = connection.getInputStream()) {
            // The body is read to the end, so the whole exchange happens before the report is
            // awaited.
            in.transferTo(java.io.OutputStream.nullOutputStream());
        }

        // Both the client and the call are built through the instrumentation rather than used
        // directly.
        OkHttpClient client = ShooterOkhttp3Instrumentation.newInstance(new OkHttpClient());
        Request request = new Request.Builder().url(backend.url() + "/timed/api?via=okhttp").build();
        try (Response response = ShooterOkhttp3Instrumentation.newCall(client, request).execute()) {
            response.body().string();
        }

        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        ShooterWebViewClient webClient = new ShooterWebViewClient();
        // After this call the WebView carries a JavaScript interface named shooterJsb, which is
        // fetched from its shadow below.
        ShooterWebviewInstrumentation.setWebViewClient(webView, webClient);
        String page = "https://h5.store.example/index.html";
        // No real page loads here; calling onPageStarted by hand marks the start for this URL.
        webClient.onPageStarted(webView, page, null);
        ((ShooterJavaScriptBridge) shadowOf(webView).getJavascriptInterface("shooterJsb")).logJsResult(page,
                "{\"navigationStart\":1000,\"responseStart\":1100,\"responseEnd\":1300,\"domLoading\":1150,"
                        + "\"domInteractive\":1400,\"domComplete\":1600,\"loadEventEnd\":1700}", "Webview");

        JSONObject byUrl = SentryTestSupport.awaitReported("url", backend.url() + "/timed/api?via=url").get(0);
        assertEquals("URLConnection", byUrl.getString("httpLibType"));
        assertEquals("200", byUrl.getString("statusCode"));
        assertTrue(byUrl.getInt("elapsedTime") >= 30);
        JSONObject byOkHttp = SentryTestSupport.awaitReported("url", backend.url() + "/timed/api?via=okhttp").get(0);
        assertEquals("OkHttp", byOkHttp.getString("httpLibType"));
        assertEquals("200", byOkHttp.getString("statusCode"));
        assertTrue(byOkHttp.getInt("elapsedTime") >= 30);
        // The expected values come from the timings passed in: totalLoadingTime 700 = loadEventEnd
        // 1700 − navigationStart 1000, and firstPackagedTime 100 = responseStart 1100 −
        // navigationStart 1000.
        JSONObject byWebView = SentryTestSupport.awaitReported("url", page).get(0);
        assertEquals("Webview", byWebView.getString("httpLibType"));
        assertEquals("700", byWebView.getString("totalLoadingTime"));
        assertEquals("100", byWebView.getString("firstPackagedTime"));
    }

    @Test
    public void aConnectionTheServerDropsIsReportedAsAnError() throws Exception {
        SentryTestSupport.start();
        // Port 0 lets the system pick a free port.
        ServerSocket server = new ServerSocket(0);
        // Accepts each connection, holds it 30 ms and closes it without writing a response, so the
        // client reads end of stream. Once the socket is closed, accept throws, the exception is
        // ignored, and the loop ends.
        Thread dropper = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    Thread.sleep(30);
                } catch (Exception ignored) {
                }
            }
        });
        dropper.start();
        String url = "http://localhost:" + server.getLocalPort() + "/dropped";

        HttpURLConnection connection = (HttpURLConnection) ShooterUrlConnectionInstrumentation
                .openConnection(new URL(url).openConnection());
        try {
            connection.getInputStream();
            // getInputStream must throw; fail() catches the case where it returns.
            fail();
        } catch (IOException expected) {
        } finally {
            // Closing the server socket also stops the dropper thread's loop.
            server.close();
        }

        JSONObject error = SentryTestSupport.awaitReported("url", url).get(0);
        // The report carries errorCode "907", and its errorInfo holds the end-of-file message from
        // the failed read.
        assertEquals("907", error.getString("errorCode"));
        assertTrue(error.getString("errorInfo").contains("Unexpected end of file"));
    }
}
