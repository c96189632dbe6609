package com.jd.sentry.performance.network.instrumentation.urlconnection;

import com.jd.sentry.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * UrlConnection自动统计Instrumentation方法，支持{@link HttpsURLConnection}、{@link HttpURLConnection}
 */
public class ShooterUrlConnectionInstrumentation {


    private static final String TAG = ShooterUrlConnectionInstrumentation.class.getSimpleName();

    /**
     * 监控URL.getContent()方法
     */
    public static Object getContent(URL url) {
        try {
            // Opening through openConnection makes plain HTTP and HTTPS URLs go through the traced
            // wrappers; any failure, including a failed request, is logged and passed on to the caller.
            return openConnection(url.openConnection()).getContent();
        } catch (Exception e) {
            if (Log.LOGSWITCH)
                Log.e(TAG, "Instrumentation getContent() has an error : " + e);
            // Goes through rethrow so a checked exception such as IOException propagates as is,
            // although this method declares no checked exceptions.
            ShooterUrlConnectionInstrumentation.<RuntimeException>rethrow(e);
        }
        // Never reached, because rethrow always throws; it is there only to satisfy the compiler's
        // return check.
        return null;
    }

    /**
     * 监控URL.getContent(Class[] types)方法
     */
    public static Object getContent(URL url, Class[] types) {
        try {
            return openConnection(url.openConnection()).getContent(types);
        } catch (Exception e) {
            if (Log.LOGSWITCH)
                Log.e(TAG, "Instrumentation getContent() has an error : " + e);
            ShooterUrlConnectionInstrumentation.<RuntimeException>rethrow(e);
        }
        return null;
    }

    /**
     * 监听url#openConnection 返回URLConnection 设置属性等操作
     */
    public static URLConnection openConnection(URLConnection urlConnection) {
        try {
            if (urlConnection != null) {
                //允许URLConnection 收集网络
                if (Log.LOGSWITCH)
                    Log.d(TAG, "URLConnection openConnection gather  begin !!");
                // HTTPS is tested first because HttpsURLConnection is a subclass of
                // HttpURLConnection, so swapping the two tests would give HTTPS connections the
                // plain HTTP wrapper.
                if (urlConnection instanceof HttpsURLConnection) {
                    return new TracedHttpsURLConnection((HttpsURLConnection) urlConnection);
                } else if (urlConnection instanceof HttpURLConnection) {
                    return new TracedHttpUrlConnection((HttpURLConnection) urlConnection);
                }
            }
        } catch (Exception e) {
            if (Log.LOGSWITCH)
                Log.e(TAG, "Instrumentation openConnection() has an error : " + e);
        }
        // Returned unchanged for null, for non-HTTP connections such as file or jar URLs, and when
        // building a wrapper throws.
        return urlConnection;
    }

    public static InputStream openStream(URL url) {
        try {
            // Behaves like getContent, but returns the wrapped connection's input stream, so the
            // response body is observed as it is read.
            return ShooterUrlConnectionInstrumentation.openConnection(url.openConnection()).getInputStream();
        } catch (Exception e) {
            if (Log.LOGSWITCH)
                Log.e(TAG, "Instrumentation getContent() has an error : " + e);
            ShooterUrlConnectionInstrumentation.<RuntimeException>rethrow(e);
        }
        return null;
    }

    /**
     * Sneaky rethrow: the cast to T is erased at runtime, so the Throwable is thrown as is without
     * being wrapped or declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }


}
