/*
 * Mutable request description that the caller fills in and HttpGroup.execute reads later on a
 * worker thread, so it should not be changed after HttpGroup.add.
 */
package com.weltetia.jdsdk.network.toolbox;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request to the functionId gateway: the function, its JSON body, the host, and how it is handled.
 */
public class HttpSetting {
    /** The gateway's host is not in the tree; the network layer's host setting points it at the backend. */
    public static final String DEFAULT_HOST = "gateway.example";

    /**
     * Must be set before add. If it is null, URLEncoder.encode throws inside execute and the
     * listener gets onError with status 0.
     */
    private String functionId;
    private String host = DEFAULT_HOST;
    /**
     * Never null; a body that was never touched is sent as body=%7B%7D.
     */
    private JSONObject jsonParams = new JSONObject();
    private boolean useFastJsonParser;
    private boolean notifyUser = true;
    private int effect;
    private int alertErrorDialogType;
    /**
     * Milliseconds; HttpGroup uses this value for both the connect timeout and the read timeout.
     */
    private int connectTimeout = 20000;
    private HttpGroup.HttpTaskListener listener;

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    /**
     * org.json's checked JSONException, for example on a non-finite number, is rethrown as an
     * unchecked exception.
     */
    public void putJsonParam(String key, Object value) {
        try {
            jsonParams.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Replaces the body; null leaves an empty body. */
    public void setJsonParams(JSONObject jsonParams) {
        this.jsonParams = jsonParams == null ? new JSONObject() : jsonParams;
    }

    /**
     * Returns the live object, not a copy, so changes made before the worker reads it still reach
     * the request.
     */
    public JSONObject getJsonParams() {
        return jsonParams;
    }

    public void setUseFastJsonParser(boolean useFastJsonParser) {
        this.useFastJsonParser = useFastJsonParser;
    }

    /** Whether the user is told of a failure. */
    public void setNotifyUser(boolean notifyUser) {
        this.notifyUser = notifyUser;
    }

    /** 1 shows the loading mark while the request runs. */
    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setAlertErrorDialogType(int alertErrorDialogType) {
        this.alertErrorDialogType = alertErrorDialogType;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setListener(HttpGroup.HttpTaskListener listener) {
        this.listener = listener;
    }

    public HttpGroup.HttpTaskListener getListener() {
        return listener;
    }
}
