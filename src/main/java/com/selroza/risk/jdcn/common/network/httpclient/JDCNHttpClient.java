/*
 * Sends a NetworkRequest over HttpURLConnection on the calling thread and returns the status and
 * body text as a JDCNHttpResponse. getNetworkClient makes a new client on every call, and nothing
 * is kept between requests.
 */
package com.selroza.risk.jdcn.common.network.httpclient;

import com.jd.rx_net_login_lib.net.NetConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The SDK's HTTP client over HttpURLConnection. getNetworkClient takes the caller's client id; every id
 * gets a client that runs requests the same way.
 */
public class JDCNHttpClient {

    public static JDCNHttpClient getNetworkClient(int clientId) {
        return new JDCNHttpClient();
    }

    /**
     * Runs the request on the calling thread. A connection failure throws; an HTTP error status is
     * returned with its error body.
     */
    public JDCNHttpResponse startRequestSync(JDCNHttpCaller.NetworkRequest request) throws IOException {
        // The url passes through NetConfig.rewrite before the connection opens.
        HttpURLConnection connection = (HttpURLConnection) new URL(NetConfig.rewrite(request.url)).openConnection();
        try {
            connection.setConnectTimeout(request.connectionTimeout);
            connection.setReadTimeout(request.readTimeout);
            connection.setUseCaches(false);
            // Headers must be set before getOutputStream or getResponseCode opens the connection.
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // A POST with no content sends an empty body; text content is encoded as UTF-8.
                byte[] content = request.postContent == null ? new byte[0] : request.postContent.getBytes(StandardCharsets.UTF_8);
                OutputStream out = connection.getOutputStream();
                out.write(content);
                out.close();
            }
            int code = connection.getResponseCode();
            // For 4xx and 5xx the body comes from the error stream, which can be null; a 404 with
            // no error body gives code 404 and a null body.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new JDCNHttpResponse(code, read(in));
        } finally {
            // Disconnecting in finally frees the connection even when writing or reading throws.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        // No stream means no body, returned as null rather than an empty string.
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, len);
        }
        in.close();
        // The whole body is read into memory and decoded as UTF-8, whatever charset the server
        // declares.
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
