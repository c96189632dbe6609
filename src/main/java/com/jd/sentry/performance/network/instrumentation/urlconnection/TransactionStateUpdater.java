/*
 * Copies response details from an HttpURLConnection into a NetworkMetrics record and, when asked,
 * finishes that record and hands it to ActionDataReporter. updateTransactionState2 refreshes
 * content type, length, status code and remote address without finishing. reportTransactionState2
 * and reportTransactionStateOnException update first and then call reportDataAfterUpdate2. That
 * method skips records already complete, so the first report of a transaction wins. Every read
 * from the connection is guarded, so a metrics failure does not add a new exception to the
 * caller's call.
 */
package com.jd.sentry.performance.network.instrumentation.urlconnection;

import android.text.TextUtils;

import com.jd.sentry.Sentry;
import com.jd.sentry.performance.network.ActionDataReporter;
import com.jd.sentry.performance.network.instrumentation.MetricsHelper;
import com.jd.sentry.performance.network.instrumentation.NetworkMetrics;
import com.jd.sentry.performance.network.instrumentation.NetworkTransaction;
import com.jd.sentry.performance.network.setting.UrlConnectionSetting;
import com.jd.sentry.util.Log;

import java.net.HttpURLConnection;

public class TransactionStateUpdater {

    /**
     * update transaction state
     *
     * @param state       transaction state
     * @param connection  connection
     */
    public void updateTransactionState2(NetworkMetrics state, HttpURLConnection connection) {
        if(Log.LOGSWITCH){
            Log.d("UpdateTransactionState","updateTransactionState()");
        }
        // Order matters little, but getResponseCode inside updateStatusCode2 may block until the
        // response arrives.
        updateContentType2(state, connection);
        updateContentLength2(state, connection);
        updateStatusCode2(state, connection);
        updateCdnRemoteAddress(state, connection);
    }

    /**
     * update transaction state
     * and report it
     *
     * @param connection  connection
     * @param state       transaction state
     */
    public void reportTransactionState2(HttpURLConnection connection, NetworkMetrics state){
        if(Log.LOGSWITCH){
            Log.d("UpdateTransactionState","reportTransactionState() when getContent or connection finished.");
        }
        updateTransactionState2(state, connection);
        reportDataAfterUpdate2(connection, state);
    }

    /**
     * update transaction state
     * and report it when exception occurs
     *
     * @param connection  connection
     * @param state       transaction state
     * @param e           exception
     */
    public void reportTransactionStateOnException(HttpURLConnection connection, NetworkMetrics state, Exception e) {
        if(Log.LOGSWITCH){
            Log.d("UpdateTransactionState","reportTransactionState() when exception occured.");
        }
        try {
            HttpURLConnection innerConnection = connection;
            // Reads through the wrapped connection rather than a tracing wrapper. The wrapper's
            // getters, as in TracedHttpsURLConnection, would themselves trigger more state
            // updates.
            if(connection instanceof TracedHttpsURLConnection){
                innerConnection = ((TracedHttpsURLConnection) connection).delegate;
            } else if(connection instanceof TracedHttpUrlConnection){
                innerConnection = ((TracedHttpUrlConnection) connection).connection;
            }

            updateTransactionState2(state, innerConnection);
            // The exception is attached after the response fields so the record carries both the
            // partial response and the error.
            MetricsHelper.handleException(state, e);
            reportDataAfterUpdate2(connection, state);
        } catch (Throwable throwable){
            if(Log.LOGSWITCH){
                Log.e("UpdateTransactionState", "HttpsURLConnectionExtension error() has an error : ", throwable);
            }
        }
    }

    /**
     * update content type
     *
     * @param state           transaction state
     * @param connection      connection
     */
    public void updateContentType2(NetworkMetrics state, HttpURLConnection connection){
        if(Log.LOGSWITCH){
            Log.d("UpdateTransactionState","updateContentType()");
        }
        String type = "";
        try {
            type = connection.getContentType();
        } catch (Exception e) {
            //do nothing
        }
        // Example: "text/html; charset=utf-8" is stored as "text/html". A null or empty type is
        // stored as is, without splitting.
        state.setContentType((TextUtils.isEmpty(type))? type : type.split(";")[0]);
    }

    /**
     * report data after updated
     *
     * @param connection      connection
     * @param state           transaction state
     */
    public void reportDataAfterUpdate2(HttpURLConnection connection, NetworkMetrics state){
        // A complete record returns immediately, so repeated finish paths such as a stream
        // listener plus disconnect report only once.
        if(!state.isComplete()) {
            if(Log.LOGSWITCH){
                Log.d("UpdateTransactionState","reportDataAfterUpdate()");
            }
            UrlConnectionSetting setting = new UrlConnectionSetting();
            // The request identity is built from the resolved URL and all collected parameters of
            // the connection.
            state.setRequestIdentity(Sentry.getSentryConfig().getRequestIdentityResolver().generateRequestIdentity(setting.resolveUrl(connection), setting.collectAllParams(connection)));
            state.setHost(connection.getURL().getHost());
            // A Host request property, when present, overrides the host taken from the URL.
            String host = connection.getRequestProperty("Host");
            if (!TextUtils.isEmpty(host)) {
                state.setHost(host);
            }
            // finish() may return null, in which case nothing is reported.
            NetworkTransaction transaction = state.finish();
            if (transaction != null) {
                // Errored transactions go to the exception channel, all others to the normal
                // report.
                if(state.hasError()) {
                    ActionDataReporter.reportException(transaction);
                } else {
                    ActionDataReporter.report(transaction);
                }
            }
        }
    }

    public void updateContentLength2(NetworkMetrics state, HttpURLConnection connection){
        if(Log.LOGSWITCH){
            Log.d("UpdateTransactionState","updateContentLength()");
        }
        // Stays -1 if the connection throws, matching the value getContentLength uses for an
        // unknown length.
        int length = -1;
        try {
            length = connection.getContentLength();
        } catch (Exception e) {
            if(Log.LOGSWITCH){
                Log.e(e.getMessage());
            }
        }
        // Overwrites any earlier byte count each time it runs.
        state.setBytesReceived2(length);
    }

    public void updateStatusCode2(NetworkMetrics state, HttpURLConnection connection){
        try {
            if(Log.LOGSWITCH){
                Log.d("UpdateTransactionState","updateStatusCode()");
            }
            // getResponseCode may send the request if it has not been sent yet. On failure the
            // exception is printed and the status code is left unchanged.
            state.setStatusCode2(connection.getResponseCode());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void updateCdnRemoteAddress(NetworkMetrics state, HttpURLConnection connection){
        try{
            if(Log.LOGSWITCH){
                Log.d("UpdateTransactionState","updateCdnRemoteAddress");
            }
            // Stores the "remoteAddress" response header, or null when the response has none.
            state.setRemoteAddress(connection.getHeaderField("remoteAddress"));
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
