/*
 * Sends one JSON body as a form field to the rewritten upgrade host, with the function id,
 * URL-encoded app key and current time in the query. It also supplies the shared worker pool and
 * the request signature.
 */
package com.weltetia.sdk.jdupgrade.inner.helper;

import com.jd.rx_net_login_lib.net.NetConfig;
import com.weltetia.sdk.jdupgrade.inner.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The upgrade server's calls: a signed form post of one JSON body to a function, on the SDK's
 * background threads.
 */
public class EidResult {
    private static final String HOST = "https://api.example/api";
    /**
     * A cached pool starts threads on demand and reuses idle ones, so checks and downloads run
     * side by side.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    /** The app's signature: HMAC-SHA256 of its key and version code with its secret. */
    public static String getSign() {
        // Example: app key k1 with version code 7 signs the UTF-8 bytes of "k17".
        return HashUtils.hmacSha256Hex((AppContext.getAppKey() + AppContext.getVersionCode()).getBytes(StandardCharsets.UTF_8),
                AppContext.getAppSecret().getBytes(StandardCharsets.UTF_8));
    }

    /** The answer's text, or null when the call fails. */
    public static String post(String functionId, JSONObject body) {
        HttpURLConnection connection = null;
        try {
            // The time parameter changes on every call; functionId is appended without encoding.
            String url = NetConfig.rewrite(HOST) + "?functionId=" + functionId + "&appid="
                    + URLEncoder.encode(AppContext.getAppKey(), "UTF-8") + "&t=" + System.currentTimeMillis();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                // The whole JSON becomes the single encoded form field body.
                out.write(("body=" + URLEncoder.encode(body.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 returns null without reading the response.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogHelper.debug("NetworkHelper", functionId + " http " + connection.getResponseCode());
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buf.write(chunk, 0, n);
                }
                return buf.toString("UTF-8");
            }
        } catch (Exception e) {
            LogHelper.debug("NetworkHelper", functionId + " " + e);
            return null;
        } finally {
            // The connection is closed on every path, including the early null returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
