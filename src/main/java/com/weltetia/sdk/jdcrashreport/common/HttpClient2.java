/*
 * Builds and sends one signed HTTP request per instance over HttpURLConnection. HttpRequestBuilder
 * gathers URL, function id, method, timeouts, headers, query parameters and a JSON body, and
 * build() creates the client, which at once assembles the signed URL and opens and configures the
 * connection. execute() connects, writes a POST body as a single form field and returns the
 * response text or throws with the error text, and disconnect() releases the connection
 * afterwards. The signing key is derived once and kept in a static field shared by all instances.
 */
package com.weltetia.sdk.jdcrashreport.common;

import android.text.TextUtils;

import com.jd.rx_net_login_lib.net.NetConfig;
import com.weltetia.sdk.jdcrashreport.AppInfo2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

class HttpClient2 {

    /**
     * Filled on the first buildUrl call from the builder's signKey, then reused by every later
     * client without being derived again.
     */
    private static String sessionKey = "";
    private HttpURLConnection connection = null;
    private HttpRequestBuilder config;

    /**
     * A null config or empty URL is rejected with IllegalAccessException. The URL is fixed and the
     * connection opened here, before execute is called.
     */
    private HttpClient2(HttpRequestBuilder config) throws IOException, IllegalAccessException {

        if (config == null || TextUtils.isEmpty(config.url)) {
            throw new IllegalAccessException("please check http client config!");
        }

        this.config = config;

        configure(buildUrl());
    }

    /**
     * Input and output are both enabled and caching is disabled, whatever the method. Headers are
     * applied exactly as given.
     */
    private void configure(URL url) throws IOException {
        connection = (HttpURLConnection) url.openConnection();
        connection.setReadTimeout(config.readTimeout);
        connection.setConnectTimeout(config.connectTimeout);
        connection.setRequestMethod(config.method.name());
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);

        if (config.headers != null && config.headers.size() > 0) {
            for (Map.Entry<String, String> entry : config.headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    private URL buildUrl() throws MalformedURLException {

        // The query is laid out as ?functionId=..., then &key=value for each parameter in map
        // iteration order, then &sign=.... For example:
        // ?functionId=crashReport&client=android&...&sign=<sig>.
        StringBuilder urlBuilder = new StringBuilder(NetConfig.rewrite(config.url));

        if (!TextUtils.isEmpty(config.functionId)) {
            urlBuilder.append("?functionId=").append(config.functionId);
        }

        if (config.params != null && config.params.size() > 0) {

            // appid and t are added only when the caller passed a non-empty map. They go into that
            // same map, so the signature below covers them too.
            config.params.put("appid", "YOUR_APP_ID");
            config.params.put("t", String.valueOf(System.currentTimeMillis()));

            for (Map.Entry<String, String> entry : config.params.entrySet()) {
                urlBuilder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
        }

        if (TextUtils.isEmpty(sessionKey)) {
            String derive = CryptoUtils2.deriveKey(AppInfo2.getContext(), config.signKey);
            sessionKey = CryptoUtils2.decrypt(derive);
        }

        // The signature covers parameters, body, function id and the cached key. An empty result
        // means no sign parameter is appended.
        String sign = CryptoUtils2.sign(config.params, config.body, config.functionId, sessionKey);
        if (!TextUtils.isEmpty(sign)) {
            urlBuilder.append("&sign=").append(sign);
            Logger.d("sign", sign);
        }

        return new URL(urlBuilder.toString());
    }

    String execute() throws IOException {

        Logger.d("DefaultHttpClient ---> " + config.functionId + " url <---", connection.getURL().toString());

        // The body is written after connect(). A POST with a non-empty body sends one form field,
        // so {"a":1} goes out as body=%7B%22a%22%3A1%7D.
        connection.connect();

        if (connection.getRequestMethod().equals(HttpMethod.POST.name())) {
            if (config.body != null) {
                String body = config.body.toString();
                Logger.d("DefaultHttpClient ---> " + config.functionId + " body <---", body);
                if (!TextUtils.isEmpty(body)) {
                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(("body=" + URLEncoder.encode(body, "utf-8")).getBytes());
                    outputStream.close();
                }
            }
        }

        // Only a Content-Encoding of exactly "gzip" triggers decompression. Response lines are
        // joined with their line breaks removed.
        String contentEncode = connection.getHeaderField("Content-Encoding");
        if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {

            InputStream inputStream = "gzip".equals(contentEncode) ? new GZIPInputStream(connection.getInputStream()) : connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            String lines;
            StringBuilder response = new StringBuilder();

            while ((lines = reader.readLine()) != null) {
                response.append(lines);
            }
            reader.close();

            Logger.d("DefaultHttpClient ---> " + config.functionId + " response <---", String.valueOf(response));

            return String.valueOf(response);
        } else {
            // Any status other than 200 becomes an IllegalStateException whose message is the
            // error body.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));

            String lines;
            StringBuilder errorResponse = new StringBuilder();

            while ((lines = reader.readLine()) != null) {
                errorResponse.append(lines);
            }
            reader.close();
            throw new IllegalStateException(errorResponse.toString());
        }

    }

    /**
     * The connection is set to null after disconnecting, so repeated calls do nothing. Errors are
     * only logged.
     */
    void disconnect() {
        try {
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        } catch (Throwable ex) {
            Logger.d("DefaultHttpClient", ex.getMessage());
        }

    }

    /**
     * Defaults are GET, a 15 s read timeout, a 10 s connect timeout and an empty URL and function
     * id. headers, params and body stay null unless set.
     */
    static class HttpRequestBuilder {

        private Map<String, String> headers;
        private Map<String, String> params;

        private JSONObject body;

        private String url = "";
        private String functionId = "";
        private HttpMethod method = HttpMethod.GET;
        private int readTimeout = 15 * 1000;
        private int connectTimeout = 10 * 1000;
        /**
         * Read only when sessionKey is still empty, as input to CryptoUtils2.deriveKey. No setter
         * changes it.
         */
        private long signKey = 45121097110L;

        HttpRequestBuilder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        HttpRequestBuilder method(HttpMethod method) {
            this.method = method;
            return this;
        }

        HttpRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        HttpRequestBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * A null argument is replaced by an empty JSONObject, so once this setter has run the body
         * is never null.
         */
        HttpRequestBuilder body(JSONObject body) {
            this.body = body;
            if (this.body == null) {
                this.body = new JSONObject();
            }
            return this;
        }

        HttpClient2 build() throws IOException, IllegalAccessException {
            return new HttpClient2(this);
        }

        HttpRequestBuilder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        HttpRequestBuilder functionId(String functionId) {
            this.functionId = functionId;
            return this;
        }

        HttpRequestBuilder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }
    }

    enum HttpMethod {
        GET, POST
    }
}
