/*
 * Static helpers that fill a NetworkMetrics record from a connection-based request: the method
 * string becomes an HttpMethod, the connection URL is stored, and a caught exception is mapped to
 * one numeric code that is written as both error code and status code, with text built from the
 * exception's class and message.
 */
package com.jd.sentry.performance.network.instrumentation;

import android.text.TextUtils;

import com.jd.sentry.performance.network.HttpMethod;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public class MetricsHelper {
    private static final String TAG = MetricsHelper.class.getSimpleName();


    /**
     * Compares the upper-cased name with each known method in turn, e.g. "post" gives POST, and
     * any other name such as "PATCH" falls through to GET. A null name throws NullPointerException
     * at the first toUpperCase call.
     */
    public static HttpMethod parseHttpMethod(
            String method) {

        HttpMethod httpMethod = method.toUpperCase().equals("OPTIONS")
                ? HttpMethod.OPTIONS : method.toUpperCase().equals("GET")
                ? HttpMethod.GET : method.toUpperCase().equals("HEAD")
                ? HttpMethod.HEAD : method.toUpperCase().equals("POST")
                ? HttpMethod.POST : method.toUpperCase().equals("PUT")
                ? HttpMethod.PUT : method.toUpperCase().equals("DELETE")
                ? HttpMethod.DELETE : method.toUpperCase().equals("TRACE")
                ? HttpMethod.TRACE : method.toUpperCase().equals("CONNECT")
                ? HttpMethod.CONNECT : HttpMethod.GET;

        return httpMethod;
    }

    /**
     * Gives "class name : message", e.g. "java.io.IOException : timeout". The message part is left
     * off when it is null or empty, and a null throwable or any failure while reading it yields
     * the empty string.
     */
    public static String describeThrowable(Throwable tr) {

        String str = "";

        if (null != tr) {
            try {

                str = tr.getClass().getName();
                String msg = tr.getMessage();
                if (!TextUtils.isEmpty(msg)) {

                    str += " : " + msg;
                }

            } catch (Throwable throwable) {

                throwable.printStackTrace();
                str = "";
            }
        }

        return str;
    }

    /**
     * The first matching test wins, so a SocketException reporting a connection reset gets 901
     * even if it is also a ConnectException. A null exception matches nothing and gets 907 with
     * empty text. Call this before completing the record, because afterwards setError no longer
     * stores code or text on the record itself.
     */
    public static void handleException(NetworkMetrics state, Exception e) {

        if (e instanceof IOException && isConnectionReset(e)) {

            state.setError(901, describeThrowable(e));
            state.setStatusCode2(901);

        } else if (e instanceof UnknownHostException) {

            state.setError(902, describeThrowable(e));
            state.setStatusCode2(902);
        } else if (e instanceof SocketTimeoutException) {

            state.setError(903, describeThrowable(e));
            state.setStatusCode2(903);

        } else if (e instanceof ConnectException) {

            state.setError(904, describeThrowable(e));
            state.setStatusCode2(904);



        } else if (e instanceof MalformedURLException) {

            state.setError(905, describeThrowable(e));
            state.setStatusCode2(905);

        } else if (e instanceof SSLException) {

            state.setError(906, describeThrowable(e));
            state.setStatusCode2(906);

        } else {
            state.setError(907, describeThrowable(e));
            state.setStatusCode2(907);
        }

    }

    public static void applyHttpMethod(NetworkMetrics state, String method) {
        state.setRequestMethod(parseHttpMethod(method));
    }

    /**
     * The URL text goes through setUrl2, which cuts it to 1024 characters and ignores it once the
     * record is sent.
     */
    public static void applyUrl(NetworkMetrics state, HttpURLConnection conn) {
        URL url = conn.getURL();
        state.setUrl2(url.toString());
    }

    /**
     * True only for a SocketException whose message contains the ECONNRESET text. A null message
     * throws inside the try, which is caught and gives false.
     */
    public static boolean isConnectionReset(Exception e) {
        boolean flag = false;

        try {

            if (null != e) {
                if ((e instanceof SocketException) &&
                        e.getMessage().contains("recvfrom failed: ECONNRESET (Connection reset by peer)")) {
                    flag = true;
                }
            }
        } catch (Throwable tr) {
        }

        return flag;
    }
}
