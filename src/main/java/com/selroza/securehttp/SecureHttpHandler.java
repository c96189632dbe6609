/*
 * Sends JSON text by POST on the RealTimeThreadPool and gives the result to the callback as a
 * JDJRResultMessage. The callback therefore runs on a pool thread, not the caller's. Only status
 * 200 counts as success.
 */
package com.selroza.securehttp;

import android.content.Context;

import com.jd.rx_net_login_lib.net.NetConfig;
import com.jd.sentry.performance.network.instrumentation.urlconnection.ShooterUrlConnectionInstrumentation;
import com.selroza.dns.RealTimeThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a message to an SDK server on the real-time pool and hands the reply to the callback:
 * error code "00000" with the reply body, or, on failure, the failure code as both the error code
 * and the result (the HTTP status, or NETWORK_ERROR when no reply came).
 */
public class SecureHttpHandler {

    public static final String SUCCESS = "00000";
    public static final String NETWORK_ERROR = "22040";

    private static final int TIME_OUT = 20000;

    public interface secureHttpRetCallback {
        void getResultMessage(JDJRResultMessage retmessage);
    }

    public SecureHttpHandler(Context context) {
    }

    /**
     * Returns at once; the callback gets one message per call, from the pool thread.
     */
    public void secureSendDataToServer(final String data, final String serverUrl, final secureHttpRetCallback callback) {
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                callback.getResultMessage(send(data, serverUrl));
            }
        });
    }

    private JDJRResultMessage send(String data, String serverUrl) {
        HttpURLConnection conn = null;
        try {
            // The url passes through NetConfig.rewrite, and the connection through the
            // instrumentation wrapper, before use.
            conn = (HttpURLConnection) ShooterUrlConnectionInstrumentation.openConnection(new URL(NetConfig.rewrite(serverUrl)).openConnection());
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            OutputStream out = conn.getOutputStream();
            // The body is sent as UTF-8, which matches the Content-Type set above.
            out.write(data.getBytes(StandardCharsets.UTF_8));
            out.close();
            int status = conn.getResponseCode();
            // Any status other than 200, even another 2xx, is a failure: a 404 gives the code
            // "404" and its bytes as the result, and no body is read.
            if (status != 200) {
                String code = String.valueOf(status);
                return new JDJRResultMessage(code.getBytes(), code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                body.write(buffer, 0, len);
            }
            in.close();
            // The whole body is read into memory before the message is made.
            return new JDJRResultMessage(body.toByteArray(), SUCCESS);
        } catch (Exception e) {
            // Any exception, from a malformed url to a timeout after 20 seconds, gives
            // NETWORK_ERROR.
            return new JDJRResultMessage(NETWORK_ERROR.getBytes(), NETWORK_ERROR);
        } finally {
            if (conn != null) {
                // The connection is closed on every path, success or failure.
                conn.disconnect();
            }
        }
    }
}
