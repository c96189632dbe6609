/*
 * The no-argument form uses priority 1000, and both forms return a fresh HttpGroup on each call,
 * so callers never share one.
 */
package com.weltetia.common.network;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

/**
 * Hands out request groups; the priority is not told apart here.
 */
public class HttpGroupUtils {
    public static HttpGroup getHttpGroupaAsynPool() {
        return getHttpGroupaAsynPool(1000);
    }

    public static HttpGroup getHttpGroupaAsynPool(int priority) {
        return new HttpGroup();
    }
}
