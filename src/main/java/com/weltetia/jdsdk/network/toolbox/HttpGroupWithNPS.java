/*
 * Owns one HttpGroup. After destory, getHttpGroup returns null, so callers must check before
 * adding requests.
 */
package com.weltetia.jdsdk.network.toolbox;

/**
 * A request group a screen keeps for itself and lets go when it is destroyed.
 */
public class HttpGroupWithNPS {
    private HttpGroup httpGroup = new HttpGroup();

    public HttpGroup getHttpGroup() {
        return httpGroup;
    }

    public void destory() {
        httpGroup = null;
    }
}
