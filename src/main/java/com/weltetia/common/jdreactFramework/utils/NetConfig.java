/*
 * Stores the gateway values in static fields; each init call overwrites all three, and until the
 * first call they are null.
 */
package com.weltetia.common.jdreactFramework.utils;

/**
 * The React Native pages' gateway identity: the app's source, client name and secret.
 */
public class NetConfig {
    private static String source;
    private static String client;
    private static String secret;

    public static void init(String appSource, String appClient, String appSecret) {
        source = appSource;
        client = appClient;
        secret = appSecret;
    }
}
