/*
 * Tests DnsManager.resolve, which asks a DNS service for a host's addresses and ranks them with a
 * connection speed test. It then reports to a callback with the url, the chosen address and a
 * result code from HttpDNSUtils. The local backend acts as both the DNS service and the metrics
 * upload endpoint. The tests wait on CompletableFutures with timeouts, so a callback that never
 * comes fails the test. Answers are cached in the selroza_httpdns_cache preferences under the url.
 */
package com.selroza.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class DnsManagerTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The host resolves to the address that answers fastest (127.0.0.2 refuses); once the answer's ttl
     * has run out, the next resolve uploads its speed metrics, under the url's host without its port.
     */
    @Test
    public void resolveRanksTheAddressesAndUploadsTheMetricsOfAnExpiredAnswer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // ttl 0 makes the cached answer expire at once, so the second resolve triggers the upload.
        backend.answer("dns", "{\"host\":\"api.shop.example\",\"ips\":[\"127.0.0.2\",\"127.0.0.1\"],\"ttl\":\"0\",\"threshlod\":\"100\"}");
        backend.answer("up/httpdns", "{}");
        String url = "http://api.shop.example:" + backend.port();
        // The callback passes on the address when the result is HTTP_SUCCESS and the result code
        // otherwise, so a failure shows up in the assertion message.
        CompletableFuture<String> ip = new CompletableFuture<>();
        DnsManager.getInstance(context).resolve(url, (urlAddress, address, result) ->
                ip.complete(HttpDNSUtils.HTTP_SUCCESS.equals(result) ? address : result));
        assertEquals("127.0.0.1", ip.get(10, TimeUnit.SECONDS));
        // Polls up to 100 times at 50 ms, about five seconds, until the answer is cached under the
        // full url before resolving again.
        for (int i = 0; i < 100 && !context.getSharedPreferences("selroza_httpdns_cache", Context.MODE_PRIVATE).contains(url); i++) {
            Thread.sleep(50);
        }

        // The second resolve's callback is ignored; only the upload it causes is checked.
        DnsManager.getInstance(context).resolve(url, (urlAddress, address, result) -> { });
        for (int i = 0; i < 100 && backend.requests("up/httpdns").isEmpty(); i++) {
            Thread.sleep(50);
        }
        String sent = backend.last("up/httpdns").bodyText();
        // The body is parsed from its first brace because a prefix comes before the JSON.
        JSONObject metrics = new JSONObject(sent.substring(sent.indexOf('{')));
        assertEquals("api.shop.example", metrics.getString("domain"));
        assertEquals("127.0.0.1", metrics.getString("ip"));
        assertEquals("1", metrics.getString("invalid"));
        // The body must begin with this fixed prefix, ahead of the JSON.
        assertTrue(sent.startsWith("00010001"));
    }

    /** A resolver that takes the request but does not answer in time: the handler hears of the failure. */
    @Test
    public void aResolverThatDoesNotAnswerReportsAFailure() throws Exception {
        // The DNS handler sleeps 15 seconds, well past the 5-second wait, so the resolver gives up
        // first; if the backend thread is interrupted while sleeping, its interrupt status is
        // restored.
        backend.handle("dns", r -> {
            try {
                Thread.sleep(15000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return BackendStandIn.Response.json("{}");
        });
        CompletableFuture<String> outcome = new CompletableFuture<>();
        DnsManager.getInstance(RuntimeEnvironment.getApplication()).resolve("http://slow.shop.example:" + backend.port(),
                (urlAddress, address, result) -> outcome.complete(result));
        assertEquals(HttpDNSUtils.HTTP_EXCEPTION, outcome.get(5, TimeUnit.SECONDS));
    }

    /** The only address takes the speed test's connection but does not answer: the handler hears the speed test failed. */
    @Test
    public void anAddressThatDoesNotAnswerTheSpeedTestReportsAFailure() throws Exception {
        // Binding port 0 picks a free loopback port; the socket is never accepted from, so
        // connections sit in its backlog of 50 with no reply, and try-with-resources closes it
        // after the test.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            backend.answer("dns", "{\"host\":\"quiet.shop.example\",\"ips\":[\"127.0.0.1\"],\"ttl\":\"60\",\"threshlod\":\"100\"}");
            CompletableFuture<String> outcome = new CompletableFuture<>();
            DnsManager.getInstance(RuntimeEnvironment.getApplication()).resolve("http://quiet.shop.example:" + silent.getLocalPort(),
                    (urlAddress, address, result) -> outcome.complete(result));
            assertEquals(HttpDNSUtils.HTTP_SPEEDTEST_FAILED, outcome.get(5, TimeUnit.SECONDS));
        }
    }
}
